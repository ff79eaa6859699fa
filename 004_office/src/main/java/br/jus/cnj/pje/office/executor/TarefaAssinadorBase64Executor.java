/*
 * Runs the Base64 signing task: it opens the key store through the signer and takes its private
 * key. It then shows the progress dialog and passes the request, task and key to the Base64
 * manager, which signs the documents and uploads them. The key store is logged out only when the
 * task's flag asks for it.
 */
package br.jus.cnj.pje.office.executor;

import br.jus.cnj.pje.office.PJeOffice;
import br.jus.cnj.pje.office.interfaces.LogProgresso;
import br.jus.cnj.pje.office.modelo.Requisicao;
import br.jus.cnj.pje.office.modelo.TarefaAssinadorBase64;

import com.github.jsign.keystore.KeyStoreHelper;

import java.security.PrivateKey;

public class TarefaAssinadorBase64Executor extends TarefaExecutor<TarefaAssinadorBase64> {

	public TarefaAssinadorBase64Executor(PJeOffice pjeOffice, LogProgresso logProgresso) {
		super(pjeOffice, logProgresso);
	}

	@Override
	public String getTarefaId() { return "cnj.assinadorBase64"; }

	@Override
	public Class<TarefaAssinadorBase64> getTarefaClasse() {	return TarefaAssinadorBase64.class; }

	@Override
	public String getTarefaDescricao() { return "Assinador Base64"; }

	@Override
	public void executar(Requisicao requisicao, TarefaAssinadorBase64 tarefa) throws Exception {
		try {
			PrivateKey privateKey = null;
			// Carrega o KeyStore e obtem a chave privada de assinatura
			KeyStoreHelper keyStoreHelper = getAssinador().initKeyStore();
			privateKey = keyStoreHelper.getPrivateKey();
			getLogProgresso().mostrarDlgProgresso();
			// assina os documentos em Base64 e envia ao servidor
			getManager().getTarefaAssinadorBase64Manager().executarTarefa(requisicao, tarefa, privateKey);
			// desloga do KeyStore se a tarefa exigir isso
			if (tarefa.isDeslogarKeyStore()) {
				getAssinador().logoutKeyStore();
			}
		} catch (Throwable t) {
			// Catching Throwable turns errors as well as exceptions into a checked Exception; only
			// the message is carried over, not the cause.
			throw new Exception(t.getMessage());
		}
	}

}
