package br.jus.cnj.projudi.gui.common;

import javax.swing.JDialog;

/**
 * Base dos diálogos do assinador.
 */
public abstract class AbstractJDialog extends JDialog {

	/**
	 * Centraliza o diálogo na tela; chamado depois do pack(), quando o tamanho já é conhecido.
	 */
	protected void centralizaTela() {
		setLocationRelativeTo(null);
	}
}
