package br.jus.cnj.ad.autenticacao;

import br.jus.cnj.ad.util.ManipularTelaUtil;

import io.datafx.controller.flow.Flow;
import io.datafx.controller.flow.FlowHandler;
import io.datafx.controller.flow.context.ViewFlowContext;

import javafx.scene.Node;

/**
 * Base dos menus laterais. O menu compartilha o contexto do PrincipalController: registra as
 * telas no fluxo de conteúdo e liga cada item (pelo seu id) à tela que abre ao ser clicado.
 */
public abstract class MenuController {

	private Flow contentFlow;
	private FlowHandler contentFlowHandler;

	protected void iniciar(ViewFlowContext context) {
		ManipularTelaUtil.registrarTelas(context);
		contentFlow = (Flow) context.getRegisteredObject("ContentFlow");
		contentFlowHandler = (FlowHandler) context.getRegisteredObject("ContentFlowHandler");
	}

	protected void vincular(Node item, Class<?> controller) {
		ManipularTelaUtil.bindNodeToControllerClick(item, controller, contentFlow, contentFlowHandler);
	}
}
