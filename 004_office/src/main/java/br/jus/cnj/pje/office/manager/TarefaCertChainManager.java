package br.jus.cnj.pje.office.manager;

import br.jus.cnj.certificado.SigningUtilities;
import br.jus.cnj.pje.office.modelo.Requisicao;
import br.jus.cnj.pje.office.modelo.TarefaCertChain;
import br.jus.cnj.pje.office.provider.PJeProvider;
import br.jus.cnj.pje.office.utils.arquivo.HttpClientUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class TarefaCertChainManager extends BaseManager {

	public TarefaCertChainManager(Manager manager) {
		super(manager);
		
		//adicionar o provider do PJe
		Security.addProvider(new PJeProvider());
	}

	/**
	 * Retorna a cadeia de certificados em Base64.
	 */
	public String encodeCadeiaCertificado(Certificate[] cadeiaCertificado) throws CertificateException, IOException {
		return SigningUtilities.encodeCertChain(cadeiaCertificado);
	}
	
	/**
	 * Envia a cadeia de certificados em Base64 para o servidor.
	 * @param requisicao
	 * @param tarefa
	 * @param cadeiaCertificado
	 * @throws Exception - Caso ocorra algum problema de comunicação
	 */
	public void enviarCertChainBase64(Requisicao requisicao, TarefaCertChain tarefa, Certificate[] cadeiaCertificado) throws Exception {
		String cadeiaCertificadoEncoded = encodeCadeiaCertificado(cadeiaCertificado);

		getManager().getLogProgresso().printLogAndProgress("Enviando Certchain.");
		
		enviarCertChainBase64(requisicao.getServidor() + tarefa.getUploadUrl(), cadeiaCertificadoEncoded, requisicao.getSessao(), requisicao.getHeaderUserAgent()) ;
	}

	/**
	 * Envia a cadeia de certificados em Base64 para o servidor.
	 * @param url A URL de envio
	 * @param cadeiaCertificado A cadeia de certificados em Base64
	 * @param cookie
	 * @param headerUserAgent
	 * @throws Exception - Caso ocorra algum problema de comunicação
	 */
	private void enviarCertChainBase64(String url, String cadeiaCertificado, String cookie, String headerUserAgent) throws Exception {
		CloseableHttpClient httpClient = HttpClientUtils.getHttpClient(url, headerUserAgent);

		HttpPost httpPost = new HttpPost(url);
		if (cookie != null) {
			httpPost.setHeader("Cookie", cookie);
		}

		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("cadeiaDeCertificadosBase64", cadeiaCertificado));

		CloseableHttpResponse httpResponse = null;
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(parameters));
			httpResponse = httpClient.execute(httpPost);

			String resultado = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");

			if (!resultado.startsWith("Sucesso")) {
				throw new Exception("Erro ao enviar o Certchain!");
			} else {
				getManager().getLogProgresso().printLog("Certchain enviado com sucesso.");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new Exception("Erro ao tentar codificar o Certchain. Favor tentar novamente.");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new Exception("Erro de protocolo de comunicação ao tentar enviar o Certchain ao servidor. Favor tentar novamente.");
		} catch (IOException e) {
			e.printStackTrace();
			throw new Exception("Erro de comunicação ao tentar enviar o Certchain ao servidor. Favor tentar novamente.");
		} finally {
			if (httpResponse != null) {
				httpResponse.close();
			}
			if (httpClient != null) {
				httpClient.close();
			}
		}
		httpClient.close();
	}

	/**
	 * Executa a tarefa solicitada.
	 * @param requisicao
	 * @param tarefa
	 * @param certChain A cadeia de certificados
	 * @throws Exception
	 */
	public void executarTarefa(Requisicao requisicao, TarefaCertChain tarefa, Certificate[] certChain) throws Exception {
		getManager().getTarefaCertChainManager().enviarCertChainBase64(requisicao, tarefa, certChain);
	}
}
