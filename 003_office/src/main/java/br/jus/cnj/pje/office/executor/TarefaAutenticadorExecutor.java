/*
 * Runs an authentication task by opening the signer's key store and passing its private key and
 * certificate chain to the authenticator manager; the key store is always logged out afterwards.
 */
package br.jus.cnj.pje.office.executor;

import br.jus.cnj.pje.office.PJeOffice;
import br.jus.cnj.pje.office.interfaces.LogProgresso;
import br.jus.cnj.pje.office.modelo.Requisicao;
import br.jus.cnj.pje.office.modelo.TarefaAutenticador;

import com.github.jsign.keystore.KeyStoreHelper;

public class TarefaAutenticadorExecutor extends TarefaExecutor<TarefaAutenticador> {
	
	public TarefaAutenticadorExecutor(PJeOffice pjeOffice, LogProgresso logProgresso) {
		super(pjeOffice, logProgresso);
	}

	@Override
	public String getTarefaId() {
		return "cnj.autenticador";
	}

	@Override
	public Class<TarefaAutenticador> getTarefaClasse() {
		return TarefaAutenticador.class;
	}

	@Override
	public String getTarefaDescricao() {
		return "Autenticação";
	}

	@Override
	public void executar(Requisicao requisicao, TarefaAutenticador tarefa) throws Exception {
		try {
			// Opening the key store sits inside the try, so a failure there still reaches the
			// logout in the finally block.
			KeyStoreHelper keyStoreHelper = getAssinador().initKeyStore();
			getManager().getTarefaAutenticadorManager().executarTarefa(requisicao, tarefa, keyStoreHelper.getPrivateKey(), keyStoreHelper.getCertsChain());
		} catch (Throwable t) {
			throw new Exception(t.getMessage());
		} finally {
			getAssinador().logoutKeyStore();
		}
	}

}
