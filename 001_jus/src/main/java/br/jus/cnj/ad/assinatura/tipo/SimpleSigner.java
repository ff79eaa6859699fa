package br.jus.cnj.ad.assinatura.tipo;

import br.jus.cnj.certificado.CertificadoICP;
import br.jus.cnj.certificado.CertificadoICPBrUtil;
import br.jus.cnj.certificado.Signer;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

public class SimpleSigner implements IAssinador {

	/**
	 * 
	 * @param key Chave privada do certificado a ser utilizado na assinatura
	 * @param cert Certificado a ser utilizado na assinatura
	 * @param algorithm Algoritmo de assinatura
	 * @param docs documentos a serem assinados
	 * 
	 * @return as assinaturas equivalentes a cada arquivo
	 */
	@Override
	public byte[][] sign(PrivateKey key, X509Certificate cert, String algorithm, Certificate[] certChain,
			byte[]... docs) throws IOException {
		try {
			// The algorithm must be the exact name of a Signer.SignatureAlgorithm constant and is
			// not defaulted when blank. valueOf throws on an unknown or null name, and that
			// exception is not wrapped in IOException.
			return Signer.sign(key, Signer.SignatureAlgorithm.valueOf(algorithm), docs);
		} catch (InvalidKeyException e) {
			throw new IOException(e);
		}
	}
	
	/**
	 * 
	 * @param assinatura Assinatura RAW feita pelo Signer
	 * @param arquivoAssinado Conteúdo do arquivo assinado
	 * @param cert Certificado a ser utilizado na validação 
	 * @param signatureAlgorithm Algoritmo de assinatura do certificado
	 * 
	 * @return true - assinatura válida, false - o arquivo foi modificado após a assinatura 
	 */
	@Override
	public boolean verify(final byte[] assinatura, final byte[] arquivoAssinado, final Certificate cert, final Signer.SignatureAlgorithm signatureAlgorithm)
			throws IOException {
		return validarAssinaturaDados(arquivoAssinado, cert, assinatura, signatureAlgorithm);
	}
	
	/**
	 * Failures while reading the key or verifying yield false instead of throwing. A null result
	 * from CertificadoICPBrUtil.getInstance also gives false.
	 */
	private boolean validarAssinaturaDados(final byte[] dados, final Certificate certSelected, final byte[] sig, final Signer.SignatureAlgorithm signatureAlgorithm) {

		CertificadoICP certificado = null;
		boolean assinaturaHashOk = false;

		// The cast and lookup run before the try, so a non-X509 certificate propagates an
		// exception instead of returning false.
		X509Certificate certAux = (X509Certificate) certSelected;
		certificado = CertificadoICPBrUtil.getInstance(certAux);
		PublicKey publicKey = null;
		try {
			if (certificado != null) {
				publicKey = certificado.getX509Certificate().getPublicKey();
			}

			if (publicKey != null) {
				assinaturaHashOk = Signer.verify(publicKey, signatureAlgorithm, dados, sig);
			}
			
		} catch (Exception e) {
			assinaturaHashOk = false;
		}

		return assinaturaHashOk;
	}
	
}
