/*
 * Runs a signing task by passing the request, the task and the shared signer to the signing-task
 * manager, then logs the signer's key store out when the task asks for it.
 */
package br.jus.cnj.pje.office.executor;

import br.jus.cnj.pje.office.PJeOffice;
import br.jus.cnj.pje.office.interfaces.LogProgresso;
import br.jus.cnj.pje.office.modelo.Requisicao;
import br.jus.cnj.pje.office.modelo.TarefaAssinador;

public class TarefaAssinadorExecutor extends TarefaExecutor<TarefaAssinador> {
	
	public TarefaAssinadorExecutor(PJeOffice pjeOffice, LogProgresso logProgresso) {
		super(pjeOffice, logProgresso);
	}

	@Override
	public String getTarefaId() {
		return "cnj.assinador";
	}

	@Override
	public Class<TarefaAssinador> getTarefaClasse() {
		return TarefaAssinador.class;
	}

	@Override
	public String getTarefaDescricao() {
		return "Assinador";
	}

	@Override
	public void executar(Requisicao requisicao, TarefaAssinador tarefa) throws Exception {
		try {
			getManager().getTarefaAssinadorManager().executarTarefa(requisicao, tarefa, getAssinador());
			// Reached only after executarTarefa returns normally.
			if (tarefa.isDeslogarKeyStore()) {
				getAssinador().logoutKeyStore();
			}
		} catch (Throwable t) {
			// Errors and exceptions alike become a checked Exception that keeps the cause;
			// toString replaces a null message, so the text is never null.
			throw new Exception(t.getMessage() != null ? t.getMessage() : t.toString(), t);
		}
	}

}
