/*
 * Signs the task's message with the given private key and posts the result to an SSO endpoint.
 * executarTarefa defaults and checks the signature algorithm, has the hash signer manager sign the
 * message bytes and Base64-encode both signature and certificate chain, then packs them with the
 * task token into a DadosSSO. enviarArquivoAssinadoDeAutenticacao sends that object as JSON over
 * HTTP POST. Progress goes to the shared progress log throughout, and any failure reaches the
 * caller as an Exception.
 */
package br.jus.cnj.pje.office.manager;

import br.jus.cnj.certificado.Signer;
import br.jus.cnj.pje.office.modelo.Requisicao;
import br.jus.cnj.pje.office.modelo.TarefaAutenticador;
import br.jus.cnj.pje.office.utils.StringUtils;
import br.jus.cnj.pje.office.utils.arquivo.HttpClientUtils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.text.MessageFormat;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;

public class TarefaAutenticadorSSOManager extends BaseManager {
	
  public static byte[] dadosSSO;
  
  public TarefaAutenticadorSSOManager(Manager manager) {
    super(manager);
  }
  
  /**
   * Request body for the SSO service; Jackson serializes it through its getters, so the JSON keys
   * are uuid, mensagem, assinatura and certChain.
   */
  class DadosSSO implements Serializable {

    private static final long serialVersionUID = 1L;
    private String uuid;
    private String mensagem;
    private String assinatura;
    private String certChain;
    
    public DadosSSO() {
    }
    
    /**
     * Argument order differs from field order: executarTarefa passes the Base64 signature first,
     * then the chain, then the task token as uuid, then the plain message.
     */
    public DadosSSO(String assinatura, String certChain, String uuid, String mensagem) {
      super();
      this.assinatura = assinatura;
      this.certChain = certChain;
      this.uuid = uuid;
      this.mensagem = mensagem;
    }

    public String getAssinatura() {
      return assinatura;
    }

    public void setAssinatura(String assinatura) {
      this.assinatura = assinatura;
    }

    public String getCertChain() {
      return certChain;
    }

    public void setCertChain(String certChain) {
      this.certChain = certChain;
    }

    public String getUuid() {
      return uuid;
    }

    public void setUuid(String uuid) {
      this.uuid = uuid;
    }

    public String getMensagem() {
      return mensagem;
    }

    public void setMensagem(String mensagem) {
      this.mensagem = mensagem;
    }
  }

  public void executarTarefa(Requisicao requisicao, TarefaAutenticador tarefa, PrivateKey privateKey, Certificate[] cadeiaCertificado) throws Exception {
    // An absent algorithm defaults to MD5withRSA and is written back into the task, so later reads
    // of the task see the default.
    if (StringUtils.isNullOrEmpty(tarefa.getAlgoritmoAssinatura())) {
      tarefa.setAlgoritmoAssinatura(Signer.SignatureAlgorithm.MD5withRSA.name());
    }
    
    // Names match Signer.SignatureAlgorithm ignoring case, so "md5withrsa" passes; anything else
    // aborts before any signing.
    if(!isAlgoritmoValido(tarefa.getAlgoritmoAssinatura()))
    	throw new Exception(MessageFormat.format("O algoritmo {0} utilizado é inválido!", tarefa.getAlgoritmoAssinatura()));
    
    // The signature covers the message bytes as produced by the platform default charset.
    byte[] arquivoAssinadoBytes = getManager().getTarefaAssinadorHashManager().assinar(privateKey, tarefa.getAlgoritmoAssinatura(), tarefa.getMensagem().getBytes());
    
    // The progress dialog appears only after signing has succeeded.
    getManager().getLogProgresso().mostrarDlgProgresso();
    getManager().getLogProgresso().printLogAndProgress("Convertendo o arquivo assinado");
    
    String arquivoAssinadoEmBase64 = getManager().getTarefaAssinadorHashManager().converterArquivoAssinadoDeBytesParaBase64(arquivoAssinadoBytes);
    
    String certChainEmBase64 = getManager().getTarefaAssinadorHashManager().encodeCadeiaCertificado(cadeiaCertificado,false);
    
    DadosSSO dsso = new DadosSSO(arquivoAssinadoEmBase64, certChainEmBase64, tarefa.getToken(), tarefa.getMensagem());
    
    getManager().getLogProgresso().printLogAndProgress("Enviando dados de assinatura ao serviço de SSO");
    
    // The URL is the server prefix joined directly to the task's enviarPara path with no separator
    // added, and the session string becomes the Cookie header.
    enviarArquivoAssinadoDeAutenticacao(requisicao.getServidor() + tarefa.getEnviarPara(), dsso, requisicao.getSessao());
    
    
    getManager().getLogProgresso().printLogAndProgress("Gerando imagem do identificador de login");
    
  }
  
  /**
   * Envia os dados de assinatura, em JSON, para o serviço de SSO.
   * 
   * @param url
   * @param dsso
   * @param cookie
   * @throws Exception
   */
  private void enviarArquivoAssinadoDeAutenticacao(String url, DadosSSO dsso,String cookie) throws Exception {
	  
    getManager().getLogProgresso().printLogAndProgress("Enviando o arquivo assinado");

    CloseableHttpClient httpClient = HttpClientUtils.getHttpClient(url);
    HttpPost httpPost = new HttpPost(url);

    // Without a session the POST goes out with no Cookie header.
    if (cookie != null) {
      httpPost.setHeader("Cookie", cookie);
    }
    
    ObjectMapper om = new ObjectMapper();
    // Serialization runs before the try, so a Jackson failure propagates unchanged instead of as
    // one of the translated messages below.
    String jsonDsso = om.writeValueAsString(dsso);
    StringEntity entity = new StringEntity(jsonDsso);
    
    try {
      httpPost.setEntity(entity);
      httpPost.setHeader("Accept", "application/json");
      httpPost.setHeader("Content-type", "application/json");
      
      CloseableHttpResponse httpResponse = httpClient.execute(httpPost);
      
      // Response and client are closed right after execute; the status is then read from the
      // response object already in hand, and finally closes the client again.
      httpResponse.close();
      httpClient.close();
      // 404 is tested first because it also meets the >= 400 test: 404 gives the connection
      // message, 401 gives the refusal message with code 401. These are plain Exceptions, not
      // IOExceptions, so they skip the catches below and only finally runs.
      if(httpResponse.getStatusLine().getStatusCode() == 404)
    	  throw new Exception("Não foi possível conectar ao endereço: " + url );
      if(httpResponse.getStatusLine().getStatusCode() >= 400)
    	  throw new Exception("O servidor recusou a autenticação. Código de retorno: " + httpResponse.getStatusLine().getStatusCode());

      getManager().getLogProgresso().printLog("Autenticação realizada com sucesso!");
        
    } catch (UnsupportedEncodingException e) {
      // UnsupportedEncodingException and ClientProtocolException both extend IOException, so they
      // must be caught before it; each branch logs the low-level message and rethrows a
      // user-facing one.
      getManager().getLogProgresso().printLog(e.getMessage());
      throw new Exception("Erro ao tentar codificar o conteúdo do envio da assinatura ao servidor. Favor tentar novamente.");
    } catch (ClientProtocolException e) {
      getManager().getLogProgresso().printLog(e.getMessage());
      throw new Exception("Erro de protocolo de comunicação ao tentar enviar a assinatura ao servidor. Favor tentar novamente.");
    } catch (IOException e) {
      getManager().getLogProgresso().printLog(e.getMessage());
      throw new Exception("Erro de comunicação ao tentar enviar a assinatura ao servidor. Favor tentar novamente.");
    } finally {
      if (httpClient != null) {
        httpClient.close();
      }
    }
  }
  
  /**
   * True only for a non-empty name equal, ignoring case, to some Signer.SignatureAlgorithm
   * constant name; the loop keeps going after a match, which does not change the result.
   */
  private boolean isAlgoritmoValido(String algoritmoAssinatura) {
	  boolean retorno = false;
	  
	  if (StringUtils.isNullOrEmpty(algoritmoAssinatura)) {
		retorno = false; 
	  } else {
		  Signer.SignatureAlgorithm[] values = Signer.SignatureAlgorithm.values();
		  for(Signer.SignatureAlgorithm sa: values){
			  if(sa.name().toLowerCase().equals(algoritmoAssinatura.toLowerCase())){
				  retorno = true;
			  }
		  }
	 }
	  
	  return retorno;
  }
}
