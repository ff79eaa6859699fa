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
 * Cadastro das salas de audiência: incluir (número, sem repetir) e excluir.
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
	private TableColumn<SalaEntity, Integer> acaoExcluir;
	@FXML
	private TextField txtDescricao;
	@FXML
	private JFXButton btnSalvar;
	@FXML
	private JFXButton btnLimpar;

	private final SalaBusiness salaBusiness = new SalaBusiness();
	private final Image excluirImage = new Image("img/excluir.png");

	@PostConstruct
	public void init() throws FlowException, VetoException {
		initialize(context, this);
		MaskFieldUtil.numericField(txtDescricao);
		descricao.setCellValueFactory(cellData -> cellData.getValue().descricaoProperty());
		acaoExcluir.setCellValueFactory(cellData -> cellData.getValue().idProperty().asObject());
		acaoExcluir.setCellFactory(coluna -> new TableCell<SalaEntity, Integer>() {
			private final JFXButton excluir = new JFXButton("", new ImageView(excluirImage));

			@Override
			protected void updateItem(Integer idSala, boolean empty) {
				super.updateItem(idSala, empty);
				setGraphic(null);
				if (!empty && idSala != null) {
					SalaEntity sala = getTableView().getItems().get(getIndex());
					excluir.setOnAction(event -> excluirSala(sala));
					setGraphic(excluir);
				}
			}
		});
		btnSalvar.setOnMouseClicked(e -> salvarSala());
		btnLimpar.setOnMouseClicked(e -> txtDescricao.clear());
		listarSalas();
	}

	private void listarSalas() {
		tblPesquisa.setItems(FXCollections.observableList(salaBusiness.listar()));
	}

	private void salvarSala() {
		hideAlerta();
		String numero = txtDescricao.getText();
		if (numero == null || numero.isEmpty()) {
			showAlertaErro("Campo \"Número\" é obrigatório!");
		} else if (salaBusiness.getPorNome(numero) != null) {
			showAlertaErro("\"Sala\" já cadastrado!");
		} else {
			try {
				SalaEntity sala = new SalaEntity();
				sala.setDescricao(numero);
				salaBusiness.salvar(sala);
				txtDescricao.clear();
				listarSalas();
				showAlertaSucesso("Sala cadastrado com sucesso!");
			} catch (Exception e) {
				logger.error("SalaController.salvarSala: " + e.getMessage(), e);
				showAlertaErro("Erro ao cadastrar Sala.");
			}
		}
	}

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
