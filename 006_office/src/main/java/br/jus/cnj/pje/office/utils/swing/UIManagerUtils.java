/*
 * Switches Swing to the system look and feel; a failure is only logged as a warning, so startup
 * goes on.
 */
package br.jus.cnj.pje.office.utils.swing;

import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class UIManagerUtils {

	public static void configurarLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			Logger.getLogger(UIManagerUtils.class).warn("Não foi possível configurar o look and feel: " + e.getMessage());
		}
	}
}
