/*
 * Wraps one signing certificate with its private key, its chain of certificates and the display
 * fields taken from it. The constructor sorts the chain once and stores it both as an array and as
 * a Base64 PkiPath string; the issuer name and validity dates are fixed at that point too. When a
 * reader is attached, getProvider lazily builds or reuses a SunPKCS11 provider for that reader's
 * driver and slot, and caches it until logout clears it. validarPin hands the check to the reader,
 * or tests the key through SunMSCAPI when there is no reader, and close delegates to logout.
 */
package br.jus.csjt.assinadorjt.pojo;

import br.jus.csjt.assinadorjt.componente.Util;
import br.jus.csjt.assinadorjt.exception.AssinadorException;
import br.jus.csjt.assinadorjt.exception.ConfiguracaoLeitoraException;
import br.jus.csjt.assinadorjt.provider.MSCAPIKeyStoreProvider;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.ProviderException;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.login.LoginException;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

import sun.security.pkcs11.SunPKCS11;

/**
 * Objeto que representa um certificado e possui sua cadeiaCertificadoBase64, chave privada, x509certificate
 */
public class Certificado implements AutoCloseable {

   private static Logger log = Logger.getLogger(Certificado.class);

	/**
	 * Este tipo se refere a certificado X.509
	 */
	private static final String X509_CERTIFICATE_TYPE = "X.509";

	/**
	 * Codificação do caminho de certificação PkiPath
	 */
	private static final String CERTIFICATION_CHAIN_ENCODING = "PkiPath";

	/**
	 * Formatação para a data em formato texto.
	 */
	private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

	/**
	 * Built once in the constructor from the sorted chain, so it always matches the order returned
	 * by getCadeiaCertificados.
	 */
	private final String cadeiaCertificadoBase64;

	private final PrivateKey chaveSecreta;
	private final X509Certificate x509Certificate;
	private final Certificate[] cadeiaCertificados;
	private final String emitidoPara;
	private final String validoDe;
	private final String validoAte;
	private final String emitidoPor;

	/**
	 * Null means the certificate is not tied to a PKCS#11 reader. It selects the branch in
	 * validarPin, and getProvider needs it whenever no provider has been set.
	 */
	private InformacaoLeitora leitora = null;

	/**
	 * Lazily filled cache of the provider, left out of serialization and cleared by logout so the
	 * next getProvider call rebuilds or looks it up again.
	 */
	private transient Provider provider;

	/**
	 * Construtor da Classe Certificado, tem como objetivo ordenar a cadeia de certificados e codificá-la em Base64.
	 *
	 * @param emitidoPara
	 *            Propriedade comum do certificado permitindo ter uma informação de quem o vinculou a uma pessoa
	 * @param certificado
	 *            Objeto X509Certificate relacionado ao certificado que será utilizado
	 * @param chavePrivada
	 *            Chave privada do certificado
	 * @param cadeiaCertificados
	 *            Cadeia de certificado
	 * @throws AssinadorException
	 *            Se a cadeia de certificados não puder ser codificada em Base64
	 */
	public Certificado(String emitidoPara, X509Certificate certificado, PrivateKey chavePrivada, Certificate[] cadeiaCertificados) throws AssinadorException {
		this.x509Certificate = certificado;
		this.chaveSecreta = chavePrivada;
		// The chain must be sorted before it is encoded, because the Base64 text is derived from
		// the stored sorted array.
		this.cadeiaCertificados = ordernarCadeiaDeCertificados(cadeiaCertificados);
		this.cadeiaCertificadoBase64 = encodeX509CertChainToBase64(this.cadeiaCertificados);
		this.emitidoPara = emitidoPara;

		// Only the issuer's first name component is kept, using the same parsing as getCommonName.
		this.emitidoPor = obtemCN(x509Certificate.getIssuerDN());
		// A new SimpleDateFormat is made per call because the class is not thread-safe; it formats
		// in the JVM's default time zone.
		DateFormat f = new SimpleDateFormat(DATE_FORMAT);
		this.validoDe = f.format(x509Certificate.getNotBefore());
		this.validoAte = f.format(x509Certificate.getNotAfter());
	}

	public String getCadeiaCertificadoBase64() {
		return cadeiaCertificadoBase64;
	}

	public PrivateKey getChaveSecreta() {
		return chaveSecreta;
	}

	public X509Certificate getX509Certificate() {
		return x509Certificate;
	}

	public String getEmitidoPara() {
		return emitidoPara;
	}

	public String getValidoDe() {
		return validoDe;
	}

	public String getValidoAte() {
		return validoAte;
	}

	public String getEmitidoPor() {
		return emitidoPor;
	}

	public InformacaoLeitora getLeitora() {
		return leitora;
	}

	private String obtemCN(Principal principal) {
		// Takes the first comma-separated component and strips the "CN=" prefix, e.g. "CN=Maria
		// Silva, O=ICP" becomes "Maria Silva". The first component is used whatever its attribute
		// type.
		return principal.getName().split("\\,")[0].trim().replace("CN=", "");
	}

	public String getCommonName() {
		return obtemCN(x509Certificate.getSubjectDN());
	}

	/**
	 * Método responsável por codificar em Base64 a cadeia de certificados.
	 * 
	 * @param cadeiaDeCertificado
	 *            Cadeira de certificados a ser codificada em Base64
	 * @return Retorna a cadeia de certificados codificada em Base64.
	 * @throws AssinadorException 
	 *            Se a cadeia de certificados não puder ser codificada
	 */
	private String encodeX509CertChainToBase64(Certificate[] cadeiaDeCertificado) throws AssinadorException  {
		try {
			final CertificateFactory certFactory = CertificateFactory.getInstance(X509_CERTIFICATE_TYPE);
			// generateCertPath keeps the given list order and raises CertificateException for
			// certificates that are not X.509; that exception is wrapped in AssinadorException.
			final CertPath certPath = certFactory.generateCertPath(Arrays.asList(cadeiaDeCertificado));
			final byte[] certPathEncoded = certPath.getEncoded(CERTIFICATION_CHAIN_ENCODING);
			return Base64.encodeBase64String(certPathEncoded);
		} catch (CertificateException e) {
			throw new AssinadorException("Erro ao converter certchain para Base64", e);
		}
	}

	/**
	 * Método responsável por ordenar a cadeia de certificados.
	 * 
	 * @param cadeiaCertificados
	 *            Cadeia de certificados a ser ordenada
	 * @return Retornar a cadeia de certificados ordenada
	 */
	public X509Certificate[] ordernarCadeiaDeCertificados(Certificate[] cadeiaCertificados) {

		// The cast throws ClassCastException if any entry is not an X509Certificate; the actual
		// ordering is delegated to Util.ordenarCertChain.
		X509Certificate[] x509Array = new X509Certificate[cadeiaCertificados.length];
		for (int i = 0; i < cadeiaCertificados.length; i++) {
			x509Array[i] = (X509Certificate)cadeiaCertificados[i];
		}

		final List<X509Certificate> cadeiaDeCertificados = Util.ordenarCertChain(x509Array);

		return  cadeiaDeCertificados.toArray(new X509Certificate[0]);
	}
	
	public Certificate[] getCadeiaCertificados() {
		// Returns a copy of the array so callers cannot reorder the stored chain; the certificate
		// objects themselves are shared.
		return Arrays.copyOf(this.cadeiaCertificados, this.cadeiaCertificados.length);
	}

	public void logout() throws ConfiguracaoLeitoraException {
	   log.trace("Entrou em logout");
	   try {
         // Does nothing when no provider has been loaded, so repeated logout or close calls are
         // harmless.
         if (provider != null) {
            log.debug("Descarregar o provider");
            // Only a SunPKCS11 provider is logged out and unregistered; any other provider, such
            // as one set through setProvider, is just forgotten.
            if (provider instanceof SunPKCS11) {
               log.debug("Deslogar o provider PKCS11");
               ((SunPKCS11)provider).logout();
               Security.removeProvider(provider.getName());
            }
            provider = null;
         }
      } catch (LoginException e) {
         throw new ConfiguracaoLeitoraException("Erro ao fazer logout do token", e);
      }
	}

	public Provider getProvider() throws ConfiguracaoLeitoraException {
		if (this.provider == null) {
		   log.debug("Inicializar provider SunPKCS11");
		   // For example, manager provider name "token" and slot 2 give "token-slot-2". SunPKCS11
		   // prefixes the configured name with "SunPKCS11-", so the registered name is
		   // "SunPKCS11-token-slot-2".
		   String nomeProviderPuro = this.getLeitora().getGerenciadorLeitora().getNomeProvider() + "-slot-" + this.getLeitora().getSlot();
		   String nomeProviderFinal = "SunPKCS11-" + nomeProviderPuro;
		   log.debug("Procurar provider no sistema");
		   // Reuses a provider already registered for the same driver and slot instead of loading
		   // the library again.
		   this.provider = Security.getProvider(nomeProviderFinal);
		   if (this.provider == null) {
		      // Backslashes become forward slashes and the path is quoted, so a path with spaces
		      // survives the config parser: C:\Program Files\x.dll becomes "C:/Program
		      // Files/x.dll".
		      String escapedDriver = '"' + this.getLeitora().getGerenciadorLeitora().getDriver().replace('\\','/') + '"';
		      log.debug("Criar provider novo: " + nomeProviderPuro + ", " + escapedDriver + ", " + this.getLeitora().getSlot());
		      String providerConfig = "name=" + nomeProviderPuro + '\n' + 
		                              "library="+ escapedDriver + '\n' + 
		                              "slot=" + this.getLeitora().getSlot() + '\n';
            try {
               log.debug("Criar instância");
               // The leading "--" tells configure that the argument is inline configuration text
               // and not a file path.
               this.provider = Security.getProvider("SunPKCS11").configure("--" + providerConfig);
               // Without a PKCS11 KeyStore service the provider is unusable. The cache is cleared
               // before throwing so a later call can try again.
               if (this.provider.getService("KeyStore", "PKCS11") == null) {
                  this.provider = null;
                  throw new ConfiguracaoLeitoraException("Nenhum serviço disponível. Provavelmente token de segurança não está inserido.");
               }
               log.debug("Inserir provider no sistema");
               // Registering the provider lets the Security.getProvider lookup above find it on
               // later calls.
               Security.addProvider(this.provider);
            } catch (ProviderException e) {
               log.error("Erro ao montar o provider", e);
               // The message shows the underlying cause's text when there is one, since the
               // ProviderException itself is often only a wrapper.
               throw new ConfiguracaoLeitoraException("Falha ao carregar provider [nome=" + nomeProviderFinal + ", driver=" + this.getLeitora().getGerenciadorLeitora().getDriver() + ", slot=" + this.getLeitora().getSlot() + ": " + (e.getCause() != null ? e.getCause() : e).getMessage(), e);
            }
		   }
		}
		return this.provider;
	}

	public boolean validarPin(char[] pinCandidato) throws ConfiguracaoLeitoraException {
		boolean result = false;
		if(getLeitora() != null) {
			result = getLeitora().validarPin(pinCandidato);
		}
		else {
		   // With no reader, getProvider can only succeed if a provider was already set through
		   // setProvider.
		   Provider prov = this.getProvider();
		   if(prov.getName().equals("SunMSCAPI")) {
		      try {
			      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			      
		         KeyStore ks = MSCAPIKeyStoreProvider.getMSCAPIKeyStore();
		         // The key is fetched by the alias emitidoPara with a null password, and a real
		         // RSA operation is then run with it. pinCandidato is not used in this branch;
		         // success only means the key could be used.
		         cipher.init(Cipher.ENCRYPT_MODE, ks.getKey(emitidoPara, null));
	            // The timestamp only makes each message distinct; the cipher output is discarded.
	            String msg = "UNLOKED_PIN" + new Date().getTime();
		         cipher.doFinal(msg.getBytes());
		         result = true;
		      } catch (NoSuchProviderException | NoSuchAlgorithmException | NoSuchPaddingException | KeyStoreException | UnrecoverableKeyException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | CertificateException | IOException ex) {
	            log.error("Erro ao validar PIN na MSCAPI: " + ex.getMessage());
		         // Any of the listed failures is logged and reported as false rather than thrown.
		         result = false;
		      }
	      }
       }

		// Stays false for a provider other than SunMSCAPI when no reader is attached.
		return result;
	}

	@Override
	public void close() throws ConfiguracaoLeitoraException {
		// Lets the certificate be used in try-with-resources so the token session is released on
		// exit.
		logout();
	}

	public void setLeitora(InformacaoLeitora leitora) {
		this.leitora = leitora;
	}
	
	public void setProvider(Provider provider) {
		this.provider = provider;
	}
}
