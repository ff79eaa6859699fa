package br.jus.cnj.pje.office.utils.arquivo;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class HttpClientUtils {

	public static CloseableHttpClient getHttpClient(String url) {
		return getHttpClient(url, null);
	}

	/**
	 * Cliente HTTP(S) com as configurações de proxy e certificados do sistema.
	 */
	public static CloseableHttpClient getHttpClient(String url, String userAgent) {
		return HttpClients.custom().useSystemProperties().setUserAgent(userAgent).build();
	}
}
