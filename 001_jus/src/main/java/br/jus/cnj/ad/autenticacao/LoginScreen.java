/*
 * Builds and runs a JavaFX login window that collects a CPF and password, checks them on a
 * background thread and then hands the stage to the main screen for internal or external access.
 * start lays out the logo, an error banner and the form. createLoginForm (reached through addHBox)
 * must run before the banner width binding and before the saved-user lookup, because both read
 * fields it assigns. The login button saves or clears the remembered CPF, calls the authentication
 * service and stores the returned user and access type in the application singleton. Failures
 * reach the user through the shared msg property that the error label is bound to.
 */
package br.jus.cnj.ad.autenticacao;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.InstalacaoProperties;
import br.jus.cnj.ad.TelaInicialMain;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MaskFieldUtil;
import br.jus.cnj.ad.util.MaskUtil;
import br.jus.cnj.ad.ws.dto.UsuarioCorporativoResponseDTO;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXSpinner;
import com.jfoenix.controls.JFXToolbar;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.stage.Stage;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class LoginScreen extends Application {

	static final Logger logger = Logger.getLogger(LoginScreen.class);
	private Stage stage;
	TextField txtCpf;
	PasswordField txtSenha;
	double width;
	ImageView imageView;
	HBox panelPrimeiroAcesso;
	VBox panelEsqueceuSenha;
	GridPane loginForm;
	Label errorMessage;
	VBox paneAlerta;
	/**
	 * Text of the alert banner; errorMessage's text is bound to it, so mostrarErro only has to set
	 * this value for the label to change.
	 */
	StringProperty msg = new SimpleStringProperty();
	private CheckBox lembrarUsuario;
	private Button acessar;

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage stage) {
		this.stage = stage;
		BorderPane border = new BorderPane();
		VBox vBox = new VBox();
		vBox.setSpacing(10);
		vBox.setPadding(new Insets(30, 0, 0, 0));
		vBox.setAlignment(Pos.CENTER);
		imageView = new ImageView(new Image("img/pje-midias-escuro.png"));
		imageView.setPreserveRatio(true);
		Dimension resolution = Toolkit.getDefaultToolkit()
				.getScreenSize();
		// Screen width is kept because the logo (a quarter), the form (a third) and the scene
		// (90%) are all sized from it; on a 1920-pixel-wide screen that gives 480, 640 and 1728.
		this.width = resolution.getWidth();
		double height = resolution.getHeight();
		imageView.fitWidthProperty().bind(
				new SimpleDoubleProperty(this.width / 4));
		paneAlerta = new VBox();
		paneAlerta.setAlignment(Pos.CENTER_LEFT);
		paneAlerta.setPrefHeight(28);
		paneAlerta.getStyleClass().add("panelFieldsetError");
		errorMessage = new Label("");
		errorMessage.setPrefHeight(17);
		errorMessage.textProperty().bind(this.msg);
		errorMessage.setPadding(new Insets(0, 15, 0, 15));
		// The banner stays hidden until mostrarErro receives a non-blank message.
		paneAlerta.setVisible(false);
		errorMessage.getStyleClass().add("labelError");
		paneAlerta.getChildren().add(errorMessage);
		// addHBox assigns loginForm, so it must run before the next line binds the banner width to
		// it, or that binding would hit a null field.
		HBox hbox = addHBox();
		paneAlerta.maxWidthProperty().bind(loginForm.prefWidthProperty());
		vBox.getChildren().addAll(imageView, paneAlerta, hbox);
		vBox.setAlignment(Pos.TOP_CENTER);
		hbox.setAlignment(Pos.CENTER);
		border.setCenter(vBox);
		JFXToolbar toolbar = new JFXToolbar();
		Label title = new Label("PJe Mídias Desktop");
		title.setAlignment(Pos.CENTER);
		toolbar.setCenter(title);
		border.setTop(toolbar);
		// Runs after the form exists because it writes into txtCpf and lembrarUsuario.
		verificarSeUsuarioPediuParaSalvarLogin();
		Scene scene = new Scene(border, width * 0.9, height * 0.9);
		ManipularTelaUtil.configureScene(stage, scene);
		stage.setResizable(true);
		stage.setMinWidth(1024);
		stage.setMinHeight(768);
		stage.show();
	}

	/**
	 * Prefills the CPF field and ticks the remember box only when the installation properties hold
	 * a non-blank saved user; a read failure is logged and leaves both untouched.
	 */
	private void verificarSeUsuarioPediuParaSalvarLogin() {
		try {
			String usuarioLogado = InstalacaoProperties.getInstance().getUsuarioLogado();
			if (StringUtils.isNotBlank(usuarioLogado)) {
				this.txtCpf.setText(usuarioLogado);
				this.lembrarUsuario.setSelected(true);
			}
		} catch (IOException e) {
			logger.error("Erro ao tentar recuperar usuário logado: " + e.getMessage(), e);
		}
	}

	private HBox addHBox() {
		HBox hbox = new HBox();
		hbox.setPadding(new Insets(5, 15, 15, 15));
		hbox.setSpacing(20);

		// createLoginForm assigns txtCpf, txtSenha and both help panels, so every binding below
		// depends on it having run first.
		this.loginForm = createLoginForm();
		this.loginForm.prefWidthProperty().bind(
				new SimpleDoubleProperty(this.width / 3));
		// The CPF field gets its input formatting here; the text is later passed through
		// MaskUtil.unmask before it is sent for authentication.
		MaskFieldUtil.cpfField(this.txtCpf);
		this.txtCpf.prefWidthProperty().bind(this.loginForm.prefWidthProperty());
		this.txtSenha.prefWidthProperty().bind(
				this.loginForm.prefWidthProperty());
		this.panelEsqueceuSenha.prefWidthProperty().bind(
				this.loginForm.prefWidthProperty());
		this.panelPrimeiroAcesso.prefWidthProperty().bind(
				this.loginForm.prefWidthProperty());

		hbox.getChildren().addAll(this.loginForm);
		return hbox;
	}

	/**
	 * Lays out the grid: CPF and password span both columns in rows 0 and 1, row 2 holds the
	 * remember box and links in column 0 and the login button in column 1, and the two help panels
	 * sit hidden in rows 4 and 5.
	 */
	public GridPane createLoginForm() {
		final GridPane grid = new GridPane();
		grid.setAlignment(Pos.CENTER);
		grid.setMinWidth(300);
		grid.getStyleClass().add("panelFieldset");
		grid.setHgap(10);
		grid.setVgap(10);
		grid.setPadding(new Insets(60, 40, 60, 60));
		txtCpf = new TextField();
		txtCpf.setPromptText("CPF");
		txtCpf.maxWidthProperty().bind(grid.maxWidthProperty());
		txtSenha = new PasswordField();
		txtSenha.setPromptText("Senha");
		txtSenha.maxWidthProperty().bind(grid.maxWidthProperty());
		VBox esqueceuSenhaPrimeiroAcesso = new VBox();
		Hyperlink esqueceuSenha = new Hyperlink("Esqueceu a Senha?");
		// The handler runs only on a click, by which time panelEsqueceuSenha has been assigned
		// further down this method; each click flips its visibility.
		esqueceuSenha.setOnAction(event -> {
			this.panelEsqueceuSenha.managedProperty().bind(
					this.panelEsqueceuSenha.visibleProperty());
			this.panelEsqueceuSenha.setVisible(!this.panelEsqueceuSenha
					.isVisible());
		});
		esqueceuSenha.setPadding(new Insets(0));
		Hyperlink primeiroAcesso = new Hyperlink("Primeiro Acesso");
		primeiroAcesso.setPadding(new Insets(0));
		primeiroAcesso.setOnAction(event -> {
			this.panelPrimeiroAcesso.managedProperty().bind(
					this.panelPrimeiroAcesso.visibleProperty());
			this.panelPrimeiroAcesso.setVisible(!this.panelPrimeiroAcesso
					.isVisible());
		});
		HBox lembrarUsuarioBox = new HBox();
		this.lembrarUsuario = new CheckBox();
		Label label = new Label("Lembrar meu usuário");
		lembrarUsuarioBox.getChildren().addAll(lembrarUsuario, label);
		esqueceuSenhaPrimeiroAcesso.getChildren().addAll(
				lembrarUsuarioBox,
				esqueceuSenha, primeiroAcesso);
		txtCpf.getStyleClass().add("login-field");
		grid.add(txtCpf, 0, 0, 2, 1);
		txtSenha.getStyleClass().add("login-field");
		// Deferred with runLater so the focus request happens after the scene is shown, since a
		// node that is not yet in a showing window cannot take focus.
		Platform.runLater(() -> {
			txtCpf.requestFocus();
		});
		grid.add(txtSenha, 0, 1, 2, 1);
		grid.add(esqueceuSenhaPrimeiroAcesso, 0, 2);
		// The button is added only after both text fields exist, because its disable binding reads
		// their text properties.
		adicionarBotaoLogin(grid);
		this.panelEsqueceuSenha = new VBox();
		this.panelEsqueceuSenha.getStyleClass().add("panelFieldsetLogin");
		Text textoEsqueceuSenha = new Text("Para usuário do:");
		textoEsqueceuSenha.setTextAlignment(TextAlignment.CENTER);
		Hyperlink corporativoDoCnj = new Hyperlink("Corporativo do CNJ");
		configureLink(corporativoDoCnj, "https://www.cnj.jus.br/corporativo/");
		Hyperlink escritorio = new Hyperlink("Escritório Digital");
		configureLink(escritorio,
				"https://www.escritoriodigital.jus.br/escritoriodigital/login.faces");
		Text pipe = new Text(" | ");
		pipe.setTextAlignment(TextAlignment.CENTER);
		textoEsqueceuSenha.getStyleClass().add("label");
		textoEsqueceuSenha.setLineSpacing(2);
		// Wrapping at the logo width (a quarter of the screen) keeps the help text from stretching
		// the form.
		textoEsqueceuSenha.wrappingWidthProperty().bind(
				this.imageView.fitWidthProperty());
		HBox linksCorporativoEscritorio = new HBox();
		linksCorporativoEscritorio.getChildren().addAll(corporativoDoCnj,pipe,
				escritorio);
		linksCorporativoEscritorio.setAlignment(Pos.CENTER);
		
		this.panelEsqueceuSenha.getChildren().addAll(textoEsqueceuSenha,
				linksCorporativoEscritorio);
		this.panelPrimeiroAcesso = new HBox();
		this.panelPrimeiroAcesso.getStyleClass().add("panelFieldsetLogin");
		Text textoPrimeiroAcesso = new Text();
		textoPrimeiroAcesso.getStyleClass().add("label");
		textoPrimeiroAcesso.setLineSpacing(2);
		textoPrimeiroAcesso.wrappingWidthProperty().bind(
				this.imageView.fitWidthProperty());
		textoPrimeiroAcesso
				.setText(
						"Para efetuar login é necessário estar cadastrado no Sistema Corporativo ou Escritório digital do CNJ.\n"
						+ "Esse cadastro é mantido pelos próprios Tribunais.\n"
						+ "Assim, consulte a administração do seu Tribunal e identifique o setor responsável "
						+ "pela manutenção do cadastro.");

		this.panelPrimeiroAcesso.getChildren().add(textoPrimeiroAcesso);
		// Binding managed to visible makes a hidden panel take no layout space, so the grid
		// shrinks when both panels are closed.
		this.panelEsqueceuSenha.managedProperty().bind(
				this.panelEsqueceuSenha.visibleProperty());
		this.panelPrimeiroAcesso.managedProperty().bind(
				this.panelPrimeiroAcesso.visibleProperty());
		this.panelPrimeiroAcesso.setVisible(false);
		this.panelEsqueceuSenha.setVisible(false);
		grid.add(this.panelEsqueceuSenha, 0, 4, 2, 1);
		grid.add(this.panelPrimeiroAcesso, 0, 5, 2, 1);
		return grid;
	}

	/**
	 * Adds the Acessar button as the default button, so Enter triggers it, and keeps it disabled
	 * while either the CPF or the password is empty.
	 */
	public void adicionarBotaoLogin(GridPane grid) {
		HBox buttons = new HBox();
		acessar = new JFXButton("Acessar");
		acessar.setDefaultButton(true);
		acessar.getStyleClass().addAll("btn", "btn-primary", "btnLogin");
		acessar.disableProperty().bind(
				txtCpf.textProperty().isEmpty()
						.or(txtSenha.textProperty().isEmpty()));
		buttons.setAlignment(Pos.CENTER_RIGHT);
		buttons.getChildren().add(acessar);
		grid.add(buttons, 1, 2);
		// On click a spinner becomes the button graphic, the password is copied and the field
		// cleared; clearing it also disables the button through the binding until a new password
		// is typed.
		acessar.setOnAction(event -> {
			JFXSpinner spinner = new JFXSpinner();
			spinner.setRadius(6);
			spinner.getStyleClass().addAll("materialDesign-red");
			this.acessar.setGraphic(spinner);
			String password = this.txtSenha.getText();
			this.txtSenha.setText("");
			
			// Authentication runs off the FX thread; UI updates go back through Platform.runLater
			new Thread(() -> {
				// The CPF is stored when the checkbox is ticked and cleared when it is not, before
				// authentication is attempted.
				try {
					InstalacaoProperties.getInstance().setUsuarioLogado(lembrarUsuario.isSelected() ? this.txtCpf.getText() : "");
				} catch (IOException ioException) {
					// A save failure is only logged; authentication still goes ahead.
					logger.error("Erro ao salvar usuarioLogado");
					logger.error(ioException.getMessage(), ioException);
				}
				AutenticacaoPJeMidiasServico autenticacaoPJeMidiasServico = new AutenticacaoPJeMidiasServico();
				UsuarioCorporativoResponseDTO dto = null;
				try {
					// The CPF is sent without its formatting characters.
					dto = autenticacaoPJeMidiasServico.autenticar(
							MaskUtil.unmask(this.txtCpf.getText()), password);
					if (dto != null) {

						// The authenticated user is stored in the application singleton. An
						// internal user gets INTERNO and abrirAD unless external-only access is
						// set; everyone else gets EXTERNO and showAplication.
						AudienciaDigitalApp.getInstance().setUsuarioLogado(dto);
						if (dto.isUsuarioInterno() && !ManipularArquivoUtil.isExternalAccessOnly()) {
							AudienciaDigitalApp.getInstance().setAcesso(AcessoUsuario.INTERNO);
							TelaInicialMain.abrirAD(stage);
						}else {
							AudienciaDigitalApp.getInstance().setAcesso(AcessoUsuario.EXTERNO);
							TelaInicialMain.showAplication(stage);
						}
					} else {
						// A null result means rejected credentials: the spinner is removed and a
						// generic message is shown on the FX thread.
						Platform.runLater(() -> {
							LoginScreen.this.acessar.setGraphic(null);
							this.mostrarErro("Erro ao autenticar");
						});
					}
				} catch (Exception ex) {
					// When the exception wraps another, the inner message is shown, otherwise the
					// exception's own; mostrarErro also removes the spinner.
					Throwable cause = ex.getCause();
					Platform.runLater(() -> {
						this.mostrarErro(cause != null ? cause.getMessage() : ex.getMessage());
					});
				}
			}).start();
		});
	}

	/**
	 * Removes the spinner and sets the message; the banner is shown only for non-blank text, so a
	 * null or empty message hides it. Callers reach it through Platform.runLater because it
	 * changes scene nodes.
	 */
	private void mostrarErro(String mensagem) {
		this.acessar.setGraphic(null);
		msg.setValue(mensagem);
		paneAlerta.setVisible(StringUtils.isNotBlank(msg.get()));
	}

	/**
	 * Opens targetLink in the system browser on click; browse errors are printed, and when desktop
	 * browsing is unavailable the handler throws UnsupportedOperationException.
	 */
	private void configureLink(Hyperlink hyperlink, String targetLink) {
		hyperlink.setOnAction(event -> {
			Desktop desktop = Desktop.isDesktopSupported() ? Desktop
					.getDesktop() : null;
			if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
					try {
						desktop.browse(new URI(
								targetLink));
					} catch (IOException | URISyntaxException ex) {
						ex.printStackTrace();
					}
			} else {
				throw new UnsupportedOperationException("Browse action not supported");
			}
		});
	}
}
