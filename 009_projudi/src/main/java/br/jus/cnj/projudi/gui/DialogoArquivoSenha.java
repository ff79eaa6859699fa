/*
 * Dialog contract that the signing code reads after run, covering password, key source, co-signing
 * and completion choices.
 */
package br.jus.cnj.projudi.gui;

public interface DialogoArquivoSenha
{
	public boolean run(boolean show);
	public String getPassword();
	public boolean getAba1();
	public String getCertificateFileName();
	public String getLibraryFileName();
	public boolean getCoAssinatura();
	public boolean getConcluir();
}
