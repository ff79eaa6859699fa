/*
 * Builds the external-access side menu. iniciar runs first, because it registers the screens,
 * loads the content flow and handler, and binds Help and About. After that only media search and
 * media import are bound.
 */
package br.jus.cnj.ad.autenticacao;

import br.jus.cnj.ad.controller.PesquisarAudienciaController;
import br.jus.cnj.ad.controller.PeticaoAdvogadoImportarController;

import io.datafx.controller.FXMLController;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.annotation.PostConstruct;

/**
 * Menu lateral do acesso externo.
 */
@FXMLController(value = "/fxml/MenuExterno.fxml", title = "Menu")
public class MenuExternoController extends MenuController {

	@FXML
	private Label menuPesquisarMidias;
	@FXML
	private Label menuImportarMidia;

	@PostConstruct
	public void init() {
		iniciar();
		vincular(menuPesquisarMidias, PesquisarAudienciaController.class);
		vincular(menuImportarMidia, PeticaoAdvogadoImportarController.class);
	}
}
