/*
 * Shows an 800x600 error window built from TelaErro.fxml. Its label displays the static
 * mensagemErro, and its close button ends the JavaFX platform. Callers set mensagemErro first and
 * then call start on a fresh instance, and start keeps the shown stage for getStage.
 */
package br.jus.cnj.ad;

import br.jus.cnj.ad.util.ManipularTelaUtil;

import com.jfoenix.controls.JFXButton;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

public class TelaErroMain extends Application implements Initializable{

		@FXML
		private JFXButton btnFechar;
		
		@FXML
		private Label lblMensagemErro;
		
		private static Stage stageRoot;
		
		public static String mensagemErro = "Error: ...";
		
		public static void main(String[] args) {
			launch(args);
		}

		@Override
		public void start(Stage primaryStage) throws Exception {

			Parent root = null;
			try {
				root = FXMLLoader.load(getClass().getResource("/fxml/TelaErro.fxml"));
			} catch (IOException e) {
				e.printStackTrace();
				// The load failure is printed and rethrown, so no window appears and the caller of
				// start receives the IOException.
				throw e;
			}

			Scene scene = new Scene(root, 800, 600);
			ManipularTelaUtil.configureScene(primaryStage, scene);
			
			stageRoot = primaryStage;

			stageRoot.show();
		}
		
		public static Stage getStage(){
			return stageRoot;
		}
		
		@Override
		public void initialize(URL url, ResourceBundle bundle) {
			carregarComponentesVisual();
			carregarEventos();
		}
		
		private void carregarComponentesVisual(){
			lblMensagemErro.setText(mensagemErro);
		}
		
		private void carregarEventos() {

			btnFechar.setOnMouseClicked((MouseEvent e) -> {
				Platform.exit();
			});	
			
		}

	}
