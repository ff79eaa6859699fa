package br.jus.cnj.ad.util;

public class StringUtil {

	/**
	 * Retorna o primeiro valor que não for nulo.
	 */
	public static String coalesce(String valor, String padrao) {
		return valor != null ? valor : padrao;
	}
}
