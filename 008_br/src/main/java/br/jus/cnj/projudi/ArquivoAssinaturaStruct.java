/*
 * Plain serializable holder for one file to sign: the original bytes, its file name and a CMS
 * payload, all set once through the three-argument constructor and read through getters, plus a
 * signer name that stays null until setAssinadoPor is called.
 */
package br.jus.cnj.projudi;

import java.io.Serializable;

public class ArquivoAssinaturaStruct implements Serializable {	
	
	protected byte[] documentoOriginal;
	protected String nomeArquivoOriginal;
	protected byte[] cmsProcessable;
	private String assinadoPor;
	
	public ArquivoAssinaturaStruct() {
	}
	
	public ArquivoAssinaturaStruct(byte[] documentoOriginal, String nomeArquivoOriginal, byte[] cmsProcessable) {
		super();
		this.documentoOriginal = documentoOriginal;
		this.nomeArquivoOriginal = nomeArquivoOriginal;
		this.cmsProcessable = cmsProcessable;
	}
	public byte[] getDocumentoOriginal() {
		return documentoOriginal;
	}
	public String getNomeArquivoOriginal() {
		return nomeArquivoOriginal;
	}
	public byte[] getCmsProcessable() {
		return cmsProcessable;
	}

	public String getAssinadoPor() {
		return assinadoPor;
	}

	public void setAssinadoPor(String assinadoPor) {
		this.assinadoPor = assinadoPor;
	}

	
}
