/*
 * Runs the help search and the update check on a temporary database, with a status bar registered
 * on the app so the test can read the texts the app writes there. The help test searches by tag
 * and opens the first result, which opens a manual window. It checks that the entry's use count
 * rises by one and that the manual pages back and forth. The update test serves a newer version
 * from a local server and expects the jar to be installed. It then serves the running version and
 * expects no download, and finally opens the search screen with the server stopped.
 */
package br.jus.cnj.ad.controller;

import static br.jus.cnj.ad.JanelaPrincipal.naFx;
import static br.jus.cnj.ad.controller.TelaFx.abrir;
import static br.jus.cnj.ad.controller.TelaFx.clicar;
import static br.jus.cnj.ad.controller.TelaFx.escrever;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.controlsfx.control.StatusBar;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.JanelaPrincipal;
import br.jus.cnj.ad.atualizacao.AtualizacaoServico;
import br.jus.cnj.ad.autenticacao.AcessoUsuario;
import br.jus.cnj.ad.model.BancoTemporario;
import br.jus.cnj.ad.model.business.AjudaBusiness;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness.Chave;
import br.jus.cnj.ad.model.entity.AjudaEntity;
import br.jus.cnj.ad.util.AjudaUtil;
import br.jus.cnj.ad.util.ManipularArquivoUtil;

import stubs.hosts.tribunal.ServidorTribunal;

/**
 * Help search with the manual's pages, and the update check against the court server stand-in,
 * on a temporary installation.
 */
class AjudaAtualizacaoTest {

	private static StatusBar STATUS;

	@BeforeAll
	static void abrirBanco() throws Exception {
		BancoTemporario.abrir();
		// Creates the help tables and rows before the screens query them.
		new AjudaBusiness().executaSQL(AjudaUtil.scriptCriacaoAjuda());
		JanelaPrincipal.iniciarFx();
		// The StatusBar is built on the FX thread and handed to the app, so tests can poll its
		// text.
		STATUS = naFx(StatusBar::new);
		AudienciaDigitalApp.getInstance().setStatusBar(STATUS);
	}

	@AfterAll
	static void fecharBanco() {
		BancoTemporario.fechar();
	}

	private static int usos(AjudaEntity ajuda) {
		// Reads the entity again by id, so the count is the stored one, not the copy held by the
		// table.
		return new AjudaBusiness().getPorId(ajuda.getId()).getQuantidadeUtil();
	}

	@Test
	void ajudaPorTagAbreAPaginaDoManualQueFolheiaEContaOUso() throws Exception {
		Parent tela = abrir(AjudaPesquisarController.class);
		escrever(tela, "txtPesqDescricao", "Agendar");
		clicar(tela, "btnPesquisar");
		List<AjudaEntity> achadas = naFx(() -> List.copyOf(TelaFx.<AjudaEntity>tabela(tela, "tblPesquisa").getItems()));
		// The search for "Agendar" is expected to hit two help entries, both in chapter "Nova
		// Audiência".
		assertEquals(List.of("Nova Audiência", "Nova Audiência"), achadas.stream().map(AjudaEntity::getCapitulo).collect(Collectors.toList()));
		int usosAntes = usos(achadas.get(0));

		naFx(() -> {
			// the rows show the search's items once the table has laid out
			TableView<AjudaEntity> tabela = TelaFx.tabela(tela, "tblPesquisa");
			tabela.applyCss();
			tabela.layout();
			// Clicks the row cell whose index is 0, the first search result.
			return clicar(tabela.lookupAll(".table-row-cell").stream().filter(r -> ((TableRow<?>) r).getIndex() == 0).findFirst().get());
		});
		// Clicking the row opens a window whose title ends in page 2. findFirst().get() fails the
		// test if no such window is open.
		Stage manual = naFx(() -> (Stage) Window.getWindows().stream().filter(j -> ((Stage) j).getTitle() != null
				&& ((Stage) j).getTitle().endsWith("Manual, página 2")).findFirst().get());
		// One open counts one use.
		assertEquals(usosAntes + 1, usos(achadas.get(0)));
		assertEquals("PJe Mídias Desktop - Manual, página 3", naFx(() -> virar(manual, "Próxima >")));
		assertEquals("PJe Mídias Desktop - Manual, página 2", naFx(() -> virar(manual, "< Anterior")));
		naFx(() -> {
			manual.close();
			return null;
		});
	}

	/** Presses the manual window's button of that text; the window's title after it. */
	private static String virar(Stage manual, String botao) {
		manual.getScene().getRoot().lookupAll(".button").stream().map(b -> (Button) b)
				.filter(b -> botao.equals(b.getText())).findFirst().get().fire();
		return manual.getTitle();
	}

	@Test
	void atualizacaoInstalaVersaoNovaIgnoraAMesmaESemServidorAPesquisaAbre() throws Exception {
		ServidorTribunal servidor = new ServidorTribunal(0).iniciar();
		ConfiguracaoBusiness configuracao = new ConfiguracaoBusiness();
		// Points the update URL at the local server before the check runs.
		configuracao.salvar(Chave.URL_UPDATE, servidor.atualizacao.getUrl());
		configuracao.salvar(Chave.FREQUENCIA_ATUALIZACAO, "0");
		// as each start does: the URL already set stays
		configuracao.salvarNovaConfiguracao(Chave.URL_UPDATE, "https://updates.example/midias-update.json");

		servidor.atualizacao.setVersao("9.9.0");
		new AtualizacaoServico().checkUpdate();
		// The installed message appears some time after checkUpdate returns, so the status is
		// polled up to 100 times at 100 ms, about 10 s.
		for (int i = 0; i < 100 && !naFx(STATUS::getText).contains("instalada"); i++) {
			Thread.sleep(100);
		}
		assertEquals("Versão 9.9.0 instalada: reinicie o aplicativo para usá-la.", naFx(STATUS::getText));
		Path novo = ManipularArquivoUtil.getPathJarApp("9.9.0");
		// The jar stored for 9.9.0 must match the default app jar byte for byte, and its
		// project.properties must carry the new version.
		assertArrayEquals(Files.readAllBytes(novo), Files.readAllBytes(ManipularArquivoUtil.getDefaultMidiasAppPath()));
		try (JarFile jar = new JarFile(novo.toFile())) {
			Properties propriedades = new Properties();
			propriedades.load(jar.getInputStream(jar.getEntry("project.properties")));
			assertEquals("9.9.0", propriedades.getProperty("version"));
		}

		String versao = ManipularArquivoUtil.retornaVersaoSistema();
		// Offering the version already running must not store a jar for it. The 500 ms sleep gives
		// the check time before the file is looked for.
		servidor.atualizacao.setVersao(versao);
		new AtualizacaoServico().checkUpdate();
		Thread.sleep(500);
		assertFalse(Files.exists(ManipularArquivoUtil.getPathJarApp(versao)));

		// With the server stopped, opening the search screen must still end with status "OK" and a
		// visible search button.
		servidor.parar();
		AudienciaDigitalApp.getInstance().setAcesso(AcessoUsuario.INTERNO);
		Parent pesquisa = abrir(PesquisarAudienciaController.class);
		for (int i = 0; i < 100 && !"OK".equals(naFx(STATUS::getText)); i++) {
			Thread.sleep(100);
		}
		assertEquals("OK", naFx(STATUS::getText));
		assertTrue(naFx(() -> ((Node) TelaFx.no(pesquisa, "btnPesquisar")).isVisible()));
	}
}
