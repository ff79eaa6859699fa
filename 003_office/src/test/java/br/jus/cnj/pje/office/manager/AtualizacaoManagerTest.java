/*
 * Drives AtualizacaoManager against a local ServidorAtualizacao that publishes a package folder
 * written by each test. The cases are: no offer for the same version, installation of 9.9.9 ending
 * in a restart through the new launcher, and refusal when hashErrado is set. The manager and
 * properties come from one PJeOffice built once for the class. Each test builds its own server and
 * a copy of the application directory under its temporary folder, and stops the server in finally.
 */
package br.jus.cnj.pje.office.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.jus.cnj.pje.office.PJeOffice;
import br.jus.cnj.pje.office.hosts.ServidorAtualizacao;
import br.jus.cnj.pje.office.modelo.PJeOfficeAtualizacao;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Verificação, download, conferência e instalação de atualizações, contra o stand-in do servidor de atualizações.
 */
public class AtualizacaoManagerTest {

	/**
	 * Extends Error rather than Exception, so a catch of Exception between exit and test does not
	 * absorb it and assertThrows sees the intercepted exit.
	 */
	static class SaidaInterceptada extends Error {
		private static final long serialVersionUID = 1L;
	}

	static AtualizacaoManager atualizacaoManager;
	static Properties propriedades;

	@TempDir
	File tmp;

	@BeforeAll
	static void iniciar() throws Exception {
		Manager manager = new PJeOffice().getManager();
		atualizacaoManager = manager.getAtualizacaoManager();
		// The external properties supply update.url, used both for the server's port and for
		// loading the update properties.
		propriedades = manager.getPropertiesManager().carregarPJeOfficePropertiesExterno(atualizacaoManager.recuperarDiretorioAplicacao());
	}

	ServidorAtualizacao servidor(String versao, boolean hashErrado) throws Exception {
		File pasta = new File(tmp, "nova");
		new File(pasta, "lib").mkdirs();
		// The package's properties carry the version the manager compares against the installed
		// one.
		Files.writeString(new File(pasta, "pjeOffice.properties").toPath(), "app.version=" + versao + "\n");
		Files.writeString(new File(pasta, "lib/novo.txt").toPath(), "arquivo da nova versao");
		// the new version's launcher records that it was started; the package carries no execute bit
		Files.writeString(new File(pasta, "pjeOffice").toPath(), "#!/bin/sh\necho iniciado > \"$(dirname \"$0\")/iniciado.txt\"\n");
		// The port comes from update.url, so the manager reaches this server through its
		// configured address.
		return new ServidorAtualizacao(URI.create(propriedades.getProperty("update.url")).getPort(), pasta, hashErrado);
	}

	/**
	 * Diretório da aplicação como o build o monta.
	 */
	File aplicacao() throws Exception {
		File app = new File(tmp, "app");
		// Only the updater jar and the log4j jar are copied from the built directory; the rest of
		// the application comes from the package.
		File construido = new File(atualizacaoManager.recuperarDiretorioAplicacao(), "pjeOffice");
		new File(app, "lib").mkdirs();
		Files.copy(new File(construido, "pjeOfficeAtualizador.jar").toPath(), new File(app, "pjeOfficeAtualizador.jar").toPath());
		Files.copy(new File(construido, "lib/log4j-1.2.17.jar").toPath(), new File(app, "lib/log4j-1.2.17.jar").toPath());
		// Set to the running version, so 9.9.9 counts as newer and a later check can confirm the
		// file was replaced.
		Files.writeString(new File(app, "pjeOffice.properties").toPath(), "app.version=" + PJeOffice.VERSAO + "\n");
		return app;
	}

	PJeOfficeAtualizacao atualizacaoPara(File app) throws Exception {
		PJeOfficeAtualizacao encontrada = atualizacaoManager.verificarAtualizacoes();
		assertTrue(encontrada.isPossuiAtualizacao());
		// Rebuilt with app as the application directory, so installation writes into the temporary
		// copy while keeping the versions, URL and hash that the check found.
		return new PJeOfficeAtualizacao(true, app, encontrada.getVersaoAtual(), encontrada.getVersaoNova(), encontrada.getUpdateUrl(),
				encontrada.getUpdateHash(), atualizacaoManager.carregarUpdateProperties(propriedades.getProperty("update.url")));
	}

	@Test
	void mesmaVersaoNaoOfereceAtualizacao() throws Exception {
		ServidorAtualizacao servidor = servidor(PJeOffice.VERSAO, false);
		try {
			assertFalse(atualizacaoManager.verificarAtualizacoes().isPossuiAtualizacao());
		} finally {
			servidor.parar();
		}
	}

	/**
	 * SecurityManager is deprecated for removal, hence the suppression.
	 */
	@SuppressWarnings("removal")
	@Test
	void novaVersaoInstaladaPeloAtualizadorQueReiniciaOAgente() throws Exception {
		ServidorAtualizacao servidor = servidor("9.9.9", false);
		File app = aplicacao();
		try {
			PJeOfficeAtualizacao atualizacao = atualizacaoPara(app);
			// Allows every permission except exit, which throws SaidaInterceptada so the test JVM
			// keeps running.
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(Permission permissao) {
				}

				@Override
				public void checkExit(int status) {
					throw new SaidaInterceptada();
				}
			});
			assertThrows(SaidaInterceptada.class, () -> atualizacaoManager.iniciarAtualizacao(atualizacao));
		} finally {
			// Cleared in finally so later tests run without the interceptor.
			System.setSecurityManager(null);
			servidor.parar();
		}
		Path iniciado = new File(app, "iniciado.txt").toPath();
		// Polls up to 300 times at 100 ms, about 30 s, because iniciado.txt is written by the
		// started launcher only after the exit.
		for (int i = 0; i < 300 && !Files.exists(iniciado); i++) {
			Thread.sleep(100);
		}
		assertTrue(Files.exists(iniciado));
		assertEquals("app.version=9.9.9\n", Files.readString(new File(app, "pjeOffice.properties").toPath()));
		assertEquals("arquivo da nova versao", Files.readString(new File(app, "lib/novo.txt").toPath()));
	}

	@Test
	void pacoteComHashDiferenteRecusado() throws Exception {
		ServidorAtualizacao servidor = servidor("9.9.9", true);
		File app = aplicacao();
		try {
			PJeOfficeAtualizacao atualizacao = atualizacaoPara(app);
			Exception erro = assertThrows(Exception.class, () -> atualizacaoManager.iniciarAtualizacao(atualizacao));
			assertTrue(erro.getMessage().contains("hash"));
		} finally {
			servidor.parar();
		}
		assertEquals("app.version=" + PJeOffice.VERSAO + "\n", Files.readString(new File(app, "pjeOffice.properties").toPath()));
		assertFalse(new File(app, "lib/novo.txt").exists());
	}
}
