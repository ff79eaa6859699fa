package br.jus.cnj.ad.model;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.vendor.hibernate.HibernateUtil;

/**
 * Points the installation (user.home) at a new temporary folder and makes its folders and
 * database the way the first start does.
 */
public final class BancoTemporario {

	private static String userHome;

	private BancoTemporario() {
	}

	public static Path abrir() throws IOException {
		HibernateUtil.fechar();
		if (userHome == null) {
			userHome = System.getProperty("user.home");
		}
		Path home = Files.createTempDirectory("ad-home");
		System.setProperty("user.home", home.toString());
		assertTrue(ManipularArquivoUtil.criarEstruturaPastaAplicacao());
		return Path.of(ManipularArquivoUtil.getDBPath());
	}

	public static void fechar() {
		HibernateUtil.fechar();
		if (userHome != null) {
			System.setProperty("user.home", userHome);
		}
	}
}
