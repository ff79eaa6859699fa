package br.jus.cnj.ad.assinatura.tipo;

import br.jus.cnj.certificado.Signer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessable;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.CMSTypedData;
import org.bouncycastle.cms.SignerInfoGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.Store;

/**
 * Produces detached CMS (CAdES) signatures. The content is not embedded, so verification needs the
 * original bytes.
 */
public class CMSDetachedSigner implements IAssinador {
	

	/**
	 * 
	 * @param ks KeyStore
	 * @param aliasKS Apelido do certificado
	 * @param passwdKS Senha do keystore
	 * @param docs documentos a serem assinados
	 * 
	 * @return as assinaturas CADES equivalentes a cada arquivo
	 */
	public byte[][] sign(KeyStore ks, final String aliasKS, char[] passwdKS, byte[]... docs)
			throws KeyStoreException, UnrecoverableKeyException, NoSuchAlgorithmException, OperatorCreationException,
			CertificateEncodingException, CMSException, IOException {
		
		Key privateKey = ks.getKey(aliasKS, passwdKS);
		Certificate certificate = ks.getCertificate(aliasKS);
		
		
		// The empty algorithm selects the SHA256withRSA default, and the chain holds only the
		// signing certificate.
		return sign((PrivateKey) privateKey, (X509Certificate) certificate, "", new Certificate[] {certificate}, docs);

	}
	
	/**
	 * 
	 * @param key Chave privada do certificado a ser utilizado na assinatura
	 * @param cert Certificado a ser utilizado na assinatura
	 * @param docs documentos a serem assinados
	 * 
	 * @return as assinaturas CADES equivalentes a cada arquivo
	 */
	@Override
	@SuppressWarnings("deprecation")
	public byte[][] sign(final PrivateKey key, final X509Certificate cert, String algorithm, final Certificate[] certChain, byte[]... docs)
			throws IOException {
		try {
			// A blank or null algorithm falls back to SHA256withRSA.
			if (StringUtils.isBlank(algorithm)) {
				algorithm = SHA_256_WITH_RSA;
			}
			
			// One signature per document, at the same index; no documents gives an empty array.
			byte[][] signatures = new byte[docs.length][];

			// Store de certificados usados para calcular a assinatura
			Store certList = new JcaCertStore(Arrays.asList(certChain));

			// Cria assinador baseado na chave privada
			ContentSigner signer = new JcaContentSignerBuilder(algorithm).build(key);

			// Builder do gerador de assinaturas
			DigestCalculatorProvider digestProvider = new JcaDigestCalculatorProviderBuilder().build();
			// The content signer and signer info generator are built once and shared by every
			// document.
			SignerInfoGenerator signerInfoGenerator = new JcaSignerInfoGeneratorBuilder(digestProvider).build(signer,
					cert);

			// A new generator per document means each output carries exactly one signer plus the
			// certificate store.
			for (int i = 0; i < docs.length; i++) {
				// Assina os dados
				CMSTypedData msg = new CMSProcessableByteArray(docs[i]);

				// Gerador da assinatura
				CMSSignedDataGenerator gen = new CMSSignedDataGenerator();

				// Inclui infos pra gerar a assinatura
				gen.addSignerInfoGenerator(signerInfoGenerator);
				gen.addCertificates(certList);

				// Gera a assinatura (detached)
				CMSSignedData sigData = gen.generate(msg, false);

				signatures[i] = sigData.getEncoded();
			}

			return signatures;

		} catch (Exception e) {
			// Any failure, such as a wrong key type or unknown algorithm, is reported as
			// IOException.
			throw new IOException(e);
		}
	}
	
	/**
	 * 
	 * @param p7data Arquivo da assinatura CADES
	 * @param data Conteúdo do arquivo assinado
	 * @param cert Certificado a ser utilizado na validação 
	 * @param signatureAlgorithm Algoritmo de assinatura do certificado
	 * 
	 * @return true - assinatura válida, false - o arquivo foi modificado após a assinatura (CADES)
	 */
	@Override
	public boolean verify(final byte[] p7data, final byte[] data, final Certificate cert, final Signer.SignatureAlgorithm signatureAlgorithm)
			throws IOException {
		try {
			CMSProcessable conteudoAssinado = new CMSProcessableByteArray(data);
			InputStream assinaturaIS = new ByteArrayInputStream(p7data);

			CMSSignedData signedData = new CMSSignedData(conteudoAssinado, assinaturaIS);
			SignerInformationStore signers = signedData.getSignerInfos();
			@SuppressWarnings("rawtypes")
			Iterator itr = signers.getSigners().iterator();

			while (itr.hasNext()) {
				SignerInformation signerInfo = (SignerInformation) itr.next();

				// Every signer must verify against the given certificate, which must be an
				// X509Certificate or the cast fails as IOException.
				if (!signerInfo.verify(new JcaSimpleSignerInfoVerifierBuilder().build((X509Certificate) cert))) {
					return false;
				}
			}

			// A signature containing no signers returns false.
			return signers.size() > 0;

		} catch (Exception e) {
			throw new IOException(e);
		}
	}

}
