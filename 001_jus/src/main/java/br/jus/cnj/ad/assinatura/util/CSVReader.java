package br.jus.cnj.ad.assinatura.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Lê um arquivo CSV linha a linha, separando os campos por vírgula. Linhas vazias e
 * comentários iniciados por '#' são ignorados.
 */
public class CSVReader {

	private final BufferedReader reader;

	public CSVReader(InputStream entrada, String charset) throws IOException {
		reader = new BufferedReader(new InputStreamReader(entrada, charset));
	}

	/**
	 * Campos da próxima linha, ou null no fim do arquivo.
	 */
	public String[] readLine() throws IOException {
		String linha;
		while ((linha = reader.readLine()) != null) {
			linha = linha.trim();
			if (!linha.isEmpty() && !linha.startsWith("#")) {
				String[] campos = linha.split(",");
				for (int i = 0; i < campos.length; i++) {
					campos[i] = campos[i].trim();
				}
				return campos;
			}
		}
		return null;
	}

	public void close() throws IOException {
		reader.close();
	}
}
