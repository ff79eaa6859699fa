/*
 * Builds the internal-access side menu. Nine labels each open a controller in the content flow:
 * hearing search, new hearing, hearing import, session import, and the judge, theme,
 * qualification, room and configuration registries.
 */
package br.jus.cnj.ad.autenticacao;

import br.jus.cnj.ad.controller.CadastrarAudienciaImportarController;
import br.jus.cnj.ad.controller.CadastrarAudienciaProcessoController;
import br.jus.cnj.ad.controller.CadastrarSessaoImportarController;
import br.jus.cnj.ad.controller.ConfiguracaoController;
import br.jus.cnj.ad.controller.JuizController;
import br.jus.cnj.ad.controller.PesquisarAudienciaController;
import br.jus.cnj.ad.controller.QualificacaoController;
import br.jus.cnj.ad.controller.SalaController;
import br.jus.cnj.ad.controller.TemaController;

import io.datafx.controller.FXMLController;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.annotation.PostConstruct;

/**
 * Menu lateral do acesso interno: audiências, importações, cadastros, configuração, ajuda e
 * sobre.
 */
@FXMLController(value = "/fxml/MenuInterno.fxml", title = "Menu")
public class MenuInternoController extends MenuController {

	@FXML
	private Label menuPesquisarAudiencias;
	@FXML
	private Label menuNovaAudiencia;
	@FXML
	private Label menuImportarAudiencia;
	@FXML
	private Label menuImportarSessao;
	@FXML
	private Label menuJuizes;
	@FXML
	private Label menuTemas;
	@FXML
	private Label menuQualificacoes;
	@FXML
	private Label menuSalas;
	@FXML
	private Label menuConfiguracao;

	@PostConstruct
	public void init() {
		// Must run before any vincular call. It loads the content flow and handler from the shared
		// context, and until then those fields are null and the bindings would have no flow to
		// open screens in.
		iniciar();
		vincular(menuPesquisarAudiencias, PesquisarAudienciaController.class);
		vincular(menuNovaAudiencia, CadastrarAudienciaProcessoController.class);
		vincular(menuImportarAudiencia, CadastrarAudienciaImportarController.class);
		vincular(menuImportarSessao, CadastrarSessaoImportarController.class);
		vincular(menuJuizes, JuizController.class);
		vincular(menuTemas, TemaController.class);
		vincular(menuQualificacoes, QualificacaoController.class);
		vincular(menuSalas, SalaController.class);
		vincular(menuConfiguracao, ConfiguracaoController.class);
	}
}
