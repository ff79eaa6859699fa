/*
 * Backs the media import form screens: it wires the cancel, conclude and file-picker controls,
 * keeps the chosen file, and offers field validators for subclasses. Subclasses call
 * carregarEventos to attach the handlers and supply isCamposValidos and popularMidia. Concluding
 * first runs isCamposValidos; only if it returns true does popularMidia run, and then the screen
 * switches to IMPORTAR_GRAVACAO. Each validator shows an error alert with a message looked up by
 * key and returns false on failure.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.model.enums.EnumTipoAnexo;
import br.jus.cnj.ad.util.DataUtil;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MensagemUtil;
import br.jus.cnj.ad.util.ValidadorUtil;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextField;

import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;

import java.io.File;
import java.time.LocalDateTime;
import java.util.List;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;

import org.apache.commons.lang.StringUtils;

public abstract class FormularioImportacaoController extends BaseController {

	@FXML
	protected JFXButton btnCancelar;

	@FXML
	protected JFXButton btnConcluir;

	@FXML
	protected TextField txtArquivo;

	@FXML
	protected JFXButton imageArquivo;

	@FXMLViewFlowContext
	protected ViewFlowContext context;

	/**
	 * Package-private and set only through the picker; key presses in txtArquivo clear it together
	 * with the shown name.
	 */
	File arquivoEscolhido;


	protected void carregarEventos() {
		btnCancelar.setCancelButton(true);

		btnCancelar.setTooltip(new Tooltip("Aperte Esc para cancelar"));

		btnCancelar.setOnAction(e -> cancelar());

		btnConcluir.setOnAction(e -> importarVideo());

		imageArquivo.setOnAction(e -> escolherArquivo());

        txtArquivo.setDisable(false);

		// Any key released empties both the text and the chosen file, so a path cannot be typed by
		// hand and the field only reflects a picked file.
		txtArquivo.setOnKeyReleased(e -> {

			txtArquivo.setText("");

			this.arquivoEscolhido = null;

		});

		txtArquivo.setOnAction(e -> escolherArquivo());

		txtArquivo.setOnMouseClicked(e -> escolherArquivo());
	}

	private void cancelar() {
		// The selected hearing is cleared before returning to the search screen.
		AudienciaDigitalApp.getInstance().setAudienciaSelecionado(null);
		ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
	}

	private void escolherArquivo() {
		List<String> extensoes = EnumTipoAnexo.getSupportedExtensions("*.");
		// The field is overwritten with whatever the picker returns, but the shown name changes
		// only when that value is not null.
		this.arquivoEscolhido = ManipularArquivoUtil.escolherArquivo("Arquivos de mídia suportados", extensoes);

		if (arquivoEscolhido != null) {
			txtArquivo.setText(arquivoEscolhido.getName());
		}

	}

	protected void importarVideo() {
		if (isCamposValidos()) {

			popularMidia();

			// runLater defers the screen switch until after the current event handler returns.
			Platform.runLater(() -> ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.IMPORTAR_GRAVACAO));
		}
	}

	protected abstract boolean isCamposValidos();

	protected abstract void popularMidia();

	/**
	 * Checks run in order: blank hour, hour format, an empty date, then the date plus hour against
	 * condicaoData. Only the first failure raises an alert and returns false.
	 */
	protected boolean validarData(DatePicker dtAudiencia, JFXTextField txtHora,
			Predicate<LocalDateTime> condicaoData, String mensagemDataInvalida) {
		String horaDigitada = txtHora.getText();
		if (StringUtils.isBlank(horaDigitada)) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.hora.empty"));
			return false;
		}
		if (!DataUtil.isHoraValida(horaDigitada)) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.hora.invalido"));
			return false;
		}
		if (dtAudiencia.getValue() == null) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.data.empty"));
			return false;
		}
		if (!DataUtil.isDataValida(dtAudiencia, horaDigitada, condicaoData)) {
			showAlertaErro(MensagemUtil.getMensagem(mensagemDataInvalida));
			return false;
		}
		return true;
	}

	/**
	 * Used by subclasses for required fields; the message argument is a key resolved through
	 * MensagemUtil, not literal text.
	 */
	protected boolean validarCampoNulo(Object o, String mensagem) {
		if (o == null) {
			showAlertaErro(MensagemUtil.getMensagem(mensagem));
			return false;
		}
		return true;
	}

	protected boolean validarNumeroProcesso(final String numeroProcesso) {
		if (StringUtils.isEmpty(numeroProcesso)) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.numprocesso.empty"));
			return false;
		} else if (numeroProcesso.length() < 25) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.numprocesso.invalido"));
			return false;
		}
		if (!ValidadorUtil.isNumeroProcessoValido(numeroProcesso)) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.numprocesso.invalido"));
			return false;
		}
		return true;
	}

}
