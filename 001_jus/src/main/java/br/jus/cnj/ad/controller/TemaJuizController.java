/*
 * Lets the user link themes to the judge held by AudienciaDigitalApp. The left table lists themes
 * not yet linked to that judge, and the right table lists the judge's existing links. Selecting a
 * row in either table stores it in temaSelecionado or temaJuizSelecionado and enables only the
 * matching add or remove button. Adding saves a new UsuarioTemaEntity and removing deletes the
 * selected one through UsuarioTemaBusiness. Both then move the row between the two tables locally
 * instead of reloading them and leave both buttons disabled.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.model.business.TemaBusiness;
import br.jus.cnj.ad.model.business.UsuarioTemaBusiness;
import br.jus.cnj.ad.model.entity.TemaEntity;
import br.jus.cnj.ad.model.entity.UsuarioTemaEntity;
import br.jus.cnj.ad.util.ManipularTelaUtil;

import com.google.common.base.Optional;
import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDialog;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;

@FXMLController(value = "/fxml/VincularTemaJuiz.fxml", title = "Gravação Audiencia")
public class TemaJuizController {
	final static Logger logger = Logger.getLogger(TemaJuizController.class);
	@FXML
	private Label labelDialog;
	@FXML
	private JFXButton btnCadastrar;
	@FXML
	private JFXButton btnAdicionar;
	@FXML
	private JFXButton btnRemover;
	@FXML
	private Label txtNome;
	@FXML
	private Label txtCPF;
	@FXML
	private Label txtQualificacao;
	@FXML
	private JFXButton btnPesquisar;
	@FXML
	private TableView<TemaEntity> tblPesquisa;
	@FXML
	private TableView<UsuarioTemaEntity> tblVinculados;
	@FXML
	private JFXButton btnSalvar;
	@FXML
	private JFXDialog dialog;
	@FXML
	private AnchorPane ancorPesquisa;
	@FXML
	private TextField txtPesqTema;
	@FXML
	private TableColumn<TemaEntity, String> tema;
	@FXML
	private AnchorPane root;
	@FXML
	private JFXButton btnCancelar;
	@FXML
	private TableColumn<UsuarioTemaEntity, String> temaVinculado;
	@FXML
	private JFXButton btnLimpar;
	@FXML
	private JFXButton acceptButton;
	@FXML
	private JFXButton btnVoltar;

	@FXMLViewFlowContext
	private ViewFlowContext context;

	private UsuarioTemaBusiness temaJuizBusiness;
	private TemaBusiness temaBusiness;
	/**
	 * Application singleton whose getJuiz supplies the judge for the labels, the queries and every
	 * new link. A judge must be set before this view opens, because its fields are read without a
	 * null check.
	 */
	private AudienciaDigitalApp audienciaApp;
	/**
	 * Both fields are set only by the selection listeners, and a cleared selection sets them to
	 * null.
	 */
	private TemaEntity temaSelecionado;
	private UsuarioTemaEntity temaJuizSelecionado;

	@PostConstruct
	public void init() throws FlowException, VetoException {
		logger.debug("entrando no controller");
		// When ContentPane has children, the second child of its first child is removed on the
		// JavaFX thread, which needs at least two children there.
		if (((Pane) context.getRegisteredObject("ContentPane")).getChildren().size() > 0) {
			Platform.runLater(() -> {
				Node node = ((Pane) ((Pane) context.getRegisteredObject("ContentPane")).getChildren().get(0))
						.getChildren().remove(1);
			});
		}
		audienciaApp = AudienciaDigitalApp.getInstance();
		tema.setCellValueFactory(cellData -> cellData.getValue().descricaoProperty());
		temaVinculado.setCellValueFactory(cellData -> cellData.getValue().temaProperty());
		// Each table has a single column that fills 99% of its width, for example 594 px of a 600
		// px table.
		tema.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(0.99));
		temaVinculado.prefWidthProperty().bind(tblVinculados.widthProperty().multiply(0.99));

		logger.debug("carregando o juiz");
		txtCPF.setText(audienciaApp.getJuiz().getCpf());
		txtNome.setText(audienciaApp.getJuiz().getNome());
		txtQualificacao.setText(audienciaApp.getJuiz().getQualificacao());

		temaJuizBusiness = new UsuarioTemaBusiness();
		temaBusiness = new TemaBusiness();

		// Both buttons stay disabled until a row is selected in one of the tables.
		btnAdicionar.setDisable(true);
		btnRemover.setDisable(true);
		logger.debug("carregando tema");
		ObservableList<TemaEntity> temaEntities = FXCollections
				.<TemaEntity> observableList(temaBusiness.buscarTemasSemVinculoComJuiz(audienciaApp.getJuiz().getId()));
		ObservableList<UsuarioTemaEntity> temaJuizEntities = FXCollections
				.<UsuarioTemaEntity> observableList(temaJuizBusiness.pesquisarPorJuiz(audienciaApp.getJuiz()));
		logger.debug("setanto no observabkeList");
		// An empty result is not set, so the table keeps the items it had when loaded.
		if (!temaJuizEntities.isEmpty() && temaJuizEntities != null) {
			tblVinculados.setItems(temaJuizEntities);
		}
		if (!temaEntities.isEmpty() && temaEntities != null) {
			tblPesquisa.setItems(temaEntities);
		}

		btnAdicionar.setOnMouseClicked(e -> {
			adicionarTema();
		});

		btnRemover.setOnMouseClicked(e -> {
			removerTema();
		});

		// Non-empty text filters by description, and no match clears the table. Empty text loads
		// the themes without a link to this judge, as init does. An empty result leaves the
		// current rows.
		btnPesquisar.setOnMouseClicked(e -> {
			if (!txtPesqTema.getText().isEmpty()) {
				TemaEntity entity = new TemaEntity();
				entity.setDescricao(txtPesqTema.getText());
				ObservableList<TemaEntity> listTemaEntities = FXCollections
						.<TemaEntity> observableList(temaBusiness.pesquisar(entity));
				if (!listTemaEntities.isEmpty() && listTemaEntities != null) {
					tblPesquisa.setItems(listTemaEntities);
				}else{
					tblPesquisa.setItems(FXCollections.<TemaEntity> observableArrayList());
				}
			} else {
				ObservableList<TemaEntity> listTemaEntities = FXCollections
						.<TemaEntity> observableList(temaBusiness.buscarTemasSemVinculoComJuiz(audienciaApp.getJuiz().getId()));
				if (!listTemaEntities.isEmpty() && listTemaEntities != null) {
					tblPesquisa.setItems(listTemaEntities);
				}
			}
		});

		btnVoltar.setOnMouseClicked(e -> {

			// Returns to the judge screen. Links are saved as they are made, so nothing is written
			// here.
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.JUIZ);
		});

		acceptButton.setOnMouseClicked(e -> {
			dialog.close();
		});

		// Selecting a theme enables add and disables remove, and selecting a link does the
		// opposite. The other table's selection is not cleared, so the last table clicked decides
		// which button is active.
		tblPesquisa.getSelectionModel().selectedItemProperty()
				.addListener((ChangeListener<TemaEntity>) (observable, oldValue, newValue) -> setTemaSelecionado(
						newValue));
		logger.debug("finalizando de carregar");
		tblVinculados.getSelectionModel().selectedItemProperty()
				.addListener((ChangeListener<UsuarioTemaEntity>) (observable, oldValue, newValue) -> setTemaJuizSelecionado(
						newValue));
	}

	/**
	 * metodo para remover um tema do juiz
	 */
	private void removerTema() {
		// With no link selected nothing is deleted, but the selections are still cleared and both
		// buttons disabled. The theme is appended to the left table even if it does not match the
		// current search text.
		Optional<UsuarioTemaEntity> temaOptional = Optional.fromNullable(temaJuizSelecionado);
		if (temaOptional.isPresent()) {
			TemaEntity temaAdd = temaJuizSelecionado.getTema();
			temaJuizBusiness.excluir(temaJuizSelecionado);
			tblPesquisa.getItems().add(temaAdd);
			tblVinculados.getItems().remove(temaJuizSelecionado);
		}
		// Clearing a selection fires the listeners, which set the field to null and re-enable a
		// button, so the two disables must come after it.
		tblVinculados.getSelectionModel().clearSelection();
		tblPesquisa.getSelectionModel().clearSelection();
		tblVinculados.refresh();
		tblPesquisa.refresh();
		btnAdicionar.setDisable(true);
		btnRemover.setDisable(true);

	}

	/**
	 * metodo para adicionar um tema
	 */
	private void adicionarTema() {
		// Only acts when a theme is selected. The link is saved first, then added to the right
		// table while the theme leaves the left one, so no reload is needed.
		Optional<TemaEntity> temaOptional = Optional.fromNullable(temaSelecionado);
		if (temaOptional.isPresent()) {
			UsuarioTemaEntity temaJuizEntity = new UsuarioTemaEntity();
			temaJuizEntity.setTema(temaSelecionado);
			temaJuizEntity.setUsuario(audienciaApp.getJuiz());
			temaJuizBusiness.salvar(temaJuizEntity);
			tblVinculados.getItems().add(temaJuizEntity);
			tblPesquisa.getItems().remove(temaSelecionado);
			// As in removerTema, clearing fires the listeners and re-enables buttons, so the
			// disables follow it.
			tblVinculados.getSelectionModel().clearSelection();
			tblPesquisa.getSelectionModel().clearSelection();
			tblVinculados.refresh();
			tblPesquisa.refresh();
			btnAdicionar.setDisable(true);
			btnRemover.setDisable(true);
		}
	}

	/**
	 * Also called with null when the selection clears, which still enables add. adicionarTema then
	 * ignores the click because the field is null.
	 */
	public void setTemaSelecionado(TemaEntity temaSelecionado) {
		btnAdicionar.setDisable(false);
		btnRemover.setDisable(true);
		this.temaSelecionado = temaSelecionado;
	}

	public void setTemaJuizSelecionado(UsuarioTemaEntity temaJuizSelecionado) {
		btnAdicionar.setDisable(true);
		btnRemover.setDisable(false);
		this.temaJuizSelecionado = temaJuizSelecionado;
	}

}
