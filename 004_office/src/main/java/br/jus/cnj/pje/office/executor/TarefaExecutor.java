/*
 * Base class for task executors. Each subclass gives the id it answers to and the class its task
 * data is read into, and executar then receives the request along with that typed task. The
 * manager and the signer are fetched from the shared PJeOffice on every call, and nothing is
 * cached here.
 */
package br.jus.cnj.pje.office.executor;

import br.jus.cnj.pje.office.Assinador;
import br.jus.cnj.pje.office.PJeOffice;
import br.jus.cnj.pje.office.interfaces.LogProgresso;
import br.jus.cnj.pje.office.manager.Manager;
import br.jus.cnj.pje.office.modelo.Requisicao;

/**
 * Executa uma tarefa, identificada por {@link #getTarefaId()}, cujos dados (JSON) são lidos em {@link #getTarefaClasse()}.
 */
public abstract class TarefaExecutor<T> {

	private final PJeOffice pjeOffice;
	private final LogProgresso logProgresso;

	/**
	 * Subclasses must keep a public constructor with exactly these two parameters, because
	 * TarefaManager builds executors by reflection with that signature.
	 */
	public TarefaExecutor(PJeOffice pjeOffice, LogProgresso logProgresso) {
		this.pjeOffice = pjeOffice;
		this.logProgresso = logProgresso;
	}

	public abstract String getTarefaId();

	public abstract Class<T> getTarefaClasse();

	public abstract String getTarefaDescricao();

	public abstract void executar(Requisicao requisicao, T tarefa) throws Exception;

	protected Manager getManager() {
		return pjeOffice.getManager();
	}

	protected Assinador getAssinador() {
		return pjeOffice.getAssinador();
	}

	protected LogProgresso getLogProgresso() {
		return logProgresso;
	}
}
