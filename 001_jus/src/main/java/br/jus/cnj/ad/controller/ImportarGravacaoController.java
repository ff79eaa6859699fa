/*
 * Plays back the recorded video of the hearing selected in the app singleton and lets the user tag
 * moments with a participant and a theme, stored as markers in milliseconds. init builds the
 * business objects, fills the marker table, theme list and participant tree, and wires the
 * listeners. Video loading is deferred to a later FX pulse, so the media view can bind to its
 * parent's size. A background thread merges the recorded pieces when needed and then hands the
 * player to the FX thread. Each play starts three daemon polling loops that share
 * timeCurrentVideo, isPlay and geracaoPlay.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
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
import br.jus.cnj.ad.util.DataUtil;
import br.jus.cnj.ad.util.DialogUtil;
import br.jus.cnj.ad.util.ImageUtil;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.ManipularVideoUtil;
import br.jus.cnj.ad.util.TreeItemUtil;

import com.jfoenix.controls.JFXDialog;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import java.io.File;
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
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Slider;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.stage.Stage;
import javafx.util.Duration;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.codehaus.plexus.util.StringUtils;

@FXMLController(value = "/fxml/ImportarGravacao.fxml", title = "Visualizar Audiência")
public class ImportarGravacaoController extends BaseController implements Observer {
	static final Logger logger = Logger.getLogger(ImportarGravacaoController.class);

	@FXML private ImageView btnIniciar;
	@FXML private ImageView btnParar;
	@FXML private AnchorPane paneAlerta;
	@FXML private Button btnExportar;
	@FXML private Button btnFinalizar;
	@FXML private Label labelAlerta;
	@FXML private Label lblTempoReproducao;

	@FXML private TableView<MarcacaoGravacaoEntity> tableViewMarcacoes;
	@FXML private TableColumn<MarcacaoGravacaoEntity, String> tabColumnAutor;
	@FXML private TableColumn<MarcacaoGravacaoEntity, String> tabColumnTema;
	@FXML private TableColumn<MarcacaoGravacaoEntity, String> tabColumnTempo;

	@FXML private BorderPane bpWebCamPaneHolder;
	@FXML private MediaView mediaViewVideo;
	@FXML private Slider sliderTimeVideo;

	/**
	 * Injected flow context, passed to DialogUtil.show and to ManipularTelaUtil.showControler for
	 * navigation.
	 */
	@FXMLViewFlowContext private ViewFlowContext context;
	
	/**
	 * Wait dialog shown while the video file is located or merged, and hidden when the loading
	 * thread ends.
	 */
	@FXML private JFXDialog dialog;
	@FXML private JFXDialog dialog_sync;

	@FXML private Button btnAdicionarMarcacao;
	@FXML private Button btnVisualizarMarcacoes;
	
	@FXML private ComboBox<QualificacaoEntity> comboParticipanteQualificacao;

	@FXML private ListView<AudienciaTemaEntity> listViewTemas;
	@FXML private TreeView<ParteEntity> treeViewParticipantes;

	@FXML private AnchorPane paneAdicionarParticipante;
	@FXML private AnchorPane paneAdicionarTema;
	
	
	@FXML private AnchorPane btnAdicionarParticipante;
	@FXML private AnchorPane btnAdicionarTema;
	@FXML private Button btnParticipanteCancelar;
	@FXML private Button btnParticipanteSalvar;
	@FXML private Button btnTemaCancelar;
	@FXML private Button btnTemaSalvar;
	
	@FXML private TextField lblParticipanteNome;
	@FXML private TextField lblTemaNome;
	@FXML private TextField filtroParticipante;
	
	private AudienciaBusiness audienciaBusiness;
	private MarcacaoGravacaoBusiness marcacaoGravacaoBusiness;
	private TemaBusiness temaBusiness;
	private ParteBusiness parteBusiness;
	private QualificacaoBusiness qualificacaoBusiness;
	
	private AudienciaEntity audienciaSelecionado;
	private List<AudienciaTemaEntity> listaAudienciaTema;
	/**
	 * Blank entity used as the value of every participant tree root that
	 * carregarListaParticipantes builds.
	 */
	private ParteEntity label = new ParteEntity();
	private TreeItem<ParteEntity> treeItemRoot = new TreeItem<>(label);

	private File arquivoVideo;
	private MediaPlayer mediaPlayer;
	/**
	 * Read by the polling threads, so it is volatile; pausing or stopping clears it, and each loop
	 * exits at its next one-second check.
	 */
	private volatile boolean isPlay;
	/**
	 * Play generation, incremented on each play from the FX thread; each polling task captures it
	 * at start and exits once it changes.
	 */
	private volatile int geracaoPlay;
	
	/**
	 * The table's backing list, bound once in instanciaVariaveis; adding to it or refilling it in
	 * update shows up in the table with no rebinding.
	 */
	private final ObservableList<MarcacaoGravacaoEntity> listaMarcacao = FXCollections.observableArrayList();
	/**
	 * Makes carregarDadosVideo run only on the first play.
	 */
	private boolean dadosInicialCarregado = false;
	
	/**
	 * Current position in seconds; written by the time poller and by atualizarTempoVideo, and read
	 * by the label and slider pollers and by onAdicionarMarcacao.
	 */
	private double timeCurrentVideo = 0;
	/**
	 * Total length in seconds; stays zero until carregarDadosVideo reads the duration.
	 */
	private double timeTotalVideo = 0.0;
	
	/**
	 * Together with parteSelecionado, it must be non-null before a marker can be added (see
	 * ativarBotaoMarcacao).
	 */
	private AudienciaTemaEntity temaSelecionado = null;
	private ParteEntity parteSelecionado = null;
    
	
	@PostConstruct
	public void init() throws FlowException, VetoException {
		hideAlerta();
		initialize(context, this);
		
		// These must exist before the loaders below, which call them.
		audienciaBusiness = new AudienciaBusiness();
		marcacaoGravacaoBusiness = new MarcacaoGravacaoBusiness();
		temaBusiness = new TemaBusiness();
		parteBusiness = new ParteBusiness();
		qualificacaoBusiness = new QualificacaoBusiness();
		
		// Read once; every later save changes and persists this same instance.
		audienciaSelecionado = AudienciaDigitalApp.getInstance().getAudienciaSelecionado();
		
		carregarComponentesVisual();
		instanciaVariaveis();
		carregarListas();
		carregarEventos();
		carregarListaParticipantes();
		carregarListaTemas();

		//Necessario para pegar o tamanho da tela e redimencionar o MediaView igual o AnchorPane
		Platform.runLater (new Runnable(){
			@Override
			public void run() {
				setImageViewSize(); //Redimensiona a tela
				carregarVideo();
			}
        });
	}

	/**
	 * Stops playback first, which clears isPlay so the polling loops end, and then releases the
	 * player's media resources.
	 */
	@Override
	public void finalizarTela() {
	   onVideoParar();
	   if (mediaPlayer != null) {
	      mediaPlayer.dispose();
	   }
	}
	
	protected void setImageViewSize() {
		try {
			// Kept disabled until carregarDadosVideo knows the duration and sets the slider
			// maximum.
			sliderTimeVideo.setDisable(true);
			
		   DoubleProperty width  = mediaViewVideo.fitWidthProperty();
		   DoubleProperty height = mediaViewVideo.fitHeightProperty();
		   
		   // Binds to the parent of the holder pane rather than the holder, so the video fits the
		   // space the parent gives it. With preserveRatio the video fits inside both limits and
		   // keeps its aspect ratio.
		   width.bind(Bindings.selectDouble(bpWebCamPaneHolder.parentProperty(), "width"));
		   height.bind(Bindings.selectDouble(bpWebCamPaneHolder.parentProperty(), "height"));
		   
		   mediaViewVideo.setPreserveRatio(true);
		} catch (Exception e) {
			logger.error("error.setImageViewSize"+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Called on the FX thread from init's runLater, so the dialog can be shown directly before the
	 * worker starts.
	 */
	protected void carregarVideo() {
		try {
			DialogUtil.show(context, dialog);

			// When the hearing has no video directory, one is filled in from the older repository
			// lookup before any merge or file lookup uses it.
			if (StringUtils.isBlank(audienciaSelecionado.getDiretorioVideo())) {
				audienciaSelecionado.setDiretorioVideo(ManipularArquivoUtil.verificaRepositorioVideosAntigos(audienciaSelecionado));
			}

			// Merging and locating the file can be slow, so it runs off the UI thread while the
			// wait dialog from above stays open. The dialog is hidden when the thread ends, with or
			// without an exception.
			new Thread(new Runnable() {
				@Override public void run() {
					try {
						// Merges when the hearing is not flagged as merged; a null flag counts as
						// not merged.
						if (audienciaSelecionado.getArquivosMesclado() == null || audienciaSelecionado.getArquivosMesclado() == EnumArquivosMesclado.N) {
							mesclarVideo();
						}

						arquivoVideo = ManipularVideoUtil.getArquivoVideo(audienciaSelecionado);

						// The flag can say merged while the final file is gone, so the file is
						// merged again and looked up once more.
						if (!arquivoVideo.exists()) {
							mesclarVideo();
							arquivoVideo = ManipularVideoUtil.getArquivoVideo(audienciaSelecionado);
						}


						if (arquivoVideo.exists()) {
							// Media and player are built on the worker thread, but the field and
							// the MediaView are set on the FX thread. Platform.runLater runs tasks
							// in the order queued, so the player is attached before the finally
							// block's dialog hide.
							Media media = new Media(arquivoVideo.toURI().toString());
							MediaPlayer player = new MediaPlayer(media);
							Platform.runLater(() -> {
								mediaPlayer = player;
								mediaViewVideo.setMediaPlayer(player);
							});
						} else {
							Platform.runLater(() -> showAlertaErro("Erro na geração do arquivo final da mídia. Algum vídeo pode estar corrompido. Entre em contato com a DTI-CNJ, Brasília."));
						}
					} catch (Exception e) {
						logger.error("error.carregarVideo.thread"+e.getMessage());
						e.printStackTrace();
					} finally {
						Platform.runLater(() -> DialogUtil.hide(dialog));
					}
				}
			}).start();
		} catch (Exception e) {
			logger.error("error.carregarVideo"+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * The flag is set and persisted only when the merge reports success; after a failure the flag
	 * is unchanged, so the next load tries to merge again.
	 */
	protected void mesclarVideo() {
		if (ManipularVideoUtil.gerarArquivoVideoFinal(audienciaSelecionado.getDiretorioVideo())) {
			audienciaSelecionado.setArquivosMesclado(EnumArquivosMesclado.S);
			audienciaBusiness.salvar(audienciaSelecionado);
		}
	}

	/**
	 * Runs on the FX thread. The total duration is read here, on the first play (or once the player
	 * is ready, if later), not when the player is created. It becomes the slider's maximum and is
	 * stored on the audience in seconds.
	 */
	protected void carregarDadosVideo() {
		Platform.runLater (new Runnable(){
            @Override public void run() {
            	try {
            		Duration duracaoVideo = mediaPlayer.getTotalDuration();
            		if (duracaoVideo.isUnknown()) {
            			// While the duration is still unknown, this same Runnable is registered as
            			// the player's onReady handler, so it runs again once the media is ready.
            			// Example: a 90.5 s file then sets the slider max to 90.5.
            			mediaPlayer.setOnReady(this);
            			return;
            		}
            		timeTotalVideo = duracaoVideo.toSeconds();

            		audienciaSelecionado.setTempoTotalVideo(timeTotalVideo);

            		sliderTimeVideo.setDisable(false);
            		sliderTimeVideo.setMax(timeTotalVideo);
            		// This is queued from onVideoIniciar and so runs after play was already
            		// called; seeking to zero starts the first playback from the beginning.
            		atualizarTempoVideo(0);
            	} catch (Exception e) {
            		logger.error("error.carregarDadosVideo"+e.getMessage());
            		e.printStackTrace();
            	}
            }
        });
	}

	/**
	 * Seconds in, milliseconds to the player: 12.5 s becomes a 12500 ms Duration. The field is set
	 * first, so the label, the slider and a new marker use the new position before the time poller
	 * overwrites it.
	 */
	private void atualizarTempoVideo(double timeVideo) {
		this.timeCurrentVideo = timeVideo;

		Duration duration = new Duration(this.timeCurrentVideo * 1000);
		mediaPlayer.seek(duration);
	}
	
	private void instanciaVariaveis() {
		dadosInicialCarregado = false;
		isPlay = false;
		
		// Binding here, before carregarListas fills the list, is enough; the table follows all
		// later changes to the same list.
		tableViewMarcacoes.setItems(this.listaMarcacao);
	}
	
	private void carregarComponentesVisual() {
		// Stays disabled until both a participant and a theme are selected (ativarBotaoMarcacao).
		btnAdicionarMarcacao.setDisable(true);

		// The cells read the entity's JavaFX properties, so changes to those properties refresh
		// the cells.
		tabColumnTempo.setCellValueFactory(cellData -> cellData.getValue().tempoProperty());
		tabColumnAutor.setCellValueFactory(cellData -> cellData.getValue().autorProperty());
		tabColumnTema.setCellValueFactory(cellData -> cellData.getValue().temaProperty());
		
		ObservableList<QualificacaoEntity> qualificacaoLista = FXCollections.observableArrayList(new QualificacaoBusiness().listar());
		
		comboParticipanteQualificacao.setItems(qualificacaoLista);
		
		// Both add forms stay hidden until their buttons open them.
		paneAdicionarParticipante.setVisible(false);
		paneAdicionarTema.setVisible(false);
	}
	
	private void carregarListas() {
		try {
			// Appends this hearing's stored markers; if the query fails the error is logged and
			// the table stays empty.
			listaMarcacao.addAll(marcacaoGravacaoBusiness.pesquisaPorAudiencia(audienciaSelecionado));
		} catch (Exception e) {
			logger.error("error.carregarListas"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	private void carregarEventos() {
		try {
			// Selecting a marker seeks the player to that marker. Its stored time is in
			// milliseconds (see onAdicionarMarcacao) and is converted back to seconds.
			tableViewMarcacoes.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {
				@Override
				public void changed(ObservableValue<? extends Object> observable, Object oldValue,Object newValue) {
					MarcacaoGravacaoEntity selectedItem = (MarcacaoGravacaoEntity) newValue;
					if (selectedItem != null) {
						atualizarTempoVideo(DataUtil.millisecondsToSeconds(selectedItem.getHoraMarcacao()));
					}
				}
			});
			
			btnIniciar.setOnMouseClicked(event -> onPlay());
			btnParar.setOnMouseClicked(event -> onVideoParar());
			
			btnAdicionarParticipante.setOnMouseClicked(event -> onShowTelaAddParticipante());
			btnAdicionarTema.setOnMouseClicked(event -> onShowTelaAddTema());
			btnParticipanteCancelar.setOnMouseClicked(event -> paneAdicionarParticipante.setVisible(false));
			btnParticipanteSalvar.setOnMouseClicked(event -> onSalvarParticipante());
			
			// This listener and the combo listener below check the same rule, so a change to
			// either field re-evaluates it. A name of three or more characters plus a chosen
			// qualification enables saving: "Ana" with a qualification enables it, "Al" does not.
			lblParticipanteNome.lengthProperty().addListener(new ChangeListener<Number>() {
				@Override
				public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
					if(newValue.intValue() >= 3 && comboParticipanteQualificacao.getValue() != null) {
						btnParticipanteSalvar.setDisable(false);						
					}else {
						btnParticipanteSalvar.setDisable(true);
					}
				}
			});
			
			comboParticipanteQualificacao.valueProperty().addListener(new ChangeListener<QualificacaoEntity>() {
				@Override
				public void changed(ObservableValue<? extends QualificacaoEntity> observable,
						QualificacaoEntity oldValue, QualificacaoEntity newValue) {
					if(lblParticipanteNome.getText().length() >= 3 && comboParticipanteQualificacao.getValue() != null) {
						btnParticipanteSalvar.setDisable(false);						
					}else {
						btnParticipanteSalvar.setDisable(true);
					}
				}
			});
			
			// Saving a theme needs only a name of at least three characters.
			lblTemaNome.lengthProperty().addListener(new ChangeListener<Number>() {
				@Override
				public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
					if(newValue.intValue() >= 3) {
						btnTemaSalvar.setDisable(false);						
					}else {
						btnTemaSalvar.setDisable(true);
					}
				}
			});
			
			btnTemaSalvar.setOnMouseClicked(event -> onSalvarTema());
			
			treeViewParticipantes.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {
				@SuppressWarnings("unchecked")
				@Override
				public void changed(ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {
					// Cleared first, so selecting a node whose entity has no id, or clearing the
					// selection, leaves no participant and disables the marker button.
					parteSelecionado = null;

					TreeItem<ParteEntity> selectedItem = (TreeItem<ParteEntity>) newValue;
					if (selectedItem != null && selectedItem.getValue().getId() != null) {
						parteSelecionado = selectedItem.getValue();
					}
					ativarBotaoMarcacao();
				}
			});

			listViewTemas.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {
				@Override
				public void changed(ObservableValue<? extends Object> observable, Object oldValue, Object newValue) {
					AudienciaTemaEntity selectedItem = (AudienciaTemaEntity) newValue;
					// Stored as-is, so clearing the selection sets it to null and disables the
					// marker button.
					temaSelecionado = selectedItem;
					
					ativarBotaoMarcacao();
				}
			});

			btnVisualizarMarcacoes.setOnMouseClicked(event -> {
				try {
					// The modal gets its own Stage, and this controller is registered as its
					// observer, so update() reloads the marker table when the modal notifies.
					ModalVisualizarMarcacoes modalMarcacoes = new ModalVisualizarMarcacoes();
					modalMarcacoes.registerObserver(this);
					modalMarcacoes.start(new Stage());
				} catch (Exception e) {
					logger.error("Erro na chamada na tela :"+e.getMessage());
					e.printStackTrace();
				}
			});
			
			btnFinalizar.setOnMouseClicked(event -> onFinalizarGravacao());
		} catch (Exception e) {
			logger.error("error.carregarEventos"+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Samples the player's position into timeCurrentVideo once per second. It runs while playing
	 * and while the generation captured here is still current. Daemon threads do not keep the JVM
	 * alive at exit.
	 */
	protected void taskTempoReproducao() {
		final int geracao = geracaoPlay;
        Task<Double> task = new Task<Double>() {
            @Override public Double call() throws InterruptedException {
            	while (isPlay && geracao == geracaoPlay) {
            		Duration duracaoVideo = mediaPlayer.getCurrentTime();
            		timeCurrentVideo = duracaoVideo.toSeconds();
            		Thread.sleep(1000);
            	}
            	return timeCurrentVideo;
            }
        };

        Thread t=new Thread(task);
        t.setDaemon(true);
        t.start();
	}

	/**
	 * Builds the "current / total" text once per second. updateMessage publishes it to the FX
	 * thread, where the label is bound. Example: at 65 s of a 90 s video it formats 65000 ms and
	 * 90000 ms.
	 */
	protected void taskLabelReproducao() {
		final int geracao = geracaoPlay;
		Task<Void> task = new Task<Void>() {
            @Override public Void call() throws InterruptedException {
            	while (isPlay && geracao == geracaoPlay) {
            		String tempoReproducao = DataUtil.millisecondsToTime((long) (timeCurrentVideo * 1000)) + " / " + DataUtil.millisecondsToTime((long) (timeTotalVideo * 1000));
            		updateMessage(tempoReproducao);
            		Thread.sleep(1000);
            	}
            	return null;
            }
        };
        // Binding again on each play replaces the label's previous binding with this task's
        // message.
        lblTempoReproducao.textProperty().bind(task.messageProperty());

        Thread t=new Thread(task);
        t.setDaemon(true);
        t.start();
	}

	/**
	 * Pushes the last sampled position into the slider once per second. It reads timeCurrentVideo
	 * independently of the time poller, so the slider can trail the player a little.
	 */
	protected void taskSliderReproducao() {
		final int geracao = geracaoPlay;
		Task<Double> task = new Task<Double>() {
            @Override public Double call() throws InterruptedException {
            	while (isPlay && geracao == geracaoPlay) {
            		updateValue(timeCurrentVideo);
            		Thread.sleep(1000);
            	}
            	return timeCurrentVideo;
            }
        };
        sliderTimeVideo.valueProperty().bind(task.valueProperty());

        Thread t=new Thread(task);
        t.setDaemon(true);
        t.start();
	}
	
	/**
	 * One button toggles between play and pause, based on isPlay.
	 */
	private void onPlay() {
		if (isPlay) {
			onVideoPausar();
		} else {
			onVideoIniciar();
		}
	}

	private void onVideoIniciar() {
		try {
			btnIniciar.setImage(ImageUtil.ICON_PAUSAR);
			// isPlay and the generation are set before the tasks start, so the new loops capture
			// the new generation. Example: pause at generation 1, then play again within a second;
			// the still-sleeping generation-1 loops wake, see generation 2 and exit instead of
			// running alongside the new ones.
			isPlay = true;
			geracaoPlay++;
			
			if(dadosInicialCarregado == false){
				dadosInicialCarregado = true;
				carregarDadosVideo();
			}

			taskTempoReproducao();
	        taskLabelReproducao();
	        taskSliderReproducao();
			
			mediaPlayer.play();
		} catch (Exception e) {
			logger.error("error.onVideoIniciar"+e.getMessage());
			e.printStackTrace();
		}
	}

	private void onVideoPausar() {
		try {
			// Keeps the player's position; timeCurrentVideo keeps its last sampled value, so a
			// marker added while paused uses it.
			isPlay = false;
			mediaPlayer.pause();
			btnIniciar.setImage(ImageUtil.ICON_PLAY);			
		} catch (Exception e) {
			logger.error("error.onVideoPausar"+e.getMessage());
			e.printStackTrace();
		}
	}

	private void onVideoParar() {
		try {
			isPlay = false;
			// The null check covers finalizarTela running before the loading thread has set the
			// player.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
			btnIniciar.setImage(ImageUtil.ICON_PLAY);
			// Also resets timeCurrentVideo to zero, so a marker added after stop points to the
			// start.
			atualizarTempoVideo(0);
		} catch (Exception e) {
			logger.error("error.onVideoParar"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	public void onAdicionarMarcacao(ActionEvent event) {
		try {
			// Repeats the rule that enables the marker button, so nothing is saved without both
			// selections.
			if (temaSelecionado != null && parteSelecionado != null) {
				MarcacaoGravacaoEntity marcacaoGravacao = new MarcacaoGravacaoEntity();
				marcacaoGravacao.setAudiencia(audienciaSelecionado);
				marcacaoGravacao.setParte(parteSelecionado);
				marcacaoGravacao.setTema(temaSelecionado.getTema());

				// Stored in milliseconds, truncated: 65.4 s becomes 65400. While playing, the
				// value is the last one-second sample, so it can lag the picture by up to about a
				// second.
				marcacaoGravacao.setHoraMarcacao((long) (this.timeCurrentVideo * 1000));
		
				marcacaoGravacaoBusiness.salvar(marcacaoGravacao);

				// Added after saving, so the table shows the new marker without reloading from
				// storage.
				listaMarcacao.add(marcacaoGravacao);
				btnVisualizarMarcacoes.setDisable(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("GravacaoController.onAdicionarMarcacao.error: "+e);
		}
	}
		
	public void onVoltar(ActionEvent event) {
		ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
	}
	
	private void onShowTelaAddTema() {
		// setText("") fires the length listener only when the length changes, so the save button
		// is disabled here as well.
		lblTemaNome.setText("");
		btnTemaSalvar.setDisable(true);
		paneAdicionarTema.setVisible(true);
	}
	
	private void onShowTelaAddParticipante() {
		lblParticipanteNome.setText("");
		btnParticipanteSalvar.setDisable(true);
		comboParticipanteQualificacao.setValue(null);
		paneAdicionarParticipante.setVisible(true);
	}

	
	/**
	 * The theme is saved on its own before it is linked to the hearing. The link is added to
	 * listaAudienciaTema, which carregarListaTemas must already have set. The hearing is then
	 * saved, and the list view is reloaded from the hearing.
	 */
	private void onSalvarTema() {
		TemaEntity tema = new TemaEntity();
		tema.setDescricao(lblTemaNome.getText());
		
		temaBusiness.salvar(tema);
		
		AudienciaTemaEntity audienciaTema = new AudienciaTemaEntity();
		audienciaTema.setTema(tema);
		audienciaTema.setAudiencia(audienciaSelecionado);

		listaAudienciaTema.add(audienciaTema);
		// When the hearing had no theme list, this is the new list carregarListaTemas created;
		// setting it here lets the reload below show it.
		audienciaSelecionado.setAudienciaTema(listaAudienciaTema);
		
		audienciaBusiness.salvar(audienciaSelecionado);
		carregarListaTemas();
		
		paneAdicionarTema.setVisible(false);
		
	}
	
	/**
	 * Same order as onSalvarTema: the participant is saved, linked to the hearing through a
	 * ParteAudienciaEntity, the hearing is saved, and the tree is rebuilt.
	 */
	private void onSalvarParticipante() {
		ParteEntity parte = new ParteEntity();
		parte.setNome(lblParticipanteNome.getText());
		parte.setQualificacao(comboParticipanteQualificacao.getValue());		
		
		parteBusiness.salvar(parte);
		
		ParteAudienciaEntity parteAudiencia = new ParteAudienciaEntity();		
		parteAudiencia.setParte(parte);
		parteAudiencia.setAudiencia(audienciaSelecionado);
		
		List<ParteAudienciaEntity> listaParteAudiencia =  audienciaSelecionado.getParteAudiencia();
		
		// A hearing with no participant list gets a new one, so the add below cannot fail on null.
		if (listaParteAudiencia == null) {
			listaParteAudiencia = new ArrayList<ParteAudienciaEntity>();
		}
		listaParteAudiencia.add(parteAudiencia);
		
		audienciaSelecionado.setParteAudiencia(listaParteAudiencia);
		
		audienciaBusiness.salvar(audienciaSelecionado);
		
		carregarListaParticipantes();
		paneAdicionarParticipante.setVisible(false);
		
	}
	
	
	/**
	 * Keeps the field pointing at the hearing's own list, so onSalvarTema adds to it. With no
	 * list, an empty one is created and the list view is left as it was.
	 */
	private void carregarListaTemas() {
		listaAudienciaTema = audienciaSelecionado.getAudienciaTema();
		
		// Lista os temas das audiencias
		if (listaAudienciaTema == null) {
			listaAudienciaTema = new ArrayList<AudienciaTemaEntity>();
		} else {
			// FXCollections.observableArrayList(Collection) copies the elements, so later
			// additions show only after this method runs again.
			ObservableList<AudienciaTemaEntity> listaTemas = FXCollections.observableArrayList(audienciaSelecionado.getAudienciaTema());
			listViewTemas.setItems(listaTemas);
		}
	}
	
	/**
	 * Builds a new root on each call, so a rebuild drops the current tree selection. Each
	 * qualification with at least one participant in this hearing gets one group node from
	 * TreeItemUtil, in the order qualificacaoBusiness.listar returns.
	 */
	private void carregarListaParticipantes() {
		treeItemRoot = new TreeItem<ParteEntity>(label);
		treeViewParticipantes.setRoot(treeItemRoot);
		treeItemRoot.setExpanded(true);  
		
		for (QualificacaoEntity qualificacaoEntity : qualificacaoBusiness.listar()) {
			List<ParteEntity> listaParte = parteBusiness.pesquisaPorAudienciaQualificacao(audienciaSelecionado, qualificacaoEntity);
			
			if (!listaParte.isEmpty()) {
				treeItemRoot.getChildren().add(TreeItemUtil.getTreeItem(qualificacaoEntity.getDescricao(), listaParte));
			}
		}

		treeViewParticipantes.setRoot(treeItemRoot);
	}
	
	/**
	 * The one place that sets the marker button's state, called by both selection listeners.
	 */
	private void ativarBotaoMarcacao() {
		if (temaSelecionado != null && parteSelecionado != null) {
			btnAdicionarMarcacao.setDisable(false);
		} else {
			btnAdicionarMarcacao.setDisable(true);
		}
	}	
	
	/**
	 * The buttons are disabled first, and they stay disabled if the save fails. The hearing is
	 * marked finished and persisted, and the app-wide recording flag is cleared before returning
	 * to the search screen.
	 */
	private void onFinalizarGravacao() {
		try {
			btnIniciar.setDisable(true);
			btnFinalizar.setDisable(true);

			audienciaSelecionado.setStatus(EnumStatus.FINALIZADO.getStatus());

			audienciaBusiness.salvar(audienciaSelecionado);
			AudienciaDigitalApp.getInstance().setIsGravando(false);
			
	
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
			
		} catch (Exception e) {
			logger.error("finalizarGravacao.erro: "+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Observer callback from the markers modal: it refills the same bound list with the hearing's
	 * markers read again from storage.
	 */
	@Override public void update(Object obj) {
		listaMarcacao.clear();
		tableViewMarcacoes.setId(null);
		listaMarcacao.addAll(marcacaoGravacaoBusiness.pesquisaPorAudiencia(audienciaSelecionado));
		tableViewMarcacoes.setItems(listaMarcacao);
	}
	
	/**
	 * Navigation is queued with Platform.runLater, so it runs on the FX thread whichever thread
	 * calls it.
	 */
	@Override
	public void moveScene(ManipularTelaUtil.TELA tela) {
		Platform.runLater (new Runnable(){
            @Override public void run() {
                ManipularTelaUtil.showControler(context, tela);
            }
        });
    }

}
