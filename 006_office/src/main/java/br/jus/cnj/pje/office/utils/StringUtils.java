/*
 * Treats null, empty and whitespace-only text alike, e.g. "  " gives true.
 */
package br.jus.cnj.pje.office.utils;

public class StringUtils {

	public static boolean isNullOrEmpty(String valor) {
		return valor == null || valor.trim().isEmpty();
	}
}
