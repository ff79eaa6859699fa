/*
 * Shows a modal error dialog that has no parent frame.
 */
package br.jus.cnj.pje.office.utils.swing;

import javax.swing.JOptionPane;

public class JFrameUtils {

	public static void showError(String titulo, String mensagem) {
		JOptionPane.showMessageDialog(null, mensagem, titulo, JOptionPane.ERROR_MESSAGE);
	}
}
