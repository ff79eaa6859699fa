/*
 * Runs the certificate-chain task: it opens the key store and reads the certificate chain, without
 * fetching any private key. It then shows the progress dialog and passes the request, task and
 * chain to the cert-chain manager to be sent to the server. Logout happens only when the task's
 * flag is set.
 */
package br.jus.cnj.pje.office.executor;

import br.jus.cnj.pje.office.PJeOffice;
import br.jus.cnj.pje.office.interfaces.LogProgresso;
import br.jus.cnj.pje.office.modelo.Requisicao;
import br.jus.cnj.pje.office.modelo.TarefaCertChain;

import com.github.jsign.keystore.KeyStoreHelper;

import java.security.cert.Certificate;

public class TarefaCertChainExecutor extends TarefaExecutor<TarefaCertChain> {

	public TarefaCertChainExecutor(PJeOffice pjeOffice, LogProgresso logProgresso) {
		super(pjeOffice, logProgresso);
	}

	@Override
	public String getTarefaId() { return "cnj.certchain"; }

	@Override
	public Class<TarefaCertChain> getTarefaClasse() {	return TarefaCertChain.class; }

	@Override
	public String getTarefaDescricao() { return "Enviar CertChain"; }

	@Override
	public void executar(Requisicao requisicao, TarefaCertChain tarefa) throws Exception {
		try {
			Certificate[] certChain = null;
			// Carrega o KeyStore e obtem a cadeia de certificados
			KeyStoreHelper keyStoreHelper = getAssinador().initKeyStore();
			certChain = keyStoreHelper.getCertsChain();
			getLogProgresso().mostrarDlgProgresso();
			// envia a cadeia de certificados ao servidor
			getManager().getTarefaCertChainManager().executarTarefa(requisicao, tarefa, certChain);
			// desloga do KeyStore se a tarefa exigir isso
			if (tarefa.isDeslogarKeyStore()) {
				getAssinador().logoutKeyStore();
			}
		} catch (Throwable t) {
			// Any Throwable, errors included, becomes a plain Exception that keeps only its
			// message.
			throw new Exception(t.getMessage());
		}
	}

}
