package br.jus.cnj.ad.assinatura;

import br.jus.cnj.ad.util.DialogUtil;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.util.exception.UserCanceledException;

import java.io.File;
import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.layout.GridPane;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;

/**
 * <p>
 * Um CallbackHandler para o mecanismo de certificados PKCS11 do SmartCard que
 * obtém do usuário a senha de acesso ao certificado.
 * </p>
 */
public class PKCS11CallbackHandler implements CallbackHandler {

	/** Título atribuído ao diálogo de Senha. */
	private String title;

	/** Objeto notificado caso o usuário cancele a operação. */
	private CancellationAware owner;

	PasswordField txtSenha;

	private File novoCertificado;


	/**
	 * Cria uma nova instância de {@link PKCS11CallbackHandler}.
	 *
	 * @param title Título atribuído ao diálogo de Senha.
	 * @param owner Objeto notificado caso o usuário cancele a operação.
	 */
	public PKCS11CallbackHandler(final String title, final CancellationAware owner) {
		this.title = title;
		this.owner = owner;
	}

	/**
	 * Utiliza o objeto {@link PasswordCallback} para exibir o diálogo de senha.
	 *
	 * @param callbacks     Array de {@link Callback} possíveis utilizados pelo JVM.
	 * @throws UserCanceledException Lançada quando o usuário cancelar a operação.
	 */
	@Override
	public void handle(final Callback[] callbacks) {
		
		for (Callback cb : callbacks) {
			if (cb instanceof PasswordCallback) {

				final PasswordCallback pc = (PasswordCallback) cb;

				PinDto pinDto = solicitarPIN(false);

				if (!pinDto.isUserConfirmed()) {					
					pc.clearPassword();
					this.owner.setCanceled(true);
					throw new UserCanceledException();
				}

				pc.setPassword(pinDto.getPin());
			}
		}
	}

	/**
	 * Exibe o diálogo e retorna o PIN informado pelo usuário.
	 * 
	 * @return PIN informado pelo usuário.
	 */
	public PinDto solicitarPIN(boolean permiteTrocarCertificadoA1) {

		Optional<PinDto> resultado = createDialog(permiteTrocarCertificadoA1).showAndWait();

		return resultado.orElse(null);
	}

	/**
	 * Cria o {@link Dialog} com os componentes necessários para exibição.
	 * 
	 * O diálogo é retornado <b>sem ser exibido</b>; o foco no campo de PIN é
	 * solicitado via {@code Platform.runLater(...)}.
	 * 
	 * @return {@link Dialog}.
	 */
	protected Dialog<PinDto> createDialog(boolean permiteTrocarCertificadoA1) {

		Dialog<PinDto> dialog = new Dialog<PinDto>();

		/*
		 * Configura os atributos simples: título, ícone e botões
		 */
		DialogUtil.configureSimpleDialog(dialog);

		/*
		 * Configura o layout do diálogo em grid pane.
		 */
		final GridPane grid = DialogUtil.configureSimpleGridPane();

		/*
		 * Configura e adiciona campos ao diálogo
		 */
		dialog.setHeaderText(title);

		this.txtSenha = new PasswordField();
		this.txtSenha.setPromptText("Insira o PIN");
		grid.add(new Label("Insira o PIN: "), 0, 1);
		grid.add(this.txtSenha, 1, 1, 3, 1);

		if (permiteTrocarCertificadoA1) {

			Button trocarCertificado = new Button("Trocar Certificado");

			trocarCertificado.setOnAction(e -> {

				File certificadoA1 = ManipularArquivoUtil.escolherArquivo("Certificado A1", null);

				if (certificadoA1 != null) {
					dialog.setHeaderText(certificadoA1.getName());

					this.novoCertificado = certificadoA1;
				}
			});

			grid.add(trocarCertificado, 4, 1);
		}

		/*
		 * Mecanismo que faz com que o botão de Login fique desabilitado enquanto dados
		 * cruciais estejam ausentes.
		 */
		final Node loginButton = dialog.getDialogPane().lookupButton(DialogUtil.LOGIN_BUTTON_TYPE);

		loginButton.disableProperty().bind(this.txtSenha.textProperty().isEmpty());

		dialog.getDialogPane().setContent(grid);

		Platform.runLater(() -> this.txtSenha.requestFocus());

		/*
		 * Mapeamento dos botões para o resultado do diálogo.
		 */
		dialog.setResultConverter(dialogButton -> {
			if (dialogButton == DialogUtil.LOGIN_BUTTON_TYPE) {

				dialog.hide();

				PinDto pinDto = new PinDto(true, this.txtSenha.getText(), this.novoCertificado);

				this.novoCertificado = null;

				return pinDto;
			}

			return new PinDto(false, "");
		});

		return dialog;
	}

}
