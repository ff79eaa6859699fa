package br.jus.cnj.bnpr.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the service settings from bnpr.properties. A system property of the same name
 * (e.g. -Dws.bnprtribunais.url=...) overrides the file.
 */
public class PropertiesUtil {

	private static final Properties PROPERTIES = new Properties();

	static {
		try (InputStream in = PropertiesUtil.class.getResourceAsStream("/bnpr.properties")) {
			PROPERTIES.load(in);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private static String get(final String chave) {
		return System.getProperty(chave, PROPERTIES.getProperty(chave));
	}

	/**
	 * The WSDL location of the BnprTribunaisWS service.
	 */
	public static String getUrl() {
		return get("ws.bnprtribunais.url");
	}

	public static String getUsername() {
		return get("ws.bnprtribunais.username");
	}

	public static String getPassword() {
		return get("ws.bnprtribunais.password");
	}
}
