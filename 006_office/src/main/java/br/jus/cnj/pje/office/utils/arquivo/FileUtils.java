/*
 * Helpers for hashing bytes or whole files, for the temp directory and for locating the running
 * JVM's java launcher.
 */
package br.jus.cnj.pje.office.utils.arquivo;

import br.jus.cnj.pje.office.utils.OsUtil;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;

public class FileUtils {

	/**
	 * Hash SHA-256, em hexadecimal, dos bytes informados.
	 */
	public static String gerarHash(byte[] bytes) throws Exception {
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
	}

	public static String gerarHash(File arquivo) throws Exception {
		// Reads the whole file into memory before hashing.
		return gerarHash(Files.readAllBytes(arquivo.toPath()));
	}

	public static File getTempDir() {
		return new File(System.getProperty("java.io.tmpdir"));
	}

	public static File getJavaExecutavel() {
		// Picks java.exe on Windows and java elsewhere, inside the running JVM's bin directory.
		return new File(System.getProperty("java.home"), "bin" + File.separator + (OsUtil.isOsWindows() ? "java.exe" : "java"));
	}
}
