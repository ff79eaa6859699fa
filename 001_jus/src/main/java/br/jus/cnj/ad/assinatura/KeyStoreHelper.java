/*
 * Common view of a key store source: the store itself, a display name, a library path (null for
 * A1) and its security provider.
 */
package br.jus.cnj.ad.assinatura;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Provider;

public interface KeyStoreHelper {
    public KeyStore getKeyStore() throws KeyStoreException;
    public String getName();
    public String getLibrary();
    public Provider getProvider();
}
