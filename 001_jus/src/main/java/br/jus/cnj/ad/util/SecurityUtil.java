/*
 * Computes the MD5 of a file's contents as lowercase hex, reading the file as a stream rather than
 * loading it whole.
 */
package br.jus.cnj.ad.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.codec.digest.DigestUtils;

public class SecurityUtil {

	/**
	 * MD5 do conteúdo do arquivo, em 32 dígitos hexadecimais minúsculos.
	 */
	public static String md5(String caminhoArquivo) throws IOException {
		// try-with-resources closes the stream even when reading fails. A missing path raises an
		// IOException.
		try (InputStream entrada = Files.newInputStream(Paths.get(caminhoArquivo))) {
			return DigestUtils.md5Hex(entrada);
		}
	}
}
