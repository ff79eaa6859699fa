/*
 * Keeps the authorized servers as one space-separated value in the configuration that
 * PJeOfficeManager holds. Every read parses that value again and every change rewrites it whole,
 * so no list is cached here.
 */
package br.jus.cnj.pje.office.manager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Servidores que o usuário autorizou a enviar tarefas ao PJeOffice.
 */
public class AutorizacaoServidorManager extends BaseManager {

	private static final String CHAVE = "servidores.autorizados";

	public AutorizacaoServidorManager(Manager manager) {
		super(manager);
	}

	public List<String> getServidoresAutorizados() {
		String valor = getManager().getPJeOfficeManager().getConfiguracao(CHAVE);
		return valor == null || valor.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(valor.split(" ")));
	}

	public boolean isAutorizado(String servidor) {
		return getServidoresAutorizados().contains(servidor);
	}

	public void autorizar(String servidor) throws IOException {
		List<String> servidores = getServidoresAutorizados();
		servidores.add(servidor);
		getManager().getPJeOfficeManager().setConfiguracao(CHAVE, String.join(" ", servidores));
	}

	public void remover(String servidor) throws IOException {
		List<String> servidores = getServidoresAutorizados();
		servidores.remove(servidor);
		getManager().getPJeOfficeManager().setConfiguracao(CHAVE, String.join(" ", servidores));
	}
}
