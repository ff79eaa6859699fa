/*
 * Publishes a BnprTribunaisWSStandIn server object once on a free local port. It points the
 * ws.bnprtribunais.url system property at that server's WSDL, since PropertiesUtil reads this
 * property ahead of bnpr.properties. It then runs the main of Servico1, Servico2 and Servico3 with
 * System.out captured. The checks read the printed lines and, for Servico3, what the server object
 * stored. The last test points the clients at a port with nothing listening and expects each to
 * fail.
 */
package br.jus.cnj.bnpr.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.jus.cnj.bnpr.TipoIRDR;
import br.jus.cnj.bnpr.standin.BnprTribunaisWSStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.function.Executable;

/** Runs the clients' own main methods against the stand-in server on a free local port. */
class ServicosTest {

	/**
	 * Servico2 ends each success line with the case it handled, so this suffix ties each message
	 * to the same case.
	 */
	private static final String PROCESSO = " [Classe: 69, Número: 5000947.17.2017.8.09.0011]";

	private static BnprTribunaisWSStandIn servidor;
	private static Endpoint endpoint;

	@BeforeAll
	static void publicar() throws Exception {
		String endereco = "http://127.0.0.1:" + portaLivre() + "/bnpr/BnprTribunaisWS";
		servidor = new BnprTribunaisWSStandIn();
		endpoint = BnprTribunaisWSStandIn.publicar(endereco, servidor);
		// Set before any client runs, so each one resolves this endpoint and not the URL in
		// bnpr.properties.
		System.setProperty("ws.bnprtribunais.url", endereco + "?wsdl");
	}

	@AfterAll
	static void parar() {
		endpoint.stop();
	}

	private static int portaLivre() throws Exception {
		// Port 0 lets the system pick a free port; the socket is closed on return, so the endpoint
		// can take that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private static String saida(Executable execucao) throws Throwable {
		PrintStream original = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Output goes to a buffer while the code runs, and System.out is put back in finally even
		// when the code throws, so a failing client cannot leave the console captured.
		System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			execucao.execute();
		} finally {
			System.setOut(original);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}

	@Test
	void servico1ImprimeOTema1DoStf() throws Throwable {
		String saida = saida(() -> Servico1.main(new String[0]));
		assertTrue(saida.startsWith(System.getProperty("ws.bnprtribunais.url")), saida);
		assertTrue(saida.contains("STF: 1 - Recolhimento de custas na interposição de recurso por ente público"), saida);
	}

	@Test
	void servico2EnviaPesquisaEDesvinculaOProcesso() throws Throwable {
		String saida = saida(() -> Servico2.main(new String[0]));
		assertTrue(saida.contains("Processos sobrestados enviados com sucesso." + PROCESSO), saida);
		assertTrue(saida.contains("Processos pesquisados com sucesso." + PROCESSO), saida);
		assertTrue(saida.contains("Processos desvinculados com sucesso." + PROCESSO), saida);

		// A second search after main shows the unlink took effect on the server, which keeps its
		// state between calls.
		String depois = saida(() -> new Servico2().pesquisarProcessosSobrestados());
		assertFalse(depois.contains("Processos pesquisados com sucesso."), depois);
	}

	@Test
	void servico3EnviaOIrdr() throws Throwable {
		String saida = saida(() -> Servico3.main(new String[0]));
		assertTrue(saida.endsWith("true" + System.lineSeparator()), saida);
		// The server object stores each IRDR it receives, so the last one is the one just sent.
		TipoIRDR irdr = servidor.irdrs.get(servidor.irdrs.size() - 1);
		assertEquals(50L, irdr.getNumero());
		assertEquals("2019-04-01", irdr.getDataAdmissao().toXMLFormat().substring(0, 10));
	}

	@Test
	@Timeout(60)
	void comOServidorForaCadaClienteTerminaComOErroDoServico() throws Exception {
		String url = System.getProperty("ws.bnprtribunais.url");
		// A fresh free port has nothing listening, so each client's connection fails; the original
		// URL is restored in finally for the other tests.
		System.setProperty("ws.bnprtribunais.url", "http://127.0.0.1:" + portaLivre() + "/bnpr/BnprTribunaisWS?wsdl");
		try {
			for (Executable cliente : new Executable[] { () -> Servico1.main(new String[0]), () -> Servico2.main(new String[0]), () -> Servico3.main(new String[0]) }) {
				assertThrows(WebServiceException.class, () -> saida(cliente));
			}
		} finally {
			System.setProperty("ws.bnprtribunais.url", url);
		}
	}
}
