/*
 * Settings of a certificate-chain task; deslogarKeyStore defaults to true.
 */
package br.jus.cnj.pje.office.modelo;

public class TarefaCertChain {

	private String uploadUrl;
	private boolean deslogarKeyStore = true;

	public String getUploadUrl() {
		return uploadUrl;
	}

	public boolean isDeslogarKeyStore() {
		return deslogarKeyStore;
	}
}
