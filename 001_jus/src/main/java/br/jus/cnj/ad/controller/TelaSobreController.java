/*
 * Fills the about screen's two labels once DataFX has built the controller: the application name
 * for the current access type and the running system version.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.util.ManipularArquivoUtil;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.annotation.PostConstruct;

/**
 * Tela "Sobre": nome do aplicativo no tipo de acesso atual e a versão em execução.
 */
@FXMLController(value = "/fxml/TelaSobre.fxml", title = "Sobre")
public class TelaSobreController extends BaseController {

	@FXMLViewFlowContext
	private ViewFlowContext context;
	@FXML
	private Label lblNomeApp;
	@FXML
	private Label lblVersao;

	@PostConstruct
	public void init() throws FlowException, VetoException {
		// Hands the flow context and this controller to BaseController before either label is
		// filled.
		initialize(context, this);
		lblNomeApp.setText(AudienciaDigitalApp.getInstance().getTipoAcesso().getNomeApp());
		// The label reads "Versão " followed by whatever retornaVersaoSistema returns.
		lblVersao.setText("Versão " + ManipularArquivoUtil.retornaVersaoSistema());
	}
}
