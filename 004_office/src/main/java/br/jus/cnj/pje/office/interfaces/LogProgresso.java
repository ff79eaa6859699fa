package br.jus.cnj.pje.office.interfaces;

/**
 * Registro das mensagens das tarefas e diálogo de progresso.
 */
public interface LogProgresso {

	void printLog(String mensagem);

	void printLog(String mensagem, Throwable erro);

	/**
	 * Registra a mensagem, formatada como em {@link java.text.MessageFormat}, e a exibe no diálogo de progresso.
	 */
	void printLogAndProgress(String mensagem, Object... parametros);

	void printProgress(String mensagem);

	void mostrarDlgProgresso();

	void fecharDlgProgresso();
}
