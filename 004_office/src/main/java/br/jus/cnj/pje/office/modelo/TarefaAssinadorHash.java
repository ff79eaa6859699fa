/*
 * Settings of a hash-signing task, with no setters. hashes starts as an empty list, modoTeste as
 * false and deslogarKeyStore as true.
 */
package br.jus.cnj.pje.office.modelo;

import java.util.ArrayList;
import java.util.List;

public class TarefaAssinadorHash {

	private String algoritmoAssinatura;
	private String uploadUrl;
	private List<String> hashes = new ArrayList<String>();
	private boolean modoTeste;
	private boolean deslogarKeyStore = true;

	public String getAlgoritmoAssinatura() {
		return algoritmoAssinatura;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public List<String> getHashes() {
		return hashes;
	}

	public boolean isModoTeste() {
		return modoTeste;
	}

	public boolean isDeslogarKeyStore() {
		return deslogarKeyStore;
	}
}
