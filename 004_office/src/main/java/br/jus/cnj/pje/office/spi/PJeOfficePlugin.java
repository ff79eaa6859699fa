package br.jus.cnj.pje.office.spi;

/**
 * Plugin do PJeOffice, carregado por {@link java.util.ServiceLoader}: fornece as classes executoras de tarefas.
 */
public interface PJeOfficePlugin {

	Class<?>[] getClassesExecutorasTarefa();
}
