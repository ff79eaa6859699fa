/*
 * Pairs a document hash with its Base64 signature; the only constructor takes both values and
 * stores them through the setters, so no no-argument way to build one exists.
 */
package br.jus.cnj.pje.office.modelo;

public class AssinadorBase64ArquivoAssinado {
	private String hashDoc;
	private String assinaturaBase64;

	public AssinadorBase64ArquivoAssinado(String hashDoc, String assinaturaBase64) {
		setHashDoc(hashDoc);
		setAssinaturaBase64(assinaturaBase64);
	}

	public String getHashDoc() {
		return hashDoc;
	}

	public void setHashDoc(String hashDoc) {
		this.hashDoc = hashDoc;
	}

	public String getAssinaturaBase64() {
		return assinaturaBase64;
	}

	public void setAssinaturaBase64(String assinaturaBase64) {
		this.assinaturaBase64 = assinaturaBase64;
	}

}
