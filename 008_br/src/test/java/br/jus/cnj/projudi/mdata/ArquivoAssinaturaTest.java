/*
 * Checks ArquivoAssinatura on the .p7s bytes it produces: one signer, two co-signers in one pass,
 * one more signer on an already signed file, and refusal of a wrong password. Two keystores from
 * the same test CA and a small document are made once per class in a temp directory.
 * A1Teste.verificaAssinantes checks each result against the document's bytes.
 */
package br.jus.cnj.projudi.mdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.jus.cnj.projudi.A1Teste;

import java.io.File;
import java.nio.file.Files;
import java.security.GeneralSecurityException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArquivoAssinaturaTest {
	@TempDir
	static File dir;
	static String joao, maria;
	static File doc;
	/**
	 * Contains CR LF, so the byte-exact check also requires line endings to come back unchanged.
	 */
	static byte[] conteudo = "Despacho 1\r\nlinha 2".getBytes();

	@BeforeAll
	static void certificados() throws Exception {
		joao = A1Teste.criaP12(dir, "joao", "senha-joao");
		maria = A1Teste.criaP12(dir, "maria", "senha-maria");
		doc = new File(dir, "despacho.v1.txt");
		Files.write(doc.toPath(), conteudo);
	}

	private byte[] assinaEGrava(String... certificadosESenhas) throws Exception {
		ArquivoAssinatura arq = new ArquivoAssinatura(doc.getAbsolutePath());
		// Arguments come in pairs of keystore path and password; an odd count fails with
		// ArrayIndexOutOfBoundsException at i + 1.
		for (int i = 0; i < certificadosESenhas.length; i += 2) {
			arq.adicionaChaveiro(certificadosESenhas[i], certificadosESenhas[i + 1]);
		}
		arq.escreveArquivoP7s();
		// the last extension is replaced: despacho.v1.txt -> despacho.v1.p7s
		return Files.readAllBytes(new File(dir, "despacho.v1.p7s").toPath());
	}

	@Test
	void assinaComA1EGravaP7sAnexadoComACadeia() throws Exception {
		assertEquals(1, A1Teste.verificaAssinantes(assinaEGrava(joao, "senha-joao"), conteudo));
	}

	@Test
	void coAssinaturaLevaDoisAssinantes() throws Exception {
		assertEquals(2, A1Teste.verificaAssinantes(assinaEGrava(joao, "senha-joao", maria, "senha-maria"), conteudo));
	}

	@Test
	void arquivoJaAssinadoGanhaMaisUmAssinante() throws Exception {
		ArquivoAssinatura p7s = new ArquivoAssinatura(assinaEGrava(joao, "senha-joao"), "despacho.v1.p7s");
		p7s.adicionaChaveiro(maria, "senha-maria");
		assertEquals(2, A1Teste.verificaAssinantes(p7s.getCmsProcessable(), conteudo));
	}

	@Test
	void senhaErradaRecusaOCertificado() throws Exception {
		ArquivoAssinatura arq = new ArquivoAssinatura(doc.getAbsolutePath());
		// GeneralSecurityException covers the KeyStoreException that Chaveiro raises when the
		// PKCS#12 load fails. The list must stay empty afterwards.
		assertThrows(GeneralSecurityException.class, () -> arq.adicionaChaveiro(joao, "errada"));
		assertTrue(arq.getListaChaveiro().isEmpty());
	}
}
