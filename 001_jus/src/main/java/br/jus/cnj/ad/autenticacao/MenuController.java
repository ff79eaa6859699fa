package br.jus.cnj.ad.autenticacao;

import br.jus.cnj.ad.controller.AjudaPesquisarController;
import br.jus.cnj.ad.controller.TelaSobreController;
import br.jus.cnj.ad.util.ManipularTelaUtil;

import io.datafx.controller.flow.Flow;
import io.datafx.controller.flow.FlowHandler;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;

/**
 * Base dos menus laterais. O menu compartilha o contexto do PrincipalController: registra as
 * telas no fluxo de conteúdo e liga cada item (pelo seu id) à tela que abre ao ser clicado. Ajuda
 * e Sobre estão em todos os menus.
 */
public abstract class MenuController {

	@FXMLViewFlowContext
	private ViewFlowContext context;
	@FXML
	private Label menuAjuda;
	@FXML
	private Label menuSobre;

	private Flow contentFlow;
	private FlowHandler contentFlowHandler;

	protected void iniciar() {
		ManipularTelaUtil.registrarTelas(context);
		contentFlow = (Flow) context.getRegisteredObject("ContentFlow");
		contentFlowHandler = (FlowHandler) context.getRegisteredObject("ContentFlowHandler");
		vincular(menuAjuda, AjudaPesquisarController.class);
		vincular(menuSobre, TelaSobreController.class);
	}

	protected void vincular(Node item, Class<?> controller) {
		ManipularTelaUtil.bindNodeToControllerClick(item, controller, contentFlow, contentFlowHandler);
	}
}
