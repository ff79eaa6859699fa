/*
 * Makes throwaway A1 keystores whose user certificates all chain to one test CA, and checks CMS
 * signatures made with them. criaP12 creates the CA key pair and self-signed certificate on first
 * use and keeps them in static fields, so every keystore written in one JVM shares that CA.
 * verificaAssinantes reads the same ac field, so criaP12 must have run before it. Serial numbers
 * come from one static counter shared by the CA and the user certificates.
 */
package br.jus.cnj.projudi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/**
 * Test helper: A1 certificates (.p12 with a CA chain) and the check of a signed .p7s.
 */
public class A1Teste {
	private static KeyPair chavesAc;
	private static X509Certificate ac;
	private static long serie = 1;

	/** Writes <dir>/<nome>.p12, the key of CN=<nome> with its chain [user, CA]. */
	public static String criaP12(File dir, String nome, String senha) throws Exception {
		if (ac == null) {
			chavesAc = novoPar();
			ac = certificado("AC Teste", chavesAc, chavesAc.getPrivate());
		}
		KeyPair par = novoPar();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// load(null, null) initializes an empty keystore; setKeyEntry throws KeyStoreException on
		// a keystore that was never loaded.
		ks.load(null, null);
		ks.setKeyEntry(nome, par.getPrivate(), senha.toCharArray(),
				new Certificate[] { certificado(nome, par, chavesAc.getPrivate()), ac });
		File p12 = new File(dir, nome + ".p12");
		try (FileOutputStream out = new FileOutputStream(p12)) {
			// One password guards both the entry and the file. This matches Chaveiro, which uses
			// the same string for load and for getKey.
			ks.store(out, senha.toCharArray());
		}
		return p12.getAbsolutePath();
	}

	/** Checks the attached content and every signer, and that the CA went along; returns the signer count. */
	public static int verificaAssinantes(byte[] p7s, byte[] conteudo) throws Exception {
		CMSSignedData sd = new CMSSignedData(p7s);
		// getSignedContent is null for a detached signature, so this fails unless the content is
		// encapsulated in the .p7s.
		assertArrayEquals(conteudo, (byte[]) sd.getSignedContent().getContent());
		// getMatches(null) returns every embedded certificate. Finding the CA among them shows the
		// whole chain went in, not only the signer's certificate.
		assertTrue(sd.getCertificates().getMatches(null).contains(new X509CertificateHolder(ac.getEncoded())));
		for (Object o : sd.getSignerInfos().getSigners()) {
			SignerInformation si = (SignerInformation) o;
			X509CertificateHolder cert = (X509CertificateHolder) sd.getCertificates().getMatches(si.getSID()).iterator().next();
			assertTrue(si.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert)));
		}
		return sd.getSignerInfos().size();
	}

	private static KeyPair novoPar() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(2048);
		return kpg.generateKeyPair();
	}

	private static X509Certificate certificado(String nome, KeyPair par, PrivateKey emissor) throws Exception {
		long agora = System.currentTimeMillis();
		// The issuer name is always CN=AC Teste, which matches the signing key only because
		// callers pass the CA key as emissor. Validity runs from one hour back (3600000 ms) to one
		// day ahead (86400000 ms).
		JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(new X500Name("CN=AC Teste"),
				BigInteger.valueOf(serie++), new Date(agora - 3600000), new Date(agora + 86400000),
				new X500Name("CN=" + nome), par.getPublic());
		return new JcaX509CertificateConverter().getCertificate(b.build(new JcaContentSignerBuilder("SHA256withRSA").build(emissor)));
	}
}
