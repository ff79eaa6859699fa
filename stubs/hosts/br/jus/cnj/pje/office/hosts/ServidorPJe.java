/*
 * Stand-in (test scope) for the court's PJe web server that calls the local signing agent: it sends the agent, on
 * 127.0.0.1, one request per task, receives the uploads the tasks make, verifies each signature against the
 * certificate chain it received and answers "Sucesso" or "Erro:<mensagem>".
 * Start: mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=br.jus.cnj.pje.office.hosts.ServidorPJe
 *        -Dexec.args="cnj.certchain cnj.autenticador ..."   (tarefaId[:algoritmo|:modoTeste]; port: -Dporta=8899)
 */
package br.jus.cnj.pje.office.hosts;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;

public class ServidorPJe {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final HttpServer server;
	private final List<String> resultados = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, Map<String, Object>> tarefas = new HashMap<String, Map<String, Object>>();
	private final Map<String, X509Certificate[]> cadeias = new HashMap<String, X509Certificate[]>();
	private final Map<String, byte[]> documentos = new LinkedHashMap<String, byte[]>();

	public ServidorPJe(int porta) throws Exception {
		documentos.put("/arquivos/documento1.txt", "Documento 1: peticao inicial".getBytes(StandardCharsets.UTF_8));
		documentos.put("/arquivos/documento2.txt", "Documento 2: procuracao".getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		server.createContext("/pje/", this::tratar);
		server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/pje";
	}

	public List<String> getResultados() {
		return resultados;
	}

	public void parar() {
		server.stop(0);
	}

	/**
	 * Monta a tarefa e devolve a query (já decodificada, como o servlet do agente a entrega) da requisição.
	 */
	public String requisicao(String sessao, String tarefaId, String opcao) throws Exception {
		Map<String, Object> tarefa = new LinkedHashMap<String, Object>();
		String algoritmo = opcao == null || opcao.equals("modoTeste") ? "SHA256withRSA" : opcao;
		switch (tarefaId) {
		case "cnj.certchain":
			tarefa.put("uploadUrl", "/certchain");
			break;
		case "cnj.autenticador":
		case "sso.autenticador":
			tarefa.put("algoritmoAssinatura", algoritmo);
			tarefa.put("mensagem", "Autenticacao " + UUID.randomUUID());
			tarefa.put("token", UUID.randomUUID().toString());
			tarefa.put("enviarPara", tarefaId.startsWith("sso") ? "/sso" : "/autenticador");
			break;
		case "cnj.assinadorBase64":
			List<Map<String, String>> arquivos = new ArrayList<Map<String, String>>();
			for (Map.Entry<String, byte[]> documento : documentos.entrySet()) {
				arquivos.add(Map.of("hashDoc", documento.getKey(), "conteudoBase64", Base64.getEncoder().encodeToString(documento.getValue())));
			}
			tarefa.put("algoritmoAssinatura", algoritmo);
			tarefa.put("uploadUrl", "/assinadorBase64");
			tarefa.put("arquivos", arquivos);
			break;
		case "cnj.assinador":
			tarefa.put("algoritmoHash", opcao == null ? "2.16.840.1.101.3.4.2.1" : opcao);
			tarefa.put("tipoAssinatura", "DETACHED");
			tarefa.put("uploadUrl", "/assinador");
			tarefa.put("arquivos", new ArrayList<String>(documentos.keySet()));
			break;
		default:
			tarefa.put("algoritmoAssinatura", algoritmo);
			tarefa.put("modoTeste", "modoTeste".equals(opcao));
			tarefa.put("uploadUrl", "/assinadorHash");
			tarefa.put("hashes", List.of(UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString().replace("-", "")));
		}
		synchronized (tarefas) {
			tarefas.put(sessao, tarefa);
		}
		Map<String, String> requisicao = new LinkedHashMap<String, String>();
		requisicao.put("servidor", getUrl());
		requisicao.put("sessao", sessao);
		requisicao.put("tarefaId", tarefaId);
		requisicao.put("tarefa", MAPPER.writeValueAsString(tarefa));
		return "r=" + MAPPER.writeValueAsString(requisicao);
	}

	private void tratar(HttpExchange exchange) {
		String resposta;
		String caminho = exchange.getRequestURI().getPath().substring("/pje".length());
		try (InputStream in = exchange.getRequestBody()) {
			String sessao = exchange.getRequestHeaders().getFirst("Cookie");
			if (documentos.containsKey(caminho)) {
				responder(exchange, documentos.get(caminho));
				return;
			}
			Map<String, Object> tarefa;
			synchronized (tarefas) {
				tarefa = tarefas.get(sessao);
			}
			String corpo = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			verificar(caminho, corpo, sessao, tarefa);
			resposta = "Sucesso";
		} catch (Exception e) {
			resposta = "Erro:" + e.getMessage();
		}
		resultados.add(caminho + " " + resposta);
		System.out.println("[ServidorPJe] " + caminho + " -> " + resposta);
		responder(exchange, resposta.getBytes(StandardCharsets.UTF_8));
	}

	private void verificar(String caminho, String corpo, String sessao, Map<String, Object> tarefa) throws Exception {
		if (tarefa == null) {
			throw new Exception("nenhuma tarefa enviada nesta sessao");
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String par : corpo.split("&")) {
			String[] chaveValor = par.split("=", 2);
			form.put(chaveValor[0], chaveValor.length > 1 ? URLDecoder.decode(chaveValor[1], StandardCharsets.UTF_8) : "");
		}
		String algoritmo = (String) tarefa.get("algoritmoAssinatura");
		switch (caminho) {
		case "/certchain":
			synchronized (cadeias) {
				cadeias.put(sessao, cadeia(form.get("cadeiaDeCertificadosBase64")));
			}
			break;
		case "/autenticador":
			verificarAssinatura(cadeia(form.get("cadeiaCertificado")), algoritmo, tarefa.get("mensagem"), form.get("assinatura"));
			break;
		case "/sso":
			JsonNode sso = MAPPER.readTree(corpo);
			if (!sso.get("uuid").asText().equals(tarefa.get("token")) || !sso.get("mensagem").asText().equals(tarefa.get("mensagem"))) {
				throw new Exception("token ou mensagem diferente do enviado");
			}
			verificarAssinatura(cadeia(sso.get("certChain").asText()), algoritmo, tarefa.get("mensagem"), sso.get("assinatura").asText());
			break;
		case "/assinadorHash":
			JsonNode hash = MAPPER.readTree(corpo);
			X509Certificate[] cadeiaHash = cadeia(hash.get("cadeiaCertificado").asText());
			verificarItens(hash.get("assinaturas"), (List<?>) tarefa.get("hashes"), item -> verificarAssinatura(cadeiaHash, algoritmo,
					item.get("hashDoc").asText(), item.get("assinaturaBase64").asText()));
			break;
		default:
			X509Certificate[] cadeia;
			synchronized (cadeias) {
				cadeia = cadeias.get(sessao);
			}
			if (cadeia == null) {
				throw new Exception("cadeia de certificados nao recebida nesta sessao");
			}
			JsonNode itens = MAPPER.readTree(corpo);
			verificarItens(itens, new ArrayList<String>(documentos.keySet()), item -> {
				byte[] documento = documentos.get(item.get("hashDoc").asText());
				String assinatura = item.get("assinaturaBase64").asText();
				if (caminho.equals("/assinadorBase64")) {
					verificarAssinatura(cadeia, algoritmo, new String(documento, StandardCharsets.UTF_8), assinatura);
				} else {
					verificarCms(cadeia, documento, Base64.getDecoder().decode(assinatura));
				}
			});
		}
	}

	private interface Verificacao {
		void verificar(JsonNode item) throws Exception;
	}

	private static void verificarItens(JsonNode itens, List<?> esperados, Verificacao verificacao) throws Exception {
		List<String> recebidos = new ArrayList<String>();
		for (JsonNode item : itens) {
			recebidos.add(item.get("hashDoc").asText());
			verificacao.verificar(item);
		}
		if (!recebidos.equals(esperados)) {
			throw new Exception("itens recebidos " + recebidos + " diferentes dos enviados " + esperados);
		}
	}

	private static X509Certificate[] cadeia(String base64) throws Exception {
		X509Certificate[] cadeia = CertificateFactory.getInstance("X.509").generateCertPath(
				new ByteArrayInputStream(Base64.getDecoder().decode(base64)), "PkiPath").getCertificates().toArray(new X509Certificate[0]);
		for (int i = 0; i < cadeia.length; i++) {
			cadeia[i].checkValidity();
			cadeia[i].verify(cadeia[Math.min(i + 1, cadeia.length - 1)].getPublicKey());
		}
		return cadeia;
	}

	private static void verificarAssinatura(X509Certificate[] cadeia, String algoritmo, Object mensagem, String assinatura) throws Exception {
		Signature signature = Signature.getInstance(algoritmo);
		signature.initVerify(cadeia[0].getPublicKey());
		signature.update(((String) mensagem).getBytes(StandardCharsets.UTF_8));
		if (!signature.verify(Base64.getDecoder().decode(assinatura))) {
			throw new Exception("assinatura invalida");
		}
	}

	private static void verificarCms(X509Certificate[] cadeia, byte[] documento, byte[] assinatura) throws Exception {
		CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(documento), assinatura);
		for (Object signer : cms.getSignerInfos().getSigners()) {
			if (!((SignerInformation) signer).verify(new JcaSimpleSignerInfoVerifierBuilder().build(cadeia[0]))) {
				throw new Exception("assinatura CMS invalida");
			}
		}
	}

	private static void responder(HttpExchange exchange, byte[] corpo) {
		try (OutputStream out = exchange.getResponseBody()) {
			exchange.sendResponseHeaders(200, corpo.length);
			out.write(corpo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Envia a requisição ao agente, como a página do PJe no navegador (com o seu endereço no Referer), e devolve a
	 * imagem respondida.
	 */
	public byte[] enviarAoAgente(String query) throws Exception {
		Properties agente = new Properties();
		agente.load(ServidorPJe.class.getResourceAsStream("/pjeOffice.properties"));
		URL url = new URL("http://127.0.0.1:" + agente.getProperty("servidor.porta") + agente.getProperty("servidor.contexto") + "?"
				+ URLEncoder.encode(query, StandardCharsets.UTF_8).replace("+", "%20").replaceFirst("%3D", "="));
		URLConnection conexao = url.openConnection();
		conexao.setRequestProperty("Referer", getUrl() + "/");
		try (InputStream in = conexao.getInputStream()) {
			return in.readAllBytes();
		}
	}

	public static void main(String[] args) throws Exception {
		ServidorPJe servidor = new ServidorPJe(Integer.getInteger("porta", 8899));
		byte[] sucesso = ServidorPJe.class.getResourceAsStream("/imagens/sucesso.png").readAllBytes();
		String sessao = "JSESSIONID=" + UUID.randomUUID();
		for (String arg : args) {
			String[] tarefa = arg.split(":", 2);
			byte[] imagem = servidor.enviarAoAgente(servidor.requisicao(sessao, tarefa[0], tarefa.length > 1 ? tarefa[1] : null));
			System.out.println("[ServidorPJe] " + arg + ": o agente respondeu a imagem de " + (Arrays.equals(imagem, sucesso) ? "sucesso" : "erro"));
		}
		servidor.parar();
	}
}
