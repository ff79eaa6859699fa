package br.jus.cnj.projudi.util;

import java.util.Base64;

public class EncodingUtil {

	/**
	 * Codifica os bytes em Base64, sem quebras de linha.
	 */
	public static String codificaBase64(byte[] dados) {
		return Base64.getEncoder().encodeToString(dados);
	}
}
