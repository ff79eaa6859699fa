/*
 * Links a fixed set of screen keys to controller classes in a DataFX flow, and opens screens and
 * sets up the main window. registrarTelas must run first: it adds each TELA key as a global link
 * on the Flow stored in the ViewFlowContext under "ContentFlow". The showControler methods then
 * navigate by key through the FlowHandler stored there under "ContentFlowHandler". The bind
 * methods use a node's id as the key in the same way, and configureScene applies stylesheets, icon
 * and title to the stage. Errors are caught and printed, never thrown to the caller.
 */
package br.jus.cnj.ad.util;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.controller.AssinaturaDocumentosLoteController;
import br.jus.cnj.ad.controller.AudienciaGravacaoController;
import br.jus.cnj.ad.controller.AudienciaVisualizarController;
import br.jus.cnj.ad.controller.AutenticarAudienciaController;
import br.jus.cnj.ad.controller.CadastrarAudienciaAgendaController;
import br.jus.cnj.ad.controller.CadastrarAudienciaParteController;
import br.jus.cnj.ad.controller.CadastrarAudienciaProcessoController;
import br.jus.cnj.ad.controller.CadastrarAudienciaTemaController;
import br.jus.cnj.ad.controller.ConfiguracaoAudioVideoController;
import br.jus.cnj.ad.controller.ConfiguracaoController;
import br.jus.cnj.ad.controller.EditarAudienciaController;
import br.jus.cnj.ad.controller.ImportarGravacaoController;
import br.jus.cnj.ad.controller.JuizController;
import br.jus.cnj.ad.controller.PesquisarAudienciaController;
import br.jus.cnj.ad.controller.PeticaoAdvogadoImportarController;
import br.jus.cnj.ad.controller.QualificacaoController;
import br.jus.cnj.ad.controller.SalaController;
import br.jus.cnj.ad.controller.SincronizarAudienciaController;
import br.jus.cnj.ad.controller.TelaSobreController;
import br.jus.cnj.ad.controller.TemaController;
import br.jus.cnj.ad.controller.TemaJuizController;

import io.datafx.controller.flow.Flow;
import io.datafx.controller.flow.FlowHandler;
import io.datafx.controller.flow.context.ViewFlowContext;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import javax.swing.ImageIcon;

import org.apache.commons.lang.SystemUtils;

/**
 * Utilitário para facilitar flows datafx*
 */
public class ManipularTelaUtil {

	/**
	 * Registrar telas
	 */
	public static void registrarTelas(ViewFlowContext context) {
		try {

			// Any failure here, such as no Flow registered under this name or an object of another
			// type, is caught below and only printed, so no screen gets linked.
			Flow contentFlow = (Flow) context.getRegisteredObject("ContentFlow");
			
		    
			// The link key is the constant's valor, not its name: ASSINATURA_DOCUMENTOS is linked
			// as "ASSINATURA_DOCUMENTOS_LOTE", and handle() must receive that same string.
			for (TELA tela : TELA.list()) {
				contentFlow.withGlobalLink(tela.getValor(), tela.getControle());
			}
		} catch (Exception e) {
			System.out.println("ManipuladorTelaUtil.registrarTelas.error: " + e);
		}
	}

	/**
	 * Exibir a tela
	 */
	public static void showControler(ViewFlowContext context, TELA tela) {
		try {
			FlowHandler contentFlowHandler = (FlowHandler) context.getRegisteredObject("ContentFlowHandler");
			
			// This only works for keys already linked by registrarTelas on the flow behind this
			// handler.
			contentFlowHandler.handle(tela.getValor());
			// Runs only if navigation succeeded; if handle throws, the drawer stays open.
			AudienciaDigitalApp.closeDrawer();
		} catch (Exception e) {
			System.out.println("ManipuladorTelaUtil.showControler.error: " + e);
			e.printStackTrace();
		}
	}

	
	
	/**
	 * Queues the same navigation on the JavaFX application thread, so it can be called from
	 * background threads. It returns before the screen changes, does not close the drawer, and
	 * prints errors without a stack trace.
	 */
	public static void showControlerRunnable(final ViewFlowContext context, final TELA tela) {
		
		Platform.runLater(new Runnable() {

            @Override
            public void run() {
            	try {
					FlowHandler contentFlowHandler = (FlowHandler) context.getRegisteredObject("ContentFlowHandler");
					
					contentFlowHandler.handle(tela.getValor());
				} catch (Exception e) {
					System.out.println("ManipuladorTelaUtil.showControler.error: " + e);
				}
            }
		});
	}
	
	
	/**
	 * The node's id is the link key, so the node needs an id. Navigation runs again on every mouse
	 * click.
	 */
	public static void bindNodeToControllerClick(Node node, Class<?> controller, Flow flow, FlowHandler flowHandler) {
		
		flow.withGlobalLink(node.getId(), controller);
		
		node.setOnMouseClicked((MouseEvent event) -> {
			
			try {
				flowHandler.handle(node.getId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}
	
	/**
	 * Same link registration as bindNodeToControllerClick, but it navigates once right away
	 * instead of waiting for a click.
	 */
	public static void bindNodeToController(Node node, Class<?> controller, Flow flow, FlowHandler flowHandler) {
		
		flow.withGlobalLink(node.getId(), controller);
		
		try {
			flowHandler.handle(node.getId());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public static void configureScene(Stage stage, Scene scene) {

		// getResource returns null for a missing stylesheet, and toExternalForm then throws; this
		// method has no catch.
		scene.getStylesheets().add(ManipularTelaUtil.class.getResource("/css/components.css").toExternalForm());
		scene.getStylesheets().add(ManipularTelaUtil.class.getResource("/css/jfx-style.css").toExternalForm());
		scene.getStylesheets().add(ManipularTelaUtil.class.getResource("/css/fx-custom.css").toExternalForm());
		scene.getStylesheets().add(ManipularTelaUtil.class.getResource("/css/style.css").toExternalForm());
		
		// Icone janela
		Image pjeMidias = new Image("img/pje-midias-sem-fundo.png");
		stage.getIcons().add(pjeMidias);
		// JavaFX allows initStyle only before the stage is first shown, so this method must be
		// called before stage.show().
		stage.initStyle(StageStyle.DECORATED);
		stage.setTitle("PJe Mídias Desktop [" + ManipularArquivoUtil.retornaVersaoSistema() + "] ");
		stage.setResizable(true);
		stage.setScene(scene);
		stage.centerOnScreen();
		
		//Definir ícone do Dock no sistema Mac OS
		adicionarIconeDockSeMacOs();
	}
	
	
	/**
	 * Mostra ícone no Dock quando sistema for MacOS
	 */
	private static void adicionarIconeDockSeMacOs() {
		try {
			// On other systems nothing happens. The Apple class is reached by reflection, so the
			// code has no compile-time dependency on it.
			if(SystemUtils.IS_OS_MAC_OSX) {

				URL iconURL = ManipularTelaUtil.class.getResource("/img/pje-midias-sem-fundo.png");
				java.awt.Image image = new ImageIcon(iconURL).getImage();

			    String className = "com.apple.eawt.Application";
			    Class<?> cls = Class.forName(className);

			    // getApplication is invoked as a static method (null receiver); the instance from
			    // newInstance serves only to reach the class.
			    Object application = cls.newInstance().getClass().getMethod("getApplication").invoke(null);
			    application.getClass().getMethod("setDockIconImage",java.awt.Image.class).invoke(application, image);    
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Each constant pairs a flow link key (valor) with the controller class that the key opens.
	 */
	public enum TELA {
		TEMA("TEMA", TemaController.class),
		JUIZ("JUIZ", JuizController.class),
		QUALIFICACAO("QUALIFICACAO", QualificacaoController.class),
		AUDIENCIA_GRAVACAO("AUDIENCIA_GRAVACAO", AudienciaGravacaoController.class),
		AUDIENCIA_VISUALIZAR("AUDIENCIA_VISUALIZAR", AudienciaVisualizarController.class),
		AUTENTICAR_AUDIENCIA("AUTENTICAR_AUDIENCIA", AutenticarAudienciaController.class),
		ASSINATURA_DOCUMENTOS("ASSINATURA_DOCUMENTOS_LOTE", AssinaturaDocumentosLoteController.class),
		CONFIGURACAO("CONFIGURACAO", ConfiguracaoController.class),
		CADASTRAR_AUDIENCIA_PROCESSO("CADASTRAR_AUDIENCIA_PROCESSO", CadastrarAudienciaProcessoController.class),
		USUARIO_EXTERNO_IMPORTAR("USUARIO_EXTERNO_IMPORTAR", PeticaoAdvogadoImportarController.class),
		CADASTRAR_AUDIENCIA_AGENDA("CADASTRAR_AUDIENCIA_AGENDA", CadastrarAudienciaAgendaController.class),
		CADASTRAR_AUDIENCIA_PARTE("CADASTRAR_AUDIENCIA_PARTE", CadastrarAudienciaParteController.class),
		CADASTRAR_AUDIENCIA_TEMA("CADASTRAR_AUDIENCIA_TEMA", CadastrarAudienciaTemaController.class),
		PESQUISAR_AUDIENCIA("PESQUISAR_AUDIENCIA", PesquisarAudienciaController.class),
		SALA("SALA", SalaController.class),
		SINCRONIZAR_AUDIENCIA("SINCRONIZAR_AUDIENCIA", SincronizarAudienciaController.class),
		TEMAJUIZ("TEMAJUIZ", TemaJuizController.class),
		TELASOBRE("TELASOBRE", TelaSobreController.class),
		EDITAR_AUDIENCIA("EDITAR_AUDIENCIA", EditarAudienciaController.class),
		CONFIGURACAO_AUDIO_VIDEO("CONFIGURACAO_AUDIO_VIDEO", ConfiguracaoAudioVideoController.class),
		IMPORTAR_GRAVACAO("IMPORTAR_GRAVACAO", ImportarGravacaoController.class);

		private String valor;
		private Class<?> controle;
		
		TELA(String valor, Class<?> controle) {
			this.valor = valor;
			this.controle = controle;
		}

		public String getValor() {
			return valor;
		}
		
		public Class<?> getControle() {
			return controle;
		}

		/**
		 * Returns the constants in declaration order as a fixed-size list backed by values().
		 */
		public static List<TELA> list() {
			return Arrays.asList(TELA.values());
		}
	}

}
