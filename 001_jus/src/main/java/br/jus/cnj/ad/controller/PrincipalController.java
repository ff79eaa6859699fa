/*
 * Builds the main window: a version label, a hamburger-driven side drawer, a zoomable content area
 * and a status bar handed to the app singleton. The content area hosts a flow starting at
 * PesquisarAudienciaController. The side drawer hosts a menu flow whose start controller comes
 * from the access type. Both flows share one ViewFlowContext in which the content handler, flow
 * and pane are registered by name for other controllers to look up. The counter field tracks the
 * hamburger animation so that clicks open or close the drawer only when it is at rest.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.autenticacao.TipoAcesso;
import br.jus.cnj.ad.classes.ZoomingPane;
import br.jus.cnj.ad.util.ManipularArquivoUtil;

import com.jfoenix.controls.JFXDrawer;
import com.jfoenix.controls.JFXDrawersStack;
import com.jfoenix.controls.JFXHamburger;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.Flow;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.FlowHandler;
import io.datafx.controller.flow.container.AnimatedFlowContainer;
import io.datafx.controller.flow.container.ContainerAnimations;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.StackPane;
import javafx.util.Duration;

import javax.annotation.PostConstruct;

import org.controlsfx.control.StatusBar;

@FXMLController(value = "/fxml/Principal.fxml", title = "Audiência Digital")
public class PrincipalController {

	@FXMLViewFlowContext
	private ViewFlowContext context;
	@FXML
	private JFXDrawersStack root;
	@FXML
	private ZoomingPane content;
	@FXML
	private StackPane sideContent;
	@FXML
	private StackPane titleBurgerContainer;
	@FXML
	private JFXHamburger titleBurger;
	@FXML
	private JFXDrawer drawer;
	@FXML
	private Label exit;
	@FXML
	private Label descricaoVersao;
	@FXML
	private StatusBar statusBar;
	@FXML
	private Slider zoomSlider;

	private FlowHandler flowHandler;
	private FlowHandler sideMenuFlowHandler;

	/**
	 * 0 means closed and 1 open, set when the opening or closing animation finishes; -1 marks a
	 * close in progress.
	 */
	private int counter = 0;
	private TipoAcesso tipo;

	@PostConstruct
	public void init() throws FlowException, VetoException {

		tipo = AudienciaDigitalApp.getInstance().getTipoAcesso();
		descricaoVersao.setText(tipo.getNomeApp() + " ["+ManipularArquivoUtil.retornaVersaoSistema()+"] " );

		drawer.setOnDrawerOpening(event -> {
			titleBurger.getAnimation().setRate(1);
			titleBurger.getAnimation().setOnFinished(e -> counter = 1);
			titleBurger.getAnimation().play();
		});

		drawer.setOnDrawerClosing(event -> {
			titleBurger.getAnimation().setRate(-1);
			titleBurger.getAnimation().setOnFinished(e -> counter = 0);
			titleBurger.getAnimation().play();
		});

		AudienciaDigitalApp audienciaDigitalApp = AudienciaDigitalApp.getInstance();

		// While recording, the menu is blocked with an info alert. Otherwise a click opens the
		// drawer when counter is 0 and closes it when counter is 1. Setting -1 makes further
		// clicks do nothing until the closing animation resets it: 1, click, -1, clicks ignored,
		// then 0.
		titleBurgerContainer.setOnMouseClicked(e -> {

			if (audienciaDigitalApp.getIsGravando()) {
				Alert alert = new Alert(Alert.AlertType.INFORMATION);
				alert.setTitle("Menu");
				alert.setHeaderText("Pause ou finalize a gravação para acessar o menu!");
				alert.showAndWait();
			} else if (counter == 0) {
				drawer.open();
			} else if (counter == 1) {
				drawer.close();
				counter = -1;
			}
		});

		// Clicking the drawer closes it without touching counter; the closing animation still
		// resets counter to 0 when it finishes.
		drawer.setOnMouseClicked(e -> {
			drawer.close();
		});

		// Replaces the injected context, so the content flow and the side menu flow created below
		// share this one and see the names registered here.
		context = new ViewFlowContext();
		Flow innerFlow = new Flow(PesquisarAudienciaController.class);
		flowHandler = innerFlow.createHandler(context);
		context.register("ContentFlowHandler", flowHandler);
		context.register("ContentFlow", innerFlow);
		// Other controllers, such as QualificacaoController, fetch this pane by the name
		// ContentPane.
		context.register("ContentPane", content);

		StackPane start = flowHandler.start(new AnimatedFlowContainer(Duration.millis(320), ContainerAnimations.SWIPE_LEFT));

		content.setContent(start);

		// The zoom factor follows the slider value, so aumentarZoom and diminuirZoom change the
		// zoom by stepping the slider.
		content.zoomFactorProperty().bind(zoomSlider.valueProperty());

		Flow sideMenuFlow = new Flow(tipo.getMenu());
		sideMenuFlowHandler = sideMenuFlow.createHandler(context);
		sideContent.getChildren()
				.add(sideMenuFlowHandler.start(new AnimatedFlowContainer(Duration.millis(320), ContainerAnimations.SWIPE_LEFT)));

		audienciaDigitalApp.setStatusBar(statusBar);

		audienciaDigitalApp.setDrawer(drawer);
	}

	public void aumentarZoom() {
		zoomSlider.increment();
	}

	public void diminuirZoom() {
		zoomSlider.decrement();
	}
}
