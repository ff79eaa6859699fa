package br.jus.cnj.ad.assinatura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import br.jus.cnj.ad.JanelaPrincipal;
import br.jus.cnj.ad.assinatura.certificado.ModoAssinaturaController;
import br.jus.cnj.ad.model.BancoTemporario;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.entity.AnexoEntity;
import br.jus.cnj.ad.model.entity.AssinaturaAnexoEntity;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.util.ManipularVideoUtil;
import br.jus.csjt.assinadorjt.componente.UsuarioProperties;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Signing a finished hearing's video through the signing pane (ModoAssinaturaController) as the
 * signing screens call it: with an A1 file made here, and with a SoftHSM2 token (Debian's
 * softhsm2, tokens in the folder SOFTHSM2_CONF names) through the saved driver (A3) and through
 * META-INF/providers.csv (A3 - Alternativo). The PIN is typed into the app's own dialog.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AssinaturaAudienciaTest {

	static final String SOFTHSM = "/usr/lib/softhsm/libsofthsm2.so";
	private static final String SENHA_A1 = "senha-a1";
	private static final String PIN_A3 = "4321";
	private static final String CPF_A1 = "11144477735";
	private static final String CPF_A3 = "39053344705";

	private static UsuarioEntity juiz;
	private static File arquivoA1;
	private static boolean tokenCriado;
	private static int processos;

	@BeforeAll
	static void preparar() throws Exception {
		Path home = BancoTemporario.abrir().getParent();
		JanelaPrincipal.iniciarFx();
		juiz = BancoTemporario.juiz("Juiz", "22222222222");

		KeyPairGenerator gerador = KeyPairGenerator.getInstance("RSA");
		gerador.initialize(2048);
		KeyPair chavesA1 = gerador.generateKeyPair();
		X509Certificate certificadoA1 = titular("FULANO DE TAL", CPF_A1, chavesA1);
		KeyStore p12 = KeyStore.getInstance("pkcs12");
		p12.load(null, null);
		p12.setKeyEntry("fulano", chavesA1.getPrivate(), SENHA_A1.toCharArray(), new Certificate[] { certificadoA1 });
		arquivoA1 = home.resolve("fulano.p12").toFile();
		try (OutputStream saida = Files.newOutputStream(arquivoA1.toPath())) {
			p12.store(saida, SENHA_A1.toCharArray());
		}

		String configuracao = System.getenv("SOFTHSM2_CONF");
		if (new File(SOFTHSM).exists() && configuracao != null) {
			KeyPair chavesA3 = gerador.generateKeyPair();
			tokenCriado = criarToken(Path.of(configuracao), chavesA3, titular("CARLOS MAGISTRADO", CPF_A3, chavesA3));
			// the driver A3 uses, as its driver dialog saves it
			UsuarioProperties.gravar("nome.driver", "usuario");
			UsuarioProperties.gravar("caminho.driver", SOFTHSM);
		}
	}

	private static X509Certificate titular(String nome, String cpf, KeyPair chaves) throws Exception {
		return CertificadoIcpTest.certificado("CN=" + nome + ":" + cpf, chaves, "CN=" + nome + ":" + cpf, chaves, false,
				"01011980" + cpf + "12345678901" + "000000012345678" + "SSPRJ");
	}

	/** A fresh SoftHSM2 token "AD" holding the key and certificate under label "carlos". */
	private static boolean criarToken(Path configuracao, KeyPair chaves, X509Certificate certificado) throws Exception {
		Path pasta = configuracao.getParent().resolve("tokens");
		if (Files.exists(pasta)) {
			try (var arquivos = Files.walk(pasta)) {
				arquivos.sorted(java.util.Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		Files.createDirectories(pasta);
		Files.writeString(configuracao, "directories.tokendir = " + pasta + "\n");
		return executar("softhsm2-util", "--init-token", "--free", "--label", "AD", "--so-pin", "1234", "--pin", PIN_A3)
				&& guardarNoToken("carlos", "01", chaves, certificado);
	}

	/** The key and its certificate on the token "AD", under the label and id given. */
	private static boolean guardarNoToken(String rotulo, String id, KeyPair chaves, X509Certificate certificado)
			throws Exception {
		Path configuracao = Path.of(System.getenv("SOFTHSM2_CONF"));
		Path chave = Files.writeString(configuracao.resolveSibling("chave.pem"), "-----BEGIN PRIVATE KEY-----\n"
				+ Base64.getMimeEncoder().encodeToString(chaves.getPrivate().getEncoded()) + "\n-----END PRIVATE KEY-----\n");
		Path der = Files.write(configuracao.resolveSibling("certificado.der"), certificado.getEncoded());
		return executar("softhsm2-util", "--import", chave.toString(), "--token", "AD", "--label", rotulo, "--id", id,
				"--pin", PIN_A3)
				&& executar("pkcs11-tool", "--module", SOFTHSM, "--token-label", "AD", "--login", "--pin", PIN_A3,
						"--write-object", der.toString(), "--type", "cert", "--label", rotulo, "--id", id);
	}

	private static boolean executar(String... comando) throws Exception {
		return new ProcessBuilder(comando).inheritIO().start().waitFor() == 0;
	}

	@AfterAll
	static void fechar() {
		BancoTemporario.fechar();
	}

	private static AudienciaEntity audiencia() throws Exception {
		return BancoTemporario.audienciaFinalizada(String.format("%07d122026501000%d", ++processos, processos % 10),
				juiz, 4000 + processos);
	}

	private static Map<Boolean, String> assinar(String modo, Dialogos dialogos, AudienciaEntity... audiencias)
			throws Exception {
		UsuarioProperties.gravar("modo.assinatura", modo);
		return JanelaPrincipal.naFx(() -> {
			ModoAssinaturaController painel = new ModoAssinaturaController();
			try {
				return painel.hasTokenLoaded() ? painel.assinar(audiencias) : Map.of(false, "sem certificado");
			} catch (Exception e) {
				return Map.of(false, String.valueOf(e.getMessage()));
			}
		});
	}

	private static List<AssinaturaAnexoEntity> assinaturas(AudienciaEntity audiencia) {
		AnexoEntity anexo = new AudienciaBusiness().getPorId(audiencia.getId()).getAnexos().get(0);
		return anexo.getAssinaturas() == null ? List.of() : anexo.getAssinaturas();
	}

	/** Signed once, by the user of that CPF, over the video's SHA-256 with the certificate's key. */
	private static void assertAssinada(AudienciaEntity audiencia, String cpf) throws Exception {
		List<AssinaturaAnexoEntity> assinaturas = assinaturas(audiencia);
		assertEquals(1, assinaturas.size());
		AssinaturaAnexoEntity assinatura = assinaturas.get(0);
		assertEquals(cpf, assinatura.getUsuario().getCpf());
		byte[] video = Files.readAllBytes(ManipularVideoUtil.getArquivoVideo(audiencia).toPath());
		String hash = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(video)));
		assertEquals(hash, assinatura.getHashAnexo());
		assertEquals("SHA256", assinatura.getTipoCriptografia());
		Certificate certificado = CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(assinatura.getCertificado())));
		Signature verificador = Signature.getInstance("SHA256withRSA");
		verificador.initVerify(certificado.getPublicKey());
		verificador.update(hash.getBytes(StandardCharsets.US_ASCII));
		assertTrue(verificador.verify(Base64.getDecoder().decode(assinatura.getHashAnexoAssinado())));
	}

	@Test
	@Order(1)
	void a1AssinaUmaAudiencia() throws Exception {
		UsuarioProperties.gravar("local.certificado.a1", arquivoA1.getPath());
		// 4015 random bytes: a video whose SHA-256 begins with zero digits
		AudienciaEntity audiencia = BancoTemporario.audienciaFinalizada("00000991220265010009", juiz, 4015);
		try (Dialogos dialogos = new Dialogos(SENHA_A1)) {
			Map<Boolean, String> resultado = assinar("A1", dialogos, audiencia);
			assertNull(resultado.get(false), resultado.toString());
		}
		assertAssinada(audiencia, CPF_A1);
	}

	@Test
	@Order(2)
	void a1SenhaErradaAvisaENadaAssina() throws Exception {
		UsuarioProperties.gravar("local.certificado.a1", arquivoA1.getPath());
		AudienciaEntity audiencia = audiencia();
		try (Dialogos dialogos = new Dialogos("errada", null)) {
			assertEquals("sem certificado", assinar("A1", dialogos, audiencia).get(false));
			assertEquals(List.of("PIN Inválido: O PIN digitado não está correto!"), dialogos.mensagens);
		}
		assertTrue(assinaturas(audiencia).isEmpty());
	}

	@Test
	@Order(3)
	void a3PinErradoOuCanceladoNadaAssina() throws Exception {
		assumeTrue(tokenCriado, "SoftHSM2 token");
		AudienciaEntity audiencia = audiencia();
		try (Dialogos dialogos = new Dialogos("0000")) {
			assertEquals("PIN incorreto, tente novamente.", assinar("A3", dialogos, audiencia).get(false));
		}
		try (Dialogos dialogos = new Dialogos((String) null)) {
			assertFalse(assinar("A3", dialogos, audiencia).containsKey(true));
		}
		// a saved driver that gives no certificate: the driver dialog is shown (here cancelled), not the same driver again
		UsuarioProperties.gravar("caminho.driver", arquivoA1.getPath());
		try (Dialogos dialogos = new Dialogos()) {
			assertTimeoutPreemptively(Duration.ofMinutes(1), () -> assinar("A3", dialogos, audiencia));
			assertTrue(dialogos.mensagens.get(0).startsWith("Nenhum driver de leitora"), dialogos.mensagens.toString());
		} finally {
			UsuarioProperties.gravar("caminho.driver", SOFTHSM);
		}
		assertTrue(assinaturas(audiencia).isEmpty());
	}

	@Test
	@Order(4)
	void a3AssinaLoteNoToken() throws Exception {
		assumeTrue(tokenCriado, "SoftHSM2 token");
		AudienciaEntity primeira = audiencia();
		AudienciaEntity segunda = audiencia();
		try (Dialogos dialogos = new Dialogos(PIN_A3)) {
			Map<Boolean, String> resultado = assinar("A3", dialogos, primeira, segunda);
			assertNull(resultado.get(false), resultado.toString());
		}
		assertAssinada(primeira, CPF_A3);
		assertAssinada(segunda, CPF_A3);
	}

	@Test
	@Order(5)
	void a3AlternativoListaOTokenEAssina() throws Exception {
		assumeTrue(tokenCriado, "SoftHSM2 token");
		// a second key whose certificate expired long ago: not listed, and still on the token afterwards
		KeyPair chaves = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		X509Certificate vencido = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
				new X500Name("CN=VENCIDO"), BigInteger.TEN, new Date(0), new Date(86_400_000L), new X500Name("CN=VENCIDO"),
				chaves.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(chaves.getPrivate())));
		assertTrue(guardarNoToken("vencido", "02", chaves, vencido));
		AudienciaEntity audiencia = audiencia();
		try (Dialogos dialogos = new Dialogos(PIN_A3)) {
			Map<Boolean, String> resultado = assinar("A3 - Alternativo", dialogos, audiencia);
			assertNull(resultado.get(false), resultado.toString());
		}
		assertAssinada(audiencia, CPF_A3);
		Process objetos = new ProcessBuilder("pkcs11-tool", "--module", SOFTHSM, "--token-label", "AD", "--list-objects",
				"--type", "cert").start();
		assertTrue(new String(objetos.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("vencido"));
	}
}
