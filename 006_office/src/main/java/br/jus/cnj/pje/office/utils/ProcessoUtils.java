/*
 * Thin wrappers over Runtime.exec that start external programs without waiting for them or reading
 * their output. executarJar builds a "java -jar" command using the Java executable from FileUtils
 * and hands it to executar. executar logs a launch IOException and rethrows it as an
 * IllegalStateException.
 */
package br.jus.cnj.pje.office.utils;

import br.jus.cnj.pje.office.utils.arquivo.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class ProcessoUtils {

	private static Logger logger = Logger.getLogger(ProcessoUtils.class);

	public static void executar(String[] cmd) {
		try {
			Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			logger.error("Erro ao executar o programa, mensagem interna: " + e.getMessage(), e);
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public static void executarJar(String jar, String[] args) {
		File javaExec = FileUtils.getJavaExecutavel();

		List<String> cmd = new ArrayList<String>();
		cmd.add(javaExec.getAbsolutePath());
		cmd.add("-jar");
		cmd.add(jar);
		// Null or empty args add nothing, which yields for example [".../java", "-jar",
		// "/dir/x.jar"].
		if (args != null && args.length > 0) {
			cmd.addAll(Arrays.<String> asList(args));
		}
		executar(cmd.toArray(new String[cmd.size()]));
	}
}
