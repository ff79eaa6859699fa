/*
 * Loads properties through one helper, which turns a missing stream into an IOException and closes
 * any stream it is given, whether loading succeeds or fails.
 */
package br.jus.cnj.pje.office.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesManager extends BaseManager {

	public static final String PJE_OFFICE_PROPERTIES = "pjeOffice.properties";

	public PropertiesManager(Manager manager) {
		super(manager);
	}

	public Properties carregarProperties(InputStream in, String nome) throws IOException {
		// getResourceAsStream gives null for a missing resource; this turns that null into an
		// IOException naming the file.
		if (in == null) {
			throw new IOException("O arquivo " + nome + " não foi encontrado!");
		}
		try {
			Properties properties = new Properties();
			properties.load(in);
			return properties;
		} finally {
			in.close();
		}
	}

	/**
	 * Carrega o pjeOffice.properties que acompanha o código, sobreposto pelo do diretório da aplicação, se houver.
	 */
	public Properties carregarPJeOfficePropertiesExterno(File dirAplicacao) throws IOException {
		Properties properties = carregarProperties(PropertiesManager.class.getResourceAsStream("/" + PJE_OFFICE_PROPERTIES), PJE_OFFICE_PROPERTIES);
		File externo = new File(dirAplicacao, PJE_OFFICE_PROPERTIES);
		if (externo.exists()) {
			// putAll lets the external value win for a key both files set, while a key found only
			// in the bundled file keeps its value.
			properties.putAll(carregarProperties(new FileInputStream(externo), externo.getAbsolutePath()));
		}
		return properties;
	}
}
