/*
 * Builds and keeps the executors that plugins declare, found through ServiceLoader and keyed by
 * task id. registrarExecutores must run before getExecutor can find anything, and getExecutores
 * returns the live map itself.
 */
package br.jus.cnj.pje.office.manager;

import br.jus.cnj.pje.office.PJeOffice;
import br.jus.cnj.pje.office.executor.TarefaExecutor;
import br.jus.cnj.pje.office.interfaces.LogProgresso;
import br.jus.cnj.pje.office.spi.PJeOfficePlugin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Executores de tarefas por id, fornecidos pelos plugins (META-INF/services).
 */
public class TarefaManager extends BaseManager {

	private final Map<String, TarefaExecutor<?>> executores = new LinkedHashMap<String, TarefaExecutor<?>>();

	public TarefaManager(Manager manager) {
		super(manager);
	}

	public void registrarExecutores(PJeOffice pjeOffice, LogProgresso logProgresso) throws Exception {
		for (PJeOfficePlugin plugin : ServiceLoader.load(PJeOfficePlugin.class)) {
			for (Class<?> classe : plugin.getClassesExecutorasTarefa()) {
				// Each declared class needs a public (PJeOffice, LogProgresso) constructor;
				// otherwise the exception propagates and registration stops at that class.
				TarefaExecutor<?> executor = (TarefaExecutor<?>) classe.getConstructor(PJeOffice.class, LogProgresso.class)
						.newInstance(pjeOffice, logProgresso);
				// A later executor with the same id replaces the earlier one, and LinkedHashMap
				// keeps registration order.
				executores.put(executor.getTarefaId(), executor);
			}
		}
	}

	public TarefaExecutor<?> getExecutor(String tarefaId) {
		return executores.get(tarefaId);
	}

	public Map<String, TarefaExecutor<?>> getExecutores() {
		return executores;
	}
}
