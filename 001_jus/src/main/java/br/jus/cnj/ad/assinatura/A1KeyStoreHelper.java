/*
 * Wraps a key store that is already loaded, such as one read from an A1 file, behind the
 * KeyStoreHelper interface, with the fixed name "A1".
 */
package br.jus.cnj.ad.assinatura;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Provider;

public class A1KeyStoreHelper implements KeyStoreHelper {
	private KeyStore keyStore;
	
	public A1KeyStoreHelper(KeyStore keyStore) {
		this.keyStore = keyStore;
	}

	@Override
	public KeyStore getKeyStore() throws KeyStoreException {
		return this.keyStore;
	}

	@Override
	public String getName() {
		return "A1";
	}

	@Override
	public String getLibrary() {	
		// Nothing outside the key store backs this helper, so callers must accept null here.
		return null;
	}

	@Override
	public Provider getProvider() {
		return this.keyStore.getProvider();
	}

}
