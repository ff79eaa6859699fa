package br.jus.cnj.projudi.util;

import br.jus.cnj.projudi.mdata.ResultadoAssinatura;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class IOUtil {

	/**
	 * Lê todo o conteúdo do arquivo a ser assinado.
	 */
	public static byte[] abreArquivo(String nomeArquivo, ResultadoAssinatura resultado) throws IOException {
		return Files.readAllBytes(Paths.get(nomeArquivo));
	}
}
