/*
 * Stand-in written for this project (stubs/lib): the original library is not served by any
 * package registry. Only what the hearing app's signing code calls; the path building and
 * validation are the JDK's PKIX implementation.
 */
package com.nakov.certificate;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathBuilderResult;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertificateVerifier {

    /**
     * True when the certificate is signed by its own key.
     */
    public static boolean isSelfSigned(X509Certificate cert)
            throws CertificateException, NoSuchAlgorithmException, NoSuchProviderException {
        try {
            cert.verify(cert.getPublicKey());
            return true;
        } catch (SignatureException | InvalidKeyException e) {
            return false;
        }
    }

    /**
     * Builds and validates the path from cert to a trusted root. Roots are the self-signed
     * certificates among additionalCerts plus the JDK's trusted CAs; the other certificates serve
     * as intermediates. A non-zero checkRevocation turns on the JDK's revocation checking (CRL or
     * OCSP, which needs network access).
     */
    public static PKIXCertPathBuilderResult verifyCertificate(X509Certificate cert,
            Set<X509Certificate> additionalCerts, int checkRevocation) throws CertificateVerificationException {
        try {
            if (isSelfSigned(cert)) {
                throw new CertificateVerificationException("The certificate is self-signed: "
                        + cert.getSubjectX500Principal(), null);
            }
            Set<TrustAnchor> trustAnchors = new HashSet<>();
            Set<X509Certificate> intermediates = new HashSet<>();
            for (X509Certificate additional : additionalCerts) {
                if (isSelfSigned(additional)) {
                    trustAnchors.add(new TrustAnchor(additional, null));
                } else {
                    intermediates.add(additional);
                }
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (javax.net.ssl.TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    for (X509Certificate issuer : ((X509TrustManager) manager).getAcceptedIssuers()) {
                        trustAnchors.add(new TrustAnchor(issuer, null));
                    }
                }
            }
            intermediates.add(cert);

            X509CertSelector selector = new X509CertSelector();
            selector.setCertificate(cert);
            PKIXBuilderParameters parameters = new PKIXBuilderParameters(trustAnchors, selector);
            parameters.setRevocationEnabled(checkRevocation != 0);
            parameters.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(intermediates)));
            return (PKIXCertPathBuilderResult) CertPathBuilder.getInstance("PKIX").build(parameters);
        } catch (GeneralSecurityException e) {
            throw new CertificateVerificationException("No valid certification path for "
                    + cert.getSubjectX500Principal() + ": " + e.getMessage(), e);
        }
    }
}
