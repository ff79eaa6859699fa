/*
 * Plain holder pairing a document hash string with that document's Base64 content;
 * TarefaAssinadorBase64 keeps a list of these, and the no-argument constructor leaves both fields
 * null.
 */
package br.jus.cnj.pje.office.modelo;

public class AssinadorBase64Arquivo {
	
	private String hashDoc;
	private String conteudoBase64;
	
	public AssinadorBase64Arquivo() {
		
	}
	
	public AssinadorBase64Arquivo(String hashDoc, String conteudoBase64) {
		this.hashDoc = hashDoc;
		this.conteudoBase64 = conteudoBase64;
	}
	
	public String getHashDoc() {
		return hashDoc;
	}
	public void setHashDoc(String hashDoc) {
		this.hashDoc = hashDoc;
	}
	public String getConteudoBase64() {
		return conteudoBase64;
	}
	public void setConteudoBase64(String conteudoBase64) {
		this.conteudoBase64 = conteudoBase64;
	}
	
	
	
}
