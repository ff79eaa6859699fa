/*
 * Runs the JavaFX screen for registering judges. start loads the FXML layout into an 800x600 scene
 * and keeps the stage statically. initialize fills the table from UsuarioBusiness and wires the
 * buttons, and records are saved and deleted through that same business object. When the CPF field
 * loses focus, the CPF is validated and, if it passes, posted to the server's juiz/validar
 * endpoint on a background thread. A 200 or 201 reply fills in and locks the name and CPF fields
 * and prepares usuario with a validated flag, which salvarJuiz then reuses. limparCampo resets
 * usuario.
 */
package br.jus.cnj.ad;

import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.enums.EnumCadastroValidado;
import br.jus.cnj.ad.util.AlertaUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MaskFieldUtil;
import br.jus.cnj.ad.util.MaskUtil;
import br.jus.cnj.ad.util.MensagemUtil;
import br.jus.cnj.ad.util.ValidadorUtil;
import br.jus.cnj.ad.ws.dto.JuizCorporativoRequestDTO;
import br.jus.cnj.ad.ws.dto.JuizResponseDTO;

import com.jfoenix.controls.JFXButton;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;
import javafx.util.Callback;

import org.apache.log4j.Logger;

public class TelaConfiguracaoJuizMain extends Application implements Initializable {
	static final Logger logger = Logger.getLogger(TelaConfiguracaoJuizMain.class);

	@FXML
	private TableView<UsuarioEntity> tabJuizes;
	@FXML
	private TableColumn<UsuarioEntity, String> colCpf;
	@FXML
	private TableColumn<UsuarioEntity, String> colNome;
	@FXML
	private TableColumn<UsuarioEntity, String> colQualificacao;
	@FXML
	private TableColumn<UsuarioEntity, Integer> colExcluir;

	@FXML
	private TextField txtCPF;

	@FXML
	private TextField txtNome;

	@FXML
	private TextField txtQualificacao;

	@FXML
	private JFXButton btnLimpar;

	@FXML
	private JFXButton btnCadastrar;

	@FXML
	private JFXButton btnVoltar;

	@FXML
	private JFXButton btnProximo;

	@FXML
	private AnchorPane paneAlerta;

	@FXML
	private Label labelAlerta;

	@FXML
	private ImageView btnAlertaFechar;

	@FXML
	private ImageView iconAlerta;
	/**
	 * Static so the stage stored in start can be read through getStage without an instance, and is
	 * what the navigation methods hand to TelaInicialMain.
	 */
	private static Stage stageRoot;
	private UsuarioBusiness juizBusiness;
	/**
	 * Judge being edited. It stays null until a successful corporate lookup creates one marked S,
	 * or until salvarJuiz creates a fresh one, and limparCampo sets it back to null.
	 */
	private UsuarioEntity usuario;

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage primaryStage) throws Exception {
		Parent root = null;
		try {
			root = FXMLLoader.load(getClass().getResource("/fxml/TelaConfiguracaoJuiz.fxml"));
		} catch (IOException e) {
			// The error is logged and rethrown, so start ends before the stage is stored or shown.
			logger.error("error.start" + e.getMessage());
			e.printStackTrace();
			throw e;
		}
		Scene scene = new Scene(root, 800, 600);
		ManipularTelaUtil.configureScene(primaryStage, scene);
		stageRoot = primaryStage;
		stageRoot.show();
	}

	public static Stage getStage() {
		return stageRoot;
	}

	@Override
	public void initialize(URL url, ResourceBundle bundle) {
		// Order matters: the alert pane is set up before anything can show an alert, and the
		// business object exists before the columns, handlers and list load use it.
		AlertaUtil.init(btnAlertaFechar, paneAlerta);
		juizBusiness = new UsuarioBusiness();
		carregarComponentesVisual();
		carregarEventos();
		carregarListas();
	}

	private void carregarListas() {
		listarJuizes();
	}

	private void listarJuizes() {
		try {
			// The business list is wrapped as the table's items. Any failure is only logged, and
			// the table keeps whatever items it had.
			ObservableList<UsuarioEntity> juizEntities = FXCollections.observableList(juizBusiness.listarJuizes());
			tabJuizes.setItems(juizEntities);
			// refresh makes every cell run updateItem again, so delete buttons are re-evaluated
			// after a save or delete.
			tabJuizes.refresh();
		} catch (Exception e) {
			logger.error("TelaConfiguracaoJuizMain.listarJuizes.error: " + e.getMessage());
		}

	}

	private void carregarComponentesVisual() {
		MaskFieldUtil.cpfField(txtCPF);
		// Name and qualification are each limited to 200 characters.
		MaskFieldUtil.maxField(txtNome, 200);
		MaskFieldUtil.maxField(txtQualificacao, 200);
		colNome.setCellValueFactory(cellData -> cellData.getValue().nomeProperty());
		colCpf.setCellValueFactory(cellData -> cellData.getValue().cpfProperty());
		colQualificacao.setCellValueFactory(cellData -> cellData.getValue().qualificacaoProperty());
		// The delete column's cell value is the entity id, and the cell factory in carregarEventos
		// turns that id into a button.
		colExcluir.setCellValueFactory(cellData -> cellData.getValue().idProperty().asObject());
	}

	private void carregarEventos() {
		btnLimpar.setOnMouseClicked(e -> limparCampo());
		btnCadastrar.setOnMouseClicked(e -> salvarJuiz());
		btnVoltar.setOnMouseClicked(e -> voltarTela());
		btnProximo.setOnMouseClicked(e -> proximaTela());

		// On leaving the CPF field, look the judge up in the corporate service
		txtCPF.focusedProperty().addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldPropertyValue,
					Boolean newPropertyValue) {
				// A false new value means focus was lost. Gaining focus does nothing.
				if (!newPropertyValue) {
					verificarCPF();
				}
			}
		});
		colExcluir.setCellFactory(new Callback<TableColumn<UsuarioEntity, Integer>, TableCell<UsuarioEntity, Integer>>() {
			@Override
			public TableCell<UsuarioEntity, Integer> call(final TableColumn<UsuarioEntity, Integer> acao) {
				return new TableCell<UsuarioEntity, Integer>() {
					// Each cell keeps a single image view and button, reused whenever the cell is
					// recycled for another row.
					ImageView buttonGraphicExcluir = new ImageView();
					Image excluirImage = new Image("img/excluir.png");

					JFXButton excluir = new JFXButton();

					{
						excluir.setGraphic(buttonGraphicExcluir);
						excluir.setMaxWidth(10);
						excluir.setMaxHeight(10);
					}

					@Override
					public void updateItem(Integer juiz, boolean empty) {
						super.updateItem(juiz, empty);
						// Cleared first, so an empty row, or a recycled cell that showed a button
						// before, ends up with no button.
						setGraphic(null);
						if (juiz != null) {
							// The entity is fetched again by id on every update, so the validated
							// check uses the stored record rather than the table row.
							UsuarioEntity juizEntity = juizBusiness.getPorId(juiz);
							// Validated registrations cannot be deleted
							if (juizEntity.getCadastroValidado() == EnumCadastroValidado.S) {
								return;
							}
							buttonGraphicExcluir.setImage(excluirImage);
							setGraphic(excluir);
							// The handler is replaced on each update, so it always deletes the
							// entity of the row the cell currently shows.
							excluir.setOnAction(new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent event) {
									try {
										juizBusiness.excluir(juizEntity);
										listarJuizes();
										AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta,
												MensagemUtil.getMensagem("juiz.exclusao.sucesso"));
									} catch (Exception e) {
										logger.error("error.carregarEventos" + e.getMessage());
										// The alert is hidden before the error is shown, so a
										// previous success message does not linger.
										AlertaUtil.hide(paneAlerta);
										AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta,
												MensagemUtil.getMensagem("juiz.exclusao.erro"));
									}
								}
							});
						}
					}
				};
			}

		});
	}

	private void salvarJuiz() {
		try {
			if (validarTela()) {
				// Reuses the entity prepared by a corporate lookup so its S flag is kept. A new
				// entity starts as N.
				if (usuario == null) {
					usuario = new UsuarioEntity();
				}
				if (usuario.getCadastroValidado() == null) {
					usuario.setCadastroValidado(EnumCadastroValidado.N);
				}
				usuario.setNome(txtNome.getText());
				// The CPF goes through MaskUtil.unmask before storing, the same form validarCPF
				// uses for its duplicate lookup.
				usuario.setCpf(MaskUtil.unmask(txtCPF.getText()));
				usuario.setQualificacao(txtQualificacao.getText());
				usuario.setTipoUsuario(1);
				juizBusiness.salvar(usuario);
				// Clearing also sets usuario to null, so the next save starts from a new entity.
				limparCampo();
				listarJuizes();
				AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta,
						MensagemUtil.getMensagem("juiz.cadastro.sucesso"));
			}
		} catch (Exception e) {
			logger.error("error.salvarJuiz" + e.getMessage());
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta,
					MensagemUtil.getMensagem("juiz.cadastro.erro"));
		}
	}

	private void limparCampo() {
		AlertaUtil.hide(paneAlerta);
		txtCPF.clear();
		txtNome.clear();
		txtQualificacao.clear();
		// Dropping usuario and re-enabling both fields undoes a corporate lookup, which disables
		// them.
		usuario = null;
		txtNome.setDisable(false);
		txtCPF.setDisable(false);
	}

	private void proximaTela() {
		TelaInicialMain.showConfiguracaoSala(stageRoot);
	}

	private void voltarTela() {
		TelaInicialMain.showConfiguracaoInicial(stageRoot);
	}

	private boolean validarTela() {
		AlertaUtil.hide(paneAlerta);
		if (!validarCPF()) {
			return false;
		}
		// The name needs at least 3 characters, and null text fails too. For example, "Ana" passes
		// and "Al" shows the campo.nome message.
		if (txtNome.getText() == null || txtNome.getText().length() < 3) {
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta,
					MensagemUtil.getMensagem("campo.nome"));
			return false;
		}
		return true;
	}

	private boolean validarCPF() {
		AlertaUtil.hide(paneAlerta);

		// Checks run in order: empty, then CPF format, then already registered. The first failure
		// shows its message and returns false.
		if (txtCPF.getText().isEmpty() || txtCPF.getText().isEmpty()) {
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta,
					MensagemUtil.getMensagem("campo.cpf"));
			return false;
		} else if (!ValidadorUtil.isValidCPF(txtCPF.getText())) {
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta,
					MensagemUtil.getMensagem("campo.cpf.invalido"));
			return false;
		} else {
			// Returning false here also stops the corporate lookup in verificarCPF, so an already
			// registered CPF is never sent to the server.
			if (juizBusiness.getPorCpf(MaskUtil.unmask(txtCPF.getText())) != null) {
				AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta,
						MensagemUtil.getMensagem("campo.cpf.cadastrado"));
				return false;
			}
		}
		return true;
	}

	protected void verificarCPF() {
		try {
			// Validation runs in the focus callback and the remote lookup on a new thread started
			// from it. Any exception inside it is only logged.
			if (!validarCPF()) {
				return;
			}
			// The HTTP call runs off the JavaFX thread, and its screen updates are posted back
			// with Platform.runLater.
			Thread threadValidaCPF = new Thread(new Runnable() {
				public void run() {
					try {
						pesquiserJuizCorporativo();
					} catch (Exception e1) {
						logger.error(
								"TelaConfiguracaoJuizMain.pesquisarJuizNoCorporativo.thread.error:" + e1.getMessage());
					}
				}
			});
			threadValidaCPF.start();
		} catch (Exception e) {
			logger.error("TelaConfiguracaoJuizMain.pesquisarJuizNoCorporativo.error:" + e.getMessage());
		}
	}

	private void pesquiserJuizCorporativo() {
		// A new Jersey client is made for each lookup and destroyed in finally, on success or
		// failure.
		Client client = Client.create();
		try {
			JuizCorporativoRequestDTO juizCorporativoRequest = JuizCorporativoRequestDTO
					.entityToRequest(txtCPF.getText());
			// No separator is added here, so the configured server base has to supply it before
			// juiz/validar.
			String url = AudienciaDigitalApp.getInstance().getUrlServidor() + "juiz/validar";
			WebResource webResource = client.resource(url);
			ClientResponse response = webResource.type("application/json")
					.post(ClientResponse.class, juizCorporativoRequest.toJson());

			System.out.println("AutenticarAudienciaController.autenticarCorporativo.url: " + url);
			System.out.println("AutenticarAudienciaController.autenticarCorporativo.status: " + response.getStatus());
			System.out.println(
					"AutenticarAudienciaController.autenticarCorporativo.send: " + juizCorporativoRequest.toJson());
			// A 200 or 201 reply counts as found, and 400 shows the not-found message. Any other
			// status shows nothing on screen and is only printed.
			if (response.getStatus() == 200 || response.getStatus() == 201) {
				String output = response.getEntity(String.class);
				System.out.println(output);
				JuizResponseDTO juizResponseDTO = JuizResponseDTO.toObject(output);
				// usuario is replaced by a new entity marked S, so a later save keeps the
				// validated flag. Both fields stay locked until limparCampo.
				Platform.runLater(() -> {
					txtNome.setText(juizResponseDTO.NOM_USUARIO);
					txtNome.setDisable(true);
					txtCPF.setDisable(true);
					usuario = new UsuarioEntity();
					usuario.setCadastroValidado(EnumCadastroValidado.S);
					AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta,
							MensagemUtil.getMensagem("juiz.corporativo.localizado"));
				});

			} else {
				if (response.getStatus() == 400) {
					Platform.runLater(() -> AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta,
							MensagemUtil.getMensagem("juiz.corporativo.nao.localizado")));
				}
			}
			response.close();
		} catch (Exception ex) {
			logger.error("TelaConfiguracaoJuizMain.autenticarCorporativo.error: " + ex.getMessage());
		} finally {
			client.destroy();
		}
	}

}
