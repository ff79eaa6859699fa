/*
 * Maintains the list of qualification types through a search table with an edit and a delete
 * button on each row, plus a single description field used for both creating and editing. The
 * qualificacao field holds the record being edited. The edit button loads a row into it, Limpar
 * clears it, and salvarQualificacao inserts when it has no id and updates otherwise. Each
 * successful save or delete reloads the table through popularTabela, which filters by the search
 * description when one is typed. The edit and delete columns carry the row id, and their cells
 * fetch the full record by that id.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.model.business.QualificacaoBusiness;
import br.jus.cnj.ad.model.entity.QualificacaoEntity;
import br.jus.cnj.ad.util.AlertaUtil;
import br.jus.cnj.ad.util.MensagemUtil;

import com.jfoenix.controls.JFXButton;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.util.Callback;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;

@FXMLController(value = "/fxml/CadastrarTipoQualificacao.fxml", title = "Cadastrar Tipo de Qualificação")
public class QualificacaoController {

	final static Logger logger = Logger.getLogger(QualificacaoController.class);

	@FXML
	private Label labelAlerta;
	@FXML
	private TableColumn<QualificacaoEntity, Integer> acaoEditar;
	@FXML
	private TableColumn<QualificacaoEntity, Integer> acaoExcluir;
	@FXML
	private TextField txtDescricao;
	@FXML
	private JFXButton btnPesquisar;
	@FXML
	private TableView<QualificacaoEntity> tblPesquisa;
	@FXML
	private TableColumn<QualificacaoEntity, String> descricao;
	@FXML
	private JFXButton btnSalvar;
	@FXML
	private AnchorPane ancorPesquisa;
	@FXML
	private JFXButton btnLimpar;
	@FXML
	private TextField txtPesqDescricao;
	/**
	 * Record the form is editing; null or id-less means the next save creates a new one.
	 */
	private QualificacaoEntity qualificacao;
	private QualificacaoBusiness qualificacaoBusiness;
	@FXMLViewFlowContext
	private ViewFlowContext context;
	@FXML
	private AnchorPane paneAlerta;
	@FXML
	private ImageView btnAlertaFechar;
	@FXML
	private ImageView iconAlerta;

	/**
	 * Loaded once per controller and shared by the buttons in every row.
	 */
	private final Image editarImage = new Image("img/editar.png");
	private final Image excluirImage = new Image("img/excluir.png");

	@PostConstruct
	public void init() throws FlowException, VetoException {

		// When the registered content pane has children, the second child of its first child is
		// removed on a later FX pulse; the removed node is not used afterwards.
		if (((Pane) context.getRegisteredObject("ContentPane")).getChildren().size() > 0) {

			Platform.runLater(() -> {
				Node node = ((Pane) ((Pane) context.getRegisteredObject("ContentPane")).getChildren().get(0)).getChildren()
						.remove(1);
			});

		}

		descricao.setCellValueFactory(cellData -> cellData.getValue().descricaoProperty());

		qualificacao = new QualificacaoEntity();
		qualificacaoBusiness = new QualificacaoBusiness();

		popularTabela();
		AlertaUtil.init(btnAlertaFechar, paneAlerta);

		// The description column takes 86% of the table width, e.g. 430 pixels of a 500-pixel
		// table.
		descricao.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(0.86));
		// Both action columns use the row id as the cell item; the cell factories below turn that
		// id into a button.
		acaoEditar.setCellValueFactory(cellData -> cellData.getValue().idProperty().asObject());
		acaoExcluir.setCellValueFactory(cellData -> cellData.getValue().idProperty().asObject());

		this.acaoEditar.setCellFactory(new Callback<TableColumn<QualificacaoEntity, Integer>, TableCell<QualificacaoEntity, Integer>>() {

			@Override
			public TableCell<QualificacaoEntity, Integer> call(TableColumn<QualificacaoEntity, Integer> acao) {

				return editarQualificacao(acao);
			}
		});

		this.acaoExcluir.setCellFactory(new Callback<TableColumn<QualificacaoEntity, Integer>, TableCell<QualificacaoEntity, Integer>>() {

			@Override
			public TableCell<QualificacaoEntity, Integer> call(TableColumn<QualificacaoEntity, Integer> acao) {
				return excluirQualificacao(acao);
			}
		});

		btnPesquisar.setOnMouseClicked(e -> popularTabela());

		btnSalvar.setOnMouseClicked(e -> salvarQualificacao());

		btnLimpar.setOnMouseClicked(e -> {
			txtDescricao.setText("");
			// Dropping the edited record makes the next save insert instead of update.
			qualificacao = null;
		});

	}

	private void salvarQualificacao() {
		// After Limpar or a previous save qualificacao is null, so a fresh entity is made to
		// receive the description.
		if (qualificacao == null) {
			qualificacao = new QualificacaoEntity();
		}

		// A null or empty description stops the save with an error and leaves qualificacao as it
		// was.
		if (txtDescricao.getText() == null || txtDescricao.getText().isEmpty()) {
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, MensagemUtil.getMensagem("campo.nome"));
			return;
		}

		qualificacao.setDescricao(txtDescricao.getText());

		// An id means the record came from the edit button, so it is updated; otherwise it is
		// inserted. Both branches then clear the form and the record and reload the table, only in
		// a different order.
		if (qualificacao.getId() != null) {
			qualificacaoBusiness.editar(qualificacao);
			AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta,
					MensagemUtil.getMensagem("qualificacao.atualizado.sucesso"));

			popularTabela();
			qualificacao = null;
			txtDescricao.setText(null);

		} else {
			qualificacaoBusiness.salvar(qualificacao);
			AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta,
					MensagemUtil.getMensagem("qualificacao.cadastro.sucesso"));
			qualificacao = null;
			txtDescricao.setText(null);

			popularTabela();
		}
	}

	protected TableCell<QualificacaoEntity, Integer> excluirQualificacao(TableColumn<QualificacaoEntity, Integer> acao) {

		return new TableCell<QualificacaoEntity, Integer>() {
			ImageView buttonGraphicExcluir = new ImageView();
			JFXButton excluir = new JFXButton();
			{
				excluir.setGraphic(buttonGraphicExcluir);
				excluir.setMaxWidth(10);
				excluir.setMaxHeight(10);
			}

			// Cells are reused as the table scrolls, so each update fetches the record for the new
			// id and sets a new button action; rows without an item get no button.
			@Override
			public void updateItem(final Integer id, boolean empty) {
				super.updateItem(id, empty);
				if (id != null) {
					// The record is read when the cell updates and captured by the handler, so a
					// delete acts on that copy of the record.
					QualificacaoEntity qualificacaoEntity = qualificacaoBusiness.getPorId(id);

					buttonGraphicExcluir.setImage(excluirImage);
					setGraphic(excluir);
					excluir.setOnAction(new EventHandler<ActionEvent>() {
						@Override
						public void handle(ActionEvent event) {
							try {
								qualificacaoBusiness.excluir(qualificacaoEntity);
								AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta,
										MensagemUtil.getMensagem("qualificacao.excluida.sucesso"));
								popularTabela();
							} catch (Exception e) {
								logger.error("error.updateItem" + e.getMessage());
								e.printStackTrace();
								AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta,
										MensagemUtil.getMensagem("qualificacao.exclusao.erro"));
							}

						}
					});
				} else {
					setGraphic(null);
				}
			}
		};
	}

	protected TableCell<QualificacaoEntity, Integer> editarQualificacao(TableColumn<QualificacaoEntity, Integer> acao) {
		return new TableCell<QualificacaoEntity, Integer>() {
			ImageView buttonGraphicEditar = new ImageView();
			JFXButton editar = new JFXButton();
			{
				editar.setGraphic(buttonGraphicEditar);
				editar.setMaxWidth(10);
				editar.setMaxHeight(10);
			}

			// As with the delete cell, each update refetches the record by id, and empty rows show
			// no button.
			@Override
			public void updateItem(final Integer id, boolean empty) {
				super.updateItem(id, empty);
				if (id != null) {
					QualificacaoEntity qualificacaoEntity = qualificacaoBusiness.getPorId(id);

					buttonGraphicEditar.setImage(editarImage);
					setGraphic(editar);
					// Loading the row into the field and into qualificacao turns the next save
					// into an update of this record.
					editar.setOnMouseClicked(e -> {
						txtDescricao.setText(qualificacaoEntity.getDescricao());
						qualificacao = qualificacaoEntity;
					});
				} else {
					setGraphic(null);
				}
			}
		};
	}

	private void popularTabela() {
		// Items are cleared first, so the table drops the old list before the new one is set.
		tblPesquisa.setItems(null);

		ObservableList<QualificacaoEntity> temaEntityEntities;

		// A typed search description filters the query; an empty field lists every record.
		if (!txtPesqDescricao.getText().isEmpty()) {
			QualificacaoEntity qualificacaoEntity = new QualificacaoEntity();
			qualificacaoEntity.setDescricao(txtPesqDescricao.getText());

			temaEntityEntities = FXCollections.observableList(qualificacaoBusiness.pesquisar(qualificacaoEntity));
		} else {
			temaEntityEntities = FXCollections.observableList(qualificacaoBusiness.listar());
		}

		tblPesquisa.setItems(temaEntityEntities);
		tblPesquisa.refresh();
	}
}
