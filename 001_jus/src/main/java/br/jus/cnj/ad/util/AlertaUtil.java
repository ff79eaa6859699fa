/*
 * Shows, styles and hides an alert panel made of an AnchorPane, an icon and a label, switching CSS
 * classes between an error look and a success look. init should run first: it hides the panel and
 * wires the close icon. showErro and showSucesso post their changes through Platform.runLater, so
 * they may be called from any thread. init and hide change the nodes directly, so they belong on
 * the JavaFX application thread. Failures are printed, not rethrown.
 */
package br.jus.cnj.ad.util;

import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;

public class AlertaUtil {

	public static void init(ImageView btnAlertaFechar, AnchorPane paneAlerta) {
		try {
			paneAlerta.setVisible(false);
			btnAlertaFechar.setOnMouseClicked(event -> paneAlerta.setVisible(false));
		} catch (Exception e) {
			System.out.println("AlertaUtil.init.erro: " + e);
		}
	}

	public static void showErro(AnchorPane paneAlerta, ImageView iconAlerta, Label labelAlerta, String mensagem) {
		try {
			Platform.runLater(new Runnable() {
				@Override
				public void run() {
					paneAlerta.setVisible(true);
					// Clearing before adding drops the previous state's class, so an error shown
					// after a success does not keep both classes. The surrounding try only catches
					// scheduling errors, not errors inside run.
					paneAlerta.getStyleClass().clear();
					paneAlerta.getStyleClass().add("panelFieldsetError");
					labelAlerta.setText(mensagem);
					labelAlerta.getStyleClass().clear();
					labelAlerta.getStyleClass().add("labelError");
					iconAlerta.setImage(ImageUtil.ICON_ERROR);
				}
			});

		} catch (Exception e) {
			System.out.println("AlertaUtil.showErro.erro: " + e);
		}
	}

	public static void showSucesso(AnchorPane paneAlerta, ImageView iconAlerta, Label labelAlerta, String mensagem) {
		try {
			Platform.runLater(new Runnable() {
				@Override
				public void run() {
					paneAlerta.setVisible(true);
					paneAlerta.getStyleClass().clear();
					paneAlerta.getStyleClass().add("panelFieldsetSuccess");
					labelAlerta.setText(mensagem);
					labelAlerta.getStyleClass().clear();
					labelAlerta.getStyleClass().add("labelSuccess");
					iconAlerta.setImage(ImageUtil.ICON_SUCESSO);
				}
			});
		} catch (Exception e) {
			System.out.println("AlertaUtil.showSucesso.erro: " + e);
		}

	}

	public static void hide(AnchorPane paneAlerta) {
		try {
			paneAlerta.setVisible(false);
		} catch (Exception e) {
			System.out.println("AlertaUtil.hide.erro: " + e);
		}
	}

}
