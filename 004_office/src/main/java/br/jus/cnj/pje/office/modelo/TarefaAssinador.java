/*
 * Settings of a file-signing task. Any field left unset keeps the default below: REMOTO mode,
 * DETACHED signature and deslogarKeyStore true.
 */
package br.jus.cnj.pje.office.modelo;

import java.util.ArrayList;
import java.util.List;

public class TarefaAssinador {

	private AssinadorModo modo = AssinadorModo.REMOTO;
	private AssinadorTipoAssinatura tipoAssinatura = AssinadorTipoAssinatura.DETACHED;
	/**
	 * Has no default, so it stays null unless set.
	 */
	private String algoritmoHash;
	private String uploadUrl;
	/**
	 * Starts empty rather than null, and getArquivos returns this same list, so callers can add to
	 * it in place.
	 */
	private List<String> arquivos = new ArrayList<String>();
	private boolean deslogarKeyStore = true;

	public AssinadorModo getModo() {
		return modo;
	}

	public void setModo(AssinadorModo modo) {
		this.modo = modo;
	}

	public AssinadorTipoAssinatura getTipoAssinatura() {
		return tipoAssinatura;
	}

	public void setTipoAssinatura(AssinadorTipoAssinatura tipoAssinatura) {
		this.tipoAssinatura = tipoAssinatura;
	}

	public String getAlgoritmoHash() {
		return algoritmoHash;
	}

	public void setAlgoritmoHash(String algoritmoHash) {
		this.algoritmoHash = algoritmoHash;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	/**
	 * Endereços, relativos ao servidor, dos arquivos a assinar (modo REMOTO).
	 */
	public List<String> getArquivos() {
		return arquivos;
	}

	public boolean isDeslogarKeyStore() {
		return deslogarKeyStore;
	}

	public void setDeslogarKeyStore(boolean deslogarKeyStore) {
		this.deslogarKeyStore = deslogarKeyStore;
	}
}
