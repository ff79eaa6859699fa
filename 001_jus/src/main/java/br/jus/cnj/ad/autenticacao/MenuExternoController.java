package br.jus.cnj.ad.autenticacao;

import br.jus.cnj.ad.controller.AjudaPesquisarController;
import br.jus.cnj.ad.controller.PesquisarAudienciaController;
import br.jus.cnj.ad.controller.PeticaoAdvogadoImportarController;
import br.jus.cnj.ad.controller.TelaSobreController;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.annotation.PostConstruct;

/**
 * Menu lateral do acesso externo.
 */
@FXMLController(value = "/fxml/MenuExterno.fxml", title = "Menu")
public class MenuExternoController extends MenuController {

	@FXMLViewFlowContext
	private ViewFlowContext context;
	@FXML
	private Label menuPesquisarMidias;
	@FXML
	private Label menuImportarMidia;
	@FXML
	private Label menuAjuda;
	@FXML
	private Label menuSobre;

	@PostConstruct
	public void init() {
		iniciar(context);
		vincular(menuPesquisarMidias, PesquisarAudienciaController.class);
		vincular(menuImportarMidia, PeticaoAdvogadoImportarController.class);
		vincular(menuAjuda, AjudaPesquisarController.class);
		vincular(menuSobre, TelaSobreController.class);
	}
}
