package br.jus.cnj.ad.assinatura.tipo;

import br.jus.cnj.certificado.Signer;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * Signing strategy. sign returns one signature per entry of docs, at the same index. verify checks
 * a signature against the original content and a certificate.
 */
public interface IAssinador {
	
	/**
	 * CMSDetachedSigner uses this as the default when the algorithm is blank. The name follows JCA
	 * signature algorithm naming.
	 */
	String SHA_256_WITH_RSA = "SHA256withRSA";
	
	/**
	 * 
	 * @param key Chave privada do certificado a ser utilizado na assinatura
	 * @param cert Certificado a ser utilizado na assinatura
	 * @param algorithm Algoritmo de assinatura
	 * @param certChain Cadeia de certificados relacionada ao certificado de assinatura
	 * @param docs documentos a serem assinados
	 * 
	 * @return as assinaturas seguindo o padrão definido
	 */
	public byte[][] sign(final PrivateKey key, final X509Certificate cert, String algorithm, final Certificate[] certChain, byte[]... docs)
			throws IOException;
	
	/**
	 * 
	 * @param assinatura Arquivo da assinatura
	 * @param arquivoAssinado Conteúdo do arquivo assinado
	 * @param cert Certificado a ser utilizado na validação 
	 * @param signatureAlgorithm Algoritmo de assinatura do certificado
	 * 
	 * @return true - assinatura válida, false - o arquivo foi modificado após a assinatura 
	 */
	public boolean verify(final byte[] assinatura, final byte[] arquivoAssinado, final Certificate cert, final Signer.SignatureAlgorithm signatureAlgorithm)
			throws IOException;
	
}
