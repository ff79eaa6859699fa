/*
 * The court server stand-in's hearing synchronisation, as the hearing app calls it.
 * {@code POST audiencia/sicronizar} (JSON, header {@code txt_token} from a login) registers a
 * hearing whose judge the stand-in knows and answers its number ({@code SEQ_AUDIENCIA}) and judge;
 * anything else gets 400 with its messages. {@code POST audiencia/upload} (multipart: {@code video},
 * {@code SEQ_AUDIENCIA}, {@code HASH}) takes one part of a registered hearing's video whose MD5 is
 * the hash sent. What it receives is kept under {@link #getPasta()}: {@code <n>/audiencia.json}
 * and the parts by their file names, which joined in name order give the video.
 */
package stubs.hosts.tribunal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.fileupload.MultipartStream;

public class AudienciasTribunal {

	private static final Pattern NOME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

	private final ServidorTribunal servidor;
	private final Path pasta;
	private final AtomicInteger ultimaAudiencia = new AtomicInteger();

	AudienciasTribunal(ServidorTribunal servidor, HttpServer server) throws IOException {
		this.servidor = servidor;
		this.pasta = Files.createTempDirectory("servidor-tribunal");
		servidor.rota("audiencia/sicronizar", this::cadastrar);
		server.createContext("/audiencia/upload", this::receberParte);
	}

	public Path getPasta() {
		return pasta;
	}

	/** The folder of hearing n, with its registration and the parts received. */
	public Path getAudiencia(int numero) {
		return pasta.resolve(String.valueOf(numero));
	}

	private ServidorTribunal.Resposta cadastrar(Map<String, Object> corpo, HttpExchange troca) throws IOException {
		List<String> mensagens = new ArrayList<>();
		if (!servidor.tokens.contains(String.valueOf(troca.getRequestHeaders().getFirst("txt_token")))) {
			mensagens.add("Usuário não autenticado.");
		}
		Map<String, Object> juiz = servidor.juiz(corpo.get("NUM_CPF_JUIZ")).orElse(null);
		if (juiz == null) {
			mensagens.add("Juiz da audiência não localizado: " + corpo.get("NUM_CPF_JUIZ") + ".");
		}
		if (!(corpo.get("ARQUIVOS") instanceof List<?> arquivos) || arquivos.isEmpty()) {
			mensagens.add("A audiência não tem arquivos de vídeo.");
		}
		if (!mensagens.isEmpty()) {
			return new ServidorTribunal.Resposta(400, Map.of("mensagem", mensagens));
		}
		int numero = ultimaAudiencia.incrementAndGet();
		Files.createDirectories(getAudiencia(numero));
		ServidorTribunal.JSON.writeValue(getAudiencia(numero).resolve("audiencia.json").toFile(), corpo);
		return new ServidorTribunal.Resposta(200,
				Map.of("SEQ_AUDIENCIA", String.valueOf(numero), "JUIZ", Map.of("NOM_USUARIO", juiz.get("nome"))));
	}

	private void receberParte(HttpExchange troca) throws IOException {
		try (troca) {
			Map<String, byte[]> campos = new HashMap<>();
			String nomeArquivo = null;
			String tipo = troca.getRequestHeaders().getFirst("Content-Type");
			MultipartStream partes = new MultipartStream(new ByteArrayInputStream(troca.getRequestBody().readAllBytes()),
					tipo.substring(tipo.indexOf("boundary=") + 9).getBytes(StandardCharsets.ISO_8859_1), 4096, null);
			for (boolean proxima = partes.skipPreamble(); proxima; proxima = partes.readBoundary()) {
				Matcher nome = NOME.matcher(partes.readHeaders());
				ByteArrayOutputStream dados = new ByteArrayOutputStream();
				partes.readBodyData(dados);
				if (nome.find()) {
					campos.put(nome.group(1), dados.toByteArray());
					nomeArquivo = nome.group(3) != null ? nome.group(3) : nomeArquivo;
				}
			}
			String numero = texto(campos.get("SEQ_AUDIENCIA"));
			byte[] video = campos.get("video");
			Map<String, Object> resposta;
			if (numero.isEmpty() || !Files.isDirectory(pasta.resolve(numero))) {
				resposta = Map.of("sucesso", false, "mensagem", "Audiência não cadastrada: " + numero + ".");
			} else if (video == null || nomeArquivo == null || !DigestUtils.md5Hex(video).equals(texto(campos.get("HASH")))) {
				resposta = Map.of("sucesso", false, "mensagem", "Arquivo " + nomeArquivo + " recusado: o hash não confere.");
			} else {
				Files.write(pasta.resolve(numero).resolve(Path.of(nomeArquivo).getFileName()), video);
				resposta = Map.of("sucesso", true);
			}
			ServidorTribunal.responder(troca, 200, resposta);
		}
	}

	private static String texto(byte[] campo) {
		return campo == null ? "" : new String(campo, StandardCharsets.UTF_8).trim();
	}
}
