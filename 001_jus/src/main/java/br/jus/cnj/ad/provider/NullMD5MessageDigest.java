/*
 * Digest class that the AD provider maps to the nullMD5 algorithm name.
 */
package br.jus.cnj.ad.provider;

public class NullMD5MessageDigest extends NullMessageDigest {
	public NullMD5MessageDigest() {
		super("nullMD5","MD5");
	}
}
