/*
 * Compares os.name, lowercased, against a "windows" prefix.
 */
package br.jus.cnj.pje.office.utils;

public class OsUtil {

	public static boolean isOsWindows() {
		return System.getProperty("os.name").toLowerCase().startsWith("windows");
	}
}
