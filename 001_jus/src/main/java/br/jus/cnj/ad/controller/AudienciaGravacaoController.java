/*
 * Drives a hearing recording screen: it previews a webcam, records video and audio into
 * timestamped segment files, shows elapsed and remaining time, and lets the user add participants,
 * themes and time markers to the selected hearing. Once the screen is laid out, init checks the
 * devices and calls onIniciarGravacao with isLoadingWebCam set, which opens the camera and starts
 * only the preview task. The start button clears that flag, so iniciarGravacao starts the
 * recorder, ThreadVideo and ThreadAudio. Pause clears isGravando, which makes ThreadVideo close
 * the current segment. Shared boolean flags and static time counters are the only link between the
 * FX thread and the capture threads.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.ImportacaoMidia;
import br.jus.cnj.ad.interfaces.Observer;
import br.jus.cnj.ad.modal.ModalVisualizarMarcacoes;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.business.MarcacaoGravacaoBusiness;
import br.jus.cnj.ad.model.business.ParteBusiness;
import br.jus.cnj.ad.model.business.QualificacaoBusiness;
import br.jus.cnj.ad.model.business.TemaBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.AudienciaTemaEntity;
import br.jus.cnj.ad.model.entity.MarcacaoGravacaoEntity;
import br.jus.cnj.ad.model.entity.ParteAudienciaEntity;
import br.jus.cnj.ad.model.entity.ParteEntity;
import br.jus.cnj.ad.model.entity.QualificacaoEntity;
import br.jus.cnj.ad.model.entity.TemaEntity;
import br.jus.cnj.ad.model.enums.EnumArquivosMesclado;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.util.ConfiguracaoUtil;
import br.jus.cnj.ad.util.DataUtil;
import br.jus.cnj.ad.util.DialogUtil;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.ManipularVideoUtil;
import br.jus.cnj.ad.util.MaskUtil;
import br.jus.cnj.ad.util.PDFUtil;
import br.jus.cnj.ad.util.TreeItemUtil;
import br.jus.cnj.ad.util.exception.DaoException;
import br.jus.cnj.ad.vendor.webcam.ImageConverter;
import br.jus.cnj.ad.vendor.webcam.WebCamAudioMeter;
import br.jus.cnj.ad.vendor.webcam.WebCamConfig;

import com.jfoenix.controls.JFXDialog;
import com.xuggle.xuggler.IContainer;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.embed.swing.SwingNode;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import javax.annotation.PostConstruct;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.log4j.Logger;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.opencv_core;
import org.bytedeco.javacpp.videoInputLib;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameRecorder;
import org.bytedeco.javacv.VideoInputFrameGrabber;

/**
 * Implements Observer so that ModalVisualizarMarcacoes, registered on the view-markers button, can
 * call update after it changes the markers.
 */
@FXMLController(value = "/fxml/AudienciaGravacao.fxml", title = "Gravação Audiência")
public class AudienciaGravacaoController extends BaseController implements Observer {

	static final Logger logger = Logger.getLogger(AudienciaGravacaoController.class);

	@FXML
	private Button btnAdicionarMarcacao;

	@FXML
	private Button btnVisualizarMarcacoes;

	@FXML
	private Label lblTempoGravacao;

	@FXML
	private Label lblTempoRestanteDisponivel;

	@FXML
	private Label lblDispositivo;

	@FXML
	private Label lblAudio;

	@FXML
	private Label txtMensagemGravacao;

	@FXML
	private ListView<AudienciaTemaEntity> listViewTemas;

	@FXML
	private TreeView<ParteEntity> treeViewParticipantes;

	@FXML
	private TableView<MarcacaoGravacaoEntity> tableViewMarcacoes;

	@FXML
	private TableColumn<MarcacaoGravacaoEntity, String> tabColumnAutor;

	@FXML
	private TableColumn<MarcacaoGravacaoEntity, String> tabColumnTema;

	@FXML
	private TableColumn<MarcacaoGravacaoEntity, String> tabColumnTempo;

	@FXML
	private BorderPane bpWebCamPaneHolder;

	@FXML
	private ImageView imgWebCamCapturedImage;

	@FXML
	private Button btnIniciar;

	@FXML
	private Button btnPausar;

	@FXML
	private Button btnFinalizar;

	@FXML
	private AnchorPane paneAdicionarParticipante;

	@FXML
	private AnchorPane paneAdicionarTema;

	@FXML
	private AnchorPane btnAdicionarParticipante;

	@FXML
	private AnchorPane btnAdicionarTema;

	@FXML
	private Button btnParticipanteCancelar;

	@FXML
	private Button btnParticipanteSalvar;

	@FXML
	private Button btnTemaCancelar;

	@FXML
	private Button btnTemaSalvar;

	@FXML
	private TextField lblParticipanteNome;

	@FXML
	private TextField lblTemaNome;

	@FXML
	private TextField filtroParticipante;

	@FXML
	private ComboBox<QualificacaoEntity> comboParticipanteQualificacao;

	@FXMLViewFlowContext
	private ViewFlowContext context;

	@FXML
	private JFXDialog dialog;

	@FXML
	private Pane panelAudio;

	private PDFUtil geraPDF;

	/**
	 * isPlay keeps the preview and capture loops running, and isGravando chooses between writing
	 * frames and closing the segment. isLoadingWebCam makes iniciarGravacao start only the
	 * preview. isFinalizar ends the label tasks, and isMeterContinue ends the audio meter loop.
	 * isPausado is flipped by every onIniciarGravacao call.
	 */
	private boolean isFinalizar, isGravando, isPausado, isPlay, isLoadingWebCam, isMeterContinue;

	private VideoInputFrameGrabber webCam;

	private FFmpegFrameRecorder recorder;

	private SwingNode swingNode = null;

	private AudioFormat audioFormat;

	private TargetDataLine line = null;

	private ImageConverter imageConverter = new ImageConverter();

	private WebCamConfig webCamConfig;

	private Thread threadWebcamVideo = null;

	private Thread threadWebcamAudio = null;

	/**
	 * Milliseconds recorded in the segments already closed, or the duration of an existing merged
	 * video read in verificarDispositivo. ThreadVideo adds the running segment's time to this
	 * value.
	 */
	private static long countTimeVideoGeral = 0;

	/**
	 * Copy of countTimeVideo that onAdicionarMarcacao stores as a marker's time, so markers are
	 * measured across all segments.
	 */
	private static long countTimeVideoTotal = 0;

	/**
	 * Total elapsed recording time in milliseconds, written by ThreadVideo and shown each second
	 * by taskLabelTela.
	 */
	private static long countTimeVideo = 0;

	/**
	 * Wall-clock start of the current segment. ThreadVideo sets it together with startTime when
	 * startTime is 0.
	 */
	private static Date dateInitial = null;

	/**
	 * Millisecond start of the current segment. Zero means the next recorded frame opens a new
	 * segment, and ThreadVideo resets it to zero on pause.
	 */
	private static long startTime = 0;

	/**
	 * Recorder timestamp in microseconds since startTime; for example, a frame taken 2.5 s into a
	 * segment gives 2,500,000.
	 */
	private static long videoTS = 0;

	private SimpleDateFormat sdfData = new SimpleDateFormat("dd/MM/yyyy");

	private SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm");

	private AudienciaEntity audienciaSelecionado;

	/**
	 * Builds segment file names from a 14-digit timestamp, so each start after a pause writes a
	 * new file in the hearing's video directory.
	 */
	private SimpleDateFormat sdfFormatoArquivo = new SimpleDateFormat("yyyyMMddHHmmss");

	private TemaBusiness temaBusiness;

	private ParteBusiness parteBusiness;

	private AudienciaBusiness audienciaBusiness;

	private QualificacaoBusiness qualificacaoBusiness;

	private MarcacaoGravacaoBusiness marcacaoGravacaoBusiness;

	private AudienciaTemaEntity temaSelecionado = null;

	private ParteEntity parteSelecionado = null;

	private final ObservableList<MarcacaoGravacaoEntity> listaMarcacao = FXCollections.observableArrayList();

	private List<AudienciaTemaEntity> listaAudienciaTema;

	/**
	 * Entity shown as the tree root. It is reused whenever the participant tree is rebuilt.
	 */
	private ParteEntity label = new ParteEntity();

	private TreeItem<ParteEntity> treeItemRoot = new TreeItem<>(label);

	@PostConstruct
	public void init() throws Exception {
		initialize(context, this);
		// Every change to the filter text rebuilds the shown participant tree, and an empty text
		// restores the full tree.
		filtroParticipante.textProperty().addListener((ChangeListener) (observable,
				oldValue, newValue) -> filtraParticipante((String) newValue));


		temaBusiness = new TemaBusiness();
		parteBusiness = new ParteBusiness();
		audienciaBusiness = new AudienciaBusiness();
		qualificacaoBusiness = new QualificacaoBusiness();
		marcacaoGravacaoBusiness = new MarcacaoGravacaoBusiness();

		// The hearing comes from the application singleton, so every later save and query in this
		// screen works on that one object.
		audienciaSelecionado = AudienciaDigitalApp.getInstance().getAudienciaSelecionado();

		// Starts with isGravando and isLoadingWebCam both true, so the first onIniciarGravacao
		// call opens the camera and preview without recording.
		instanciaVariaveis();
		carregarComponentesVisual();

		// Runs before the lists load and before verificarDispositivo may merge segment files for
		// this hearing.
		ManipularArquivoUtil.verificaRepositorioVideosAntigos(audienciaSelecionado);

		carregarListas();
		carregarEventos();

		taskLabelTela();
		// Adds the final merged video as an attachment only when the hearing has no attachments
		// yet.
		adicionaVideoComoAnexoAudiencia();
		taskLabelTempoRestanteDisponivel();
		swingNode = new SwingNode();
		this.panelAudio.getChildren().add(swingNode);

		// Deferred to the FX queue so the webcam pane already has its laid-out size when
		// setImageViewSize reads it.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				setImageViewSize();
				verificarDispositivo();
				btnIniciar.setDisable(false);
				btnPausar.setDisable(true);
				btnFinalizar.setDisable(true);

				// With the flags set by instanciaVariaveis, this call only opens the camera and
				// starts the preview task. The recorder is built but is not started yet.
				onIniciarGravacao();
				txtMensagemGravacao.setText("Câmera pronta para iniciar gravação");
			}
		});
	}

	/**
	 * Filtering works on a copy of the tree. treeItemRoot is never changed, so clearing the filter
	 * shows every participant again.
	 */
	private void filtraParticipante(String filtro) {
		if (filtro.isEmpty()) {
			this.treeItemRoot.setExpanded(true);
			this.treeViewParticipantes.setRoot(treeItemRoot);
		} else {
			TreeItem<ParteEntity> participantesFiltrado = new TreeItem<>();

			aplicaFiltro(this.treeItemRoot, filtro, participantesFiltrado);

			participantesFiltrado.setExpanded(true);
			this.treeViewParticipantes.setRoot(participantesFiltrado);
			this.treeViewParticipantes.refresh();
		}
	}

	/**
	 * Depth-first copy. Children are filtered before their parent is judged, so a group node stays
	 * when its own name matches or when any descendant was kept. For example, a party matching the
	 * text keeps its qualification node, while a group with no matches is dropped.
	 */
	private void aplicaFiltro(TreeItem<ParteEntity> root, String filtro, TreeItem<ParteEntity> participantesFiltrado) {
		for (TreeItem<ParteEntity> participanteFilho : root.getChildren()) {
			TreeItem<ParteEntity> filtradosFilhos = new TreeItem<>();
			filtradosFilhos.setValue(participanteFilho.getValue());
			filtradosFilhos.setExpanded(true);

			aplicaFiltro(participanteFilho, filtro, filtradosFilhos);
			if (!filtradosFilhos.getChildren().isEmpty() || isEquals(filtradosFilhos.getValue(), filtro)) {
				participantesFiltrado.getChildren().add(filtradosFilhos);
			}
		}
	}

	/**
	 * Case-sensitive substring test on the party name; an empty filter never reaches here.
	 */
	private boolean isEquals(ParteEntity parte, String filtro) {
		return parte.getNome().contains(filtro);
	}

	@Override
	public void finalizarTela() {
		finalizarThreads();
	}

	// AUDIO
	public void inicializaMedicaoAudio(final SwingNode swingNode, final TargetDataLine line) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				final JPanel panel = new JPanel(new BorderLayout());
				panel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));

				final WebCamAudioMeter meter = new WebCamAudioMeter();
				meter.setPreferredSize(new Dimension(15, 319));
				meter.setLine(line);
				panel.add(meter, BorderLayout.CENTER);
				swingNode.setContent(panel);

				isMeterContinue = true;
				new Thread(new Recorder(meter)).start();
			}

		});

		DialogUtil.hide(dialog);
	}

	/**
	 * Fits the preview image to the holder pane while keeping the aspect ratio. It relies on the
	 * pane being laid out, which is why init calls it from runLater.
	 */
	protected void setImageViewSize() {
		try {
			double height = bpWebCamPaneHolder.getHeight();
			double width = bpWebCamPaneHolder.getWidth();

			this.imgWebCamCapturedImage.setFitHeight(height);
			this.imgWebCamCapturedImage.setFitWidth(width);

			this.imgWebCamCapturedImage.prefHeight(height);
			this.imgWebCamCapturedImage.prefWidth(width);

			this.imgWebCamCapturedImage.setPreserveRatio(true);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("error.setImageViewSize" + e.getMessage());
		}
	}

	private void instanciaVariaveis() {
		isFinalizar = false;
		isPausado = false;
		isPlay = false;
		isGravando = true;
		isLoadingWebCam = true;
	}

	/**
	 * The pause, finish and marker buttons start disabled. The marker button is enabled only by
	 * ativarBotaoMarcacao, once both a theme and a party are selected.
	 */
	private void carregarComponentesVisual() {
		btnPausar.setDisable(true);
		btnFinalizar.setDisable(true);
		btnAdicionarMarcacao.setDisable(true);

		paneAdicionarParticipante.setVisible(false);
		paneAdicionarTema.setVisible(false);
		tabColumnTempo.setCellValueFactory(cellData -> cellData.getValue().tempoProperty());
		tabColumnAutor.setCellValueFactory(cellData -> cellData.getValue().autorProperty());
		tabColumnTema.setCellValueFactory(cellData -> cellData.getValue().temaProperty());
		tableViewMarcacoes.setItems(listaMarcacao);

		// Gives an initial value. taskLabelTempoRestanteDisponivel later rebinds the same label,
		// and binding again replaces this binding.
		lblTempoRestanteDisponivel.textProperty().bind(new SimpleStringProperty(
				ManipularVideoUtil.getTempoDisponivelGravacao(ManipularArquivoUtil.getDriverAplicacao())));
	}

	private void carregarListas() {
		try {
			carregarListaParticipantes();
			carregarListaTemas();

			// Markers already saved for this hearing are loaded. The view button stays disabled
			// until at least one marker exists.
			listaMarcacao.addAll(marcacaoGravacaoBusiness.pesquisaPorAudiencia(audienciaSelecionado));
			if (listaMarcacao.isEmpty()) {
				btnVisualizarMarcacoes.setDisable(true);
			}

			ObservableList<QualificacaoEntity> qualificacaoLista = FXCollections
					.observableArrayList(new QualificacaoBusiness().listar());
			comboParticipanteQualificacao.setItems(qualificacaoLista);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("error.carregarListas" + e.getMessage());
		}
	}

	private void carregarListaTemas() {
		// A null theme list is replaced by an empty one, so onSalvarTema can always add to it. In
		// that case the list view keeps whatever items it had.
		this.listaAudienciaTema = this.audienciaSelecionado.getAudienciaTema();
		if (this.listaAudienciaTema == null) {
			this.listaAudienciaTema = new ArrayList<>();
		} else {
			ObservableList<AudienciaTemaEntity> listaTemas = FXCollections
					.observableArrayList(this.audienciaSelecionado.getAudienciaTema());
			listViewTemas.setItems(listaTemas);
		}
	}

	/**
	 * Rebuilds the tree from the database. Each qualification that has at least one party in this
	 * hearing becomes a branch, built by TreeItemUtil, and qualifications with no parties are left
	 * out.
	 */
	private void carregarListaParticipantes() {
		this.treeItemRoot = new TreeItem<>(this.label);
		this.treeViewParticipantes.setRoot(this.treeItemRoot);
		this.treeItemRoot.setExpanded(true);

		for (QualificacaoEntity qualificacaoEntity : this.qualificacaoBusiness.listar()) {
			List<ParteEntity> listaParte = this.parteBusiness.pesquisaPorAudienciaQualificacao(this.audienciaSelecionado, qualificacaoEntity);
			if (!listaParte.isEmpty()) {
				this.treeItemRoot.getChildren().add(TreeItemUtil.getTreeItem(qualificacaoEntity.getDescricao(), listaParte));
			}
		}
		treeViewParticipantes.setRoot(this.treeItemRoot);
	}

	private void carregarEventos() {
		try {
			// Clearing isLoadingWebCam is what makes iniciarGravacao start the recorder and the
			// capture threads, instead of only the preview.
			btnIniciar.setOnMouseClicked(event -> {
				isGravando = true;
				isLoadingWebCam = false;
				btnIniciar.setDisable(true);
				btnPausar.setDisable(false);
				btnFinalizar.setDisable(true);

				onIniciarGravacao();
				AudienciaDigitalApp.getInstance().setIsGravando(true);
				txtMensagemGravacao.setText("Gravando...");
			});

			btnVisualizarMarcacoes.setOnMouseClicked(event -> {
				try {

					ModalVisualizarMarcacoes modalMarcacoes = new ModalVisualizarMarcacoes();
					modalMarcacoes.registerObserver(this);
					modalMarcacoes.start(new Stage());

				} catch (Exception e) {
					logger.error("Erro na chamada na tela :" + e.getMessage());
					e.printStackTrace();

				}
			});

			// The audio thread reference is cleared so the next start creates a new ThreadAudio.
			// Because isGravando is now false, onIniciarGravacao takes its desativarGravacao
			// branch and saves the suspended status. ThreadVideo sees the same flag and closes the
			// current segment.
			btnPausar.setOnMouseClicked(event -> {
				threadWebcamAudio.interrupt();
				isGravando = false;
				isLoadingWebCam = false;
				threadWebcamAudio = null;
				btnIniciar.setDisable(false);
				btnPausar.setDisable(true);
				btnFinalizar.setDisable(false);
				onIniciarGravacao();
				AudienciaDigitalApp.getInstance().setIsGravando(false);
				txtMensagemGravacao.setText("Gravação em pausa");
			});

			btnFinalizar.setOnMouseClicked(event -> {
				onFinalizarGravacao();
			});

			btnAdicionarParticipante.setOnMouseClicked(event -> {
				onShowTelaAddParticipante();
			});

			btnAdicionarTema.setOnMouseClicked(event -> {
				onShowTelaAddTema();
			});

			btnParticipanteCancelar.setOnMouseClicked(event -> {
				paneAdicionarParticipante.setVisible(false);
			});

			btnParticipanteSalvar.setOnMouseClicked(event -> {
				onSalvarParticipante();
			});

			btnTemaCancelar.setOnMouseClicked(event -> {
				paneAdicionarTema.setVisible(false);
			});

			btnTemaSalvar.setOnMouseClicked(event -> {
				onSalvarTema();
			});

			// The save button needs a name of at least 3 characters and a chosen qualification.
			// The same rule is checked here and in the combo listener, so it holds whichever field
			// the user edits last.
			lblParticipanteNome.lengthProperty().addListener(new ChangeListener<Number>() {

				@Override
				public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
					if ((newValue.intValue() >= 3) && comboParticipanteQualificacao.getValue() != null) {
						btnParticipanteSalvar.setDisable(false);
					} else {
						btnParticipanteSalvar.setDisable(true);
					}
				}
			});

			comboParticipanteQualificacao.valueProperty().addListener(new ChangeListener<QualificacaoEntity>() {

				@Override
				public void changed(ObservableValue<? extends QualificacaoEntity> observable, QualificacaoEntity oldValue,
						QualificacaoEntity newValue) {
					if ((lblParticipanteNome.getText().length() >= 3) && comboParticipanteQualificacao.getValue() != null) {
						btnParticipanteSalvar.setDisable(false);
					} else {
						btnParticipanteSalvar.setDisable(true);
					}
				}
			});

			lblTemaNome.lengthProperty().addListener(new ChangeListener<Number>() {

				@Override
				public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
					// Themes only need a name of at least 3 characters.
					btnTemaSalvar.setDisable(newValue.intValue() < 3);
				}
			});

			treeViewParticipantes.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

				@Override
				public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) {
					parteSelecionado = null;
					@SuppressWarnings("unchecked")
					TreeItem<ParteEntity> selectedItem = (TreeItem<ParteEntity>) newValue;

					// Only nodes whose entity has a non-null id count as a party. Any other
					// selection leaves parteSelecionado null, which keeps the marker button
					// disabled.
					if (selectedItem != null && (selectedItem.getValue().getId() != null)) {
						parteSelecionado = selectedItem.getValue();
					}

					ativarBotaoMarcacao();
				}
			});

			listViewTemas.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

                @Override
                public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) {
                    AudienciaTemaEntity selectedItem = (AudienciaTemaEntity) newValue;
                    temaSelecionado = selectedItem;

                    ativarBotaoMarcacao();
                }
            });

		} catch (Exception e) {
			e.printStackTrace();
			logger.error("error.carregarEventos" + e.getMessage());
		}
	}

	private void onShowTelaAddTema() {
		this.lblTemaNome.setText("");
		this.btnTemaSalvar.setDisable(true);
		this.paneAdicionarTema.setVisible(true);
	}

	private void onShowTelaAddParticipante() {
		this.lblParticipanteNome.setText("");
		this.btnParticipanteSalvar.setDisable(true);
		this.comboParticipanteQualificacao.setValue(null);
		this.paneAdicionarParticipante.setVisible(true);
	}

	/**
	 * The theme is saved first so the new join entity points at a stored theme. The hearing is
	 * then saved with the longer list, and the list view is reloaded from it.
	 */
	private void onSalvarTema() {
		TemaEntity tema = new TemaEntity();
		tema.setDescricao(this.lblTemaNome.getText());

		this.temaBusiness.salvar(tema);

		AudienciaTemaEntity audienciaTema = new AudienciaTemaEntity();
		audienciaTema.setTema(tema);
		audienciaTema.setAudiencia(this.audienciaSelecionado);

		listaAudienciaTema.add(audienciaTema);
		this.audienciaSelecionado.setAudienciaTema(listaAudienciaTema);

		this.audienciaBusiness.salvar(audienciaSelecionado);

		carregarListaTemas();
		this.paneAdicionarTema.setVisible(false);
	}

	/**
	 * Same order as onSalvarTema: save the party, link it through a ParteAudienciaEntity, save the
	 * hearing, then rebuild the tree from the database. A null participation list is replaced
	 * before the new link is added.
	 */
	private void onSalvarParticipante() {
		ParteEntity parte = new ParteEntity();
		parte.setNome(this.lblParticipanteNome.getText());
		parte.setQualificacao(this.comboParticipanteQualificacao.getValue());

		this.parteBusiness.salvar(parte);

		ParteAudienciaEntity parteAudiencia = new ParteAudienciaEntity();
		parteAudiencia.setParte(parte);
		parteAudiencia.setAudiencia(audienciaSelecionado);

		List<ParteAudienciaEntity> listaParteAudiencia = this.audienciaSelecionado.getParteAudiencia();
		if (listaParteAudiencia == null) {
			listaParteAudiencia = new ArrayList<ParteAudienciaEntity>();
		}
		listaParteAudiencia.add(parteAudiencia);

		this.audienciaSelecionado.setParteAudiencia(listaParteAudiencia);

		this.audienciaBusiness.salvar(audienciaSelecionado);

		carregarListaParticipantes();
		this.paneAdicionarParticipante.setVisible(false);
	}

	private void ativarBotaoMarcacao() {
		boolean deveDesabilitarBotao = temaSelecionado == null || parteSelecionado == null;
		this.btnAdicionarMarcacao.setDisable(deveDesabilitarBotao);
	}

	/**
	 * Shared by the initial preview, start and pause. isGravando decides whether the hearing is
	 * set in progress and capture starts, or whether it is suspended.
	 */
	private void onIniciarGravacao() {
		try {
			isPausado = !isPausado;

			if (isGravando) {
				isPlay = true;
				audienciaSelecionado.setStatus(EnumStatus.ANDAMENTO.getStatus());
				audienciaBusiness.salvar(audienciaSelecionado);

				// Capture setup runs on its own thread, keeping camera opening and recorder start
				// off the FX thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(0);
							iniciarGravacao();
						} catch (InterruptedException e) {
							logger.error("Erro ao iniciar gravação :" + e.getMessage());
							e.printStackTrace();
						}
					}
				}).start();
			} else {
				desativarGravacao();
			}

		} catch (Exception e) {
			logger.error("PausarGravacao.erro" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Links the name of the final merged file, so the attachment exists before that file is
	 * produced.
	 */
	private void adicionaVideoComoAnexoAudiencia() throws DaoException {

		if (CollectionUtils.isEmpty(audienciaSelecionado.getAnexos())) {
			ImportacaoMidia importacaoMidia = new ImportacaoMidia();
			importacaoMidia.salvarEAssociarAnexo(this.audienciaSelecionado, "GravacaoFinal.mp4");
		}

	}

	private void desativarGravacao() {
		isGravando = false;
		audienciaSelecionado.setStatus(EnumStatus.SUSPENSO.getStatus());
		audienciaBusiness.salvar(audienciaSelecionado);
	}

	/**
	 * The hearing is marked finished and saved before the term PDF is generated from its id.
	 * Clearing isPlay then ends the ThreadVideo loop, whose tail stops the camera and also opens
	 * the search screen.
	 */
	private void onFinalizarGravacao() {
		try {
			DialogUtil.show(context, dialog);

			geraPDF = new PDFUtil();
			btnIniciar.setDisable(true);
			btnPausar.setDisable(true);
			btnFinalizar.setDisable(true);

			audienciaSelecionado.setStatus(EnumStatus.FINALIZADO.getStatus());
			audienciaBusiness.salvar(audienciaSelecionado);
			geraPDF.gerarTermoDeAudiencia(audienciaSelecionado.getId());

			isPlay = false;
			isGravando = false;
			isFinalizar = true;

			AudienciaDigitalApp.getInstance().setIsGravando(false);
			ManipularTelaUtil.showControler(this.context, ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
		} catch (Exception e) {
			logger.error("finalizarGravacao.erro: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * The app-level selection is replaced with a blank hearing. A session still recording is saved
	 * as suspended rather than finished.
	 */
	private void finalizarThreads() {
		try {
			AudienciaDigitalApp.getInstance().setAudienciaSelecionado(new AudienciaEntity());
			if (isPlay && isGravando) {
				if (isPausado) {
					webCam.stop();
				}
				audienciaSelecionado.setStatus(EnumStatus.SUSPENSO.getStatus());
				audienciaBusiness.salvar(audienciaSelecionado);
			}
			isPlay = false;
			isGravando = false;
			// The field is nulled before stop is called, so ThreadVideo and the audio schedule,
			// which test recorder for null, stop using it.
			FFmpegFrameRecorder recorderAtivo = recorder;
			recorder = null;
			// These flags end the label tasks and the meter loop, and clearing isPlay ends the
			// preview and ThreadVideo loops.
			isFinalizar = true;
			isMeterContinue = false;
			if (recorderAtivo != null) {
				recorderAtivo.stop();
			}
			this.line.close();
			imgWebCamCapturedImage.setImage(null);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Erro ao finalizar Threads : " + e.getMessage());
		}
	}

	/**
	 * The marker time is the running total in milliseconds; for example, a marker added 30 s into
	 * a second segment, after a first segment of 60 s, gets 90000.
	 */
	public void onAdicionarMarcacao(ActionEvent event) {
		try {
			if (temaSelecionado != null && parteSelecionado != null) {
				MarcacaoGravacaoEntity marcacaoGravacao = new MarcacaoGravacaoEntity();
				marcacaoGravacao.setAudiencia(audienciaSelecionado);
				marcacaoGravacao.setParte(parteSelecionado);
				marcacaoGravacao.setTema(temaSelecionado.getTema());
				marcacaoGravacao.setHoraMarcacao(countTimeVideoTotal);
				marcacaoGravacaoBusiness.salvar(marcacaoGravacao);
				this.listaMarcacao.add(marcacaoGravacao);

				btnVisualizarMarcacoes.setDisable(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
			logger.error("GravacaoController.onAdicionarMarcacao.error: " + e);
		}
	}

	private void iniciarGravacao() {
		try {
			// Starting a capture means a new segment is about to be written, so the merged flag
			// goes back to N. verificarDispositivo will then merge again on the next visit.
			if (audienciaSelecionado.getArquivosMesclado() == null
					|| audienciaSelecionado.getArquivosMesclado() == EnumArquivosMesclado.S) {
				audienciaSelecionado.setArquivosMesclado(EnumArquivosMesclado.N);
			}

			// The camera is opened once and kept across pauses. Only the recorder is recreated for
			// each segment.
			if (webCam == null) {
				webCamConfig = WebCamConfig.getInstance();
				webCam = new VideoInputFrameGrabber(ConfiguracaoUtil.getInstance().getWebCamDeviceIndex());
				webCam.setImageWidth(webCamConfig.getWebCamResolucao().getWidth());
				webCam.setImageHeight(webCamConfig.getWebCamResolucao().getHeight());
				webCam.start();
			}

			// On the first real start this reuses the recorder built for the preview, which has
			// not been started. After a pause the field is null, so a new recorder is made with a
			// fresh timestamped file name.
			FFmpegFrameRecorder novoRecorder = recorder;
			if (novoRecorder == null) {
				String nomeArquivo = audienciaSelecionado.getDiretorioVideo() + sdfFormatoArquivo.format(new Date());
				novoRecorder = WebCamConfig.getInstance().configFFmpegFrameRecorder(nomeArquivo,
						webCamConfig.getWebCamResolucao().getWidth(), webCamConfig.getWebCamResolucao().getHeight());
			}

			if (isLoadingWebCam) {
				recorder = novoRecorder;
				taskVideo();
			} else {
				novoRecorder.start();
				recorder = novoRecorder;

				// The video thread keeps looping through pauses, so it is created only once. The
				// audio thread reference is cleared on pause, so a new audio thread is made on
				// each start.
				if (threadWebcamVideo == null) {
					ThreadVideo threadVideo = new ThreadVideo();
					threadWebcamVideo = new Thread(threadVideo);
					threadWebcamVideo.start();
				}

				if (threadWebcamAudio == null) {
					ThreadAudio threadAudio = new ThreadAudio();
					threadWebcamAudio = new Thread(threadAudio);
					threadWebcamAudio.start();
				}
			}

			DialogUtil.hide(dialog);
		} catch (Exception e) {
			logger.error("Erro ao iniciar gravação : " + e.getMessage());
			e.printStackTrace();
			// This method runs off the FX thread, so the error state is pushed to the controls
			// through runLater.
			Platform.runLater(new Runnable() {
				public void run() {
					btnIniciar.setDisable(true);
					btnPausar.setDisable(true);
					btnFinalizar.setDisable(true);
					logger.error("Erro na captura de dados de vídeo :" + e);
					lblDispositivo.textProperty().bind(new SimpleStringProperty("Erro na captura de vídeo"));
					txtMensagemGravacao.setText("Erro ao capturar vídeo. Verifique a conexão do dispositivo");
					AudienciaDigitalApp.getInstance().setIsGravando(false);
					DialogUtil.hide(dialog);
				}
			});
		}
	}

	private void abrirTela(ManipularTelaUtil.TELA tela) {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				ManipularTelaUtil.showControler(context, tela);
			}
		});
	}

	/**
	 * Task.updateMessage delivers the text on the FX thread, which is why the label is bound to
	 * the message, not set from this loop. The counters are reset to zero only when isFinalizar
	 * ends the loop.
	 */
	protected void taskLabelTela() {
		Task<Void> task = new Task<Void>() {
			@Override
			public Void call() throws InterruptedException {
				while (!isFinalizar) {
					updateMessage((DataUtil.millisecondsToTime(countTimeVideo)));
					Thread.sleep(1000);
				}
				countTimeVideo = 0;
				countTimeVideoGeral = 0;
				countTimeVideoTotal = 0;

				return null;
			}
		};

		lblTempoGravacao.textProperty().bind(task.messageProperty());

		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Refreshes the free recording time of the application drive every 10 seconds until
	 * isFinalizar is set.
	 */
	protected void taskLabelTempoRestanteDisponivel() {
		Task<Void> task = new Task<Void>() {
			@Override
			public Void call() throws InterruptedException {
				while (!isFinalizar) {
					updateMessage(ManipularVideoUtil
							.getTempoDisponivelGravacao(ManipularArquivoUtil.getDriverAplicacao()));

					Thread.sleep(10000);
				}
				return null;
			}
		};

		lblTempoRestanteDisponivel.textProperty().bind(task.messageProperty());

		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Preview only: while isPlay holds, frames are converted, cropped to the configured rectangle
	 * and shown, without recording. Errors on a single frame are logged and the loop goes on.
	 */
	public void taskVideo() {
		final Task<Void> task = new Task<Void>() {

			@Override
			protected Void call() throws Exception {
				while (isPlay) {
					try {
						if (webCam != null) {
							if (webCam.grab() != null) {
								opencv_core.Mat grabbedImage = webCamConfig.getConverterMap().convert(webCam.grab());
								opencv_core.Mat grabbedImageROI = new opencv_core.Mat(grabbedImage,
										webCamConfig.getRect());
								Image mainiamge = imageConverter.convert(grabbedImageROI);
								Platform.runLater(() -> imgWebCamCapturedImage.setImage(mainiamge));
							}
						}
					} catch (Exception e) {
						logger.error("error.vc: " + e.getMessage());
					}
				}
				return null;
			}
		};
		Thread th = new Thread(task);
		th.setDaemon(true);
		th.start();
	}

	private void abrirCanalAudio() {
		// 44.1 kHz, 16-bit, two channels, signed, little-endian. ThreadAudio and Recorder both
		// decode samples with these settings.
		audioFormat = new AudioFormat(44100.0f, 16, 2, true, false);
		DataLine.Info dataLineInfo = new DataLine.Info(TargetDataLine.class, audioFormat);

		// The configured audio value is compared with mixer names. Only mixers whose first target
		// line is a TargetDataLine are considered.
		if (ConfiguracaoUtil.getInstance().getAudioDeviceIndex() != null) {
			try {
				Mixer.Info[] mixerInfos = AudioSystem.getMixerInfo();
				Mixer.Info info;
				for (Mixer.Info mixerInfo : mixerInfos) {
					info = mixerInfo;
					Mixer m = AudioSystem.getMixer(info);

					Line.Info[] lineInfos = m.getTargetLineInfo();
					if (lineInfos.length >= 1 && lineInfos[0].getLineClass().equals(TargetDataLine.class)) {
						if (info.getName().equals(ConfiguracaoUtil.getInstance().getAudioDeviceIndex())) {

							// If several lines match, the last one obtained is kept. A
							// LineUnavailableException returns at once, leaving line as it was,
							// or using the default line when none was obtained.
							for (Line.Info lineInfo : lineInfos) {
								try {
									line = (TargetDataLine) m.getLine(lineInfo);
								} catch (LineUnavailableException e) {
									e.printStackTrace();
									if (line == null) {
										line = (TargetDataLine) AudioSystem.getLine(dataLineInfo);
									}
									return;
								}
							}
							// Stops the mixer search once the named device's lines have been
							// taken.
							break;
						}
					}
				}
				// configured device not found: fall back to the default line
				try {
					if (line == null) {
						line = (TargetDataLine) AudioSystem.getLine(dataLineInfo);
						ConfiguracaoUtil.getInstance().setAudioDeviceIndex(null);

					}
				} catch (LineUnavailableException ex) {
					ex.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
				try {
					line = (TargetDataLine) AudioSystem.getLine(dataLineInfo);
				} catch (LineUnavailableException ex) {
					ex.printStackTrace();
				}
			}
		} else {
			try {
				line = (TargetDataLine) AudioSystem.getLine(dataLineInfo);
			} catch (LineUnavailableException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens and closes the chosen line once, only to see whether it can be opened. The line itself
	 * is kept for later capture.
	 */
	private boolean verificaCanalAudio() {
		abrirCanalAudio();
		boolean retorno;
		try {
			line.open();
			retorno = line.isOpen();
			line.close();
		} catch (LineUnavailableException e) {
			logger.error("CanalAudio.erro:" + e.getMessage());
			e.printStackTrace();
			retorno = false;
		}
		return retorno;
	}

	protected void verificarDispositivo() {
		try {
			DialogUtil.show(context, dialog);
			btnIniciar.setDisable(true);

			// The audio label shows the configured device value when the line opened, and an error
			// text otherwise.
			String status = verificaCanalAudio() ? ConfiguracaoUtil.getInstance().getAudioDeviceIndex()
					: "Erro ao capturar dispositivo";
			lblAudio.textProperty().bind(new SimpleStringProperty(status));

			// Waits one second off the FX thread, then lists the video devices on the FX thread,
			// where the labels are updated.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
						Platform.runLater(new Runnable() {
							@Override
							public void run() {
								int n = videoInputLib.videoInput.listDevices();
								BytePointer info;
								// The start button is re-enabled only when at least one video
								// device is listed. With none, the label turns red and recording
								// cannot begin.
								if (n > 0) {
									try {
										info = videoInputLib.videoInput
												.getDeviceName(ConfiguracaoUtil.getInstance().getWebCamDeviceIndex());
										String disposito = MaskUtil.formatarTexto(info.getString("UTF-8"));
										lblDispositivo.textProperty().bind(new SimpleStringProperty(disposito));
									} catch (Exception e) {
										logger.error("error.Thread.verificarDispositivo" + e.getMessage());
										e.printStackTrace();
									}

									btnIniciar.setDisable(false);

									// Segments left unmerged, whether the flag is null or N, are
									// merged into one final file, and S is saved only when the
									// merge succeeds.
									if (audienciaSelecionado.getArquivosMesclado() == null
											|| audienciaSelecionado.getArquivosMesclado() == EnumArquivosMesclado.N) {

										if (ManipularVideoUtil.gerarArquivoVideoFinal(
												audienciaSelecionado.getDiretorioVideo())) {
											audienciaSelecionado.setArquivosMesclado(EnumArquivosMesclado.S);
											audienciaBusiness.salvar(audienciaSelecionado);
										}
									}

									File arquivoVideo = ManipularVideoUtil.getArquivoVideo(audienciaSelecionado);
									if (arquivoVideo.exists()) {
										IContainer container = IContainer.make();
										logger.info(audienciaSelecionado.getDiretorioVideo());
										container.open(arquivoVideo.getPath(), IContainer.Type.READ, null);
										// The duration of the existing final video, divided by
										// 1000 to match the millisecond counters, becomes the base
										// time. New segments therefore add to the time already
										// recorded.
										countTimeVideoGeral = container.getDuration() / 1000;
										container.close();
									}
								} else {
									lblDispositivo.textProperty().bind(new SimpleStringProperty("Erro: webcam não localizado!"));
									lblDispositivo.setStyle("-fx-text-fill: red;");
								}
							}
						});
					} catch (Exception e) {
						logger.error("error.Thread.verificarDispositivo" + e.getMessage());
						e.printStackTrace();
					}
				}
			});

			thread.start();

		} catch (Exception e) {
			logger.error("error.verificarDispositivo" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Opens the line and hands audio reading to a one-thread scheduler, then returns. The
	 * recurring task keeps reading until the recorder is null or isGravando is false, and then
	 * shuts its scheduler down.
	 */
	public class ThreadAudio implements Runnable {

		@Override
		public void run() {
			try {
				if (recorder != null) {
					line.open(audioFormat);
					line.start();
					final int sampleRate = (int) audioFormat.getSampleRate();
					final int numChannels = audioFormat.getChannels();

					// 44100 × 2 = 88200 bytes, which is half a second of this 4-byte-per-frame
					// format.
					final int audioBufferSize = sampleRate * numChannels;
					final byte[] audioBytes = new byte[audioBufferSize];

					ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(1);
					exec.scheduleAtFixedRate(new Runnable() {
						@Override
						public void run() {
							if (recorder != null && isGravando) {
								try {
									// Takes whatever has built up since the last tick, about 33 ms
									// of audio given the 1000 / 30 period.
									int nBytesRead = line.read(audioBytes, 0, line.available());
									// Each sample is 2 bytes, so 5880 bytes read give 2940 shorts,
									// interleaved across both channels.
									int nSamplesRead = nBytesRead / 2;
									short[] samples = new short[nSamplesRead];
									// The shorts are decoded from the start of the buffer in
									// little-endian order, matching the line format.
									ByteBuffer.wrap(audioBytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
									ShortBuffer sBuff = ShortBuffer.wrap(samples, 0, nSamplesRead);
									try {
										if (isGravando) {
											recorder.recordSamples(sampleRate, numChannels, sBuff);
										}
									} catch (FrameRecorder.Exception e) {
										logger.error("ThreadAudio.erro1: " + e.getMessage());
										logger.debug("ThreadAudio.erro1: " + e.getMessage());
									}
								} catch (Exception ex) {
									logger.error("ThreadAudio.erro2: " + ex.getMessage());
									logger.debug("ThreadAudio.erro2: " + ex.getMessage());
								}
							} else {
								exec.shutdown();
							}
						}
					}, 0, (long) 1000 / 30, TimeUnit.MILLISECONDS);
				}
			} catch (Exception e) {
				logger.error("ThreadAudio.erro: " + e.getMessage());
				logger.debug("ThreadAudio.erro: " + e.getMessage());
			}
		}
	}

	/**
	 * Counts down a latch once per second, num times. Before each countDown, processProperty is
	 * set to the remaining count divided by num; with num 5 and a latch of 5 this gives 1.0, 0.8
	 * and so on down to 0.2. The constructor sets the property to num itself, not to a ratio.
	 */
	public class CountThread implements Runnable {
		int num_of_count = 5;
		CountDownLatch counter;
		String name;
		DoubleProperty processProperty;

		CountThread(String n, CountDownLatch c, int num) {
			name = n;
			counter = c;
			num_of_count = num;
			processProperty = new SimpleDoubleProperty(num_of_count);
		}

		@Override
		public void run() {
			for (int i = 0; i < num_of_count; i++) {
				try {
					Thread.sleep(1000);
					processProperty.set((double) counter.getCount() / num_of_count);
					counter.countDown();
				} catch (InterruptedException ex) {
					logger.error("ThreadVideo.erro3: " + ex.getMessage());
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs for as long as isPlay holds. While isGravando is true it records frames. When
	 * isGravando turns false, it stops the current recorder once and saves the elapsed time into
	 * countTimeVideoGeral, so the next segment continues the count.
	 */
	public class ThreadVideo implements Runnable {

		@Override
		public void run() {
			try {
				while (isPlay) {
					if (webCam != null) {
						Frame frame = webCam.grab();
						if (frame != null) {
							if (isGravando) {
								if (recorder != null) {
									if (startTime == 0) {
										startTime = System.currentTimeMillis();
										dateInitial = new Date();
									}
									// Scales elapsed milliseconds to the microseconds the recorder
									// uses. The timestamp is only moved forward, so it never goes
									// back when frames arrive quickly.
									videoTS = 1000 * (System.currentTimeMillis() - startTime);

									// Base time from closed segments plus wall time in this
									// segment; for example, 60000 ms before a pause plus 30 s now
									// gives 90000.
									countTimeVideo = countTimeVideoGeral
											+ (new Date().getTime() - dateInitial.getTime());
									countTimeVideoTotal = countTimeVideo;

									if (videoTS > recorder.getTimestamp()) {
										recorder.setTimestamp(videoTS);
									}

									// Each recorded frame is cropped to the configured rectangle,
									// as in the preview, before it is converted back to a Frame.
									opencv_core.Mat matOriginal = webCamConfig.getConverterMap().convert(frame);
									opencv_core.Mat matCropped = new opencv_core.Mat(matOriginal, webCamConfig.getRect());
									opencv_core.IplImage iplImageCropped = new opencv_core.IplImage(matCropped);
									Frame rotatedFrame = webCamConfig.getConverterIplImage().convert(iplImageCropped);
									recorder.record(rotatedFrame);
								}
							} else if (recorder != null) {
								// Zeroing startTime makes the next recorded frame restart the
								// segment clock.
								startTime = 0;
								countTimeVideoGeral = countTimeVideo;
								recorder.stop();
								recorder = null;
							}
						}
					}
				}
			} catch (Exception e) {
				logger.error("ThreadVideo.erro1:" + e.getMessage());
			}

			// Runs once the loop ends, whether isPlay was cleared or an exception escaped. It
			// stops the camera and returns to the search screen.
			try {
				webCam.stop();
				abrirTela(ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
				DialogUtil.hide(dialog);
			} catch (Exception e) {
				logger.error("ThreadVideo.erro2:" + e.getMessage());
			}
		}
	}

	/**
	 * Level meter loop. It reads 2048-byte blocks from the line, decodes them into 1024 values
	 * between -1 and 1, and sends RMS and peak to the meter until the read returns -1 or
	 * isMeterContinue is cleared.
	 */
	class Recorder implements Runnable {
		final WebCamAudioMeter meter;

		Recorder(WebCamAudioMeter meter) {
			this.meter = meter;
		}

		@Override
		public void run() {
			try {
				byte[] buf = new byte[2048];
				int b;
				float[] samples = new float[1024];
				float lastPeak = 0f;
				meter.getLine().start();
				while ((b = meter.getLine().read(buf, 0, buf.length)) > -1 && isMeterContinue) {
					for (int i = 0, s = 0; i < b;) {
						int sample = 0;
						// Little-endian 16-bit decode: the low byte is masked to 0–255 and the
						// high byte keeps its sign, so bytes 0x00, 0x80 give -32768 and then -1.0.
						// Values from both channels are treated alike.
						sample |= buf[i++] & 0xFF;
						sample |= buf[i++] << 8;
						samples[s++] = sample / 32768f;
					}

					float rms = 0f;
					float peak = 0f;
					for (float sample : samples) {
						float abs = Math.abs(sample);
						if (abs > peak) {
							peak = abs;
						}

						rms += sample * sample;
					}

					rms = (float) Math.sqrt(rms / samples.length);
					// A falling peak decays by 12.5% per block instead of dropping at once; for
					// example, 0.8 followed by quieter blocks shows 0.7, then 0.6125.
					if (lastPeak > peak) {
						peak = lastPeak * 0.875f;
					}

					lastPeak = peak;
					meter.setAmplitude(rms);
					meter.setPeak(peak);
				}
			} catch (Exception e) {
				logger.error("Recorder.erro:" + e.getMessage());
			}

		}
	}

	/**
	 * Called back by the markers modal. It reloads this hearing's markers from the database into
	 * the same observable list the table shows.
	 */
	@Override
	public void update(Object obj) {
		this.listaMarcacao.clear();
		tableViewMarcacoes.setId(null);
		listaMarcacao.addAll(marcacaoGravacaoBusiness.pesquisaPorAudiencia(audienciaSelecionado));
		tableViewMarcacoes.setItems(listaMarcacao);
	}

	/**
	 * Screen changes are posted to the FX thread, so callers on other threads can use this too.
	 */
	@Override
	public void moveScene(ManipularTelaUtil.TELA tela) {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				ManipularTelaUtil.showControler(context, tela);
			}
		});
	}
}
