package br.jus.cnj.pje.office.modelo;

/**
 * Requisição recebida do servidor do PJe: endereço do servidor, sessão e a tarefa (JSON) a executar.
 */
public class Requisicao {

	private String servidor;
	private String sessao;
	private String tarefaId;
	private String tarefa;
	private String headerUserAgent;

	public String getServidor() {
		return servidor;
	}

	public String getSessao() {
		return sessao;
	}

	public String getTarefaId() {
		return tarefaId;
	}

	public String getTarefa() {
		return tarefa;
	}

	public String getHeaderUserAgent() {
		return headerUserAgent;
	}

	public void setHeaderUserAgent(String headerUserAgent) {
		this.headerUserAgent = headerUserAgent;
	}
}
