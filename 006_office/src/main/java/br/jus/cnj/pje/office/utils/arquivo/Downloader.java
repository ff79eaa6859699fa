/*
 * Downloads a URL's body into memory, optionally sending a Cookie header, and reports progress to
 * a DownloadClient. Reading happens on the calling thread. Each client callback is posted to the
 * Swing event thread with invokeLater, so callbacks run asynchronously and may arrive after
 * download has returned. The client and cookie can be set through the constructors or the chained
 * setters before download is called.
 */
package br.jus.cnj.pje.office.utils.arquivo;

import br.jus.cnj.pje.office.utils.interfaces.DownloadClient;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

public class Downloader {

	private DownloadClient client;
	
	private String cookie;
	
	public Downloader() {
	}
	
	public Downloader(DownloadClient client) {
		this.client = client;
	}

	public Downloader(DownloadClient client, String cookie) {
		this.client = client;
		this.cookie = cookie;
	}
	
	public ByteArrayOutputStream download(String urlString) throws Exception {
		final URL url = new URL(urlString);
		URLConnection conn = url.openConnection();
		
		// The cookie string is sent unchanged as the header value.
		if(cookie != null){
			conn.setRequestProperty("Cookie", cookie);
		}
		conn.connect();
		byte[] buffer = new byte[512];
		int writed = 0;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final BufferedOutputStream bos = new BufferedOutputStream(baos);
		InputStream is = conn.getInputStream();
		try {

		final int total;
		try {
			// Takes the larger of the bytes available right away and the declared Content-Length,
			// which is -1 when unknown; for example, available 512 with length -1 gives 512, so
			// total is only an estimate.
			total = Math.max(is.available(), conn.getContentLength());
		} catch (IOException e) {
			throw new Exception(MessageFormat.format("Erro ao tentar verificar a quantidade de bytes do arquivo ({0}), mensagem interna: {1}", urlString, e.getMessage()));
		}
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The client must be set before download is called, because this runs later on the
				// event thread.
				client.onStartDownload(total);
			}
		});

		try {
			int length;
			while ((length = is.read(buffer)) > 0) {
				// Reports the bytes written before this chunk, so for 1000 bytes read as 512 and
				// 488 the statuses are 0 and 512, followed by onEndDownload.
				final int writedaux = writed;
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						client.onDownloadStatus(total, writedaux);
					}
				});
				bos.write(buffer, 0, length);
				writed += length;
			}
		} catch (Exception e) {
			throw new Exception(MessageFormat.format("Erro ao realizar a leitura do arquivo ({0}), mensagem interna: {1}", urlString, e.getMessage()));
		}
		
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				client.onEndDownload();				
			}
		});
		} finally {
			// The input stream is closed whether reading succeeded or threw.
			is.close();
		}
		// Closing flushes the BufferedOutputStream into baos; without it, up to its 8192-byte
		// buffer would be missing from the result.
		bos.close();
		
		return baos;
	}

	public Downloader setClient(DownloadClient client) {
		this.client = client;
		return this;
	}
	
	public Downloader setCookie(String cookie){
		this.cookie = cookie;
		return this;
	}
}
