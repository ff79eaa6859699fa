/*
 * Builds a three-level RSA certificate chain once for the class, then checks that the ICP-Brasil
 * data reader and the signer work with it. criarCadeia makes the root, the intermediate and the
 * user certificate through certificado, each one signed with its issuer's private key. Only the
 * user's key pair is kept, because the signing test needs it. One test reads the holder's name,
 * CPF and RG back from the user certificate and finds no personal data in the intermediate. The
 * other signs with the user's key, then verifies against the user certificate, an altered hash and
 * the intermediate.
 */
package br.jus.cnj.ad.assinatura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.jus.cnj.ad.assinatura.tipo.SimpleSigner;
import br.jus.cnj.certificado.CertificadoICPBrUtil;
import br.jus.cnj.certificado.CertificadoPessoaFisica;
import br.jus.cnj.certificado.Signer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Certificates made here: a root CA, an intermediate CA, and an ICP-Brasil style end-user
 * certificate (CN "NOME:CPF", otherName 2.16.76.1.3.1 with birth date, CPF, NIS and RG).
 */
class CertificadoIcpTest {

	/**
	 * Fixed-width fields joined into one string of 8 + 11 + 11 + 15 + 5 = 50 characters. The first
	 * test expects the 11-character second field back as the CPF and the 15-character fourth field
	 * as the RG code.
	 */
	private static final String DADOS_PF = "01011980" + "11144477735" + "12345678901" + "000000012345678" + "SSPRJ";

	private static KeyPair chavesUsuario;
	private static X509Certificate raiz;
	private static X509Certificate intermediaria;
	private static X509Certificate usuario;

	@BeforeAll
	static void criarCadeia() throws Exception {
		KeyPairGenerator gerador = KeyPairGenerator.getInstance("RSA");
		gerador.initialize(2048);
		// One generator gives all three pairs. The root and intermediate pairs live only in this
		// method, since they are needed only to sign certificates here.
		KeyPair chavesRaiz = gerador.generateKeyPair();
		KeyPair chavesIntermediaria = gerador.generateKeyPair();
		chavesUsuario = gerador.generateKeyPair();
		// The issuer name equals the subject name and the same key pair both signs and is
		// certified, so the root is self-signed.
		raiz = certificado("CN=AC Raiz Teste", chavesRaiz, "CN=AC Raiz Teste", chavesRaiz, true, null);
		intermediaria = certificado("CN=AC Raiz Teste", chavesRaiz, "CN=AC Intermediaria Teste", chavesIntermediaria, true, null);
		usuario = certificado("CN=AC Intermediaria Teste", chavesIntermediaria, "CN=FULANO DE TAL:11144477735",
				chavesUsuario, false, DADOS_PF);
	}

	static X509Certificate certificado(String emissor, KeyPair chavesEmissor, String titular, KeyPair chaves,
			boolean ac, String dadosPessoaFisica) throws Exception {
		long agora = System.currentTimeMillis();
		// The serial is the current time plus the subject's hash, so the three certificates made
		// within one millisecond still get different serials unless their names hash alike.
		// Validity starts 60 000 ms (one minute) back and ends 86 400 000 ms (one day) ahead.
		X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(emissor),
				BigInteger.valueOf(agora + titular.hashCode()), new Date(agora - 60_000), new Date(agora + 86_400_000L),
				new X500Name(titular), chaves.getPublic());
		// Marked critical. It is true for the two CAs and false for the user certificate.
		builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(ac));
		// Only the user certificate gets the otherName. Because the intermediate has none,
		// getInstance returns null for it in the first test.
		if (dadosPessoaFisica != null) {
			// The otherName is a sequence of the type OID and an explicitly tagged [0] octet
			// string holding the ISO-8859-1 bytes of the data string.
			DERSequence otherName = new DERSequence(new ASN1Encodable[] { new ASN1ObjectIdentifier("2.16.76.1.3.1"),
					new DERTaggedObject(true, 0, new DEROctetString(dadosPessoaFisica.getBytes(StandardCharsets.ISO_8859_1))) });
			builder.addExtension(Extension.subjectAlternativeName, false,
					new GeneralNames(new GeneralName(GeneralName.otherName, otherName)));
		}
		return new JcaX509CertificateConverter().getCertificate(
				builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(chavesEmissor.getPrivate())));
	}

	@Test
	void dadosDoTitularLidosDoCertificadoIcp() throws Exception {
		CertificadoPessoaFisica pessoa = new CertificadoPessoaFisica(usuario);
		assertEquals("FULANO DE TAL", pessoa.getNome());
		assertEquals("11144477735", pessoa.getInscricaoMF());
		assertEquals("000000012345678", pessoa.getCodigoRG());
		assertNull(pessoa.getNumeroTituloEleitoral());
		assertNull(CertificadoICPBrUtil.getInstance(intermediaria), "no ICP-Brasil personal data");
	}

	@Test
	void assinaturaConferidaPeloCertificadoIcp() throws Exception {
		// 32 ASCII bytes, passed as the data to both sign and verify.
		byte[] hash = "0cc175b9c0f1b6a831c399e269772661".getBytes(StandardCharsets.US_ASCII);
		SimpleSigner signer = new SimpleSigner();
		// The whole chain is passed, but only the first returned signature is checked.
		byte[][] assinaturas = signer.sign(chavesUsuario.getPrivate(), usuario, Signer.SignatureAlgorithm.MD5withRSA.name(),
				new X509Certificate[] { usuario, intermediaria, raiz }, hash);
		assertTrue(signer.verify(assinaturas[0], hash, usuario, Signer.SignatureAlgorithm.MD5withRSA));
		byte[] outro = Arrays.copyOf(hash, hash.length);
		// Flipping the low bit of the first byte turns '0' into '1'. That one-byte change must
		// make verification fail.
		outro[0] ^= 1;
		assertFalse(signer.verify(assinaturas[0], outro, usuario, Signer.SignatureAlgorithm.MD5withRSA));
		assertFalse(signer.verify(assinaturas[0], hash, intermediaria, Signer.SignatureAlgorithm.MD5withRSA),
				"a certificate without ICP-Brasil data is not accepted");
	}
}
