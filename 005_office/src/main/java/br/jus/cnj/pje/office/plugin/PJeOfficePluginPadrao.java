/*
 * Implements the plugin contract by returning the four executor classes TarefaAssinadorExecutor,
 * TarefaAssinadorHashExecutor, TarefaAutenticadorExecutor and TarefaAutenticadorSSOExecutor as the
 * default set of task executors.
 */
package br.jus.cnj.pje.office.plugin;

import br.jus.cnj.pje.office.executor.TarefaAssinadorExecutor;
import br.jus.cnj.pje.office.executor.TarefaAssinadorHashExecutor;
import br.jus.cnj.pje.office.executor.TarefaAutenticadorExecutor;
import br.jus.cnj.pje.office.executor.TarefaAutenticadorSSOExecutor;
import br.jus.cnj.pje.office.spi.PJeOfficePlugin;

/**
 * Define o conjunto inicial de classes executoras de tarefa para a implementação padrão.
 */
public class PJeOfficePluginPadrao implements PJeOfficePlugin {

    @Override
    public Class<?>[] getClassesExecutorasTarefa() {
        // A new array is built on each call, so a caller that changes its copy does not affect
        // later calls.
        return new Class[] { 
                TarefaAssinadorExecutor.class, 
                TarefaAssinadorHashExecutor.class, 
                TarefaAutenticadorExecutor.class, 
                TarefaAutenticadorSSOExecutor.class
        };
    }

}
