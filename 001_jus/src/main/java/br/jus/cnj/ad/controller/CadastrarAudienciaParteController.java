/*
 * Drives the hearing-registration step where the people taking part are listed, each with a
 * qualification. The hearing being built is read from the application singleton at init. Parts are
 * saved through ParteBusiness as they are added, edited or deleted, and are held in participantes,
 * which the table shows through the observable wrapper partesAdicionadas. The edit and delete
 * columns carry only each row's id and look the part up again when a cell is drawn. The next
 * button turns the listed parts into links on the selected hearing before the flow moves to the
 * theme screen.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.model.business.ParteBusiness;
import br.jus.cnj.ad.model.business.QualificacaoBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.ParteAudienciaEntity;
import br.jus.cnj.ad.model.entity.ParteEntity;
import br.jus.cnj.ad.model.entity.QualificacaoEntity;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MensagemUtil;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextField;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.util.Callback;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

@FXMLController(value = "/fxml/CadastrarAudienciaParte.fxml", title = "Cadastrar Audiência")
@SuppressWarnings("rawtypes")
public class CadastrarAudienciaParteController extends BaseController {

	final static Logger logger = Logger.getLogger(CadastrarAudienciaParteController.class);

	@FXML
	private ComboBox<QualificacaoEntity> comboQualificacao;
	@FXML
	private JFXButton btnProximo;
	@FXML
	private JFXButton btnAdicionar;
	@FXML
	private JFXButton btnSalvarQualificacao;
	@FXML
	private JFXTextField txtNomeParticipante;
	@FXML
	private JFXTextField txtNovaQualificacao;
	@FXML
	private JFXButton btnVoltar;
	@FXML
	private Label labelSuccess;
	@FXML
	private JFXButton btnCancelar;
	@FXML
	private TableView<ParteEntity> tbParticipante;
	@FXML
	private TableColumn<ParteEntity, String> colParticipante;
	@FXML
	private TableColumn<ParteEntity, String> colQualificacao;
	@FXML
	private TableColumn<ParteEntity, Integer> btnEditar;
	@FXML
	private TableColumn<ParteEntity, Integer> btnExcluir;

	@FXMLViewFlowContext
	private ViewFlowContext context;

	/**
	 * Backing list for the table: FXCollections.observableList wraps this list rather than copying
	 * it, so the table's items and this list change together.
	 */
	List<ParteEntity> participantes = new ArrayList<>();
	AudienciaDigitalApp audienciaApp = AudienciaDigitalApp.getInstance();
	/**
	 * Same object the app singleton holds, so setting its parts here is what the later screens
	 * read.
	 */
	AudienciaEntity audienciaSelecionado;
	private QualificacaoBusiness qualificacaoBusiness;
	/**
	 * Part being typed. Null means the next add creates a new entity; the edit button fills it
	 * with an existing part, so the next add saves over that part instead.
	 */
	private ParteEntity participante;
	/**
	 * Stays null until a part is added here or the hearing comes back with its parts.
	 */
	ObservableList<ParteEntity> partesAdicionadas;
	private ParteBusiness parteBusiness;

	private final Image imgEditar = new Image("img/editar.png");
	private final Image imgExcluir = new Image("img/excluir.png");

	@PostConstruct
	public void init() throws FlowException, VetoException {
		initialize(context, this);
		audienciaSelecionado = audienciaApp.getAudienciaSelecionado();
		qualificacaoBusiness = new QualificacaoBusiness();
		parteBusiness = new ParteBusiness();

		btnAdicionar.setOnMouseClicked(e -> adicionarParticipante());

		// The button columns hold the part's id, not the part, and each cell reloads the part from
		// ParteBusiness when it is drawn, so the handlers act on the stored record.
		btnEditar.setCellValueFactory(cellData -> cellData.getValue().idProperty().asObject());
		btnEditar.setCellFactory(new Callback<TableColumn<ParteEntity, Integer>, TableCell<ParteEntity, Integer>>() {
			@Override
			public TableCell<ParteEntity, Integer> call(final TableColumn<ParteEntity, Integer> acao) {
				return new TableCell<ParteEntity, Integer>() {
					// Reassigned on every update, and the click handler reads this field only when
					// clicked, so it uses the part last loaded into this cell.
					ParteEntity parteEntity = new ParteEntity();
					ImageView buttonGraphicEditar = new ImageView();
					JFXButton editar = new JFXButton();
					{
						editar.setGraphic(buttonGraphicEditar);
						editar.setMaxWidth(5);
						editar.setMaxHeight(5);
					}

					public void updateItem(Integer idParte, boolean empty) {
						super.updateItem(idParte, empty);
						// Cells are reused as the table scrolls, so the button is cleared first
						// and put back only on rows that have an id; empty rows show nothing.
						setGraphic(null);
						if (idParte != null) {
							parteEntity = parteBusiness.getPorId(idParte);
							buttonGraphicEditar.setImage(imgEditar);
							setGraphic(editar);
							editar.setOnMouseClicked((e) -> {
								comboQualificacao.setValue(parteEntity.getQualificacao());
								txtNomeParticipante.setText(parteEntity.getNome());
								// Editing only loads the form; nothing is saved until the add
								// button is pressed, which then updates this part rather than
								// creating one.
								setParticipante(parteEntity);
								showAlertaSucesso(MensagemUtil.getMensagem("nova.audiencia.participante.atualiza"));
							});
						}
					}
				};
			}
		});

		btnExcluir.setCellValueFactory(cellData -> cellData.getValue().idProperty().asObject());
		btnExcluir.setCellFactory(new Callback<TableColumn<ParteEntity, Integer>, TableCell<ParteEntity, Integer>>() {
			@Override
			public TableCell<ParteEntity, Integer> call(final TableColumn<ParteEntity, Integer> acao) {
				return new TableCell<ParteEntity, Integer>() {
					ImageView buttonGraphicExcluir = new ImageView();
					JFXButton excluir = new JFXButton();

					{
						excluir.setGraphic(buttonGraphicExcluir);
						excluir.setMaxWidth(5);
						excluir.setMaxHeight(5);
					}

					public void updateItem(Integer idParte, boolean empty) {
						super.updateItem(idParte, empty);
						setGraphic(null);
						if (idParte != null) {
							ParteEntity parte = parteBusiness.getPorId(idParte);
							buttonGraphicExcluir.setImage(imgExcluir);
							setGraphic(excluir);
							excluir.setOnAction(new EventHandler<ActionEvent>() {
								@Override
								public void handle(ActionEvent event) {
									// Removed from the table first, then deleted in storage; the
									// table's items wrap participantes, so the part also leaves
									// the list that the next button turns into hearing links.
									tbParticipante.getItems().remove(parte);
									tbParticipante.refresh();
									parteBusiness.excluir(parte);
									showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.participante.exclusao.sucesso"));
								}

							});
						}
					}
				};
			}
		});

		btnSalvarQualificacao.setOnMouseClicked(e -> {
			if (isQualificacaoValido()) {
				QualificacaoEntity qualificacaoEntity = new QualificacaoEntity();
				qualificacaoEntity.setDescricao(txtNovaQualificacao.getText());
				qualificacaoBusiness.salvar(qualificacaoEntity);
				// Clearing the field and reloading the combo lets the new qualification be chosen
				// right away.
				txtNovaQualificacao.setText(null);
				carregarQualificacoes();
				showAlertaSucesso(MensagemUtil.getMensagem("nova.audiencia.qualificacao.sucess"));
			}
		});

		btnProximo.setOnMouseClicked((e) -> {
			List<ParteAudienciaEntity> partesAudiencia = new ArrayList<>();
			// With no part ever added or loaded, the loop is skipped and the hearing gets an empty
			// list rather than keeping its old one.
			if (partesAdicionadas != null) {
				for (ParteEntity parte : partesAdicionadas) {
					ParteAudienciaEntity parteAudiencia = new ParteAudienciaEntity();
					parteAudiencia.setParte(parte);
					parteAudiencia.setAudiencia(audienciaSelecionado);
					partesAudiencia.add(parteAudiencia);
				}
			}
			audienciaSelecionado.setParteAudiencia(partesAudiencia);
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.CADASTRAR_AUDIENCIA_TEMA);
		});

		btnCancelar.setOnMouseClicked((e) -> {
			// Dropping the hearing from the singleton discards everything typed across the
			// registration steps.
			audienciaApp.setAudienciaSelecionado(null);
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
		});

		btnVoltar.setOnMouseClicked((e) -> {
			// Going back does not copy the table into the hearing; only the next button does, so
			// parts added here since the last next click are not linked to it.
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.CADASTRAR_AUDIENCIA_AGENDA);
		});

		initComponent();
	}

	private void initComponent() {

		carregarQualificacoes();
		colParticipante.setCellValueFactory(cellData -> cellData.getValue().nomeProperty());
		colQualificacao.setCellValueFactory(cellData -> cellData.getValue().qualificacaoProperty());

		// Reloads the parts already linked to the hearing, for example after returning from the
		// theme screen.
		if (audienciaSelecionado != null && audienciaSelecionado.getParteAudiencia() != null) {
			for (ParteAudienciaEntity participanteAudiencia : audienciaSelecionado.getParteAudiencia()) {
				participantes.add(participanteAudiencia.getParte());
			}
			partesAdicionadas = FXCollections.observableList(participantes);
			tbParticipante.getItems().clear();
			tbParticipante.setItems(partesAdicionadas);
		}
		hideAlerta();
	}

	private void carregarQualificacoes() {
		@SuppressWarnings({ "unchecked" })
		final ObservableList<QualificacaoEntity> qualificacaoEntity = FXCollections
				.observableArrayList(qualificacaoBusiness.listar());
		comboQualificacao.setItems(qualificacaoEntity);
	}

	private Boolean isQualificacaoValido() {

		hideAlerta();

		// isEmpty catches null and the empty string, but a name made only of spaces passes.
		if (StringUtils.isEmpty(txtNovaQualificacao.getText())) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.qualificacao.new.empty"));
			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}

	private void adicionarParticipante() {
		if (isParticipanteValido()) {
			// getParticipante creates a new entity when none is being edited, so the same path
			// covers add and update.
			getParticipante().setNome(txtNomeParticipante.getText());
			getParticipante().setQualificacao(comboQualificacao.getValue());

			try {
				parteBusiness = new ParteBusiness();
				parteBusiness.salvar(getParticipante());

				// An edited part may already be in the list; contains keeps it from being listed
				// twice.
				if (!participantes.contains(getParticipante())) {
					participantes.add(getParticipante());
				}
				// The table items are the observable wrapper around participantes, so clearing
				// them below also empties participantes; this copy keeps the entries to put back.
				// With two parts, the clear leaves zero and addAll restores both.
				Collection<ParteEntity> colecao = new ArrayList<ParteEntity>();
				for (ParteEntity parteEntity : participantes) {
					colecao.add(parteEntity);
				}

				tbParticipante.getItems().clear();
				participantes.clear();
				participantes.addAll(colecao);

				// Wrapping and setting again makes the table show the list, including on the first
				// add, when partesAdicionadas was still null.
				partesAdicionadas = FXCollections.observableList(participantes);
				tbParticipante.setItems(partesAdicionadas);
				tbParticipante.refresh();

				txtNomeParticipante.setText("");
				comboQualificacao.setValue(null);
				// Clearing the current part makes the next add create a new one instead of
				// overwriting this one.
				setParticipante(null);
				showAlertaSucesso(MensagemUtil.getMensagem("nova.audiencia.participante.cadastro"));

			} catch (Exception e) {
				logger.error("error.adicionarParticipante" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	private Boolean isParticipanteValido() {
		hideAlerta();

		// Checks run in order and stop at the first failure, so a missing name is reported even
		// when the qualification is also missing.
		if (StringUtils.isEmpty(txtNomeParticipante.getText())) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.participante.empty"));
			return Boolean.FALSE;
		}

		if (comboQualificacao.getValue() == null) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.qualificacao.empty"));
			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}

	/**
	 * Created lazily, so callers never get null even after setParticipante(null).
	 */
	public ParteEntity getParticipante() {
		if (participante == null) {
			participante = new ParteEntity();
		}
		return participante;
	}

	public void setParticipante(ParteEntity participante) {
		this.participante = participante;
	}

}
