/*
 * Runs the SSO authentication task: it opens the key store and passes its private key and
 * certificate chain, with the request and task, to the SSO authenticator manager. It then always
 * logs out of the key store.
 */
package br.jus.cnj.pje.office.executor;

import br.jus.cnj.pje.office.PJeOffice;
import br.jus.cnj.pje.office.interfaces.LogProgresso;
import br.jus.cnj.pje.office.modelo.Requisicao;
import br.jus.cnj.pje.office.modelo.TarefaAutenticador;

import com.github.jsign.keystore.KeyStoreHelper;

public class TarefaAutenticadorSSOExecutor extends TarefaExecutor<TarefaAutenticador> {

	public TarefaAutenticadorSSOExecutor(PJeOffice pjeOffice, LogProgresso logProgresso) {
		super(pjeOffice, logProgresso);
	}

	@Override
	public String getTarefaId() { return "sso.autenticador"; }

	@Override
	public Class<TarefaAutenticador> getTarefaClasse() { return TarefaAutenticador.class; }

	@Override
	public String getTarefaDescricao() { return "Autenticação"; }
	
	@Override
	public void executar(Requisicao requisicao, TarefaAutenticador tarefa) throws Exception {
		try {
			// Carrega o KeyStore e obtem a chave privada de assinatura
			KeyStoreHelper keyStoreHelper = getAssinador().initKeyStore();
			getManager().getTarefaAutenticadorSSOManager().executarTarefa(
					requisicao, 
					tarefa, 
					keyStoreHelper.getPrivateKey(), 
					keyStoreHelper.getCertsChain());
		} catch (Throwable t) {
			// Unlike the other executors, this one keeps the original throwable as the cause.
			throw new Exception(t.getMessage(), t);
		} finally {
			// Logout sits in finally, so the key store is closed on success and failure alike,
			// with no check of a deslogar flag.
			getAssinador().logoutKeyStore();
		}
	}
	
}
