/*
 * Builds a modal window that signs the selected hearing's media. The ModoAssinaturaController is
 * both the node where mode and certificate are chosen and the object that signs. Assinar is
 * enabled only while that controller reports a loaded token, and Atualizar tokens reloads the
 * certificates and checks again. The signing result or error is shown in the message label.
 */
package br.jus.cnj.ad.modal;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.assinatura.certificado.ModoAssinaturaController;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.util.ManipularTelaUtil;

import com.jfoenix.controls.JFXButton;

import java.util.Map;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.apache.log4j.Logger;

/**
 * Assina a mídia da audiência selecionada: escolha do modo e do certificado, depois "Assinar".
 */
public class ModalAssinarAudiencia extends Application {

	final static Logger logger = Logger.getLogger(ModalAssinarAudiencia.class);

	@Override
	public void start(Stage stage) throws Exception {
		AudienciaEntity audiencia = AudienciaDigitalApp.getInstance().getAudienciaSelecionado();
		ModoAssinaturaController assinaturaController = new ModoAssinaturaController();
		Label mensagem = new Label();
		mensagem.setWrapText(true);
		JFXButton btnAssinar = new JFXButton("Assinar");
		btnAssinar.getStyleClass().addAll("btn", "btn-primary");
		// Starts disabled when no token is loaded yet; the refresh button is the only way to
		// enable it afterwards.
		btnAssinar.setDisable(!assinaturaController.hasTokenLoaded());
		JFXButton btnAtualizar = new JFXButton("Atualizar tokens");
		btnAtualizar.getStyleClass().add("btn");
		JFXButton btnFechar = new JFXButton("Fechar");
		btnFechar.getStyleClass().add("btn");

		btnAtualizar.setOnAction(event -> {
			assinaturaController.carregarCertificados();
			btnAssinar.setDisable(!assinaturaController.hasTokenLoaded());
		});
		btnFechar.setOnAction(event -> stage.close());
		btnAssinar.setOnAction(event -> {
			// Disabled at once so a second click cannot start another signing while one is still
			// pending.
			btnAssinar.setDisable(true);
			mensagem.setText("Assinando...");
			// Signing asks for the PIN in JavaFX dialogs, so it runs on the FX thread after this
			// handler returns, letting the label update first.
			Platform.runLater(() -> {
				try {
					Map<Boolean, String> resultado = assinaturaController.assinar(audiencia);
					// Success means a non-null map with no entry under false, and the text under
					// true is then shown. A map holding only false→"x" shows "Erro na assinatura:
					// x" and leaves the button enabled for another try.
					boolean sucesso = resultado != null && resultado.get(false) == null;
					mensagem.setText(sucesso ? resultado.get(true) : "Erro na assinatura: " + (resultado == null ? "" : resultado.get(false)));
					btnAssinar.setDisable(sucesso);
				} catch (Exception e) {
					logger.error("ModalAssinarAudiencia.assinar: " + e.getMessage(), e);
					mensagem.setText("Erro na assinatura: " + e.getMessage());
					btnAssinar.setDisable(false);
				}
			});
		});

		HBox botoes = new HBox(10, btnAtualizar, btnAssinar, btnFechar);
		botoes.setAlignment(Pos.CENTER_RIGHT);
		// The signing controller is a node of this layout, placed between the process label and
		// the message.
		VBox raiz = new VBox(15, new Label("Processo: " + audiencia.getProcesso()), assinaturaController, mensagem, botoes);
		raiz.setPadding(new Insets(20));

		Scene scene = new Scene(raiz, 600, 400);
		stage.initModality(Modality.APPLICATION_MODAL);
		ManipularTelaUtil.configureScene(stage, scene);
		stage.setTitle("Assinar mídia");
		stage.show();
	}
}
