/*
 * Shows a recorded hearing: it plays the merged video, lists the hearing's bookmarks, and offers
 * export, sync, signing and editing. init reads the selected hearing from the AudienciaDigitalApp
 * singleton, decides whether editing is allowed, fills the bookmark table and wires the handlers.
 * After that, a deferred FX-thread call binds the video size and starts loading. Loading runs on a
 * worker thread that merges the recorded pieces when needed and hands a MediaPlayer to the view.
 * Playback state is shared through the volatile isPlay flag and the isDragged flag, which
 * background Tasks poll to refresh the time label until the flag clears.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.modal.ModalAssinarAudiencia;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.business.MarcacaoGravacaoBusiness;
import br.jus.cnj.ad.model.business.TipoAudienciaBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.MarcacaoGravacaoEntity;
import br.jus.cnj.ad.model.entity.TipoAudienciaEntity;
import br.jus.cnj.ad.model.enums.EnumArquivosMesclado;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.util.DataUtil;
import br.jus.cnj.ad.util.DialogUtil;
import br.jus.cnj.ad.util.ImageUtil;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.ManipularVideoUtil;
import br.jus.cnj.ad.util.MaskUtil;

import com.jfoenix.controls.JFXDialog;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.DoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.stage.DirectoryChooser;
import javafx.stage.Stage;
import javafx.util.Duration;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

@FXMLController(value = "/fxml/AudienciaVisualizar.fxml", title = "Visualizar Audiência")
public class AudienciaVisualizarController extends BaseController {

	/**
	 * Logger Log4j
	 */
	static final Logger logger = Logger.getLogger(AudienciaVisualizarController.class);

	// ICONES
	@FXML
	private ImageView btnIniciar;
	@FXML
	private ImageView btnParar;

	@FXML
	private AnchorPane paneAlerta;
	@FXML
	private Button btnExportar;
	@FXML
	private Button btnSincronizar;
	@FXML
	private Button btnAssinar;
	@FXML
	private Button btnEditar;
	@FXML
	private Label labelAlerta;
	@FXML
	private Label lblTempoReproducao;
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
	private MediaView mediaViewVideo;
	@FXML
	private Slider sliderTimeVideo;

	/**
	 * Flow context used by initialize, by DialogUtil for the loading dialog, and by
	 * ManipularTelaUtil to navigate to other screens.
	 */
	@FXMLViewFlowContext
	private ViewFlowContext context;

	/**
	 * Loading dialog, shown before the video worker starts and hidden in that worker's finally
	 * block, so it closes whether loading succeeds or fails.
	 */
	@FXML
	private JFXDialog dialog;

	@FXML
	private JFXDialog dialog_sync;

	private AudienciaBusiness audienciaBusiness;
	private MarcacaoGravacaoBusiness marcacaoGravacaoBusiness;
	private DirectoryChooser directoryDestino = new DirectoryChooser();
	/**
	 * Hearing taken from the application singleton; this controller changes its video directory,
	 * merge flag and total time, and saves it after a successful merge.
	 */
	private AudienciaEntity audienciaSelecionado;
	/**
	 * Final video file, assigned by the loading thread; export copies from it.
	 */
	private File arquivoVideo;
	/**
	 * Stays null until the loading thread creates it, which is why the stop and bookmark-selection
	 * paths test for null.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Volatile because the polling Tasks read it from their own threads; setting it to false makes
	 * their loops end at the next check.
	 */
	private volatile boolean isPlay;
	private final ObservableList<MarcacaoGravacaoEntity> listaMarcacao = FXCollections.observableArrayList();
	/**
	 * Guards carregarDadosVideo so the first play, and no later one, sets up the slider and reads
	 * the duration.
	 */
	private boolean dadosInicialCarregado = false;
	/**
	 * Both times are in seconds; the label code multiplies them by 1000 before formatting.
	 */
	private double timeCurrentVideo = 0;
	private double timeTotalVideo = 0;
	/**
	 * True from slider drag detection until mouse release; it keeps the slider label Task looping
	 * and tells the release handler to seek and resume.
	 */
	private boolean isDragged = false;

	@PostConstruct
	public void init() throws FlowException, VetoException {

		// The alert pane starts hidden; showAlertaErro is used later to reveal error messages.
		hideAlerta();

		initialize(context, this);

		audienciaBusiness = new AudienciaBusiness();
		marcacaoGravacaoBusiness = new MarcacaoGravacaoBusiness();
		audienciaSelecionado = AudienciaDigitalApp.getInstance().getAudienciaSelecionado();
		TipoAudienciaBusiness tipoBusiness = new TipoAudienciaBusiness();
		// Editing is hidden when the hearing type's id equals the id of any type in the forbidden
		// list. For example, with forbidden ids {2, 5} and a type id of 5, naoPodeEditar is true
		// and the button is hidden.
		List<TipoAudienciaEntity> tiposQueNaoPodemEditar = tipoBusiness.pesquisarTiposProibidoEditar();
		TipoAudienciaEntity tipoAudiencia = audienciaSelecionado.getTipoAudiencia();
		boolean naoPodeEditar = tiposQueNaoPodemEditar.stream().map(t -> t.getId())
		        .anyMatch(id -> id.equals(tipoAudiencia.getId()));
		btnEditar.setVisible(!naoPodeEditar);

		// Column factories are set before instanciaVariaveis attaches the list, and carregarListas
		// fills that already-attached list, so the rows show up in the table.
		carregarComponentesVisual();
		instanciaVariaveis();
		carregarListas();
		carregarEventos();

		// Sizing and video loading are deferred to a later FX pulse, after init has finished
		// building the screen.
		Platform.runLater(new Runnable() {

			@Override
			public void run() {
				setImageViewSize();

				carregarVideo();
			}
		});

	}

	/**
	 * Para a exibição de vídeo para quando fechar a tela
	 */
	@Override
	public void finalizarTela() {
		// Stops the video and rewinds it before disposing the player, which releases the media
		// resources when the screen closes.
		onVideoParar();
		if (mediaPlayer != null) {
			mediaPlayer.dispose();
		}
	}

	protected void setImageViewSize() {
		try {

			// The slider stays disabled until carregarDadosVideo enables it on the first play.
			sliderTimeVideo.setDisable(true);

			DoubleProperty width = mediaViewVideo.fitWidthProperty();
			DoubleProperty height = mediaViewVideo.fitHeightProperty();
			// Binds the video fit size to the holder's parent width and height, so the video
			// resizes along with the container.
			width.bind(Bindings.selectDouble(bpWebCamPaneHolder.parentProperty(), "width"));
			height.bind(Bindings.selectDouble(bpWebCamPaneHolder.parentProperty(), "height"));

		}
		catch (Exception e) {
			logger.error("error.setImageViewSize" + e.getMessage(), e);
		}
	}

	/**
	 * Método que Carrega o vídeo
	 */
	protected void carregarVideo() {

		try {
			DialogUtil.show(context, dialog);

			// When no video directory is recorded, it is resolved through the lookup for older
			// video repositories before the worker uses it.
			if (StringUtils.isBlank(audienciaSelecionado.getDiretorioVideo())) {
				audienciaSelecionado
				        .setDiretorioVideo(ManipularArquivoUtil.verificaRepositorioVideosAntigos(audienciaSelecionado));
			}

			// Merging and file checks can be slow, so they run on a separate thread instead of the
			// FX thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// Verifica se o arquivo de mídia ja foi gerado
						if (audienciaSelecionado.getArquivosMesclado() == null
						        || audienciaSelecionado.getArquivosMesclado() == EnumArquivosMesclado.N) {
							mesclarVideo();
						}

						arquivoVideo = ManipularVideoUtil.getArquivoVideo(audienciaSelecionado);

						// Even when the flag says merged, a missing file triggers another merge,
						// and the path is fetched again afterwards.
						if (!arquivoVideo.exists()) {
							mesclarVideo();
							arquivoVideo = ManipularVideoUtil.getArquivoVideo(audienciaSelecionado);
						}

						if (arquivoVideo.exists()) {

							// Media needs a URI string, so the file is converted through toURI.
							Media media = new Media(arquivoVideo.toURI().toString());
							mediaPlayer = new MediaPlayer(media);
							// The view is a scene node, so the player is attached on the FX
							// thread.
							Platform.runLater(() -> mediaViewVideo.setMediaPlayer(mediaPlayer));
						}
						else {
							Platform.runLater(() -> showAlertaErro("Erro na geração do arquivo final da audiência. Algum vídeo pode estar corrompido."));
						}

					}
					catch (Exception e) {
						logger.error("error.carregarVideo.thread" + e.getMessage());
						e.printStackTrace();
					}
					finally {
						Platform.runLater(() -> DialogUtil.hide(dialog));
					}
				}
			}).start();
		}
		catch (Exception e) {
			logger.error("error.carregarVideo" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Método que faz a mesclagem dos videos
	 */
	protected void mesclarVideo() {
		// The flag is set to S and saved only when the merge reports success; a failed merge
		// leaves the flag unchanged, so the next load tries again.
		if (ManipularVideoUtil.gerarArquivoVideoFinal(audienciaSelecionado.getDiretorioVideo())) {
			audienciaSelecionado.setArquivosMesclado(EnumArquivosMesclado.S);
			audienciaBusiness.salvar(audienciaSelecionado);
		}
	}

	/**
	 * Método que carrega as informações do video
	 */
	protected void carregarDadosVideo() {

		Platform.runLater(new Runnable() {

			@Override
			public void run() {
				try {

					// get the duration of the video
					Duration duracaoVideo = mediaPlayer.getTotalDuration();
					// The total duration in seconds sets the slider range; for example, a 90.5 s
					// video gives a slider max of 90.5.
					timeTotalVideo = duracaoVideo.toSeconds();
					audienciaSelecionado.setTempoTotalVideo(timeTotalVideo);

					sliderTimeVideo.setDisable(false);

					// set the maximum range of the slider with video duration
					sliderTimeVideo.setMax(timeTotalVideo);
					// Keyboard steps move the slider by one second.
					sliderTimeVideo.setBlockIncrement(1);

					// while the video plays, move the slider to the current time
					mediaPlayer.currentTimeProperty().addListener(new ChangeListener<Duration>() {

						@Override
						public void changed(ObservableValue<? extends Duration> arg0, Duration arg1, Duration arg2) {
							sliderTimeVideo.setValue(arg2.toSeconds());
						}
					});

					// Starting a drag pauses playback and starts a Task that shows the slider
					// position in the label until the drag ends.
					sliderTimeVideo.setOnDragDetected(new EventHandler<Event>() {

						@Override
						public void handle(Event event) {
							onVideoPausar();
							isDragged = true;
							taskLabelReproducaoSlider();
						}
					});

					// Only a release that ends a drag seeks and resumes; clearing isDragged ends
					// the slider label Task.
					sliderTimeVideo.setOnMouseReleased(new EventHandler<Event>() {

						@Override
						public void handle(Event event) {
							if (isDragged) {
								mediaPlayer.seek(Duration.seconds(sliderTimeVideo.getValue()));
								onVideoIniciar();
								isDragged = false;
							}
						}
					});
					// A click seeks to the slider position and starts playback only when it is
					// paused.
					sliderTimeVideo.setOnMouseClicked(new EventHandler<Event>() {

						@Override
						public void handle(Event arg0) {
							mediaPlayer.seek(Duration.seconds(sliderTimeVideo.getValue()));
							if (!isPlay) {
								onVideoIniciar();
							}
						}
					});

					// Rewinds the player to 0 s once the slider setup is done.
					atualizarTempoVideo(0);
				}
				catch (Exception e) {
					logger.error("error.carregarDadosVideo" + e.getMessage());
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Atualiza o tempo atual do video
	 * 
	 * @param timeVideo
	 */
	private void atualizarTempoVideo(double timeVideo) {
		timeCurrentVideo = timeVideo;
		// Seconds are converted to milliseconds for the seek; for example, 12.5 s becomes
		// Duration.millis(12500).
		Duration duration = Duration.millis(timeCurrentVideo * 1000);
		mediaPlayer.seek(duration);
	}

	/**
	 * Instancia variáveis globais
	 */
	private void instanciaVariaveis() {
		dadosInicialCarregado = false;
		isPlay = false;
		tableViewMarcacoes.setItems(listaMarcacao);

		// Sync is disabled when the hearing's status id matches the SINCRONIZADO id.
		if (audienciaSelecionado.getStatus().getId() == EnumStatus.SINCRONIZADO.getStatus().getId()) {
			btnSincronizar.setDisable(true);
		}
	}

	/**
	 * Carrega informações na table
	 */
	private void carregarComponentesVisual() {

		// Each column returns the entity's own property, so a cell updates when that property
		// changes.
		tabColumnTempo.setCellValueFactory(
		        cellData -> ((MarcacaoGravacaoEntity) cellData.getValue()).tempoProperty());
		tabColumnAutor.setCellValueFactory(
		        cellData -> ((MarcacaoGravacaoEntity) cellData.getValue()).autorProperty());
		tabColumnTema.setCellValueFactory(
		        cellData -> ((MarcacaoGravacaoEntity) cellData.getValue()).temaProperty());
	}

	/**
	 * Mapea eventos
	 */
	private void carregarEventos() {
		try {

			// Choosing a bookmark seeks to its marked time, which DataUtil converts to seconds;
			// nothing happens while no player exists yet.
			tableViewMarcacoes.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

				@Override
				public void changed(ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {
					MarcacaoGravacaoEntity selectedItem = (MarcacaoGravacaoEntity) newValue;
					if (selectedItem != null && mediaPlayer != null) {
						atualizarTempoVideo(DataUtil.millisecondsToSeconds(selectedItem.getHoraMarcacao()));
					}
				}
			});
			btnIniciar.setOnMouseClicked(event -> onPlay());
			btnParar.setOnMouseClicked(event -> onVideoParar());
			btnExportar.setOnMouseClicked(event -> onExportar());
			// Sync stores a one-hearing list in the singleton, then shows one error per unsigned
			// hearing with the masked process number and start date; when every hearing is signed,
			// it opens authentication.
			btnSincronizar.setOnMouseClicked(event -> {
				List<AudienciaEntity> audiencias = new ArrayList<>();
				audiencias.add(AudienciaDigitalApp.getInstance().getAudienciaSelecionado());
				AudienciaDigitalApp.getInstance().setListaAudienciaSincronizar(audiencias);

				List<AudienciaEntity> audienciasNaoAssinadas = verificaAudienciasNaoAssinadas(audiencias);

				if (!audienciasNaoAssinadas.isEmpty()) {
					for (AudienciaEntity audienciaEntity : audienciasNaoAssinadas) {
						showAlertaErro("Mídia do processo " + MaskUtil.mask(audienciaEntity.getProcesso(),
						        "NNNNNNN-NN.NNNN.N.NN.NNNN") + " - "
						        + DataUtil.formatarData(audienciaEntity.getDataInicioGravacao(),
						                new SimpleDateFormat("dd/MM/yyyy 'às' HH:mm"))
						        + ", não está assinada.");
					}
				}
				else {
					onShowTelaAutenticar();
				}
			});
			btnAssinar.setOnMouseClicked(event -> onAssinar());
			btnEditar.setOnMouseClicked(event -> onEditar());

		}
		catch (Exception e) {
			logger.error("error.carregarEventos" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Pesquisa as marcações da audiência
	 */
	private void carregarListas() {
		try {
			// addAll appends to the list without clearing it; init is the only caller.
			listaMarcacao.addAll(marcacaoGravacaoBusiness.pesquisaPorAudiencia(audienciaSelecionado));
		}
		catch (Exception e) {
			logger.error("error.carregarListas" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Atualiza o tempo atual enquanto o vídeo é reproduzido
	 */
	protected void taskTempoReproducao() {

		// Every second while isPlay is true, reads the player's current time into
		// timeCurrentVideo, which the label Task formats. Each play starts a new daemon thread,
		// and it ends within about a second after a pause or stop.
		Task<Double> task = new Task<Double>() {

			@Override
			public Double call() throws InterruptedException {

				while (isPlay) {
					Duration duracaoVideo = mediaPlayer.getCurrentTime();
					timeCurrentVideo = duracaoVideo.toSeconds();
					Thread.sleep(1000);
				}
				return timeCurrentVideo;
			}
		};

		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	protected void taskLabelReproducao() {
		Task<Void> task = new Task<Void>() {

			@Override
			public Void call() throws InterruptedException {

				while (isPlay) {

					// Label text is the current time over the total time; for example, 75.4 s is
					// passed as 75400 ms.
					String tempoReproducao = DataUtil.millisecondsToTime((long) (timeCurrentVideo * 1000)) + " / "
					        + DataUtil.millisecondsToTime((long) (timeTotalVideo * 1000));
					updateMessage(tempoReproducao);
					Thread.sleep(1000);
				}
				return null;
			}
		};

		// Binding to the message makes updateMessage results reach the label on the FX thread;
		// each new Task replaces the previous binding.
		lblTempoReproducao.textProperty().bind(task.messageProperty());

		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();

	}

	protected void taskLabelReproducaoSlider() {
		Task<Void> task = new Task<Void>() {

			@Override
			public Void call() throws InterruptedException {

				// Polls every 100 ms instead of every 1000 ms so the label follows the drag
				// closely.
				while (isDragged) {

					// Reads the slider value as seconds; for example, 30.2 becomes 30200 ms for
					// the formatter.
					Duration duracao = Duration.seconds(sliderTimeVideo.getValue());
					String tempoReproducao = DataUtil.millisecondsToTime((long) (duracao.toSeconds() * 1000)) + " / "
					        + DataUtil.millisecondsToTime((long) (timeTotalVideo * 1000));
					updateMessage(tempoReproducao);
					Thread.sleep(100);
				}
				return null;
			}
		};

		lblTempoReproducao.textProperty().bind(task.messageProperty());

		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();

	}

	/**
	 * Binds the slider value to a Task that publishes timeCurrentVideo every second while isPlay
	 * is true.
	 */
	protected void taskSliderReproducao() {

		Task<Double> task = new Task<Double>() {

			@Override
			public Double call() throws InterruptedException {

				while (isPlay) {
					updateValue(timeCurrentVideo);
					Thread.sleep(1000);
				}
				return timeCurrentVideo;
			}
		};

		sliderTimeVideo.valueProperty().bind(task.valueProperty());

		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Método que dispara o play
	 */
	private void onPlay() {

		// A single button toggles playback, and its icon switches between pause and play.
		if (isPlay) {
			onVideoPausar();
		}
		else {
			onVideoIniciar();
		}
	}

	/**
	 * Método que inicia a reprodução do vídeo
	 */
	private void onVideoIniciar() {
		try {

			btnIniciar.setImage(ImageUtil.ICON_PAUSAR);
			// isPlay must be true before the Tasks start, or their while loops would exit at once.
			isPlay = true;

			if (!dadosInicialCarregado) {

				dadosInicialCarregado = true;
				carregarDadosVideo();
			}

			taskTempoReproducao();
			taskLabelReproducao();
			mediaPlayer.play();
		}
		catch (Exception e) {
			logger.error("error.onVideoIniciar" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Método que pausa a reprodução do vídeo
	 */
	private void onVideoPausar() {
		try {
			isPlay = false;
			// isPlay is cleared first so the polling loops stop at their next check.
			mediaPlayer.pause();
			btnIniciar.setImage(ImageUtil.ICON_PLAY);

		}
		catch (Exception e) {
			logger.error("error.onVideoPausar" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Método que para a reprodução do vídeo
	 */
	private void onVideoParar() {
		try {
			isPlay = false;
			// Stop can run before loading has created the player, as happens when the screen
			// closes, so the seek and reset are skipped then.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				atualizarTempoVideo(0);
			}
			btnIniciar.setImage(ImageUtil.ICON_PLAY);
		}
		catch (Exception e) {
			logger.error("error.onVideoParar" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Método que abre a tela para escolher o diretório para gravar o vídeo gerado
	 */
	private void onExportar() {
		try {

			// showDialog returns null when the chooser is cancelled, and nothing is copied.
			File file = directoryDestino.showDialog(null);

			if (file != null) {
				// The exported file name is fixed; Files.copy without options throws if the target
				// already exists, and that exception is logged.
				File arquivoDestino = new File(file.getAbsoluteFile() + "/GravacaoFinal.mp4");
				Files.copy(arquivoVideo.toPath(), arquivoDestino.toPath());
			}
		}
		catch (Exception e) {
			logger.error("error.onExportar" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Método que abre a tela para autenticação da audiência
	 */
	private void onShowTelaAutenticar() {
		try {
			List<AudienciaEntity> listaAudiencia = new ArrayList<>();
			listaAudiencia.add(AudienciaDigitalApp.getInstance().getAudienciaSelecionado());
			AudienciaDigitalApp.getInstance().setListaAudienciaSincronizar(listaAudiencia);

			boolean audienciaAutenticada = false;

			if (audienciaAutenticada) {
				ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.SINCRONIZAR_AUDIENCIA);
			}
			else {
				// A static flag tells the authentication screen that it was opened from this
				// screen.
				AutenticarAudienciaController.isTelaAnteriorVisualizar = true;
				ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.AUTENTICAR_AUDIENCIA);
			}
		}
		catch (Exception e) {
			logger.error("error.onShowTelaAutenticar" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Método que abre o Modal de Assinar Audiência
	 */
	private void onAssinar() {
		try {
			// The signing modal opens in its own new Stage.
			new ModalAssinarAudiencia().start(new Stage());

		}
		catch (Exception e) {
			logger.error("error.onAssinar" + e.getMessage());
			e.printStackTrace();
		}
	}

	public void onVoltar(ActionEvent event) {
		// Goes back to the hearing search screen.
		ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
	}

	private void onEditar() {
		// Reloads the video data, then stores the hearing back in the singleton so the edit screen
		// reads the same object.
		carregarDadosVideo();
		AudienciaDigitalApp audienciaApp = AudienciaDigitalApp.getInstance();
		audienciaApp.setAudienciaSelecionado(audienciaSelecionado);
		ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.EDITAR_AUDIENCIA);
	}
}
