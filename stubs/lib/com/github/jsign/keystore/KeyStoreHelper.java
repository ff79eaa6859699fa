/*
 * Stand-in for com.github.jsign.keystore.KeyStoreHelper, an outside library that no registry serves:
 * only the members the signing agent calls, reading the key and chain from an opened KeyStore.
 */
package com.github.jsign.keystore;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;

public class KeyStoreHelper {

	private final KeyStore keyStore;
	private final String alias;
	private final char[] password;

	public KeyStoreHelper(KeyStore keyStore, String alias, char[] password) {
		this.keyStore = keyStore;
		this.alias = alias;
		this.password = password;
	}

	public PrivateKey getPrivateKey() throws Exception {
		return (PrivateKey) keyStore.getKey(alias, password);
	}

	public Certificate[] getCertsChain() throws Exception {
		return keyStore.getCertificateChain(alias);
	}
}
