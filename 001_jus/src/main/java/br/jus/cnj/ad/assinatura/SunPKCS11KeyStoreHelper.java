/*
 * Exposes a SunPKCS11 provider as a key store helper, keeping its name, library and provider for
 * callers and opening the PKCS#11 key store only when it is first needed.
 */
package br.jus.cnj.ad.assinatura;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Provider;

/**
 * Keystore PKCS#11 de um provider SunPKCS11; o PIN é pedido pelo handler na primeira abertura e
 * o keystore aberto é reaproveitado.
 */
public class SunPKCS11KeyStoreHelper implements KeyStoreHelper {

	private final String name;
	private final String library;
	private final Provider provider;
	private final PKCS11CallbackHandler handler;
	private KeyStore keyStore;

	public SunPKCS11KeyStoreHelper(String name, String library, Provider provider, PKCS11CallbackHandler handler) {
		this.name = name;
		this.library = library;
		this.provider = provider;
		this.handler = handler;
	}

	@Override
	public KeyStore getKeyStore() throws KeyStoreException {
		// The key store is cached only after a successful build, so the handler asks for the PIN
		// once. If building throws, nothing is stored and the next call tries again.
		if (keyStore == null) {
			keyStore = KeyStore.Builder.newInstance("PKCS11", provider, new KeyStore.CallbackHandlerProtection(handler))
					.getKeyStore();
		}
		return keyStore;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getLibrary() {
		return library;
	}

	@Override
	public Provider getProvider() {
		return provider;
	}
}
