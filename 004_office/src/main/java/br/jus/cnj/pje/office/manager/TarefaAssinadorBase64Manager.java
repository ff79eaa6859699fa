/*
 * Signs a list of Base64-encoded documents with a private key and posts the results to the server
 * as JSON. executarTarefa first calls assinarModoBase64, which checks the algorithm name, then
 * decodes, signs and re-encodes each document in order, pairing every signature with that
 * document's hash. enviarArquivosAssinados then turns the list into JSON and sends it through
 * realizarPostArquivosAssinados. The progress dialog is closed around each signing call and shown
 * again afterward.
 */
package br.jus.cnj.pje.office.manager;

import br.jus.cnj.certificado.Signer;
import br.jus.cnj.certificado.SigningUtilities;
import br.jus.cnj.pje.office.modelo.AssinadorBase64Arquivo;
import br.jus.cnj.pje.office.modelo.AssinadorBase64ArquivoAssinado;
import br.jus.cnj.pje.office.modelo.Requisicao;
import br.jus.cnj.pje.office.modelo.TarefaAssinadorBase64;
import br.jus.cnj.pje.office.provider.PJeProvider;
import br.jus.cnj.pje.office.utils.StringUtils;
import br.jus.cnj.pje.office.utils.arquivo.HttpClientUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public class TarefaAssinadorBase64Manager extends BaseManager {

	/**
	 * Each construction adds a PJeProvider to the JVM-wide provider list; under the JCA,
	 * addProvider returns -1 and changes nothing if a provider with the same name is already
	 * installed.
	 */
	public TarefaAssinadorBase64Manager(Manager manager) {
		super(manager);
		// registra o provider do PJeOffice
		Security.addProvider(new PJeProvider());
	}
	
	/**
	 * Gera a assinatura a partir de cada bloco do conjunto que é passado
	 * 
	 * @param tarefa
	 * @param privateKey
	 * @return retorna a lista de arquivos assinados
	 * @throws Exception
	 */
	public List<AssinadorBase64ArquivoAssinado> assinarModoBase64(TarefaAssinadorBase64 tarefa, PrivateKey privateKey) throws Exception {
		// The name is checked before any document is touched, so a bad algorithm fails the whole
		// task without decoding or signing anything.
		if (!isAlgoritmoValido(tarefa.getAlgoritmoAssinatura())) {
			throw new Exception(MessageFormat.format("O algoritmo {0} utilizado é inválido!", tarefa.getAlgoritmoAssinatura()));
		}
		List<AssinadorBase64ArquivoAssinado> arquivosAssinados = new ArrayList<>();
		// i is the zero-based position and is used only for messages: with t = 5, the second pass
		// prints document 2 of 5.
		int i = 0;
		int t = tarefa.getArquivos().size();
		for (AssinadorBase64Arquivo assinadorBase64Arquivo : tarefa.getArquivos()) {
			getManager().getLogProgresso().printLogAndProgress("Decodificando o documento {0} de {1} de Base64 para bytes.", i + 1, t);
			byte[] arquivoParaAssinaturaBytes = decodificarArquivoBase64(assinadorBase64Arquivo.getConteudoBase64());
			getManager().getLogProgresso().printLogAndProgress("Assinando o documento {0} de {1} (bytes).", i + 1, t);
			// fecha o dialogo de progresso durante a assinatura
			getManager().getLogProgresso().fecharDlgProgresso();
			byte[] arquivoAssinadoBytes = assinar(privateKey, tarefa.getAlgoritmoAssinatura(), arquivoParaAssinaturaBytes);
			getManager().getLogProgresso().mostrarDlgProgresso();
			getManager().getLogProgresso().printLogAndProgress("Convertendo o documento {0} de {1} de bytes para Base64.", i + 1, t);
			// converter bytes do arquivo assinado para Base64
			arquivosAssinados.add(new AssinadorBase64ArquivoAssinado(assinadorBase64Arquivo.getHashDoc(), converterArquivoAssinadoDeBytesParaBase64(arquivoAssinadoBytes)));
			i++;
		}
		return arquivosAssinados;
	}
	
	/**
	 * Case-insensitive match against the enum constant names, so "md5withrsa" matches MD5withRSA;
	 * a null or empty name returns false, and the loop keeps running after a match.
	 */
	boolean isAlgoritmoValido(String algoritmoAssinatura) {
		boolean retorno = false;
		if (StringUtils.isNullOrEmpty(algoritmoAssinatura)) {
			retorno = false;
		} else {
			Signer.SignatureAlgorithm[] values = Signer.SignatureAlgorithm.values();
			// percorre a enumeracao e irá validar qual algoritmo foi passado
			for (Signer.SignatureAlgorithm sa : values) {
				if (sa.name().toLowerCase().equals(algoritmoAssinatura.toLowerCase())) {
					retorno = true;
				}
			}
		}
		return retorno;
	}

	/**
	 * Uses java.security.Signature under the given name, so the provider is chosen by the JCA
	 * lookup, which can include the PJeProvider registered above. Each checked failure is rethrown
	 * as an Exception whose message names the cause type and its text.
	 */
	public byte[] assinar(PrivateKey privateKey, String algoritmo, byte[] mensagemBytes) throws Exception {
		Signature signature = null;
		// gerador de assinatura digital
		try {
			signature = Signature.getInstance(algoritmo);
			signature.initSign(privateKey);
			try {
				signature.update(mensagemBytes);
				// Realiza a assinatura
				return signature.sign();
			} catch (SignatureException e) {
				String msg = MessageFormat.format("Erro ao tentar assinar o documento, mensagem interna: [{0}: {1}]", e.getClass().getCanonicalName(), e.getLocalizedMessage());
				throw new Exception(msg);
			}
		} catch (InvalidKeyException e) {
			throw new Exception(MessageFormat.format("Chave privada inválida, mensagem interna: [{0}: {1}]", e.getClass().getCanonicalName(), e.getLocalizedMessage()));
		} catch (NoSuchAlgorithmException e) {
			throw new Exception(MessageFormat.format("Não foi possível recuperar o algoritmo ({0}) de assinatura, mensagem interna: [{1}: {2}]", algoritmo, e.getClass().getCanonicalName(), e.getLocalizedMessage()));
		}
	}
	
	public String converterArquivoAssinadoDeBytesParaBase64(byte[] arquivoAssinadoBytes) throws IOException {
		// The String is built with the platform default charset, which is harmless for Base64
		// output because it is ASCII.
		return new String(SigningUtilities.base64Encode(arquivoAssinadoBytes));
	}

	public byte[] decodificarArquivoBase64(String conteudoBase64) {
		return Base64.decodeBase64(conteudoBase64);
	}
	
	/**
	 * Jackson writes the whole list as one JSON array. The URL is the request's server followed by
	 * the task's upload path, and the session value becomes the Cookie header.
	 */
	public void enviarArquivosAssinados(Requisicao requisicao, TarefaAssinadorBase64 tarefa, List<AssinadorBase64ArquivoAssinado> arquivosAssinados) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		String jsonBody = mapper.writeValueAsString(arquivosAssinados);
		getManager().getLogProgresso().printLogAndProgress("Enviando arquivos assinados.");
		realizarPostArquivosAssinados(requisicao.getServidor() + tarefa.getUploadUrl(), jsonBody, requisicao.getSessao(), requisicao.getHeaderUserAgent());
	}

	/**
	 * Envia ao servidor os arquivos assinados em JSON.
	 * 
	 * @param url . URL para envio das assinaturas.
	 * @param jsonBody . Lista de arquivos assinados em JSON.
	 * @param cookie . Cookie da sess&atilde;o.
	 * @param headerUserAgent . User-Agent da requisi&ccedil;&atilde;o.
	 * @throws Exception
	 */
	void realizarPostArquivosAssinados(String url, String jsonBody, String cookie, String headerUserAgent) throws Exception {
		CloseableHttpClient httpClient = HttpClientUtils.getHttpClient(url, headerUserAgent);
		HttpPost httpPost = new HttpPost(url);
		if (cookie != null) {
			httpPost.setHeader("Cookie", cookie);
		}
		CloseableHttpResponse httpResponse = null;
		try {
			StringEntity requestEntity = new StringEntity(jsonBody, ContentType.APPLICATION_JSON);
			httpPost.setEntity(requestEntity);

			httpResponse = httpClient.execute(httpPost);
			String resultado = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			// The HTTP status is not consulted, only the reply text: text starting with "Sucesso"
			// passes, "Erro: assinatura inválida" throws "assinatura inválida" (the five
			// characters of "Erro:" removed and the rest trimmed), and any other text throws the
			// generic error.
			if (!resultado.startsWith("Sucesso")) {
				if (resultado.startsWith("Erro:")) {
					throw new Exception(resultado.substring(5).trim());
				}
				throw new Exception("Erro ao enviar o arquivo assinado!");
			}
			getManager().getLogProgresso().printLog("Arquivos enviados com sucesso");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new Exception("Erro ao tentar codificar o conteúdo do envio da assinatura ao servidor. Favor tentar novamente.");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new Exception("Erro de protocolo de comunicação ao tentar enviar a assinatura ao servidor. Favor tentar novamente.");
		} catch (IOException e) {
			e.printStackTrace();
			throw new Exception("Erro de comunicação ao tentar enviar a assinatura ao servidor. Favor tentar novamente.");
		} finally {
			// Runs on every exit and closes the response before the client.
			if (httpResponse != null) {
				httpResponse.close();
			}
			if (httpClient != null) {
				httpClient.close();
			}
		}
		httpClient.close();
	}

	public void executarTarefa(Requisicao requisicao, TarefaAssinadorBase64 tarefa, PrivateKey privateKey) throws Exception {
		// Both calls go through getManager() back to this same instance. Every document is signed
		// before anything is sent, so one failing document means nothing is uploaded.
		List<AssinadorBase64ArquivoAssinado> arquivosAssinados = getManager().getTarefaAssinadorBase64Manager().assinarModoBase64(tarefa, privateKey);
		getManager().getTarefaAssinadorBase64Manager().enviarArquivosAssinados(requisicao, tarefa, arquivosAssinados);
	}

}
