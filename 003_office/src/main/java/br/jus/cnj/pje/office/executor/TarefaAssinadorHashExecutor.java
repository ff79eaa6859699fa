/*
 * Runs a hash-signing task. Outside test mode it opens the signer's key store to get the private
 * key and certificate chain. It then shows the progress dialog and passes both to the hash-signing
 * manager, logging the key store out afterwards when the task requests it.
 */
package br.jus.cnj.pje.office.executor;

import br.jus.cnj.pje.office.PJeOffice;
import br.jus.cnj.pje.office.interfaces.LogProgresso;
import br.jus.cnj.pje.office.modelo.Requisicao;
import br.jus.cnj.pje.office.modelo.TarefaAssinadorHash;

import com.github.jsign.keystore.KeyStoreHelper;

import java.security.PrivateKey;
import java.security.cert.Certificate;

public class TarefaAssinadorHashExecutor extends TarefaExecutor<TarefaAssinadorHash> {
	
	public TarefaAssinadorHashExecutor(PJeOffice pjeOffice, LogProgresso logProgresso) {
		super(pjeOffice, logProgresso);
	}

	@Override
	public String getTarefaId() {
		return "cnj.assinadorHash";
	}

	@Override
	public Class<TarefaAssinadorHash> getTarefaClasse() {
		return TarefaAssinadorHash.class;
	}

	@Override
	public String getTarefaDescricao() {
		return "Assinador hash";
	}

	@Override
	public void executar(Requisicao requisicao, TarefaAssinadorHash tarefa) throws Exception {
		try {
			
			PrivateKey privateKey = null;
			Certificate[] certChain = null;
			
			// In test mode the key store is never opened, so the manager receives null for both
			// the key and the chain.
			if (!tarefa.isModoTeste()) {
				KeyStoreHelper keyStoreHelper = getAssinador().initKeyStore();
				privateKey = keyStoreHelper.getPrivateKey();
				certChain = keyStoreHelper.getCertsChain();
			}
			
			getLogProgresso().mostrarDlgProgresso();
			try {
				getManager().getTarefaAssinadorHashManager().executarTarefa(requisicao, tarefa, privateKey, certChain);
			} finally {
				if (tarefa.isDeslogarKeyStore()) {
					getAssinador().logoutKeyStore();
				}
			}
		} catch (Throwable t) {
			throw new Exception(t.getMessage());
		}
	}

}
