/*
 * The court server stand-in's update source, as the hearing app's update check reads it.
 * {@code GET atualizacao/} answers the update description {@code {"versao", "url"}} of the version
 * it offers, and {@code GET atualizacao/ad-<versao>.jar} that version's jar: a jar whose
 * {@code project.properties} names the version, built when asked. The offered version comes from
 * the system property {@code atualizacao.versao} or {@link #setVersao}; with none, 404.
 */
package stubs.hosts.tribunal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

public class AtualizacaoTribunal {

	private final ServidorTribunal servidor;
	private volatile String versao = System.getProperty("atualizacao.versao");

	AtualizacaoTribunal(ServidorTribunal servidor, HttpServer server) {
		this.servidor = servidor;
		server.createContext("/atualizacao/", this::responder);
	}

	/** The URL the app's URL_UPDATE setting takes. */
	public String getUrl() {
		return servidor.getUrl() + "atualizacao/";
	}

	public void setVersao(String versao) {
		this.versao = versao;
	}

	private void responder(HttpExchange troca) throws IOException {
		try (troca) {
			String oferecida = versao;
			String caminho = troca.getRequestURI().getPath();
			if (oferecida == null || !(caminho.endsWith("/atualizacao/") || caminho.endsWith("/ad-" + oferecida + ".jar"))) {
				troca.sendResponseHeaders(404, -1);
				return;
			}
			byte[] saida = caminho.endsWith(".jar") ? jar(oferecida)
					: ServidorTribunal.JSON.writeValueAsBytes(Map.of("versao", oferecida, "url", getUrl() + "ad-" + oferecida + ".jar"));
			troca.sendResponseHeaders(200, saida.length);
			try (OutputStream out = troca.getResponseBody()) {
				out.write(saida);
			}
		}
	}

	private static byte[] jar(String versao) throws IOException {
		Manifest manifesto = new Manifest();
		manifesto.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifesto.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, versao);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (JarOutputStream jar = new JarOutputStream(bytes, manifesto)) {
			jar.putNextEntry(new ZipEntry("project.properties"));
			jar.write(("version=" + versao + "\n").getBytes(StandardCharsets.ISO_8859_1));
		}
		return bytes.toByteArray();
	}
}
