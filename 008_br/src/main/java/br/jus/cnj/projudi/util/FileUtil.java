package br.jus.cnj.projudi.util;

import java.io.File;

public class FileUtil {

	/**
	 * Diretório próprio para os arquivos baixados no modo DOWNLOAD; é apagado inteiro ao concluir.
	 */
	public static final String DIRETORIO_PROJUDI_TEMP = System.getProperty("java.io.tmpdir") + File.separator + "projudi";

	/**
	 * Apaga o diretório com todo o seu conteúdo.
	 */
	public static boolean apagarDiretorio(File diretorio) {
		File[] filhos = diretorio.listFiles();
		if (filhos != null) {
			for (File filho : filhos) {
				apagarDiretorio(filho);
			}
		}
		return diretorio.delete();
	}
}
