/*
 * Stand-in for the court's corporate server that the hearing app (001_jus) talks to; it is not
 * that server. It listens on 127.0.0.1, holds the users and judges of servidor-tribunal.json,
 * authenticates CPF and password against those users ({@code POST usuario/autenticar}), hands out
 * a new token per login and answers {@code POST juiz/validar} (200 found, 400 not found) from the
 * judges. Bodies are JSON. Later endpoints are added with {@link #rota(String, Rota)}. Start it
 * with {@code mvn -q exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=stubs.hosts.tribunal.ServidorTribunal [-Dexec.args=PORT]}.
 */
package stubs.hosts.tribunal;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ServidorTribunal {

	public static final int PORTA = 18089;

	/** One endpoint: takes the request's JSON body (an empty map when there is none). */
	public interface Rota {
		Resposta tratar(Map<String, Object> corpo, HttpExchange troca) throws IOException;
	}

	public record Resposta(int status, Object corpo) {
	}

	static final ObjectMapper JSON = new ObjectMapper();

	private final HttpServer server;
	/** The update description and jar the app's update check downloads. */
	public final AtualizacaoTribunal atualizacao;
	private final List<Map<String, Object>> usuarios;
	private final List<Map<String, Object>> juizes;
	/** Tokens handed out at login. */
	final Set<String> tokens = ConcurrentHashMap.newKeySet();
	/** Hearing synchronisation and what it received. */
	public final AudienciasTribunal audiencias;

	public ServidorTribunal(int porta) throws IOException {
		Map<String, List<Map<String, Object>>> dados;
		try (InputStream in = ServidorTribunal.class.getResourceAsStream("/servidor-tribunal.json")) {
			dados = JSON.readValue(in, new TypeReference<Map<String, List<Map<String, Object>>>>() {
			});
		}
		usuarios = dados.get("usuarios");
		juizes = dados.get("juizes");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		atualizacao = new AtualizacaoTribunal(this, server);
		rota("usuario/autenticar", (corpo, troca) -> autenticar(corpo));
		rota("juiz/validar", (corpo, troca) -> validarJuiz(corpo));
		audiencias = new AudienciasTribunal(this, server);
	}

	/** Base URL, ending in "/", that the app's URL settings take. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public ServidorTribunal iniciar() {
		server.start();
		return this;
	}

	public void parar() {
		server.stop(0);
	}

	public void rota(String caminho, Rota rota) {
		server.createContext("/" + caminho, troca -> {
			try (troca) {
				byte[] entrada = troca.getRequestBody().readAllBytes();
				Map<String, Object> corpo = entrada.length == 0 ? Map.of()
						: JSON.readValue(entrada, new TypeReference<Map<String, Object>>() {
						});
				Resposta resposta = rota.tratar(corpo, troca);
				responder(troca, resposta.status(), resposta.corpo());
			} catch (RuntimeException e) {
				e.printStackTrace();
				troca.sendResponseHeaders(500, -1);
			}
		});
	}

	/** Answers status with corpo as the JSON body. */
	static void responder(HttpExchange troca, int status, Object corpo) throws IOException {
		byte[] saida = JSON.writeValueAsBytes(corpo);
		troca.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		troca.sendResponseHeaders(status, saida.length);
		try (OutputStream out = troca.getResponseBody()) {
			out.write(saida);
		}
	}

	static String digitos(Object cpf) {
		return cpf == null ? "" : cpf.toString().replaceAll("\\D", "");
	}

	private Optional<Map<String, Object>> porCpf(List<Map<String, Object>> lista, Object cpf) {
		return lista.stream().filter(u -> digitos(u.get("cpf")).equals(digitos(cpf))).findFirst();
	}

	private Resposta autenticar(Map<String, Object> corpo) {
		return porCpf(usuarios, corpo.get("NUM_CPF")).filter(u -> u.get("senha").equals(corpo.get("TXT_SENHA")))
				.map(u -> new Resposta(200, Map.of("FLG_INTERNO", Boolean.TRUE.equals(u.get("interno")) ? "S" : "N",
						"TXT_TOKEN", novoToken())))
				.orElseGet(() -> new Resposta(401, Map.of("mensagem", List.of("CPF ou senha inválidos."))));
	}

	private String novoToken() {
		String token = UUID.randomUUID().toString();
		tokens.add(token);
		return token;
	}

	Optional<Map<String, Object>> juiz(Object cpf) {
		return porCpf(juizes, cpf);
	}

	private Resposta validarJuiz(Map<String, Object> corpo) {
		return porCpf(juizes, corpo.get("NUM_CPF"))
				.map(j -> new Resposta(200, Map.of("NOM_USUARIO", j.get("nome"))))
				.orElseGet(() -> new Resposta(400, Map.of("mensagem", List.of("Juiz não localizado."))));
	}

	public static void main(String[] args) throws IOException {
		ServidorTribunal servidor = new ServidorTribunal(args.length > 0 ? Integer.parseInt(args[0]) : PORTA).iniciar();
		System.out.println("ServidorTribunal (stand-in) em " + servidor.getUrl());
		System.out.println("Audiências recebidas em " + servidor.audiencias.getPasta());
	}
}
