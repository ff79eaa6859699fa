/*
 * Registers a JCA security provider named AD, which maps the ASN1MD5withRSA signature and nullMD5
 * digest names to their implementing classes.
 */
package br.jus.cnj.ad.provider;

import java.security.Provider;

public class ADProvider extends Provider {
	
	private static final long serialVersionUID = 1L;
	
	public ADProvider() {
		super("AD", 1.0, "AD Security Provider v1.0");
		
		put("Signature.ASN1MD5withRSA", "br.jus.cnj.ad.provider.ASN1MD5withRSASignature");
		put("MessageDigest.nullMD5", "br.jus.cnj.ad.provider.NullMD5MessageDigest");
	}
}
