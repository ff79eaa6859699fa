/*
 * Shows a searchable table of recorded media and starts batch signing, synchronization and
 * deletion on the selected rows. Search criteria come from the form fields, are merged into a
 * filter kept on the application singleton, and are handed to AudienciaBusiness, whose results
 * fill the table. Row checkboxes report through atualizarBotoes, which keeps audienciaArray and
 * the visibility of the batch buttons in step; each batch action then rebuilds audienciaArray from
 * the rows' selected flags. One confirmation dialog serves both synchronization and deletion, and
 * the text it shows decides what its "yes" button does.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.atualizacao.AtualizacaoServico;
import br.jus.cnj.ad.autenticacao.TipoAcesso;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;
import br.jus.cnj.ad.model.business.StatusAudienciaBusiness;
import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.StatusAudienciaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.util.CheckBoxTableCell;
import br.jus.cnj.ad.util.DataUtil;
import br.jus.cnj.ad.util.DialogUtil;
import br.jus.cnj.ad.util.FiltroPesquisa;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MaskFieldUtil;
import br.jus.cnj.ad.util.MaskUtil;
import br.jus.cnj.ad.util.MensagemUtil;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDialog;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

@FXMLController(value = "/fxml/PesquisarAudiencia.fxml", title = "Audiência Digital")
public class PesquisarAudienciaController extends BaseController {

	static final Logger logger = Logger.getLogger(PesquisarAudienciaController.class);
	/**
	 * These three texts are both shown in dialogConfirm and compared against its current text by
	 * the "yes" handler, so changing one changes which action that button runs.
	 */
	public static final String MENSAGEM_CONFIRMAR_APAGAR = "Serão apagados todos os dados dessa mídia. Deseja continuar?";
	public static final String PERGUNTA_EXCLUSAO_MIDIA = "A mídia selecionada será excluída. Confirma ?";
	public static final String DESEJA_SINCRONIZAR_ESSA_MIDIA = "Deseja sincronizar essa mídia?";

	@FXML
	private Label labelAlerta, lblConfirmAlerta, txtConfirmAlerta, lblTitle;

	@FXML
	private AnchorPane paneAlerta;
	@FXML
	private DatePicker dtAudiencia;
	@FXML
	private TextField numProcesso;
	@FXML
	private TableView<AudienciaEntity> tblPesquisa;
	@FXML
	private ComboBox<UsuarioEntity> cboxJuiz;
	@FXML
	private ComboBox<StatusAudienciaEntity> cboxSituacao;
	@FXML
	private Button btnLimpar, btnPesquisar, btnAssinar, btnExpotar, btnSincronizar, btnExcluir, btnNovaAudiencia, btnBaixarPauta;
	@FXML
	private JFXButton btnConfirmAlertaNao, btnConfirmAlertaSim, btnConfAssinaturaSim, btnConfAssinaturaNao;

	@FXML
	private TableColumn<AudienciaEntity, String> colJuiz, colDataAudiencia, colProcesso,
			colSala, colSituacao, colAssinatura;
	@FXML
	private TableColumn<AudienciaEntity, Boolean> colSelecionar;

	@FXML
	private JFXDialog dialogConfirm, dialogAssinar;

	@FXMLViewFlowContext
	private ViewFlowContext context;

	private AudienciaBusiness audienciaBusiness;
	private ConfiguracaoBusiness configuracaoBusiness;
	/**
	 * Selected media for the batch actions, added and removed by checkbox callbacks and replaced
	 * by verificarListaSelecao before each batch action runs.
	 */
	protected List<AudienciaEntity> audienciaArray;
	/**
	 * The list last loaded from AudienciaBusiness and shown in the table; verificarListaSelecao
	 * reads the selected flags from this list.
	 */
	private ObservableList<AudienciaEntity> listaAudiencias;
	private boolean isSelecionarTodos = false;
	private FiltroPesquisa filtroPesquisa = new FiltroPesquisa();
	/**
	 * Read once when the controller is built, so it drives the "new media" button label and target
	 * screen for this controller's whole life.
	 */
	private TipoAcesso tipo = AudienciaDigitalApp.getInstance().getTipoAcesso();
	

	/**
	 * Steps run in order: the components must be masked and their columns hidden before the lists
	 * load, and the stored filter is copied into the form before any search. The update check runs
	 * on its own thread so it does not block screen setup. The search and the webcam check are
	 * queued with Platform.runLater, so they run after init has returned.
	 */
	@PostConstruct
	public void init() throws FlowException, VetoException {
		initialize(context, this);
		initComponent();
		carregarComponentesVisual();
		instanciaVariaveis();
		carregarListas();
		carregarEventos();
		acionaFiltroDePesquisa();
		new Thread(() -> {
			AudienciaDigitalApp.getInstance().showStatus("Procurando Atualizações...");
			new AtualizacaoServico().checkUpdate();
			AudienciaDigitalApp.getInstance().showStatus("OK");
		}).start();

		Platform.runLater(() -> {
			pesquisarAudiencias();
			verificarWebCam();
		});
	}

	/**
	 * Batch buttons start hidden and appear only once a row is checked. Column widths are
	 * fractions of the table width: externally 0.33+0.225+0.22+0.19 = 0.965, internally
	 * 0.2+0.17+0.28+0.086+0.14+0.09 = 0.966. The remainder is left to the unbound columns, such as
	 * the selection column.
	 */
	private void carregarComponentesVisual() {
		lblTitle.setText("Mídias");
		btnAssinar.setVisible(false);
		btnExpotar.setVisible(false);
		btnSincronizar.setVisible(false);
		btnExcluir.setVisible(false);
		btnBaixarPauta.setVisible(false);

		if (AudienciaDigitalApp.getInstance().isAcessoExterno()) {
			colProcesso.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(.33));
			colDataAudiencia.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(.225));
			colSituacao.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(.22));
			colAssinatura.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(.19));
		} else {
			colProcesso.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(.2));
			colDataAudiencia.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(.17));
			colJuiz.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(.28));
			colSala.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(.086));
			colSituacao.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(.14));
			colAssinatura.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(.09));
		}

	}

	private void carregarEventos() {

		btnPesquisar.setOnAction(e -> pesquisarAudiencias());
		btnLimpar.setOnAction(e -> limparCampos());
		// A row click stores the media on the application singleton and then opens a screen chosen
		// by status. Scheduled, in-progress, new or suspended media open the audio/video setup,
		// imported media open the import screen, and any other status opens the viewer. Clicks on
		// empty filler rows are ignored.
		tblPesquisa.setRowFactory(tv -> {
			TableRow<AudienciaEntity> row = new TableRow<>();
			row.setOnMouseClicked(event -> {
				if (!row.isEmpty()) {
					AudienciaEntity audiencia = row.getItem();
					AudienciaDigitalApp.getInstance().setAudienciaSelecionado(audiencia);
					if (audiencia.getStatus().getId() == EnumStatus.AGENDADO.getId()
							|| audiencia.getStatus().getId() == EnumStatus.ANDAMENTO.getId()
							|| audiencia.getStatus().getId() == EnumStatus.NOVO.getId()
							|| audiencia.getStatus().getId() == EnumStatus.SUSPENSO.getId()) {
						ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.CONFIGURACAO_AUDIO_VIDEO);
					} else if(audiencia.getStatus().getId() == EnumStatus.IMPORTADO.getId()){
						ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.IMPORTAR_GRAVACAO);
					}else {
						ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.AUDIENCIA_VISUALIZAR);
					}
					
				}

			});
			return row;
		});

		btnConfirmAlertaNao.setOnAction(e -> dialogConfirm.close());
		// The three checks run in sequence on the same text, so their order matters. Starting from
		// PERGUNTA_EXCLUSAO_MIDIA, the first two checks fail and the third swaps in
		// MENSAGEM_CONFIRMAR_APAGAR, so one click only changes the question. If the swap came
		// before the delete check, that same click would go on to delete.
		btnConfirmAlertaSim.setOnAction(e -> {
			if (txtConfirmAlerta.getText().equals(DESEJA_SINCRONIZAR_ESSA_MIDIA)) {
				autenticarAntesSincronizacao();
				dialogConfirm.close();
			}
			if (txtConfirmAlerta.getText().equals(MENSAGEM_CONFIRMAR_APAGAR)) {
				excluirAudiencia();
				dialogConfirm.close();
	        }
			// a exclusão pede uma segunda confirmação antes de apagar, no diálogo ainda aberto (reabri-lo
			// durante a animação de fechar o deixava fechado)
			if (txtConfirmAlerta.getText().equals(PERGUNTA_EXCLUSAO_MIDIA)) {
				txtConfirmAlerta.setText(MENSAGEM_CONFIRMAR_APAGAR);
			}
		});
		// Clearing the flag tells the signing screen that it was opened from this list rather than
		// from the viewer.
		btnConfAssinaturaSim.setOnAction(e -> {
			AssinaturaDocumentosLoteController.isTelaAnteriorVisualizar = false;
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.ASSINATURA_DOCUMENTOS);
			dialogAssinar.close();
		});
		btnConfAssinaturaNao.setOnAction(e -> dialogAssinar.close());
		btnSincronizar.setOnAction(e -> onSincronizar());
		btnAssinar.setOnAction(e -> onAssinarEmLote());
		btnExcluir.setOnAction(e -> onExcluirEmLote());
		btnNovaAudiencia.setOnAction(e -> onNovaAudiencia());
		btnNovaAudiencia.setText(tipo.getLabelMidia());
	}

	private void onNovaAudiencia() {
		ManipularTelaUtil.showControler(context,  tipo.getNovaMidia());
		
	}

	/**
	 * Binding managed to visible makes the hidden judge combo box take no layout space, instead of
	 * leaving a blank gap.
	 */
	private void initComponent() {
		MaskFieldUtil.processoField(numProcesso);
		TipoAcesso tipoAcesso = AudienciaDigitalApp.getInstance().getTipoAcesso();
		this.colJuiz.setVisible(tipoAcesso.isJuizRendered());
		this.cboxJuiz.managedProperty().bind(cboxJuiz.visibleProperty());
		this.cboxJuiz.setVisible(tipoAcesso.isJuizRendered());
		this.colSala.setVisible(tipoAcesso.isSalaRendered());
		tblPesquisa.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
	}

	/**
	 * Replacing the application-wide filter with a new one is needed because pesquisarAudiencias
	 * only sets criteria from non-empty fields and never clears them. Without it, the old process
	 * number, judge, status or date would still filter the results.
	 */
	private void limparCampos() {
		cboxJuiz.setValue(null);
		cboxSituacao.setValue(null);
		dtAudiencia.setPromptText("Data");
		dtAudiencia.setValue(null);
		numProcesso.setText("");
		AudienciaDigitalApp.getInstance().setFiltroPesquisa(new FiltroPesquisa());
		pesquisarAudiencias();
	}

	private void carregarListas() {
		ObservableList<UsuarioEntity> juizList = FXCollections
				.observableArrayList(new UsuarioBusiness().listarJuizes());
		cboxJuiz.setItems(juizList);

		ObservableList<StatusAudienciaEntity> statusList = FXCollections
				.observableArrayList(new StatusAudienciaBusiness().listar());
		cboxSituacao.setItems(statusList);

		colJuiz.setCellValueFactory(cellData -> cellData.getValue().juizProperty());
		colProcesso.setCellValueFactory(cellData -> cellData.getValue().processoSaidaProperty());
		colDataAudiencia.setCellValueFactory(cellData -> cellData.getValue().dataProperty());
		colSala.setCellValueFactory(cellData -> cellData.getValue().salaProperty());
		colSituacao.setCellValueFactory(cellData -> cellData.getValue().situacaoProperty());
		colAssinatura.setCellValueFactory(cellData -> cellData.getValue().assinaturaProperty());
		colSelecionar.setCellValueFactory(cellData -> cellData.getValue().selectedProperty());

		// The header checkbox sets the selected flag on every row currently in the table, and each
		// row's cell reports its own changes back through atualizarBotoes.
		CheckBox checkBoxSelectAll = new CheckBox();
		checkBoxSelectAll.selectedProperty()
				.addListener((ChangeListener<Boolean>) (obsv, oldv, newv) -> selecionarAudiencias(newv));
		colSelecionar.setGraphic(checkBoxSelectAll);
		colSelecionar.setCellFactory(column -> new CheckBoxTableCell<>(this::atualizarBotoes));
	}

	private void showBotoesLote() {
		btnAssinar.setVisible(true);
		btnExpotar.setVisible(false);
		btnExcluir.setVisible(true);
		btnSincronizar.setVisible(true);
	}

	private void hideBotoesLote() {
		btnAssinar.setVisible(false);
		btnExpotar.setVisible(false);
		btnExcluir.setVisible(false);
		btnSincronizar.setVisible(false);
	}

	/**
	 * Called by a row's checkbox cell with the media and its new state. The contains check keeps
	 * one entry per media when a row is checked again. The batch buttons are hidden only once the
	 * last selected media is removed.
	 */
	private void atualizarBotoes(AudienciaEntity midia, Boolean selecionado) {

		if (selecionado) {
			showBotoesLote();
			if (!audienciaArray.contains(midia))
				audienciaArray.add(midia);
		} else {
			audienciaArray.remove(midia);
			if (audienciaArray.isEmpty()) {
				hideBotoesLote();
			}
		}
	}

	/**
	 * Only sets up the two-step confirmation; the deletion itself runs in excluirAudiencia after
	 * the second "yes", using the audienciaArray rebuilt here.
	 */
	private void onExcluirEmLote() {
		List<AudienciaEntity> audienciasParaExcluir = new ArrayList<>();
		verificarListaSelecao();
		txtConfirmAlerta.setText(PERGUNTA_EXCLUSAO_MIDIA);
		DialogUtil.show(context, dialogConfirm);
	}

	/**
	 * The first media that is already synchronized or not yet finalized stops the whole batch with
	 * an error naming its process. The empty-list message is reached only when nothing is
	 * selected, because any rejected item returns earlier. Accepted media are stored on the
	 * singleton for the signing screen, which opens from dialogAssinar.
	 */
	private void onAssinarEmLote() {
		try {
			List<AudienciaEntity> audienciasParaAssinar = new ArrayList<AudienciaEntity>();
			verificarListaSelecao();
			for (AudienciaEntity audiencia : audienciaArray) {
				if (audiencia.isSincronizado()) {
					showAlertaErro("A mídia de processo: " + audiencia.getProcesso() + " já foi sincronizada.");
					return;
				}
				if (!audiencia.isFinalizado()) {
					showAlertaErro(" A mídia de processo: " + audiencia.getProcesso() + " não foi finalizada.");
					return;
				}
				audienciasParaAssinar.add(audiencia);
			}

			if (audienciasParaAssinar.isEmpty()) {
				showAlertaErro(MensagemUtil.getMensagem("msg.alerta.assinatura.audiencia.sincronizada"));
				return;
			}

			AudienciaDigitalApp.getInstance().setAudienciasParaAssinar(audienciasParaAssinar);
			DialogUtil.show(context, dialogAssinar);

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Validation stops at the first problem. An already synchronized media aborts with its masked
	 * process number and recording start time, an empty selection shows a generic alert, and every
	 * unsigned media gets its own error before returning. Only when all checks pass is the list
	 * stored for the next screen and the dialog text set, so "yes" goes to authentication.
	 */
	private void onSincronizar() {
		try {
			List<AudienciaEntity> audienciasNaoSincronizadas = new ArrayList<AudienciaEntity>();
			verificarListaSelecao();
			for (AudienciaEntity audiencia : audienciaArray) {
				if (audiencia.getStatus().getId() != EnumStatus.SINCRONIZADO.getId()) {
					audienciasNaoSincronizadas.add(audiencia);
					continue;
				}
				showAlertaErro(
						"Mídia do processo " + MaskUtil.mask(audiencia.getProcesso(), "NNNNNNN-NN.NNNN.N.NN.NNNN") + " - "
								+ DataUtil.formatarData(audiencia.getDataInicioGravacao(),
										new SimpleDateFormat("dd/MM/yyyy 'às' HH:mm"))
								+ ", já foi sincronizada.");
				return;
			}

			if (audienciasNaoSincronizadas.isEmpty()) {
				showAlertaErro(MensagemUtil.getMensagem("msg.alerta.sincronizar.audiencia.nao.sincronizadas"));
				return;
			}

			List<AudienciaEntity> audienciasNaoAssinadas = verificaAudienciasNaoAssinadas(audienciasNaoSincronizadas);

			if (!audienciasNaoAssinadas.isEmpty()) {
				for (AudienciaEntity audienciaEntity : audienciasNaoAssinadas) {
					showAlertaErro("Mídia do processo "
							+ MaskUtil.mask(audienciaEntity.getProcesso(), "NNNNNNN-NN.NNNN.N.NN.NNNN") + " - "
							+ DataUtil.formatarData(audienciaEntity.getDataInicioGravacao(),
									new SimpleDateFormat("dd/MM/yyyy 'às' HH:mm"))
							+ ", não está assinada.");
				}
				return;
			}

			AudienciaDigitalApp.getInstance().setListaAudienciaSincronizar(audienciasNaoSincronizadas);
			txtConfirmAlerta.setText(DESEJA_SINCRONIZAR_ESSA_MIDIA);
			DialogUtil.show(context, dialogConfirm);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Rebuilds the selection from the rows' selected flags, so batch actions use the table's real
	 * state even if a checkbox change did not reach atualizarBotoes.
	 */
	private void verificarListaSelecao() {
		audienciaArray = listaAudiencias.stream().filter(AudienciaEntity::isSelected).collect(Collectors.toList());
	}

	private void instanciaVariaveis() {
		audienciaBusiness = new AudienciaBusiness();
		configuracaoBusiness = new ConfiguracaoBusiness();
		audienciaArray = new ArrayList<AudienciaEntity>();
	}

	/**
	 * Copies the stored filter back into the form when the screen opens. The date is not set as
	 * the picker's value; its dd/MM/yyyy text becomes the picker's prompt, because the formatted
	 * string is used as a pattern and then read back with toPattern.
	 */
	@SuppressWarnings("deprecation")
	private void acionaFiltroDePesquisa() {
		filtroPesquisa = AudienciaDigitalApp.getInstance().getFiltroPesquisa();
		if (filtroPesquisa.getAudienciaEntity().getDataInclusao() != null) {
			SimpleDateFormat format = new SimpleDateFormat(
					new SimpleDateFormat("dd/MM/yyyy").format(filtroPesquisa.getAudienciaEntity().getDataInclusao()));
			dtAudiencia.setPromptText(format.toPattern());
		}
		if (StringUtils.isNotEmpty(filtroPesquisa.getAudienciaEntity().getProcesso())) {
			numProcesso.setText(filtroPesquisa.getAudienciaEntity().getProcesso());
		}
		if (filtroPesquisa.getAudienciaEntity().getJuiz() != null) {
			cboxJuiz.setValue(filtroPesquisa.getAudienciaEntity().getJuiz());
		}
		if (filtroPesquisa.getAudienciaEntity().getStatus() != null) {
			cboxSituacao.setValue(filtroPesquisa.getAudienciaEntity().getStatus());
		}
	}

	/**
	 * Only non-empty fields overwrite the shared filter, so a criterion left blank keeps its
	 * earlier value until limparCampos resets the filter. The process number is stored unmasked. A
	 * picked date becomes midnight of that day in the system time zone. The filter is saved back
	 * to the singleton so the criteria survive leaving and returning to this screen.
	 */
	private void pesquisarAudiencias() {
		try {
			filtroPesquisa = AudienciaDigitalApp.getInstance().getFiltroPesquisa();
			if (StringUtils.isNotEmpty(numProcesso.getText())) {
				filtroPesquisa.getAudienciaEntity().setProcesso(MaskUtil.unmask(numProcesso.getText()));
			}

			UsuarioEntity juizEntity = cboxJuiz.getValue();
			if (juizEntity != null) {
				filtroPesquisa.getAudienciaEntity().setJuiz(juizEntity);
			}

			StatusAudienciaEntity statusAudienciaEntity = cboxSituacao.getValue();
			if (statusAudienciaEntity != null) {
				filtroPesquisa.getAudienciaEntity().setStatus(statusAudienciaEntity);
			}
			if (dtAudiencia.getValue() != null && !dtAudiencia.getValue().equals("")) {
				Instant instant = Instant.from(dtAudiencia.getValue().atStartOfDay(ZoneId.systemDefault()));
				filtroPesquisa.getAudienciaEntity().setDataInclusao(Date.from(instant));
			}

			// The table gets a new list each search, so checkbox state on the old rows is dropped
			// with it.
			listaAudiencias = FXCollections.observableList(audienciaBusiness.pesquisar(filtroPesquisa.getAudienciaEntity()));
			AudienciaDigitalApp.getInstance().setFiltroPesquisa(filtroPesquisa);
			tblPesquisa.setItems(listaAudiencias);
			tblPesquisa.refresh();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Applies the header checkbox state to the rows currently loaded.
	 */
	private void selecionarAudiencias(boolean selecao) {
		isSelecionarTodos = selecao;
		tblPesquisa.getItems().forEach(a -> a.setSelected(selecao));
	}

	/**
	 * A null device list is treated as no webcam connected, and only a warning is shown; the
	 * screen stays usable.
	 */
	private void verificarWebCam() {
		if (null == AudienciaDigitalApp.getInstance().getListaDispositivosVideo()) {
			showAlertaErro(MensagemUtil.getMensagem("msg.alerta.webcam.ausente"));
		}
	}

	/**
	 * Clearing the flag tells the authentication screen that it was reached from this list, before
	 * it opens.
	 */
	private void autenticarAntesSincronizacao() {
		AutenticarAudienciaController.isTelaAnteriorVisualizar = false;
		ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.AUTENTICAR_AUDIENCIA);
	}

	/**
	 * Deletes every media in audienciaArray, as rebuilt by onExcluirEmLote, and logs each one by
	 * masked process number and recording start. The form is then cleared and the search repeated,
	 * so the table drops the deleted rows before the success message appears.
	 */
	private void excluirAudiencia() {
		AudienciaBusiness audienciaBusiness = new AudienciaBusiness();
		for (AudienciaEntity audienciaEntity : this.audienciaArray) {
			audienciaBusiness.excluir(audienciaEntity);
			logger.info("Exclusão: mídia do processo: "
					+ MaskUtil.mask(audienciaEntity.getProcesso(), "NNNNNNN-NN.NNNN.N.NN.NNNN") + " - "
					+ DataUtil.formatarData(audienciaEntity.getDataInicioGravacao(),
							new SimpleDateFormat("dd/MM/yyyy 'às' HH:mm")));
		}

		limparCampos();
		pesquisarAudiencias();
		showAlertaSucesso("Mídia excluída com sucesso.");
	}

	public FiltroPesquisa getFiltroPesquisa() {
		return filtroPesquisa;
	}

	/**
	 * pesquisarAudiencias and acionaFiltroDePesquisa both reload this field from the application
	 * singleton, so a value set here lasts only until the next search.
	 */
	public void setFiltroPesquisa(FiltroPesquisa filtroPesquisa) {
		this.filtroPesquisa = filtroPesquisa;
	}

}
