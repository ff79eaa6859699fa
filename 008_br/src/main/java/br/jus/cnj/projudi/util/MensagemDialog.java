/*
 * Static helpers that show modal Swing dialogs parented to the main window taken from the
 * ComponentesAssinador singleton, fetched once when the class initialises.
 */
package br.jus.cnj.projudi.util;

import br.jus.cnj.projudi.gui.common.vo.ComponentesAssinador;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class MensagemDialog {

	private static ComponentesAssinador componentesAssinador = ComponentesAssinador.getInstance();
	private static Logger log = Logger.getLogger(MensagemDialog.class);

	/**
	 * Exibe uma mensagem de sucesso.
	 * 
	 * @param msg
	 */
	public static void sucesso(String msg) {
		JOptionPane.showMessageDialog(componentesAssinador.getJanelaPrincipal(), msg, "Sucesso...",
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Exibe uma mensagem de erro.
	 * 
	 * @param msg
	 */
	public static void erro(String msg) {
		JOptionPane.showMessageDialog(componentesAssinador.getJanelaPrincipal(), msg, "Erro...",
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Exibe uma mensagem de Confirmacao.
	 * 
	 * @param msg
	 */
	public static int confirmacao(String msg) {
		Object[] options = { "Sim", "Não" };
		// Returns 0 for "Sim", 1 for "Não", and JOptionPane.CLOSED_OPTION when the dialog is
		// closed without a choice.
		int resposta = JOptionPane.showOptionDialog(componentesAssinador.getJanelaPrincipal(), msg, "Confirmação", 
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		return resposta;
	}

	/**
	 * Logs the message with the exception's stack trace, then shows only the message to the user.
	 */
	public static void erro(String msg, Exception e) {
		log.error(msg,e);
		erro(msg);
	}
}
