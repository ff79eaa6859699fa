package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.TelaInicialMain;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.util.ConfiguracaoUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.exception.DaoException;
import br.jus.cnj.ad.vendor.webcam.ImageConverter;
import br.jus.cnj.ad.vendor.webcam.WebCamAudioMeter;
import br.jus.cnj.ad.vendor.webcam.WebCamConfig;

import com.jfoenix.controls.JFXButton;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.embed.swing.SwingNode;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

import javax.annotation.PostConstruct;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.bytedeco.javacpp.opencv_core;
import org.bytedeco.javacv.FrameGrabber;
import org.bytedeco.javacv.VideoInputFrameGrabber;

/***
 * Classe responsavel pela tela ConfiguracaoAudioVideo.fxml
 */
@FXMLController(value = "/fxml/ConfiguracaoAudioVideo.fxml", title = "Configuracao Áudio e Vídeo")
public class ConfiguracaoAudioVideoController extends BaseController {

	/** Log de erros. */
	final static Logger logger = Logger.getLogger(ConfiguracaoAudioVideoController.class);

	@FXML
	private JFXButton btnAtualizarListaVideo;

	@FXML
	private JFXButton btnAtualizarListaAudio;

	@FXML
	private JFXButton btnIniciarAudiencia;

	@FXML
	private JFXButton btnIniciarTesteVideo;

	@FXML
	private JFXButton btnPararTesteVideo;

	@FXML
	private JFXButton btnIniciarTesteAudio;

	@FXML
	private JFXButton btnPararTesteAudio;

	@FXML
	private ComboBox<String> comboVideo;

	@FXML
	private ComboBox<String> comboAudio;

	@FXML
	private AnchorPane bpWebCamAnchorPane;

	@FXML
	private ImageView imgWebCamCapturedImage;

	@FXML
	private Pane panelAudio;

	@FXMLViewFlowContext
	private ViewFlowContext context;

	/** Listas de dispositivos. */
	private List<String> listaDispositivosVideo;
	private List<String> listaDispositivosAudio;

	/** WebCam. */
	private ImageConverter imageConverter = new ImageConverter();
	private VideoInputFrameGrabber webCam = null;
	private boolean isPlayVideo;

	private AudioFormat audioFormat;
	private DataLine.Info dataLineInfo;
	private TargetDataLine line = null;
	private SwingNode swingNode = null;

	private boolean isMeterContinue;
	private Thread threadWebcamMeter = null;

	private AudienciaEntity audienciaSelecionado;

	private static final String MENSAGEM_DISPOSITIVO_ERRO = "Nenhum dispositivo encontrado";

	/**
	 * Metodo de inicializacao
	 */
	@PostConstruct
	public void init() throws FlowException, VetoException, DaoException {
		// Read before carregarComponentesVisuais, which disables the start button when no hearing
		// is selected.
		audienciaSelecionado = AudienciaDigitalApp.getInstance().getAudienciaSelecionado();
		super.initialize(context, this);
		instanciaVariaveis();
		carregarListas();
		carregarComponentesVisuais();
		carregarEventos();

		// Ajusta o tamanho da imagem ao painel da webcam
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				setImageViewSize();
			}
		});
	}

	/***
	 * Definir valores internos de alguns componentes visuais.
	 */
	private void carregarComponentesVisuais() {
		// Desabilitar botoes iniciar se nao foi selecionado a audiencia
		this.btnIniciarAudiencia.setDisable(null == this.audienciaSelecionado);

		// One SwingNode is created per screen and reused by every audio test, which only toggles
		// its visibility.
		swingNode = new SwingNode();
		this.panelAudio.getChildren().add(swingNode);
	}

	@Override
	public void finalizarTela() {
		// Closing the screen stops both the video preview and the audio meter.
		this.paraTestarVideo();
		this.paraTesteAudio();
	}


	/**
	 * Resize do video.
	 */
	protected void setImageViewSize() {
		try {
			// The pane has its final size only after layout, which is why init schedules this with
			// runLater.
			double height = bpWebCamAnchorPane.getHeight();
			double width = bpWebCamAnchorPane.getWidth();

			imgWebCamCapturedImage.setFitHeight(height);
			imgWebCamCapturedImage.setFitWidth(width);
			imgWebCamCapturedImage.prefHeight(height);
			imgWebCamCapturedImage.prefWidth(width);
			// The image fits inside the pane while keeping the camera's aspect ratio.
			imgWebCamCapturedImage.setPreserveRatio(true);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("error.setImageViewSize" + e.getMessage());
		}
	}

	/**
	 * Instancia as variaveis utilizadas na controla.
	 */
	private void instanciaVariaveis() {
		try {
			// The format is 44.1 kHz, 16-bit, stereo, signed, little-endian. It is used only when
			// falling back to the system default line in solicitarCanalAudio.
			audioFormat = new AudioFormat(44100.0f, 16, 2, true, false);
			listaDispositivosVideo = AudienciaDigitalApp.getInstance().getListaDispositivosVideo();
			listaDispositivosAudio = AudienciaDigitalApp.getInstance().getListaDispositivosAudio();
			isPlayVideo = true;
		} catch (Exception e) {
			logger.error("error.carregarDados" + e.getMessage());
		}
	}

	/**
	 * Carrega as listas de dispositivos de video e audio
	 */
	private void carregarListas() {
		try {
			carregarDispositivosVideo();
			carregarComboDispositivoVideo();
			carregarComboDispositivoAudio();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("error.carregarListas" + e.getMessage());
		}
	}

	/**
	 * Carrega dispositivos de video.
	 */
	private void carregarDispositivosVideo() {
		try {
			TelaInicialMain.carregarListaDispositivosVideos();
			listaDispositivosVideo = AudienciaDigitalApp.getInstance().getListaDispositivosVideo();

			// Se existir algum dispositivo nao ira desabilitar o botao para o teste.
			if (listaDispositivosVideo.size() > 0) {
				this.btnIniciarTesteVideo.setDisable(false);
				this.btnPararTesteVideo.setDisable(false);
			}
		} catch (Exception e) {
			logger.error("error.carregarDispositivos: " + e.getMessage());
		}
	}

	/**
	 * Carrega dispositivos de audio.
	 */
	private void carregarDispositivosAudio() {
		try {
			TelaInicialMain.carregarListaDispositivosAudios();
			listaDispositivosAudio = AudienciaDigitalApp.getInstance().getListaDispositivosAudio();
		} catch (Exception e) {
			logger.error("error.carregarDispositivos: " + e.getMessage());
		}
	}

	/**
	 * Carrega combo do dispositivo de video.
	 */
	private void carregarComboDispositivoVideo() {
		if (!AudienciaDigitalApp.getInstance().getListaDispositivosVideo().isEmpty()) {
			ObservableList<String> observableListaDispositivos = FXCollections
					.observableArrayList(listaDispositivosVideo);
			comboVideo.setItems(observableListaDispositivos);
			try {
				// An out-of-range stored index throws here. The catch resets it to 0 and leaves
				// the combo without a value.
				comboVideo.setValue(observableListaDispositivos.get(ConfiguracaoUtil.getInstance().getWebCamDeviceIndex()));
			} catch (Exception e) {
				// Ocorre erro quando o index selecionado eh maior que o numero de itens
				// encontrados
				ConfiguracaoUtil.getInstance().setWebCamDeviceIndex(0);
				logger.error("ConfiguracaoAudioVideoController.carregarComboDispositivoVideo.setValue: "
						+ e.getMessage());
			}
		}else{
			comboVideo.setPromptText(ConfiguracaoAudioVideoController.MENSAGEM_DISPOSITIVO_ERRO);
			disabilitarTesteVideo(true);
		}
	}

	/**
	 * Carrega combo do dispositivo de audio.
	 */
	private void carregarComboDispositivoAudio() {
		carregarDispositivosAudio();
		if (!AudienciaDigitalApp.getInstance().getListaDispositivosAudio().isEmpty()) {
			ObservableList<String> observableListaDispositivos = FXCollections
					.observableArrayList(listaDispositivosAudio);
			comboAudio.setItems(observableListaDispositivos);
			try {
				// Utilizado para verificar se encontrou a string do atual aparelho
				// Caso nao tenha encontrado ira definir com a primeira
				if (ConfiguracaoUtil.getInstance().getAudioDeviceIndex() != null
						&& observableListaDispositivos.contains(ConfiguracaoUtil.getInstance().getAudioDeviceIndex())) {
					comboAudio.setValue(ConfiguracaoUtil.getInstance().getAudioDeviceIndex());
				} else {
					// The first device is stored, but the combo value is not set here.
					ConfiguracaoUtil.getInstance().setAudioDeviceIndex(comboAudio.getItems().get(0));
				}
			} catch (Exception e) {
				// A null device makes solicitarCanalAudio use the system default line.
				ConfiguracaoUtil.getInstance().setAudioDeviceIndex(null);
				logger.error("ConfiguracaoAudioVideoController.carregarComboDispositivoAudio.setValue: "
						+ e.getMessage());
			}
		} else {
			comboAudio.setPromptText(ConfiguracaoAudioVideoController.MENSAGEM_DISPOSITIVO_ERRO);
			disabilitarTesteAudio(true);
		}
	}

	/**
	 * Carrega os eventos da controla.
	 */
	private void carregarEventos() {
		try {
			// Atualizar lista do dispositivo de video
			this.btnAtualizarListaVideo.setOnMouseClicked(event -> {
				carregarDispositivosVideo();
				carregarComboDispositivoVideo();
			});

			// Atualizar lista do dispositivo de audio
			this.btnAtualizarListaAudio.setOnMouseClicked(event -> {
				carregarDispositivosAudio();
				carregarComboDispositivoAudio();
			});

			// Iniciar audiencia (gravacao)
			this.btnIniciarAudiencia.setOnMouseClicked(event -> {
				// Both tests are stopped before leaving the screen. Only a video device is
				// required to start recording.
				this.paraTestarVideo();
				this.paraTesteAudio();
				if (null == comboVideo.getValue()) {
					showAlertaErro(
							"Não foi encontrado nenhum dispositivo de vídeo. Favor, verifique a conexão para iniciar a gravação.");
				} else {
					ManipularTelaUtil.showControler(this.context, ManipularTelaUtil.TELA.AUDIENCIA_GRAVACAO);
				}
			});

			/************* VIDEO ****************/

			// Iniciar teste do video
			this.btnIniciarTesteVideo.setOnMouseClicked(event -> {
				inicarTestarVideo();
			});

			// Parar teste do video
			this.btnPararTesteVideo.setOnMouseClicked(event -> {
				paraTestarVideo();
			});

			/************* AUDIO ****************/

			// Iniciar teste do audio
			this.btnIniciarTesteAudio.setOnMouseClicked(event -> {
				inicarTestaAudio();
			});

			// Parar teste do audio
			this.btnPararTesteAudio.setOnMouseClicked(event -> {
				paraTesteAudio();
			});

			// Evento alterar valor do combo do dispositivo de video
			comboVideo.valueProperty().addListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue,
						String newValue) {
					// The selection is stored as a position in the list. indexOf gives -1 for a
					// value that is not in the list, including null.
					if (listaDispositivosVideo != null && !listaDispositivosVideo.isEmpty()) {
						paraTestarVideo();
						ConfiguracaoUtil.getInstance()
								.setWebCamDeviceIndex(listaDispositivosVideo.indexOf(newValue));
						showAlertaSucesso("Dispositivo de vídeo selecionado com sucesso!");
					}
				}
			});

			// Evento alterar valor do combo do dispositivo de audio
			comboAudio.valueProperty().addListener(new ChangeListener<String>() {
				@Override
				public void changed(ObservableValue<? extends String> observable, String oldValue,
						String newValue) {
					if (listaDispositivosAudio != null && !listaDispositivosAudio.isEmpty()) {
						// The new device is stored before the line check, which opens the stored
						// device. On failure disabilitarTesteAudio clears it.
						ConfiguracaoUtil.getInstance().setAudioDeviceIndex(newValue);
						verificarDispositivoAudio();
					}
				}
			});
		} catch (Exception e) {
			logger.error("ConfiguracaoAudioVideoController.carregarEventos.error" + e.getMessage());
		}
	}

	/**
	 * Iniciar webcam .
	 */
	private boolean inicarTestarVideo() {
		try {
			// Clearing the flag makes any running preview task leave its loop. The one-second
			// sleep gives it time before the old grabber is stopped here.
			isPlayVideo = false;
			// Se ja existir uma previa de webcam em loop, deve encerrar
			if (null != webCam) {
				try {
					Thread.sleep(1000);
					webCam.stop();
				} catch (Exception e) {
					logger.error("testarVideo.webCam.stop:" + e.getMessage());
				}
			}

			// The device index comes from ConfiguracaoUtil and the capture size from WebCamConfig.
			// It has to be set before start().
			webCam = new VideoInputFrameGrabber(ConfiguracaoUtil.getInstance().getWebCamDeviceIndex());
			webCam.setImageWidth(WebCamConfig.getInstance().getWebCamResolucao().getWidth());
			webCam.setImageHeight(WebCamConfig.getInstance().getWebCamResolucao().getHeight());
			webCam.start();

			// Se startar bem o pai tera a imagem da Webcam ao vivo
			isPlayVideo = true;
			taskVideo();
			return true;
		} catch (FrameGrabber.Exception e) {
			logger.error("ConfiguracaoAudioVideoController.inicarTestarVideo:" + e.getMessage());
			return false;
		} catch (Exception e) {
			logger.error("ConfiguracaoAudioVideoController.inicarTestarVideo:" + e.getMessage());
			return false;
		}
	}

	/**
	 * This only clears the flag. Stopping the camera and clearing the image are done by the
	 * preview thread.
	 */
	private void paraTestarVideo() {
		isPlayVideo = false;
	}

	/**
	 * Mostra imagem da Webcam.
	 */
	public void taskVideo() {
		Task<Void> task = new Task<Void>() {
			/**
			 * Metodo executado em uma thread separada que gera a imagem da webcam.
			 */
			@Override
			protected Void call() throws Exception {
				// The loop runs until paraTestarVideo clears the flag. After that this thread
				// stops the grabber and clears the image.
				final VideoInputFrameGrabber grabber = webCam;
				while (isPlayVideo && grabber == webCam) {
					try {
						if (grabber != null && grabber.grab() != null) {
							// Each frame is converted to a Mat and cropped to the WebCamConfig
							// rectangle before it becomes a JavaFX Image.
							opencv_core.Mat grabbedImage = WebCamConfig.getInstance().getConverterMap().convert(grabber
									.grab());
							opencv_core.Mat grabbedImageROI = new opencv_core.Mat(grabbedImage,
									WebCamConfig.getInstance().getRect());
							Image mainiamge = imageConverter.convert(grabbedImageROI);
							Platform.runLater(() -> imgWebCamCapturedImage.setImage(mainiamge));
						}
					} catch (Exception e) {
						logger.error("error.vc: " + e.getMessage());
					}
				}
				grabber.stop();
				Platform.runLater(() -> imgWebCamCapturedImage.setImage(null));
				return null;
			}
		};

		Thread th = new Thread(task);
		// Daemon, so a running preview does not keep the JVM alive on exit.
		th.setDaemon(true);
		th.start();
	}

	/**
	 * Verificar dispositivo de audio, se esta funcionando ou nao.
	 * @return Retornar se esta deu certo a verificacao ou nao.
	 */
	private boolean verificarDispositivoAudio() {
		try {
			// Any running test is stopped and its line closed before a line is requested again.
			this.paraTesteAudio();
			this.solicitarCanalAudio();
			if (line == null) {
				throw new LineUnavailableException();
			}
			// Opening and closing the line is only a probe. A busy device throws
			// LineUnavailableException, which disables the audio test.
			line.open();
			line.isOpen();
			line.close();
			showAlertaSucesso("Dispositivo de áudio selecionado com sucesso!");
			this.disabilitarTesteAudio(false);
			return true;
		} catch (LineUnavailableException e) {
			this.disabilitarTesteAudio(true);
			logger.error("CanalAudio.erro:" + e.getMessage());
			showAlertaErro("Erro ao selecionado dispositivo de áudio: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Disabilita os botoes de teste de audio.
	 * @param isDisable Se os botoes devem ser desabilitados
	 */
	private void disabilitarTesteAudio(boolean isDisable){
		// This runs later on the FX thread, so the combo and buttons change after the caller
		// returns.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				// Ao desabilitar, o combo fica sem valor
				if(isDisable){
					comboAudio.setValue(null);
					ConfiguracaoUtil.getInstance().setAudioDeviceIndex(null);
				}
				btnIniciarTesteAudio.setDisable(isDisable);
				btnPararTesteAudio.setDisable(isDisable);
			}
		});
	}

	/**
	 * Disabilita os botoes de teste de video.
	 * @param isDisable A lista de dispositivos esta vazia
	 */
	private void disabilitarTesteVideo(boolean isDisable){
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				// Se a lista de dispositivos esta vazia nao deve ter valor no combo
				if(isDisable){
					comboVideo.setValue(null);
					// Reset to 0 so the next list load starts at the first device.
					ConfiguracaoUtil.getInstance().setWebCamDeviceIndex(0);
				}
				btnIniciarTesteVideo.setDisable(isDisable);
				btnPararTesteVideo.setDisable(isDisable);
			}
		});
	}

	/**
	 * Inicia o teste do audio.
	 */
	private void inicarTestaAudio() {
		try {
			// The previous line is closed and the code waits a second before requesting a new one.
			paraTesteAudio();
			Thread.sleep(1000);
			solicitarCanalAudio();
			swingNode.setVisible(true);
			isMeterContinue = true;
			// ThreadMeter only schedules the Swing setup. The recorder thread is started from the
			// Swing thread.
			ThreadMeter threadMeter = new ThreadMeter(swingNode);
			threadWebcamMeter = new Thread(threadMeter);
			threadWebcamMeter.start();
		} catch (Exception e) {
			logger.error("ConfiguracaoAudioVideoController.inicarTestarVideo:" + e.getMessage(), e);
		}
	}

	/**
	 * Para o teste do audio.
	 */
	private void paraTesteAudio() {
		try {
			isMeterContinue = false;
			if (line != null) {
				line.close();
			}
			if (swingNode != null) {
				swingNode.setVisible(false);
			}
		} catch (Exception e) {
			logger.error("ConfiguracaoAudioVideoController.paraTesteAudio:" + e.getMessage(), e);
		}
	}

	/**
	 * Solicitar um canal para inicar o teste do audio.
	 */
	private void solicitarCanalAudio() {
		try {
			// Cleared first so a line from a previous device is never reused. It stays null if
			// nothing can be obtained.
			line = null;
			if (ConfiguracaoUtil.getInstance().getAudioDeviceIndex() != null) {
				
				Mixer.Info[] mixerInfos = AudioSystem.getMixerInfo();
				for (Mixer.Info info : mixerInfos) {
					Mixer m = AudioSystem.getMixer(info);
					Line.Info[] lineInfos = m.getTargetLineInfo();
					// Only mixers whose first target line is a TargetDataLine are matched by name.
					if (lineInfos.length >= 1 && lineInfos[0].getLineClass().equals(TargetDataLine.class)) {
						if (info.getName().equals(ConfiguracaoUtil.getInstance().getAudioDeviceIndex())) {
							// When a mixer has several target lines, the last one obtained is
							// kept.
							for (Line.Info lineInfo : lineInfos) {
								try {
									line = (TargetDataLine) m.getLine(lineInfo);
								} catch (LineUnavailableException e) {
									e.printStackTrace();
									// Returns without trying the default line, so line may stay
									// null.
									return;
								}
							}
						}
					}
				}
				// Se nao encontrou o canal pelo nome, usa o canal padrao do sistema
				if(line == null){
					// The name was not found, so the stored device is cleared and the default line
					// used instead.
					ConfiguracaoUtil.getInstance().setAudioDeviceIndex(null);
					dataLineInfo = new DataLine.Info(TargetDataLine.class, audioFormat);
					try {
						line = (TargetDataLine) AudioSystem.getLine(dataLineInfo);
					} catch (LineUnavailableException e) {
						e.printStackTrace();
					}
				}
			} else {
				ConfiguracaoUtil.getInstance().setAudioDeviceIndex(null);
				dataLineInfo = new DataLine.Info(TargetDataLine.class, audioFormat);
				try {
					line = (TargetDataLine) AudioSystem.getLine(dataLineInfo);
				} catch (LineUnavailableException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inicializa a medicao do audio.
	 */
	public void inicializaMedicaoAudio(final SwingNode swingNode, final TargetDataLine line) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JPanel panel = new JPanel(new BorderLayout());

				WebCamAudioMeter meter = new WebCamAudioMeter();
				// The meter is a narrow 15 x 319 panel embedded through the SwingNode.
				meter.setPreferredSize(new Dimension(15, 319));
				meter.setLine(line);
				panel.add(meter, BorderLayout.CENTER);
				swingNode.setContent(panel);

				// The recorder starts only after the meter is placed in the SwingNode.
				new Thread(new Recorder(meter)).start();
			}
		});
	}

	/**
	 * Le o canal de audio e atualiza a amplitude e o pico do medidor.
	 */
	class Recorder implements Runnable {

		final WebCamAudioMeter meter;

		Recorder(WebCamAudioMeter meter) {
			this.meter = meter;
		}

		public void run() {
			try {
				// The line is opened and started here on the recorder thread, not when it was
				// requested.
				line.open();
				line.start();
				while (isMeterContinue) {
					// The buffers are recreated and lastPeak is reset to zero each time the outer
					// loop restarts.
					byte buf[] = new byte[2048];
					float samples[] = new float[1024];
					float lastPeak = 0f;
					int b;

					meter.getLine().start();
					while ((b = meter.getLine().read(buf, 0, buf.length)) > -1) {
						// The stop flag is checked only after a read returns, so the meter stops
						// on the next filled buffer. It is set to zero before leaving.
						if (!isMeterContinue) {
							meter.setAmplitude(0f);
							meter.setPeak(0f);
							break;
						}

						// convert bytes to samples here
						for (int i = 0, s = 0; i < b;) {
							int sample = 0;

							// The low byte is masked with 0xFF so it adds 0 to 255 without sign
							// extension, and the high byte is shifted unmasked so it carries the
							// sign. For example, bytes 0x00, 0x80 give -32768.
							sample |= buf[i++] & 0xFF; // (reverse these two lines
							sample |= buf[i++] << 8; // if the format is big endian)

							// normalize to range of +/-1.0f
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

						// This is the root mean square over all 1024 entries. A steady signal of
						// ±0.5 gives 0.5.
						rms = (float) Math.sqrt(rms / samples.length);

						// When the new peak is lower, the shown peak decays by 12.5% per read
						// instead of dropping at once. For example, 0.8 falls to 0.7 and then to
						// about 0.61.
						if (lastPeak > peak) {
							peak = lastPeak * 0.875f;
						}

						lastPeak = peak;

						meter.setAmplitude(rms);
						meter.setPeak(peak);

					}

				}
			} catch (Exception e) {
				logger.error("ThreadAudio.erro: " + e);
			}
		}
	}

	/**
	 * Inicializa thread para o teste do audio.
	 */
	public class ThreadMeter implements Runnable {

		/**
		 * This default node is always replaced by the one passed to the constructor.
		 */
		SwingNode swingNode = new SwingNode();

		ThreadMeter(SwingNode swingNode) {
			this.swingNode = swingNode;
		}

		public void run() {
			try {
				inicializaMedicaoAudio(swingNode, line);
				isMeterContinue = true;
			} catch (Exception e) {
				logger.error("ThreadAudio.erro: " + e);
			}
		}
	}
}
