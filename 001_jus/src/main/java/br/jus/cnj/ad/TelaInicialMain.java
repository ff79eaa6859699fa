/*
 * Runs the startup splash: main prepends ./lib to java.library.path and launches an undecorated
 * 600x400 window. A worker thread then prepares folders and seed data and finally switches to the
 * login screen. Any exception escaping that sequence replaces the splash with the error window,
 * which carries the exception text. Audio and video capture devices are scanned on a second thread
 * and stored in the AudienciaDigitalApp singleton. The static show methods move between screens by
 * hiding the given stage and opening the next one on the JavaFX thread, so worker code can call
 * them.
 */
package br.jus.cnj.ad;

import br.jus.cnj.ad.autenticacao.LoginScreen;
import br.jus.cnj.ad.model.business.AjudaBusiness;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;
import br.jus.cnj.ad.model.business.TipoAudienciaBusiness;
import br.jus.cnj.ad.model.business.TribunalBusiness;
import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.model.dao.StatusAudienciaDao;
import br.jus.cnj.ad.model.entity.AjudaEntity;
import br.jus.cnj.ad.model.entity.ConfiguracaoEntity;
import br.jus.cnj.ad.model.entity.StatusAudienciaEntity;
import br.jus.cnj.ad.model.entity.TipoAudienciaEntity;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.util.AjudaUtil;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MaskUtil;
import br.jus.cnj.ad.util.StringUtil;
import br.jus.cnj.ad.util.exception.DaoException;
import br.jus.cnj.ad.vendor.hibernate.HibernateUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.log4j.Logger;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.Loader;
import org.bytedeco.javacpp.avutil;
import org.bytedeco.javacpp.opencv_objdetect;
import org.bytedeco.javacpp.videoInputLib;

public class TelaInicialMain extends Application implements Initializable {

	static Logger logger;

	private static Stage stageRoot;

	public static void main(String[] args) throws Exception {
		
		// A missing property becomes an empty string; e.g. on Linux an existing value /usr/lib
		// yields ./lib:/usr/lib, and no value yields ./lib: .
		String classPath = StringUtil.coalesce(System.getProperty("java.library.path"),"");
		System.setProperty("java.library.path", "."+File.separator+"lib"+File.pathSeparator+classPath);
		
        // The logger is created here before launch, and the other methods log through it.
        logger = Logger.getLogger(TelaInicialMain.class);
		
		launch(args);
		
	}

	@Override
	public void start(Stage primaryStage) throws Exception {

		Parent root = null;

		try {
			
			root = FXMLLoader.load(getClass().getResource("/fxml/TelaInicial.fxml"));
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw e;
		}

		Scene scene = new Scene(root, 600, 400);
		ManipularTelaUtil.configureScene(primaryStage, scene);

		stageRoot = primaryStage;
		// JavaFX only accepts initStyle before a stage is first shown, so this must stay ahead of
		// show.
		stageRoot.initStyle(StageStyle.UNDECORATED);
		stageRoot.show();

	}
	
	@Override
	public void stop(){
	    // Exiting the JVM here ends it even while the loading or device-scan threads are still
	    // running.
	    System.exit(0);
	}
	
	@Override
	public void initialize(URL url, ResourceBundle bundle) {
		
		// initialize runs during FXMLLoader.load, before start assigns stageRoot; deferring with
		// runLater lets start finish first, so the worker sees a set stage.
		Platform.runLater( () -> {
			carregarRecursos();
	    });
		
	}

	protected void carregarRecursos() {
		
		try {
			
			// The work runs off the JavaFX thread so the splash keeps painting; screen changes go
			// through showScreen and showTelaErro, which post back to that thread.
			new Thread(() -> {
			
				try {
					
					Thread.sleep(100);
					logger.info("AudienciaDigitalMain: verificar estrutura de pastas ...");
					
					// On failure the remaining steps, including the login screen, are skipped and
					// only the error window appears.
					if(!ManipularArquivoUtil.criarEstruturaPastaAplicacao()) {
						
						showTelaErro(stageRoot, "Erro ao criar estrutura de pasta.");
						
						return;
					}					
					
					logger.info("AudienciaDigitalMain: instanciando variaveis ...");
					
					AudienciaDigitalApp.getInstance().setPrimeiroAcesso(true);					
					
					carregarDadosEstaticos();
					
					logger.info("AudienciaDigitalMain: abrir session ...");
					
					HibernateUtil.getInstance();

					// The device scan runs in parallel, so the login screen can open before the
					// device lists are complete.
					new Thread(() -> {
						carregarDispositivosGravacao();
					}).start();

					logger.info("AudienciaDigitalMain: verificando status novo");
								
					verificarStatus();
																			
					configurarAtualizacaoAutomatica();
					
					carregarTipoAudienciaSessaoConciliacao();
					
					carregarTiposMidiaExterna();
					
					carregarJuizSessaoPadrao();
		 		
					TribunalBusiness tribunalBusiness = new TribunalBusiness();//alimenta os tribunais da JTR
		 			
					tribunalBusiness.alimentarJTR();
		 			
					// Reached only when every step above returned without throwing; an exception
					// from any of them lands in the catch below.
					showScreen(stageRoot, new LoginScreen());				
		 			
				}catch(Exception e1){
					
					e1.printStackTrace();
					
					showTelaErro(stageRoot, e1.toString());
				}
		
			}).start();

		} catch (Exception e) {
			
			logger.error(e.getMessage(), e);
		}
	}
	
	private void configurarAtualizacaoAutomatica() {
		ConfiguracaoBusiness configuracaoBusiness = new ConfiguracaoBusiness();

		String url = "https://updates.example/midias-update.json";
		
		configuracaoBusiness.salvarNovaConfiguracao(ConfiguracaoBusiness.Chave.URL_UPDATE, url);
		// Runs on every start; each key is written only while it has no value.
		configuracaoBusiness.salvarNovaConfiguracao(ConfiguracaoBusiness.Chave.FREQUENCIA_ATUALIZACAO, "5");
	}

	private void carregarDispositivosGravacao() {

		logger.info("AudienciaDigitalMain: carregar dispositivos de audio ...");

		carregarListaDispositivosAudios();

		logger.info("AudienciaDigitalMain: carregar lista de dispositivos ...");

		carregarListaDispositivosVideos();
	}

	/**
	 * Chooses the first screen from the stored tribunal name: a null or empty value, e.g. "",
	 * opens the initial configuration, and any other value opens the main application.
	 */
	public static void abrirAD(Stage stage) {

		ConfiguracaoBusiness configuracaoBusiness = new ConfiguracaoBusiness();

		ConfiguracaoEntity config = configuracaoBusiness.getPorChave(ConfiguracaoBusiness.Chave.NOM_TRIBUNAL);

		if (config.getValor() == null || config.getValor().isEmpty()) {

			logger.info("AudienciaDigitalMain: abrir tela configuracao: ....");

			showConfiguracaoInicial(stage);
		}

		else {

			logger.info("AudienciaDigitalMain: abrir tela principal: ....");

			showAplication(stage);

		}

	}

	protected void verificarStatus() {
		StatusAudienciaDao statusDao = new StatusAudienciaDao();
		StatusAudienciaEntity status;
		try {
			// Seeds the IMPORTADO status only when no row has its id; a DaoException is logged and
			// startup continues.
			status = statusDao.getPorId(EnumStatus.IMPORTADO.getId());
			if (status == null) {
				statusDao.salvarEntidade(EnumStatus.IMPORTADO.getStatus());
			}
		} catch (DaoException e) {
			logger.error(e.getMessage(), e);
		}

	}

	public static void carregarListaDispositivosVideos() {

		List<String> listaDispositivosVideo = new ArrayList<String>();

		AudienciaDigitalApp.getInstance().setListaDispositivosVideo(listaDispositivosVideo);

		// An exception anywhere in the scan, including the native library loads, is only logged,
		// so startup continues without video devices.
		try {
			logger.info("AudienciaDigitalMain: carregar driver opencv ...");

			Loader.load(opencv_objdetect.class);
			Loader.load(avutil.class);

			int n = videoInputLib.videoInput.listDevices();

			for (int i = 0; i < n; ++i) {

				BytePointer info = videoInputLib.videoInput.getDeviceName(i);

				// Each device name is decoded as UTF-8 and passed through MaskUtil.formatarTexto
				// before being stored; indices run from 0 to n-1 as reported by listDevices.
				String nome = info.getString("UTF-8");

				listaDispositivosVideo.add(MaskUtil.formatarTexto(nome));
			}

		} catch (Exception e) {
			logger.error("Erro ao carregar dispositivos de vídeo. " + "Não será possível utilizar a funcionalidad de gravar audiências: " + e.getMessage(), e);
		}

	}
	// -------------------------- Engine de Audio ------------------------

	public static void carregarListaDispositivosAudios() {

		List<String> listaDispositivosAudio = new ArrayList<>();
		Mixer.Info[] mixerInfos = AudioSystem.getMixerInfo();
		for (Mixer.Info info : mixerInfos) {
			Mixer m = AudioSystem.getMixer(info);

			Line.Info[] lineInfos = m.getTargetLineInfo();

			// A mixer counts as a capture device only when it has target lines and the first one
			// is a TargetDataLine; e.g. a mixer with zero target lines is skipped.
			if (lineInfos.length >= 1 && lineInfos[0].getLineClass().equals(TargetDataLine.class)) {

				listaDispositivosAudio.add(info.getName());
			}
		}

		// The list is set once, after every mixer has been checked.
		AudienciaDigitalApp.getInstance().setListaDispositivosAudio(listaDispositivosAudio);

	}

	/**
	 * Hides the given stage and starts the application on a new Stage, both on the JavaFX thread;
	 * start errors are logged and the hidden stage stays hidden.
	 */
	public static void showScreen(Stage stage, Application app) {

		Platform.runLater(() -> {
			try {
				stage.hide();
				
				app.start(new Stage()); // mostrar o aplicativo
			} catch (Exception e) {
				logger.error("TelaInicialMain.showAplication.error: " + e.getMessage(), e);
			}
		});

	}
	
	public static void showAplication(Stage stage) {
		showScreen(stage, new AudienciaDigitalMain());
	}

	public static void showConfiguracaoInicial(Stage stage) {

		Platform.runLater(() -> {

			try {
				stage.hide();

				// A previously opened configuration window is reshown instead of creating a second
				// one; the judge and room screens below follow the same pattern.
				if (TelaConfiguracaoInicialMain.getStage() != null) {
					TelaConfiguracaoInicialMain.getStage().show();
				} else {
					new TelaConfiguracaoInicialMain().start(new Stage());
				}
			} catch (Exception e) {
				logger.error("TelaInicialMain.showConfiguracaoInicial.error: " + e.getMessage(), e);
			}

		});

	}

	public static void showConfiguracaoJuiz(Stage stage) {

		Platform.runLater(() -> {

			try {
				stage.hide();

				if (TelaConfiguracaoJuizMain.getStage() != null) {
					TelaConfiguracaoJuizMain.getStage().show();
				} else {

					new TelaConfiguracaoJuizMain().start(new Stage());
				}

			} catch (Exception e) {
				logger.error("TelaInicialMain.showConfiguracaoJuiz.error: " + e.getMessage(), e);
			}

		});

	}

	public static void showConfiguracaoSala(Stage stage) {

		Platform.runLater(new Runnable() {

			@Override
			public void run() {

				try {
					stage.hide();

					if (TelaConfiguracaoSalaMain.getStage() != null) {
						TelaConfiguracaoSalaMain.getStage().show();
					} else {
						new TelaConfiguracaoSalaMain().start(new Stage());
					}

				} catch (Exception e) {
					logger.error("TelaInicialMain.showConfiguracaoSala.error: " + e.getMessage(), e);
				}

			}
		});

	}

	public static void showTelaErro(Stage stage, String mensagemErro) {

		Platform.runLater(() -> {

			try {
				stage.hide();

				// The message must be stored before start, because the error window's initialize
				// reads it while its FXML loads.
				TelaErroMain.mensagemErro = mensagemErro;

				new TelaErroMain().start(new Stage());

			} catch (Exception e) {
				logger.error("TelaInicialMain.showTelaErro.error: " + e.getMessage(), e);
			}

		});

	}
	
	public static void carregarDadosEstaticos() {
	
		AjudaBusiness ajudaBusiness = new AjudaBusiness();
		List<AjudaEntity> ajudaEntities = ajudaBusiness.listar();
		// The help table is seeded from AjudaUtil's script only when listar returns null or an
		// empty list; a failed script is logged and startup goes on.
		if (CollectionUtils.isEmpty(ajudaEntities)) {
			boolean flag = ajudaBusiness.executaSQL(AjudaUtil.scriptCriacaoAjuda());
			if (flag) {
				logger.info("AudienciaDigitalMain: Ajuda importada com sucesso");
			} else {
				logger.error("AudienciaDigitalMain: Falha ao preencher a tabela ajuda");
			}
		}
		
	}
	
	public static void carregarTipoAudienciaSessaoConciliacao() {

		createTipoIfNotExists("Sessão");
		createTipoIfNotExists("Conciliação");
		
	}
	
	public static void carregarTiposMidiaExterna() {

		createTipoIfNotExists("Prova");
		createTipoIfNotExists("Perícia");
		
	}

	/**
	 * Looks the type up by name and saves it only when absent, so repeated starts do not create
	 * duplicates.
	 */
	private static void createTipoIfNotExists(String tipo) {
		TipoAudienciaBusiness tipoAudienciaBusiness = new TipoAudienciaBusiness();
    	TipoAudienciaEntity tipoSessao = tipoAudienciaBusiness.pesquisarPorNome(tipo);
    	if (tipoSessao == null) {
    		tipoSessao = new TipoAudienciaEntity();
    		tipoSessao.setNome(tipo);
    		tipoAudienciaBusiness.salvar(tipoSessao);
    	}
	}
	
	public static void carregarJuizSessaoPadrao() {

		UsuarioBusiness usuarioBusinnes = new UsuarioBusiness();		
		usuarioBusinnes.carregarJuizPadrao();		
	}
	
}
