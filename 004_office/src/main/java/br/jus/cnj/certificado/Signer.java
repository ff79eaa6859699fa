package br.jus.cnj.certificado;

/**
 * Assinatura digital: algoritmos aceitos (nomes JCA).
 */
public class Signer {

	public enum SignatureAlgorithm {
		MD5withRSA, SHA1withRSA, SHA256withRSA
	}
}
