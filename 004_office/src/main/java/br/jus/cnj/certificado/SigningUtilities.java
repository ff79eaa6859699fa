package br.jus.cnj.certificado;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Base64;

/**
 * Codificação em Base64 de assinaturas e cadeias de certificados.
 */
public class SigningUtilities {

	public static String base64Encode(byte[] dados) {
		return Base64.getEncoder().encodeToString(dados);
	}

	/**
	 * Cada bloco de dados em Base64.
	 */
	public static String[] encodeDataArray(byte[][] dados) {
		String[] codificados = new String[dados.length];
		for (int i = 0; i < dados.length; i++) {
			codificados[i] = base64Encode(dados[i]);
		}
		return codificados;
	}

	/**
	 * Retorna a cadeia de certificados (PkiPath) em Base64.
	 */
	public static String encodeCertChain(Certificate[] cadeia) throws CertificateException, IOException {
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		return base64Encode(cf.generateCertPath(Arrays.asList(cadeia)).getEncoded("PkiPath"));
	}
}
