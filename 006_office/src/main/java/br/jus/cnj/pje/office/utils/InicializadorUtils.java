/*
 * Starts an application found in a given directory and chooses how by its name. The updater JAR
 * name is first started in a separate JVM through ProcessoUtils, after which the current JVM
 * exits. Only if that launch throws is the JAR loaded into this JVM with a new class loader so
 * that its main can be called. Any other name is run as a native executable in the directory.
 * Failures that cannot be recovered show an error dialog and end the process.
 */
package br.jus.cnj.pje.office.utils;

import br.jus.cnj.pje.office.utils.swing.JFrameUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class InicializadorUtils {

	public static final String APP_PJE_OFFICE = "pjeOffice";
	public static final String JAR_PJE_OFFICE_ATUALIZADOR = "pjeOfficeAtualizador.jar";
	
	private static Logger logger = Logger.getLogger(InicializadorUtils.class);

	/**
	 * Directory that every application name is resolved against.
	 */
	private File appDiretorio;

	public InicializadorUtils(File appDiretorio) {
		this.appDiretorio = appDiretorio;
	}

	public void iniciar(String appName, String[] args) {
		if (JAR_PJE_OFFICE_ATUALIZADOR.equals(appName)) {
			try {
				// On success this never returns, because iniciarJarPorProcesso ends the JVM.
				iniciarJarPorProcesso(appName, args);
			} catch (Exception e) {
				logger.error("Erro ao tentar iniciar" +appName+ " criando um novo processo, mensagem interna: " + e.getMessage(), e);
			}
			try {
				iniciarJarPorClassloader(appName, args);
			} catch (ClassNotFoundException e) {
				logger.error(e.getMessage(), e);
				JFrameUtils.showError("PJeOffice", "Erro ao iniciar o PJeOffice, mensagem interna: a classe: "+e.getMessage()+" não foi encontrada!");
				System.exit(0);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				JFrameUtils.showError("PJeOffice", "Erro ao iniciar o PJeOffice, mensagem interna: " + e.getMessage());
				System.exit(0);
			}
		} else {
			try {
				iniciarPorExecutavel(appName, args);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				JFrameUtils.showError("PJeOffice", "Erro ao iniciar o PJeOffice, mensagem interna: " + e.getMessage());
				System.exit(0);
			}
		}
	}

	private void iniciarPorExecutavel(String executavel, String[] args) {
		List<String> cmd = new ArrayList<String>();
		// On Windows ".exe" is appended, so "pjeOffice" becomes "pjeOffice.exe"; on other systems
		// the name is used unchanged.
		File arquivoExecutavel = new File(appDiretorio, OsUtil.isOsWindows() ? executavel + ".exe" : executavel);
		// Marks the file executable in case the update moved it in without that permission; the
		// result is not checked.
		arquivoExecutavel.setExecutable(true);
		cmd.add(arquivoExecutavel.getAbsolutePath());
		if(args != null && args.length > 0) {
			cmd.addAll(Arrays.<String>asList(args));
		}
		ProcessoUtils.executar(cmd.toArray(new String[cmd.size()]));
	}

	private void iniciarJarPorProcesso(String jarFilename, String[] args) {
		String jar = new File(appDiretorio, jarFilename).getAbsolutePath();
		ProcessoUtils.executarJar(jar, args);
		// exec does not wait, so the child keeps running alone after this JVM ends.
		System.exit(0);
	}

	@SuppressWarnings("rawtypes")
	private void iniciarJarPorClassloader(String jarFilename, String[] args) throws Exception {
		ClassLoader loader = URLClassLoader.newInstance(new URL[] { new File(appDiretorio, jarFilename).toURI().toURL() });

		Class clazz;
		// APP_PJE_OFFICE loads the main application class and any other name loads the updater
		// class; passing true initializes the class, which runs its static blocks.
		if(APP_PJE_OFFICE.equals(jarFilename)){
			clazz = Class.forName("br.jus.cnj.pje.office.PJeOffice", true, loader);
		}else{
			clazz = Class.forName("br.jus.cnj.pje.office.PJeOfficeAtualizador", true, loader);	
		}
		
		// Calls the first public method named main, passing null as the receiver and wrapping args
		// as its single String[] parameter; if there is no such method, nothing runs.
		Method[] methods = clazz.getMethods();
		for (Method method : methods) {
			if (method.getName().equals("main")) {
				method.invoke(null, new Object[] { args });
				break;
			}
		}
	}
}
