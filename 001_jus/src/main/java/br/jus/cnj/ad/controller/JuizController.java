/*
 * JavaFX screen controller for registering users of type 1, which the code marks as judges. It has
 * a form for name, CPF and qualification and a search table with per-row edit and delete buttons.
 * The shared field usuario holds the record the form is working on: with an id, saving updates it;
 * without one, saving inserts it. When the CPF field loses focus, a worker thread has the FX
 * thread check the CPF, then asks the server's juiz/validar endpoint. If the server finds the CPF,
 * the name is filled and locked. Clicking a table row stores that record on the application
 * singleton and opens the TEMAJUIZ screen.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.enums.EnumCadastroValidado;
import br.jus.cnj.ad.util.DialogUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MaskFieldUtil;
import br.jus.cnj.ad.util.MaskUtil;
import br.jus.cnj.ad.util.MensagemUtil;
import br.jus.cnj.ad.util.ValidadorUtil;
import br.jus.cnj.ad.ws.dto.JuizCorporativoRequestDTO;
import br.jus.cnj.ad.ws.dto.JuizResponseDTO;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDialog;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import java.util.Objects;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.util.Callback;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;

@FXMLController(value = "/fxml/CadastrarJuiz.fxml", title = "Cadastrar Juiz")
public class JuizController extends BaseController {

	final static Logger logger = Logger.getLogger(JuizController.class);

	@FXML
	private TextField txtNome, txtCPF, txtQualificacao, txtPesqCPF, txtPesqNome, txtPesqQualificacao;

	@FXML
	private JFXButton btnSalvar, btnLimpar, btnLimparPesquisa, btnPesquisar;

	@FXML
	private TableView<UsuarioEntity> tblPesquisa;
	@FXML
	private TableColumn<UsuarioEntity, String> nome, cpf, qualificacao;
	@FXML
	private TableColumn<UsuarioEntity, Integer> acaoEditar, acaoExcluir;

	@FXML
	private JFXDialog dialog;

	@FXMLViewFlowContext
	private ViewFlowContext context;

	/**
	 * Set by the edit button, by isCpfValido when another user type already owns the CPF, and by
	 * the server lookup; limparCampo and a finished save reset it to null.
	 */
	private UsuarioEntity usuario;
	private UsuarioBusiness juizBusiness;
	private final Image editarImage = new Image("img/editar.png");
	private final Image excluirImage = new Image("img/excluir.png");

	@PostConstruct
	public void init() throws FlowException, VetoException {

		// Must run first because the later steps and the screen switching use the injected
		// context; instanciaVariaveis must come before carregarJuizes, which needs juizBusiness.
		initialize(context, this);

		instanciaVariaveis();

		carregarComponentesVisual();

		carregarJuizes();

		carregarEventos();

	}

	private void instanciaVariaveis() {
		usuario = new UsuarioEntity();
		juizBusiness = new UsuarioBusiness();
	}

	private void carregarComponentesVisual() {

		// The fractions add up to 0.99 of the table width, so a 1000 px table gives columns of
		// 200, 290, 400, 50 and 50 px.
		cpf.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(0.20));
		nome.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(0.29));
		qualificacao.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(0.40));
		acaoEditar.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(0.05));
		acaoExcluir.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(0.05));

		MaskFieldUtil.cpfField(txtCPF);
		MaskFieldUtil.cpfField(txtPesqCPF);

		nome.setCellValueFactory(cellData -> cellData.getValue().nomeProperty());
		cpf.setCellValueFactory(cellData -> cellData.getValue().cpfProperty());
		qualificacao.setCellValueFactory(cellData -> cellData.getValue().qualificacaoProperty());
		// Both action columns carry the record id, which their cells use to reload the full record
		// through getPorId.
		acaoEditar.setCellValueFactory(cellData -> cellData.getValue().idProperty().asObject());
		acaoExcluir.setCellValueFactory(cellData -> cellData.getValue().idProperty().asObject());

	}

	private void carregarEventos() {

		acaoEditar.setCellFactory(new Callback<TableColumn<UsuarioEntity, Integer>, TableCell<UsuarioEntity, Integer>>() {
			@Override
			public TableCell<UsuarioEntity, Integer> call(TableColumn<UsuarioEntity, Integer> acao) {
				return editarJuiz(acao);
			}
		});

		acaoExcluir.setCellFactory(new Callback<TableColumn<UsuarioEntity, Integer>, TableCell<UsuarioEntity, Integer>>() {
			@Override
			public TableCell<UsuarioEntity, Integer> call(TableColumn<UsuarioEntity, Integer> acao) {
				return excluirJuiz(acao);
			}
		});

		btnPesquisar.setOnMouseClicked(e -> carregarJuizes());
		btnSalvar.setOnMouseClicked(e -> salvarJuiz());
		btnLimpar.setOnMouseClicked(e -> limparCampo());
		btnLimparPesquisa.setOnMouseClicked(e -> limparPesquisa());


		//Execute ação ao clica em uma linha
		tblPesquisa.setRowFactory(tv -> {
		    TableRow<UsuarioEntity> row = new TableRow<>();
		    row.setOnMouseClicked(event -> {
		        if (!row.isEmpty()) {
		        	UsuarioEntity juizEntity = row.getItem();
		        	AudienciaDigitalApp audienciaApp = AudienciaDigitalApp.getInstance();
		        	audienciaApp.setJuiz(juizEntity);
		        	ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.TEMAJUIZ);
		        }
		    });
		    return row ;
		});

		txtCPF.focusedProperty().addListener(new ChangeListener<Boolean>() {
		    @Override
		    public void changed(ObservableValue<? extends Boolean> arg0,Boolean oldPropertyValue, Boolean newPropertyValue) {
		        // Fires on every focus loss, including when the field is empty, which then shows
		        // the empty-CPF error.
		        if (!newPropertyValue){
		        	verificarCPF();
		        }  
		    }
		});

	}

	private void salvarJuiz(){

		if(isCadastroValido()){

			if(usuario == null)
				usuario = new UsuarioEntity();

			// A record already marked S by the server lookup keeps that mark; any other new record
			// starts as N.
			if(usuario.getCadastroValidado() == null)
				usuario.setCadastroValidado(EnumCadastroValidado.N);

			// Keeps only the digits, so "123.456.789-09" is stored as "12345678909".
			String cpfSemPontuacao = txtCPF.getText().replaceAll("[^0-9]", "");

			usuario.setNome(txtNome.getText());
			usuario.setTipoUsuario(1); // tipo 1 - juiz
			usuario.setCpf(cpfSemPontuacao);
			usuario.setQualificacao(txtQualificacao.getText());

			hideAlerta();
	
			// A record taken from the table or adopted by isCpfValido has an id and is updated; a
			// new or server-found record has none and is inserted. Both branches use the same
			// success and error message keys.
			if(usuario.getId() != null){
				
				try {
					juizBusiness.update(usuario);
					showAlertaSucesso(MensagemUtil.getMensagem("juiz.atualizado.sucesso"));
				} catch (Exception e) {
					e.printStackTrace();
					showAlertaErro(MensagemUtil.getMensagem("juiz.atualiza.erro"));
				}

			}else{

				try {
					juizBusiness.salvar(usuario);	
					showAlertaSucesso(MensagemUtil.getMensagem("juiz.atualizado.sucesso"));
				} catch (Exception e) {
					e.printStackTrace();
					showAlertaErro(MensagemUtil.getMensagem("juiz.atualiza.erro"));
				}

			}

			carregarJuizes();
			usuario = null;
			limparCampo();

		}
	}

	/**
	 * Only the CPF is checked; name and qualification may be empty. An empty CPF is reported here,
	 * and other CPF errors are reported by isCpfValido.
	 */
	private Boolean isCadastroValido(){

		hideAlerta();

		Boolean result = true;

		if(txtCPF.getText().isEmpty()){
			showAlertaErro(MensagemUtil.getMensagem("campo.cpf"));
			result = false;
			
		}else if(!isCpfValido()){			
			result = false;
		}

		return result;
	}

	private Boolean isCpfValido(){

		hideAlerta();

		Boolean result = true;

		String cpfSemPontuacao = txtCPF.getText().replaceAll("[^0-9]", "");

		// The lookup uses the digits-only CPF and runs before the empty and format checks, so it
		// also runs for input those checks reject.
		UsuarioEntity juizValido = juizBusiness.getPorCpf(cpfSemPontuacao);

		 if(txtCPF.getText().isEmpty()){
			showAlertaErro(MensagemUtil.getMensagem("campo.cpf"));
			result = false;
			
		}else if(! ValidadorUtil.isValidCPF(txtCPF.getText())){
			showAlertaErro(MensagemUtil.getMensagem("campo.cpf.invalido"));
			result = false;

		}else if(juizValido != null && (usuario == null || ! Objects.equals(juizValido.getId(), usuario.getId()))){
			// Another judge with this CPF blocks the save; a user of another type is adopted
			// instead. The form then locks onto that record, and saving updates it with type 1.
			if(juizValido.getTipoUsuario() == 1){
				showAlertaErro(MensagemUtil.getMensagem("campo.cpf.cadastrado"));
				result = false;

			}else{
				usuario = juizValido;
				txtNome.setText(usuario.getNome());
				txtNome.setDisable(true);
				txtCPF.setDisable(true);
			}

		}

		return result;
	}

	private void carregarJuizes(){

		tblPesquisa.getSelectionModel().clearSelection();
		ObservableList<UsuarioEntity> juizEntities;
	
		// When both CPF and name are empty, the full list is loaded even if a qualification is
		// typed. Otherwise only non-empty fields are copied into the example record passed to
		// pesquisar.
		if(txtPesqCPF.getText().isEmpty() && txtPesqNome.getText().isEmpty()){

			juizEntities = FXCollections.observableList(juizBusiness.listarJuizes());

		}else{

			UsuarioEntity juizEntity = new UsuarioEntity();

			if(!txtPesqCPF.getText().isEmpty())
				juizEntity.setCpf(txtPesqCPF.getText().replaceAll("[^0-9]", ""));

			if(!txtPesqNome.getText().isEmpty())
				juizEntity.setNome(txtPesqNome.getText());
			
			if(!txtPesqQualificacao.getText().isEmpty())
				juizEntity.setQualificacao(txtPesqQualificacao.getText());
			
			juizEntities = FXCollections.observableList(juizBusiness.pesquisar(juizEntity));
		}

		tblPesquisa.setItems(juizEntities);
		// Forces every visible cell to run updateItem again, so the action buttons reflect the
		// current validation state.
		tblPesquisa.refresh();

	}

	public void limparCampo() {
		hideAlerta();
		txtCPF.clear();
		txtNome.clear();
		txtQualificacao.clear();
		// With usuario cleared, the next save inserts. Re-enabling the fields undoes the locks set
		// by isCpfValido or the server lookup.
		usuario = null;
		txtNome.setDisable(false);
		txtCPF.setDisable(false);
	}

	public void limparPesquisa() {
		hideAlerta();
		txtPesqCPF.clear();
		txtPesqNome.clear();
		txtPesqQualificacao.clear();
	}
	
	private TableCell<UsuarioEntity, Integer> editarJuiz(TableColumn<UsuarioEntity, Integer> acao) {

		// The cell reloads the record by id on every updateItem call. Records marked S get no
		// button, so server-validated judges cannot be edited here.
		return new TableCell<UsuarioEntity, Integer>() {

			ImageView buttonGraphicEditar = new ImageView();
			JFXButton editar = new JFXButton();
			{
				editar.setGraphic(buttonGraphicEditar);
				editar.setMaxWidth(10);
				editar.setMaxHeight(10);
			}

			@Override
			public void updateItem(Integer idJuiz, boolean empty) {

				super.updateItem(idJuiz, empty);
				// Cleared first because cells are reused; without this, an empty row or a
				// validated record would keep a previous row's button.
				setGraphic(null);

				if (idJuiz != null) {
					
					UsuarioEntity juizEntity = juizBusiness.getPorId(idJuiz);

					if(juizEntity.getCadastroValidado() == EnumCadastroValidado.S){
						return;
					}

					buttonGraphicEditar.setImage(editarImage);
					setGraphic(editar);

					editar.setOnMouseClicked(e -> {
						txtNome.setText(juizEntity.getNome());
						// The stored digits are shown in the NNN.NNN.NNN-NN layout used by the CPF
						// field. Setting usuario makes the next save an update of this record.
						txtCPF.setText(MaskUtil.mask(juizEntity.getCpf(), "NNN.NNN.NNN-NN"));
						txtQualificacao.setText(juizEntity.getQualificacao());
						usuario = juizEntity;
					});
				}
			}
		};
	}

	private TableCell<UsuarioEntity, Integer> excluirJuiz(TableColumn<UsuarioEntity, Integer> acao) {

		// Built the same way as the edit cell: validated records get no delete button.
		return new TableCell<UsuarioEntity, Integer>() {

			ImageView buttonGraphicExcluir = new ImageView();
			JFXButton excluir = new JFXButton();
			{
				excluir.setGraphic(buttonGraphicExcluir);
				excluir.setMaxWidth(10);
				excluir.setMaxHeight(10);
			}

			@Override
			public void updateItem(Integer juiz, boolean empty) {
				super.updateItem(juiz, empty);
				setGraphic(null);

				if (juiz != null) {
					
					UsuarioEntity juizEntity = juizBusiness.getPorId(juiz);
					
					if(juizEntity.getCadastroValidado() == EnumCadastroValidado.S){
						return;
					}
					
					buttonGraphicExcluir.setImage(excluirImage);
					setGraphic(excluir);

					// setOnAction replaces the earlier handler, so a reused cell always deletes
					// the record it currently shows. After a delete the table is reloaded.
					excluir.setOnAction(new EventHandler<ActionEvent>() {
						@Override
						public void handle(ActionEvent event) {
							try {
								juizBusiness.excluir(juizEntity);
								carregarJuizes();
								showAlertaSucesso(MensagemUtil.getMensagem("juiz.exclusao.sucesso"));
							} catch (Exception e) {
								showAlertaErro(MensagemUtil.getMensagem("juiz.exclusao.erro"));
								logger.error("JuizController.TableCell.error:" + e.getMessage());
							}
						}
					});
				}
			}
		};
	}
	
	/**
	 * Runs when the CPF field loses focus. The busy dialog is shown first; after a 1000 ms pause a
	 * new thread has the FX thread check the CPF, looks the judge up and hides the dialog, also
	 * when an error occurs.
	 */
	protected void verificarCPF() {
		
		try {

			DialogUtil.show(context, dialog);
									
			new Thread(new Runnable() {
				
				@Override
				public void run() {
				    try {

				    	Thread.sleep(1000);
				    	
				    	// isCpfValido reads and changes controls, so it runs on the FX thread.
				    	// get() blocks this worker thread until it finishes, and any error arrives
				    	// here as an exception.
				    	FutureTask<Boolean> cpfValido = new FutureTask<Boolean>(() -> isCpfValido());
				    	Platform.runLater(cpfValido);
				    	if(cpfValido.get()){
							// Runs on the worker thread, so the HTTP call does not freeze the
							// screen while the busy dialog is shown.
							pesquiserJuizCorporativo();
						}
				    	
					} catch (Exception e) {
						logger.error("JuizController.pesquisarJuizNoCorporativo.thread.error:" + e.getMessage());
					} finally {
						// Hiding the dialog is handed to the FX thread and is done even when the
						// check or the lookup fails.
						Platform.runLater(() -> DialogUtil.hide(dialog));
					}
				}
				
			}).start();
					
		} catch (Exception e) {
			logger.error("JuizController.pesquisarJuizNoCorporativo.error:" + e.getMessage());
		}
		
	}
	
	/**
	 * Posts the CPF as JSON to the server URL plus "juiz/validar". A 200 or 201 reply is parsed
	 * into a JuizResponseDTO and 400 means not found. Other statuses are only logged at debug
	 * level, and exceptions are only logged.
	 */
	private void pesquiserJuizCorporativo() {

		try {
			
			// Uses the field text as typed, with its punctuation, unlike the digits-only value
			// used for storage and lookup.
			JuizCorporativoRequestDTO juizCorporativoRequest = JuizCorporativoRequestDTO.entityToRequest(txtCPF.getText());
			
			Client client = Client.create();
			String url = AudienciaDigitalApp.getInstance().getUrlServidor() + "juiz/validar";
			WebResource webResource = client.resource(url);
			
			ClientResponse response = webResource.type("application/json").post(ClientResponse.class, juizCorporativoRequest.toJson());

			logger.debug("AutenticarAudienciaController.autenticarCorporativo.url: " + url);
			logger.debug("AutenticarAudienciaController.autenticarCorporativo.status: " + response.getStatus());
			logger.debug("AutenticarAudienciaController.autenticarCorporativo.send: " + juizCorporativoRequest.toJson());

			if (response.getStatus() == 200 || response.getStatus() == 201) {

				String output = response.getEntity(String.class);

				logger.debug(output);

				JuizResponseDTO juizResponseDTO = JuizResponseDTO.toObject(output);
				
				Platform.runLater(() -> {
					txtNome.setText(juizResponseDTO.NOM_USUARIO);
					txtNome.setDisable(true);
					txtCPF.setDisable(true);
								
					// A fresh record with no id and mark S replaces any record adopted earlier.
					// Saving then inserts it, and the table afterwards hides its edit and delete
					// buttons.
					usuario = new UsuarioEntity();
					usuario.setCadastroValidado(EnumCadastroValidado.S);
				
					showAlertaSucesso(MensagemUtil.getMensagem("juiz.corporativo.localizado"));
				});
				
			}else if (response.getStatus() == 400) {
				showAlertaErro(MensagemUtil.getMensagem("juiz.corporativo.nao.localizado"));
			}	

		} catch (Exception ex) {
			logger.error("JuizController.autenticarCorporativo.error: " + ex.getMessage());
		}
	}

}
