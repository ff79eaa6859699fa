/*
 * Shows a login form that checks a CPF and password against a remote authentication service and,
 * on success, moves to the audience synchronization screen. Validation runs on the JavaFX thread.
 * The service call runs on a separate thread while a progress dialog is shown. The token returned
 * by the service is stored in the application singleton, and the list of audiences waiting to be
 * synchronized is sent along with the credentials.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.autenticacao.AutenticacaoPJeMidiasServico;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.util.DialogUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MaskFieldUtil;
import br.jus.cnj.ad.util.ValidadorUtil;
import br.jus.cnj.ad.ws.dto.UsuarioCorporativoResponseDTO;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDialog;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;

@FXMLController(value = "/fxml/AutenticarAudiencia.fxml", title = "Autenticar Audiência")
public class AutenticarAudienciaController extends BaseController {
	static final Logger logger = Logger.getLogger(AutenticarAudienciaController.class);

	@FXML
	private JFXButton btnCancelar;
	@FXML
	private JFXButton btnAcessar;

	@FXML
	private TextField txtCpf;

	@FXML
	private PasswordField txtSenha;
	@FXML
	private JFXDialog dialog;

	@FXMLViewFlowContext
	private ViewFlowContext context;

	/**
	 * Static, so it is shared by every instance of this screen and kept across visits. Whichever
	 * screen opens this one is expected to set it: when it is true, Cancel returns to the audience
	 * view screen, otherwise to the audience search screen.
	 */
	public static boolean isTelaAnteriorVisualizar = true;

	private UsuarioBusiness usuarioBusiness;
	private AudienciaBusiness audienciaBusiness;

	/**
	 * initialize must run first, so that the previously active screen is finalized and this
	 * controller is registered as active. The business objects are then created before the masks
	 * and button handlers that use them.
	 */
	@PostConstruct
	public void init() throws FlowException, VetoException {
		initialize(context, this);
		instanciaVariaveis();
		carregarComponentesVisual();
		carregarEventos();
	}

	/**
	 * Inicializa a tela com informações
	 */
	private void carregarComponentesVisual() {
		// The CPF field is masked, and the password input is capped at 20 characters.
		MaskFieldUtil.cpfField(txtCpf);
		MaskFieldUtil.maxField(txtSenha, 20);
	}

	/**
	 * Instancia toda as entidades de negócios
	 */
	private void instanciaVariaveis() {
		usuarioBusiness = new UsuarioBusiness();
		audienciaBusiness = new AudienciaBusiness();
	}

	/**
	 * Carregar todos os eventos da tela.
	 */
	private void carregarEventos() {
		// Authentication starts only when validarCampos passes, so the remote service never
		// receives an empty or malformed CPF.
		btnAcessar.setOnAction(e -> {
			if (validarCampos()) {
				processoAutenticarCorporativo();
			}
		});
		btnCancelar.setOnAction(e -> {
			if (AutenticarAudienciaController.isTelaAnteriorVisualizar) {
				ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.AUDIENCIA_VISUALIZAR);
			} else {
				ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
			}
		});
	}

	/**
	 * Valida os campos de autenticação e retorna como true ou false.
	 */
	private boolean validarCampos() {
		// Any earlier alert is hidden first. The checks run in a fixed order (CPF present, CPF
		// valid, password present), and only the first failure is shown.
		hideAlerta();
		if (txtCpf.getText() == null || txtCpf.getText().isEmpty()) {
			showAlertaErro("Favor, informar o seu CPF.");
			return false;
		} else if (!ValidadorUtil.isValidCPF(txtCpf.getText())) {
			showAlertaErro("O \"CPF\" informado é inválido!");
			return false;
		} else if (txtSenha.getText() == null || txtSenha.getText().isEmpty()) {
			showAlertaErro("Favor, informar a sua Senha.");
			return false;
		}
		return true;
	}

	/**
	 * Processo de autenticação em uma thread. Verifica se a autenticação ocorreu
	 * bem
	 */
	protected void processoAutenticarCorporativo() {
		// The dialog is shown before the worker thread starts. The dialog is hidden only when the
		// thread finishes without an exception. Navigation to the synchronization screen happens
		// only when authentication returned a response.
		try {
			DialogUtil.show(context, dialog);
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						boolean isAutenticacao = autenticarCorporativo();
						if (isAutenticacao) {
							onSincronizar();
						}
						DialogUtil.hide(dialog);
					} catch (Exception e) {
						logger.error("error.processoAutenticarCorporativo.thread" + e.getMessage());
						e.printStackTrace();
					}
				}
			});
			t.start();
		} catch (Exception e) {
			logger.error("error.processoAutenticarCorporativo" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Realiza a autenticação através do serviço e retornar caso autenticou
	 * corretamente.
	 */
	private boolean autenticarCorporativo() {
		UsuarioCorporativoResponseDTO usuarioCorporativoResponseDTO = null;
		try {
			AutenticacaoPJeMidiasServico autenticacaoPJeMidiasServico = new AutenticacaoPJeMidiasServico();
			usuarioCorporativoResponseDTO = autenticacaoPJeMidiasServico.autenticar(txtCpf.getText(), txtSenha.getText(),
					AudienciaDigitalApp.getInstance().getListaAudienciaSincronizar());
			AudienciaDigitalApp.getInstance().setToken(usuarioCorporativoResponseDTO.TXT_TOKEN);
		} catch (Exception ex) {
			showAlertaErro(ex.getMessage());
			logger.error("error.autenticarCorporativo: " + ex.getMessage());
			ex.printStackTrace();
		}
		return usuarioCorporativoResponseDTO != null;
	}

	/**
	 * Faz o direcionamento para sincronizar as audiências
	 */
	private void onSincronizar() {
		// This is called from the worker thread, so the screen change is posted to the JavaFX
		// application thread with Platform.runLater.
		Platform.runLater(() -> ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.SINCRONIZAR_AUDIENCIA));
	}
}
