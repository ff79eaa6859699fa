/*
 * Prints, for each signer of a CMS signed message, the subject DN and serial number of the last
 * matching certificate in the message's embedded certificate store, writing to standard output.
 * Checked exceptions from the store or provider are logged at fatal level and the method returns
 * normally.
 */
package br.jus.cnj.projudi.util;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.cms.jcajce.JcaX509CertSelectorConverter;

public class DumpUtil {

	private static Logger log = Logger.getLogger(DumpUtil.class);

	/**
	 * Prints the subject DN and serial number of the last certificate found
	 * for each signer
	 */
	@SuppressWarnings("unchecked")
	public static void dumpSubjectDNName(CMSSignedData signedData) {
		try {

			// The store type "Collection" comes from provider "BC", so the BouncyCastle provider
			// must be registered or NoSuchProviderException is raised and logged.
			CertStore certStore = signedData.getCertificatesAndCRLs(
					"Collection", "BC");
			SignerInformationStore informationStore = signedData
					.getSignerInfos();
			Collection c = informationStore.getSigners();
			Iterator it = c.iterator();
			while (it.hasNext()) {
				SignerInformation signerAtual = (SignerInformation) it.next();
				// The signer's identifier is converted to an X509CertSelector so only certificates
				// matching this signer are returned; with no match, nothing is printed for that
				// signer.
				Collection certificados = certStore.getCertificates(new JcaX509CertSelectorConverter()
						.getCertSelector(signerAtual.getSID()));
				Iterator certIt = certificados.iterator();
				while (certIt.hasNext()) {
					X509Certificate cert = (X509Certificate) certIt.next();
					// Printing only when no further element remains selects the last certificate
					// in iteration order: with two matches, only the second is printed, its DN and
					// serial joined with no separator.
					if (!certIt.hasNext()) {
						System.out.println(cert.getSubjectDN().getName()
								+ cert.getSerialNumber());
					}
				}
			}
		} catch (CMSException e) {
			log.fatal(e);
		} catch (NoSuchAlgorithmException e) {
			log.fatal(e);
		} catch (NoSuchProviderException e) {
			log.fatal(e);
		} catch (CertStoreException e) {
			log.fatal(e);
		}
	}

}
