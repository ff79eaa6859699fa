/*
 * Settings of an authentication task. Only algoritmoAssinatura has a setter, and every field
 * starts null.
 */
package br.jus.cnj.pje.office.modelo;

public class TarefaAutenticador {

	private String algoritmoAssinatura;
	private String mensagem;
	private String enviarPara;
	private String token;

	public String getAlgoritmoAssinatura() {
		return algoritmoAssinatura;
	}

	public void setAlgoritmoAssinatura(String algoritmoAssinatura) {
		this.algoritmoAssinatura = algoritmoAssinatura;
	}

	public String getMensagem() {
		return mensagem;
	}

	public String getEnviarPara() {
		return enviarPara;
	}

	public String getToken() {
		return token;
	}
}
