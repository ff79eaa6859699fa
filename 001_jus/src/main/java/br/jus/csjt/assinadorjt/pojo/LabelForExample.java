/*
 * Small standalone JavaFX window showing label mnemonics. An underscore in a label's text marks
 * its mnemonic letter, and setLabelFor sends focus to the paired control when that mnemonic is
 * pressed. The "esc" button is marked as a cancel button, so the Escape key fires its action and
 * prints the event. The "_teste" button prints its focus state twice when activated.
 */
package br.jus.csjt.assinadorjt.pojo;

import javafx.application.Application;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class LabelForExample extends Application {

   @Override
   public void start(Stage stage) {

      TextField textField = new TextField();

      final Button pwdField = new Button("_teste");

      final Button b1 = new Button("esc"); 
      b1.setCancelButton(true);
      // As a cancel button, pressing Escape anywhere in the scene runs this handler.
      b1.setOnAction(event -> System.out.println(event));

      // Label pour le TextField.
      Label label1 = new Label("_Email");


      pwdField.setOnAction(event -> { 
          System.out.println("befor " + pwdField.isFocused());
          System.out.println("aft " + pwdField.isFocused());
         });
          
      // Mnemonic parsing turns the underscore into a marker, so "_Email" shows "Email" with E as
      // its mnemonic.
      label1.setMnemonicParsing(true);

      // L'objet label1 est associé au TextField.
      label1.setLabelFor(textField);

      // Label pour le bouton pwdField.
      Label label2 = new Label("_Password");

      label2.setMnemonicParsing(true);
      // Pressing the mnemonic for "_Password" moves focus to the button, not to a text field.
      label2.setLabelFor(pwdField);

      HBox box1 = new HBox(5);
      box1.setPadding(new Insets(25, 5, 5, 50));
      box1.getChildren().addAll(label1, textField, label2, pwdField, b1);

      Scene scene = new Scene(box1, 595, 150, Color.BEIGE);

      stage.setTitle("Check Box Example");
      stage.setScene(scene);
      stage.show();
   }

   public static void main(String[] args) {
      launch(args);
   }
}
