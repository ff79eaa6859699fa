/*
 * Describes a Base64 signing task: the signature algorithm name, an upload URL and the list of
 * AssinadorBase64Arquivo documents to sign, plus a deslogarKeyStore flag read through its getter.
 */
package br.jus.cnj.pje.office.modelo;

import java.util.ArrayList;
import java.util.List;

public class TarefaAssinadorBase64 {

	private String algoritmoAssinatura;
	
	private String uploadUrl;
	
	/**
	 * Starts as an empty list; the three-argument constructor and setArquivos replace it with
	 * whatever list is given, null included.
	 */
	private List<AssinadorBase64Arquivo> arquivos = new ArrayList<AssinadorBase64Arquivo>();
	/**
	 * Starts true and this class has no setter, so every instance built through its constructors
	 * reports true.
	 */
	private boolean deslogarKeyStore=true;

	
	public TarefaAssinadorBase64() {
		
	}
	
	public TarefaAssinadorBase64(String algoritmoAssinatura, String uploadUrl,
			List<AssinadorBase64Arquivo> arquivos) {
		super();
		this.algoritmoAssinatura = algoritmoAssinatura;
		this.uploadUrl = uploadUrl;
		this.arquivos = arquivos;
	}
	public String getAlgoritmoAssinatura() {
		return algoritmoAssinatura;
	}
	public void setAlgoritmoAssinatura(String algoritmoAssinatura) {
		this.algoritmoAssinatura = algoritmoAssinatura;
	}
	public List<AssinadorBase64Arquivo> getArquivos() {
		return arquivos;
	}
	public void setArquivos(List<AssinadorBase64Arquivo> arquivos) {
		this.arquivos = arquivos;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public boolean isDeslogarKeyStore() {
		return deslogarKeyStore;
	}
}
