package br.jus.cnj.ad;

import br.jus.cnj.ad.controller.PrincipalController;
import br.jus.cnj.ad.util.ManipularTelaUtil;

import io.datafx.controller.flow.Flow;
import io.datafx.controller.flow.container.DefaultFlowContainer;
import io.datafx.controller.flow.context.ViewFlowContext;

import java.awt.Dimension;
import java.awt.Toolkit;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Janela principal: o fluxo DataFX do PrincipalController, que abre a pesquisa de audiências e o
 * menu lateral do tipo de acesso; o menu registra as telas no fluxo de conteúdo.
 */
public class AudienciaDigitalMain extends Application {

	@Override
	public void start(Stage stage) throws Exception {
		ViewFlowContext flowContext = new ViewFlowContext();
		flowContext.register("Stage", stage);

		DefaultFlowContainer container = new DefaultFlowContainer();
		new Flow(PrincipalController.class).createHandler(flowContext).start(container);

		// Same size rule as the login window: 90% of the screen, at least 1024x768.
		Dimension tela = Toolkit.getDefaultToolkit().getScreenSize();
		Scene scene = new Scene(container.getView(), Math.max(1024, tela.width * 0.9), Math.max(768, tela.height * 0.9));
		ManipularTelaUtil.configureScene(stage, scene);
		stage.setMinWidth(1024);
		stage.setMinHeight(768);
		stage.show();
	}
}
