package br.jus.cnj.ad.assinatura;

import br.jus.csjt.assinadorjt.provider.MSCAPIKeyStoreProvider;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Provider;

/**
 * Repositório de certificados do usuário no Windows (Windows-MY). Lança exceção quando não
 * existe, como fora do Windows.
 */
public class WindowsKeyStoreHelper implements KeyStoreHelper {

	private static final String NOME = "Windows-MY";

	private KeyStore keyStore;

	@Override
	public KeyStore getKeyStore() throws KeyStoreException {
		if (keyStore == null) {
			try {
				keyStore = MSCAPIKeyStoreProvider.getMSCAPIKeyStore();
			} catch (GeneralSecurityException | IOException e) {
				throw new KeyStoreException(e);
			}
		}
		return keyStore;
	}

	@Override
	public String getName() {
		return NOME;
	}

	@Override
	public String getLibrary() {
		return NOME;
	}

	/**
	 * Null: o provider SunMSCAPI é do JDK e não pode ser removido a cada recarga.
	 */
	@Override
	public Provider getProvider() {
		return null;
	}
}
