package br.jus.cnj.projudi.mdata;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Chave privada e cadeia de certificados de um signatário: de um arquivo PKCS#12 (A1) ou de um
 * alias do repositório de certificados do Windows (A3, SunMSCAPI).
 */
public class Chaveiro {
	static {
		// getCertStore("BC") é chamado antes de ArquivoAssinatura registrar o provider.
		Security.addProvider(new BouncyCastleProvider());
	}

	private String alias;
	private PrivateKey chavePrivada;
	private Certificate[] cadeia;

	public Chaveiro(String caminhoCertificado, String senha) throws UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(caminhoCertificado)) {
			// Uma senha errada chega aqui como IOException.
			ks.load(in, senha.toCharArray());
		} catch (IOException e) {
			throw new KeyStoreException(e.getMessage(), e);
		}
		carrega(ks, ks.aliases().nextElement(), senha);
	}

	public Chaveiro(char[] alias, String senha) throws UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		this.alias = new String(alias);
		KeyStore ks = KeyStore.getInstance("Windows-MY");
		try {
			ks.load(null, null);
		} catch (IOException e) {
			throw new KeyStoreException(e.getMessage(), e);
		}
		carrega(ks, this.alias, senha);
	}

	private void carrega(KeyStore ks, String nome, String senha) throws UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException {
		chavePrivada = (PrivateKey) ks.getKey(nome, senha.toCharArray());
		cadeia = ks.getCertificateChain(nome);
	}

	/**
	 * Alias do token; null para um certificado A1.
	 */
	public String getAlias() {
		return alias;
	}

	public PrivateKey getChavePrivada() {
		return chavePrivada;
	}

	/**
	 * O certificado do signatário, o primeiro da cadeia.
	 */
	public X509Certificate getCertificadoEmissor() {
		return (X509Certificate) cadeia[0];
	}

	/**
	 * A cadeia do signatário, para ir junto na assinatura.
	 */
	public CertStore getCertStore(String provider) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
		return CertStore.getInstance("Collection", new CollectionCertStoreParameters(Arrays.asList(cadeia)), provider);
	}
}
