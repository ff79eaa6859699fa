/*
 * Lists every executor class that this plugin exposes to PJe Office as one fresh array on each
 * call. Whatever consumes the array decides how each class is matched to an operation, so adding
 * an operation here means adding its executor class to the array.
 */
package br.jus.cnj.pje.office.plugin;

import br.jus.cnj.pje.office.executor.TarefaAssinadorBase64Executor;
import br.jus.cnj.pje.office.executor.TarefaAssinadorExecutor;
import br.jus.cnj.pje.office.executor.TarefaAssinadorHashExecutor;
import br.jus.cnj.pje.office.executor.TarefaAutenticadorExecutor;
import br.jus.cnj.pje.office.executor.TarefaAutenticadorSSOExecutor;
import br.jus.cnj.pje.office.executor.TarefaCertChainExecutor;
import br.jus.cnj.pje.office.spi.PJeOfficePlugin;

/**
 * Mapeia as operações possíveis no PJE Office a classes executoras das
 * operações.
 */
public class PJeOfficePluginPadrao implements PJeOfficePlugin {

    @Override
    public Class<?>[] getClassesExecutorasTarefa() {
        return new Class<?>[] { 
            TarefaAssinadorExecutor.class,
            TarefaAssinadorHashExecutor.class,
            TarefaAssinadorBase64Executor.class,
            TarefaAutenticadorExecutor.class,
            TarefaAutenticadorSSOExecutor.class ,
            TarefaCertChainExecutor.class
        };
    }
}
