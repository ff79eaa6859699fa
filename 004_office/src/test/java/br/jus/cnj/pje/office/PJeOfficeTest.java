/*
 * Drives the agent end to end. A PJeOffice subclass answers its own confirmation and password
 * prompts from fields, and a local ServidorPJe records what each task sends back. Each test
 * compares the image the agent returns with those recorded results. Setup points user.home at a
 * temporary directory holding a test A1 certificate, so configuration and authorizations stay
 * there. Before each test a new session is created, the prompts are reset, the key store is logged
 * out and the server is authorized.
 */
package br.jus.cnj.pje.office;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.jus.cnj.pje.office.hosts.ServidorPJe;
import br.jus.cnj.pje.office.manager.PJeOfficeManager;
import br.jus.cnj.pje.office.modelo.AssinadorModo;
import br.jus.cnj.pje.office.modelo.AssinadorTipoAssinatura;
import br.jus.cnj.pje.office.modelo.TarefaAssinador;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataStreamGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * As tarefas do agente, pela requisição como o servlet a entrega, contra o stand-in do servidor do PJe.
 */
public class PJeOfficeTest {

	/**
	 * confirmar answers with autorizar. solicitarSenha counts each call and returns a fresh copy
	 * of senha, or null when senha is null, which the tests use as a cancelled prompt.
	 */
	static class PJeOfficeTeste extends PJeOffice {
		boolean autorizar = true;
		char[] senha = "123456".toCharArray();
		int senhasPedidas;

		PJeOfficeTeste() throws Exception {
		}

		@Override
		public boolean confirmar(String mensagem) {
			return autorizar;
		}

		@Override
		public char[] solicitarSenha(String mensagem) {
			senhasPedidas++;
			// Returning a clone leaves senha intact for the next request, whatever the caller does
			// to the array it gets.
			return senha == null ? null : senha.clone();
		}
	}

	static PJeOfficeTeste office;
	static ServidorPJe servidor;
	static byte[] sucesso;
	static byte[] erro;
	/**
	 * A new cookie-style session for each test, so state the server keeps per session, such as a
	 * received certificate chain, does not carry over.
	 */
	String sessao;

	@BeforeAll
	static void iniciar() throws Exception {
		File home = Files.createTempDirectory("pjeOffice-home").toFile();
		// Must come before PJeOfficeTeste is created and before any configuration is read, because
		// PJeOfficeManager builds its file path from user.home.
		System.setProperty("user.home", home.getAbsolutePath());
		File certificado = new File(home, "certificado-teste.p12");
		try (InputStream in = PJeOfficeTest.class.getResourceAsStream("/certificado-teste.p12")) {
			Files.copy(in, certificado.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		office = new PJeOfficeTeste();
		PJeOfficeManager configuracao = office.getManager().getPJeOfficeManager();
		// Stores the certificate type and path under Assinador's keys, in the configuration file
		// under the temporary home.
		configuracao.setConfiguracao(Assinador.CERTIFICADO_TIPO, "A1");
		configuracao.setConfiguracao(Assinador.CERTIFICADO_A1, certificado.getAbsolutePath());
		servidor = new ServidorPJe(0);
		// The two images the agent answers with, read once so responses can be compared byte for
		// byte.
		sucesso = PJeOffice.class.getResourceAsStream("/imagens/sucesso.png").readAllBytes();
		erro = PJeOffice.class.getResourceAsStream("/imagens/erro.png").readAllBytes();
	}

	@AfterAll
	static void parar() {
		servidor.parar();
		// Also stops the web server that certChainPeloServidorWeb started; pararServidorWeb does
		// nothing if the server never started.
		office.getManager().getServidorWebManager().pararServidorWeb();
	}

	@BeforeEach
	void novaSessao() throws Exception {
		sessao = "JSESSIONID=" + UUID.randomUUID();
		office.autorizar = true;
		office.senha = "123456".toCharArray();
		office.senhasPedidas = 0;
		// Logs the key store out so each test starts from the same state, whatever earlier tests
		// opened.
		office.getAssinador().logoutKeyStore();
		servidor.getResultados().clear();
		// autorizar appends without checking for duplicates, and
		// servidorDesconhecidoSoAposAutorizacao expects exactly one entry, so the server is added
		// only when it is missing.
		if (!office.getManager().getAutorizacaoServidorManager().isAutorizado(servidor.getUrl())) {
			office.getManager().getAutorizacaoServidorManager().autorizar(servidor.getUrl());
		}
	}

	byte[] executar(String tarefaId, String opcao) throws Exception {
		return executar(tarefaId, opcao, servidor.getUrl() + "/Painel.seam");
	}

	/** A requisição feita pela página de endereço dado, como o navegador a envia. */
	byte[] executar(String tarefaId, String opcao, String pagina) throws Exception {
		// Only User-agent and Referer are sent, and the page-origin tests vary only Referer.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("User-agent", "Mozilla/5.0 (teste)");
		headers.put("Referer", pagina);
		return office.executarRequisicao(servidor.requisicao(sessao, tarefaId, opcao), headers);
	}

	/**
	 * Checks that the agent returned the success image and that the server recorded exactly these
	 * results, in this order.
	 */
	void assertSucesso(byte[] imagem, String... resultados) {
		assertArrayEquals(sucesso, imagem);
		assertEquals(List.of(resultados), servidor.getResultados());
	}

	@Test
	void certChainPeloServidorWeb() throws Exception {
		Properties propriedades = new Properties();
		propriedades.load(PJeOffice.class.getResourceAsStream("/pjeOffice.properties"));
		office.getManager().getServidorWebManager().iniciarServidorWeb(office, Integer.parseInt(propriedades.getProperty("servidor.porta")),
				propriedades.getProperty("servidor.contexto"));
		// With confirmation refused, the request can succeed only because the server is already
		// authorized.
		office.autorizar = false;
		// enviarAoAgente goes to the agent over HTTP, whereas executar calls executarRequisicao
		// directly.
		assertSucesso(servidor.enviarAoAgente(servidor.requisicao(sessao, "cnj.certchain", null)), "/certchain Sucesso");
		String agente = "http://%s:" + propriedades.getProperty("servidor.porta") + propriedades.getProperty("servidor.contexto");

		// The Origin a page of this server sends, which is its URL without "/pje".
		String origem = servidor.getUrl().replace("/pje", "");
		HttpResponse<Void> options = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(String.format(agente, "127.0.0.1")))
				.method("OPTIONS", HttpRequest.BodyPublishers.noBody()).header("Origin", origem).build(),
				HttpResponse.BodyHandlers.discarding());
		// The preflight gets 204, and the server's own origin is echoed back so that its pages may
		// read the answers.
		assertEquals(204, options.statusCode());
		assertEquals(origem, options.headers().firstValue("Access-Control-Allow-Origin").get());
		// a page of a server not authorized may not read the answers
		HttpResponse<Void> outra = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(String.format(agente, "127.0.0.1")))
				.method("OPTIONS", HttpRequest.BodyPublishers.noBody()).header("Origin", "http://127.0.0.1:8899").build(),
				HttpResponse.BodyHandlers.discarding());
		assertTrue(outra.headers().firstValue("Access-Control-Allow-Origin").isEmpty());
		assertEquals("GET, OPTIONS, POST", options.headers().firstValue("Access-Control-Allow-Methods").get());
		assertEquals("true", options.headers().firstValue("Access-Control-Allow-Private-Network").get());

		// Keeps the last non-loopback IPv4 address found, in order to reach the agent the way
		// another machine would.
		InetAddress externo = null;
		for (NetworkInterface rede : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress endereco : Collections.list(rede.getInetAddresses())) {
				externo = endereco instanceof Inet4Address && !endereco.isLoopbackAddress() ? endereco : externo;
			}
		}
		// On a machine with only loopback, the rest of the test is skipped rather than failed.
		Assumptions.assumeTrue(externo != null, "sem endereço de rede além do loopback");
		HttpURLConnection remota = (HttpURLConnection) new URL(String.format(agente, externo.getHostAddress()) + "?r=x").openConnection();
		// A request that arrives on a non-loopback address is answered with 401.
		assertEquals(401, remota.getResponseCode());
	}

	@Test
	void autenticador() throws Exception {
		assertSucesso(executar("cnj.autenticador", null), "/autenticador Sucesso");
	}

	@Test
	void autenticadorSSO() throws Exception {
		assertSucesso(executar("sso.autenticador", "MD5withRSA"), "/sso Sucesso");
	}

	@Test
	void assinadorBase64DeDoisArquivos() throws Exception {
		// certchain must run first in the same session; otherwise the server answers with the
		// error checked in respostaDeErroDoServidorDaImagemDeErro.
		executar("cnj.certchain", null);
		assertSucesso(executar("cnj.assinadorBase64", null), "/certchain Sucesso", "/assinadorBase64 Sucesso");
	}

	@Test
	void algoritmoInvalidoNaoEnviaNada() throws Exception {
		// An unknown signature algorithm fails before anything is sent to the server.
		assertArrayEquals(erro, executar("cnj.autenticador", "XYZwithRSA"));
		assertTrue(servidor.getResultados().isEmpty());
	}

	@Test
	void respostaDeErroDoServidorDaImagemDeErro() throws Exception {
		// There is no certchain in this fresh session, so the server rejects the upload and the
		// agent shows the error image.
		assertArrayEquals(erro, executar("cnj.assinadorBase64", null));
		assertEquals(List.of("/assinadorBase64 Erro:cadeia de certificados nao recebida nesta sessao"), servidor.getResultados());
	}

	@Test
	void servidorDesconhecidoSoAposAutorizacao() throws Exception {
		// With the server removed and confirmation refused, the task must fail without contacting
		// the server or authorizing it.
		office.getManager().getAutorizacaoServidorManager().remover(servidor.getUrl());
		office.autorizar = false;
		assertArrayEquals(erro, executar("cnj.certchain", null));
		assertTrue(servidor.getResultados().isEmpty());
		assertFalse(office.getManager().getAutorizacaoServidorManager().isAutorizado(servidor.getUrl()));
		office.autorizar = true;
		// Once the prompt is accepted, the task runs and the server is stored exactly once.
		assertSucesso(executar("cnj.certchain", null), "/certchain Sucesso");
		assertEquals(List.of(servidor.getUrl()), office.getManager().getAutorizacaoServidorManager().getServidoresAutorizados());
	}

	@Test
	void servidorAutorizadoSemConfirmacaoSoPelaSuaPagina() throws Exception {
		office.autorizar = false;
		// Even for an authorized server, a request from another origin's page fails when
		// confirmation is refused, while the same task from the server's own page succeeds.
		assertArrayEquals(erro, executar("cnj.certchain", null, "http://127.0.0.1:8899/pagina.html"));
		assertTrue(servidor.getResultados().isEmpty());
		assertSucesso(executar("cnj.certchain", null), "/certchain Sucesso");
	}

	@Test
	void assinadorDeArquivosDoServidor() throws Exception {
		executar("cnj.certchain", null);
		assertSucesso(executar("cnj.assinador", null), "/certchain Sucesso", "/assinador Sucesso");
	}

	@Test
	void assinadorHashDeDoisHashes() throws Exception {
		assertSucesso(executar("cnj.assinadorHash", null), "/assinadorHash Sucesso");
		assertEquals(1, office.senhasPedidas);
	}

	@Test
	void assinadorHashEmModoTesteSemCertificado() throws Exception {
		// The modoTeste option signs without asking for any password.
		assertSucesso(executar("cnj.assinadorHash", "modoTeste"), "/assinadorHash Sucesso");
		assertEquals(0, office.senhasPedidas);
	}

	@Test
	void senhaCanceladaNaoEnviaNada() throws Exception {
		// A null password plays a cancelled prompt, after which nothing may be sent.
		office.senha = null;
		assertArrayEquals(erro, executar("cnj.assinadorHash", null));
		assertTrue(servidor.getResultados().isEmpty());
	}

	@Test
	void assinadorOffLineGravaP7sAoLadoDeCadaArquivo() throws Exception {
		File pasta = Files.createTempDirectory("pjeOffice-arquivos").toFile();
		File[] arquivos = { new File(pasta, "a.txt"), new File(pasta, "b.pdf") };
		for (File arquivo : arquivos) {
			Files.writeString(arquivo.toPath(), "conteudo de " + arquivo.getName());
		}
		// Built in code and handed straight to the signing manager, with no request, so neither
		// JSON nor HTTP is involved.
		TarefaAssinador tarefa = new TarefaAssinador();
		tarefa.setModo(AssinadorModo.LOCAL);
		tarefa.setTipoAssinatura(AssinadorTipoAssinatura.ATTACHED);
		tarefa.setAlgoritmoHash(CMSSignedDataStreamGenerator.DIGEST_SHA256);
		// The anonymous Assinador replaces the file chooser with the two prepared files.
		office.getManager().getTarefaAssinadorManager().executarTarefa(null, tarefa, new Assinador(office) {
			@Override
			public File[] selecionarArquivos() {
				return arquivos;
			}
		});
		for (File arquivo : arquivos) {
			// Each file must get a .p7s beside it, e.g. a.txt.p7s, that embeds the content, uses
			// SHA-256 as digest and verifies against the certificate it carries.
			CMSSignedData cms = new CMSSignedData(Files.readAllBytes(new File(arquivo.getPath() + ".p7s").toPath()));
			assertArrayEquals(Files.readAllBytes(arquivo.toPath()), (byte[]) cms.getSignedContent().getContent());
			SignerInformation assinante = (SignerInformation) cms.getSignerInfos().getSigners().iterator().next();
			assertEquals(CMSSignedDataStreamGenerator.DIGEST_SHA256, assinante.getDigestAlgOID());
			X509CertificateHolder certificado = (X509CertificateHolder) cms.getCertificates().getMatches(assinante.getSID()).iterator().next();
			assertTrue(assinante.verify(new JcaSimpleSignerInfoVerifierBuilder().build(certificado)));
		}
	}

	@Test
	void assinadorOffLineSemArquivoEscolhidoNaoPedeSenha() throws Exception {
		TarefaAssinador tarefa = new TarefaAssinador();
		tarefa.setModo(AssinadorModo.LOCAL);
		// Choosing no file must throw, and must do so before any password prompt, as the zero
		// count checks.
		assertThrows(Exception.class, () -> office.getManager().getTarefaAssinadorManager().executarTarefa(null, tarefa, new Assinador(office) {
			@Override
			public File[] selecionarArquivos() {
				return null;
			}
		}));
		assertEquals(0, office.senhasPedidas);
	}
}
