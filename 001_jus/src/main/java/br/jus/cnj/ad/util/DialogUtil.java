/*
 * Shows and sets up application dialogs: JFXDialogs are displayed over the content of the
 * ZoomingPane registered as "ContentPane" in the DataFX flow context, and plain JavaFX Dialogs get
 * the app title, OK/Cancel buttons, application modality and a window icon.
 * configureSimpleGridPane supplies a two-column form layout to put inside such dialogs.
 */
package br.jus.cnj.ad.util;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.classes.ZoomingPane;

import com.jfoenix.controls.JFXDialog;

import io.datafx.controller.flow.context.ViewFlowContext;

import javafx.geometry.Insets;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.image.Image;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.jetbrains.annotations.NotNull;

public class DialogUtil {
    /**
     * Shared instance with OK_DONE data, so callers can compare a dialog result against it to
     * detect confirmation.
     */
    public static ButtonType LOGIN_BUTTON_TYPE = new ButtonType("OK", ButtonBar.ButtonData.OK_DONE);

    public static void show(ViewFlowContext context, JFXDialog dialog) {
        try {
            // Clicking the overlay does not close the dialog, so it closes only through hide or
            // its own controls.
            dialog.setTransitionType(JFXDialog.DialogTransition.CENTER);
            dialog.setOverlayClose(false);
            // The context must hold a ZoomingPane under this key; a missing or differently typed
            // object causes an exception that is printed to stdout instead of being thrown.
            ZoomingPane contentPane = ((ZoomingPane) context.getRegisteredObject("ContentPane"));
            dialog.show(contentPane.getContent());
        } catch (Exception e) {
            System.out.println("DialogUtil.show.erro: " + e);
        }
    }

    public static void hide(JFXDialog dialog) {
        try {
            dialog.close();
        } catch (Exception e) {
            System.out.println("DialogUtil.hide.erro: " + e);
        }
    }

    public static void configureSimpleDialog(Dialog dialog) {
        dialog.setTitle(AudienciaDigitalApp.getAppName());
        // Set the button types.
        dialog.getDialogPane().getButtonTypes().addAll(LOGIN_BUTTON_TYPE, ButtonType.CANCEL);
        // Modality has to be set before the dialog is shown.
        dialog.initModality(Modality.APPLICATION_MODAL);
        // The cast relies on JavaFX's default dialog implementation, whose window is a Stage; the
        // icon is added to that window.
        Stage stage = (Stage) dialog.getDialogPane().getScene().getWindow();
        stage.getIcons().add(new Image("img/pje-midias-sem-fundo.png"));
    }

    @NotNull
    public static GridPane configureSimpleGridPane() {
        GridPane grid = new GridPane();
        grid.setHgap(10);
        grid.setVgap(10);
        grid.setPadding(new Insets(20, 10, 10, 10));
        // Column 0 has no constraints and sizes to its content; column 1 starts at 300 px, may
        // grow without limit and takes all extra width.
        ColumnConstraints column0 = new ColumnConstraints();
        ColumnConstraints column1 = new ColumnConstraints(300, 300, Double.MAX_VALUE);
        column1.setHgrow(Priority.ALWAYS);
        grid.getColumnConstraints().addAll(column0, column1);
        return grid;
    }

}
