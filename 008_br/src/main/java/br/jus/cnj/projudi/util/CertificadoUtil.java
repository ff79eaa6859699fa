package br.jus.cnj.projudi.util;

import java.io.ByteArrayInputStream;
import java.security.AuthProvider;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.security.auth.login.LoginException;

import org.apache.log4j.Logger;

import sun.security.pkcs11.SunPKCS11;

/**
 * Classe referente ao token de certificado
 */
public class CertificadoUtil {
	public static String PROVIDER_NAME = "BC";
	public static String OPENSC_LIB = "/usr/lib/opensc-pkcs11.so";
	private static Logger log = Logger.getLogger(CertificadoUtil.class);

	/**
	 * Lista todos os aliases contidos em um token.
	 * 
	 * @return String[] contendo todos os aliases do token.
	 */
	public static String[] listarAliasTokenSmart() {
		List<String> lista = new ArrayList<String>();
		lista.add(" --- Selecione --- ");

		if ("Linux".compareTo(System.getProperty("os.name")) != 0) {
			preparaListaAliasWindows(lista);
		}

		if (lista.size() == 1) {
			lista.remove(0);
			lista.add("Nenhum Dispositivo Encontrado.");
		}

		return lista.toArray(new String[lista.size()]);
	}

	private static void preparaListaAliasWindows(List<String> lista) {
		try {
			KeyStore ks = KeyStore.getInstance("Windows-MY","SunMSCAPI");
			ks.load(null, null);
			Enumeration<String> aliasEnum = ks.aliases();
			
			while (aliasEnum.hasMoreElements()){
				lista.add(aliasEnum.nextElement());
			}
		} catch (Exception e) {
			log.error(e);
		}
	}

	private static void preparaListaAliasLinux(List<String> lista) {
		try {
			String pkcs11ConfigSettings = "name = SmartCard" + "\nlibrary = "+ OPENSC_LIB;
			byte[] pkcs11ConfigBytes = pkcs11ConfigSettings.getBytes();
			ByteArrayInputStream confStream = new ByteArrayInputStream(pkcs11ConfigBytes);

			Provider p = new SunPKCS11(confStream);

			// guarda o nome do provider, usado depois no logout
			PROVIDER_NAME = p.getName();

			Security.addProvider(p);

			// Recupera o keystore do certificado.
			KeyStore ks = KeyStore.getInstance("PKCS12");

			ks.load(null, null);

			// Retorna o alias para o certificado.
			Enumeration<String> aliasEnum = ks.aliases();

			while (aliasEnum.hasMoreElements()) {
				lista.add(aliasEnum.nextElement());
			}
		} catch (Exception e) {
			log.error(e);
		}
	}
	
	/**
	 * Logout do token
	 * 
	 * @throws LoginException
	 */
	public static void authProviderLogout() throws LoginException {
		((AuthProvider) Security.getProvider(PROVIDER_NAME)).logout();
	}
}
