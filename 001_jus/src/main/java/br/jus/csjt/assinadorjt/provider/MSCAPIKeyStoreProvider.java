/*
 * Opens the current Windows user's personal certificate store through the JDK's SunMSCAPI
 * provider; each call creates and loads a new KeyStore.
 */
package br.jus.csjt.assinadorjt.provider;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

/**
 * Repositório de certificados do usuário no Windows (CryptoAPI).
 */
public class MSCAPIKeyStoreProvider {

    public static KeyStore getMSCAPIKeyStore() throws KeyStoreException, NoSuchProviderException,
            NoSuchAlgorithmException, CertificateException, IOException {
        KeyStore keyStore = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
        // This store uses no stream and no password, so both arguments are null; a KeyStore that
        // was never loaded throws on every query.
        keyStore.load(null, null);
        return keyStore;
    }
}
