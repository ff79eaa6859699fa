/*
 * Stand-in (test scope) for the signing agent's update server: serves on 127.0.0.1 an update.properties (app.version
 * read from the given folder's pjeOffice.properties, update.url of the zip, update.hash of the zip and "hash.<path>"
 * of each file, all computed with the agent's FileUtils.gerarHash) and the zip of that folder.
 * Start: mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=br.jus.cnj.pje.office.hosts.ServidorAtualizacao
 *        -Dexec.args="<folder of the new version>"   (port: -Dporta=8801; -DhashErrado=true publishes a zip hash that does not match)
 */
package br.jus.cnj.pje.office.hosts;

import br.jus.cnj.pje.office.utils.arquivo.FileUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ServidorAtualizacao {

	private final HttpServer server;

	public ServidorAtualizacao(int porta, File pasta, boolean hashErrado) throws Exception {
		Properties update = new Properties();
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			adicionar(out, pasta, "", update);
		}
		Properties versao = new Properties();
		try (InputStream in = new FileInputStream(new File(pasta, "pjeOffice.properties"))) {
			versao.load(in);
		}
		update.setProperty("app.version", versao.getProperty("app.version"));
		update.setProperty("update.url", "http://127.0.0.1:" + porta + "/pjeOffice.zip");
		update.setProperty("update.hash", FileUtils.gerarHash(hashErrado ? new byte[0] : zip.toByteArray()));
		ByteArrayOutputStream propriedades = new ByteArrayOutputStream();
		update.store(propriedades, "PJeOffice " + versao.getProperty("app.version"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		servir("/update.properties", propriedades.toByteArray());
		servir("/pjeOffice.zip", zip.toByteArray());
		server.start();
	}

	private void servir(String caminho, byte[] corpo) {
		server.createContext(caminho, exchange -> {
			try (OutputStream out = exchange.getResponseBody()) {
				exchange.sendResponseHeaders(200, corpo.length);
				out.write(corpo);
			}
		});
	}

	private static void adicionar(ZipOutputStream out, File pasta, String caminho, Properties update) throws Exception {
		for (File arquivo : pasta.listFiles()) {
			String nome = caminho + arquivo.getName();
			out.putNextEntry(new ZipEntry(arquivo.isDirectory() ? nome + "/" : nome));
			if (arquivo.isDirectory()) {
				out.closeEntry();
				adicionar(out, arquivo, nome + "/", update);
			} else {
				out.write(Files.readAllBytes(arquivo.toPath()));
				out.closeEntry();
				update.setProperty("hash." + nome, FileUtils.gerarHash(arquivo));
			}
		}
	}

	public void parar() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		new ServidorAtualizacao(Integer.getInteger("porta", 8801), new File(args[0]), Boolean.getBoolean("hashErrado"));
		System.out.println("[ServidorAtualizacao] servindo " + args[0] + " em http://127.0.0.1:" + Integer.getInteger("porta", 8801) + "/update.properties");
	}
}
