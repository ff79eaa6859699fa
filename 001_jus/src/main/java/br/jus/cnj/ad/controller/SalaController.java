/*
 * Lists rooms in a table and lets the user add, edit or delete them. The edit state lives in the
 * field sala: the edit button loads a row into it and the text field, saving updates that entity
 * or inserts a new one, and clearing resets it so the next save inserts. Every successful save or
 * delete reloads the table from the database.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.model.business.SalaBusiness;
import br.jus.cnj.ad.model.entity.SalaEntity;
import br.jus.cnj.ad.util.MaskFieldUtil;

import com.jfoenix.controls.JFXButton;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import java.util.function.Consumer;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;

/**
 * Cadastro das salas de audiência: incluir e editar (número, sem repetir) e excluir.
 */
@FXMLController(value = "/fxml/CadastrarSala.fxml", title = "Cadastrar Sala")
public class SalaController extends BaseController {

	final static Logger logger = Logger.getLogger(SalaController.class);

	@FXMLViewFlowContext
	private ViewFlowContext context;
	@FXML
	private TableView<SalaEntity> tblPesquisa;
	@FXML
	private TableColumn<SalaEntity, String> descricao;
	@FXML
	private TableColumn<SalaEntity, Integer> acaoEditar, acaoExcluir;
	@FXML
	private TextField txtDescricao;
	@FXML
	private JFXButton btnSalvar;
	@FXML
	private JFXButton btnLimpar;

	private final SalaBusiness salaBusiness = new SalaBusiness();
	private final Image editarImage = new Image("img/editar.png");
	private final Image excluirImage = new Image("img/excluir.png");
	/** A sala em edição; null ao incluir. */
	private SalaEntity sala;

	@PostConstruct
	public void init() throws FlowException, VetoException {
		initialize(context, this);
		MaskFieldUtil.numericField(txtDescricao);
		descricao.setCellValueFactory(cellData -> cellData.getValue().descricaoProperty());
		// Both action columns carry only the room id. updateItem uses the id to tell filled rows
		// from empty ones.
		acaoEditar.setCellValueFactory(cellData -> cellData.getValue().idProperty().asObject());
		acaoExcluir.setCellValueFactory(cellData -> cellData.getValue().idProperty().asObject());
		acaoEditar.setCellFactory(coluna -> celulaAcao(editarImage, this::editarSala));
		acaoExcluir.setCellFactory(coluna -> celulaAcao(excluirImage, this::excluirSala));
		btnSalvar.setOnMouseClicked(e -> salvarSala());
		btnLimpar.setOnMouseClicked(e -> limparCampo());
		listarSalas();
	}

	private TableCell<SalaEntity, Integer> celulaAcao(Image imagem, Consumer<SalaEntity> acao) {
		return new TableCell<SalaEntity, Integer>() {
			private final JFXButton botao = new JFXButton("", new ImageView(imagem));

			@Override
			protected void updateItem(Integer idSala, boolean empty) {
				super.updateItem(idSala, empty);
				// Cells are reused while scrolling, so the button is removed first. This way an
				// empty row never keeps the button of a row it showed earlier.
				setGraphic(null);
				if (!empty && idSala != null) {
					// The room comes from the row index, not from the cell value. The button
					// therefore acts on the whole entity of that row.
					SalaEntity salaLinha = getTableView().getItems().get(getIndex());
					botao.setOnAction(event -> acao.accept(salaLinha));
					setGraphic(botao);
				}
			}
		};
	}

	private void limparCampo() {
		txtDescricao.clear();
		sala = null;
	}

	private void editarSala(SalaEntity salaLinha) {
		sala = salaLinha;
		txtDescricao.setText(salaLinha.getDescricao());
	}

	private void listarSalas() {
		tblPesquisa.setItems(FXCollections.observableList(salaBusiness.listar()));
		// rows equal by id keep their cells unless refreshed, so an edited number would not show
		tblPesquisa.refresh();
	}

	private void salvarSala() {
		hideAlerta();
		String numero = txtDescricao.getText();
		// The match is looked up before the emptiness check. A null text skips the lookup.
		SalaEntity mesmoNumero = numero == null ? null : salaBusiness.getPorNome(numero);
		if (numero == null || numero.isEmpty()) {
			showAlertaErro("Campo \"Número\" é obrigatório!");
		} else if (mesmoNumero != null && !mesmoNumero.equals(sala)) {
			showAlertaErro("\"Sala\" já cadastrado!");
		} else {
			try {
				// Reusing the edited entity makes salvar update that row instead of adding a new
				// one.
				SalaEntity salaSalva = sala != null ? sala : new SalaEntity();
				salaSalva.setDescricao(numero);
				salaBusiness.salvar(salaSalva);
				// Clears sala so the next save inserts. Without this, the following entry would
				// overwrite the room just saved.
				limparCampo();
				listarSalas();
				showAlertaSucesso("Sala salva com sucesso!");
			} catch (Exception e) {
				logger.error("SalaController.salvarSala: " + e.getMessage(), e);
				showAlertaErro("Erro ao cadastrar Sala.");
			}
		}
	}

	/**
	 * On failure the table is not reloaded, so the row stays listed next to the error message.
	 */
	private void excluirSala(SalaEntity sala) {
		try {
			salaBusiness.excluir(sala);
			listarSalas();
			showAlertaSucesso("Sala excluido com sucesso.");
		} catch (Exception e) {
			logger.error("SalaController.excluirSala: " + e.getMessage(), e);
			showAlertaErro("Sala não pode ser excluido.");
		}
	}
}
