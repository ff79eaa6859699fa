/*
 * Entry point: the constructor sets the system look and feel, runs the external signer UI and
 * shows any exception in an error dialog.
 */
package br.jus.cnj.projudi;

import br.jus.cnj.projudi.gui.externo.AssinadorExternoUI;
import br.jus.cnj.projudi.util.MensagemDialog;

import javax.swing.UIManager;

public class AssinadorProjudi {
	
	@SuppressWarnings("unused")
	private AssinadorProjudi() {
		AssinadorExternoUI ui = new AssinadorExternoUI();
		try{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			ui.init();
		}catch (Exception e) {
			MensagemDialog.erro("Ocorreu um erro não identificado. Entre em contato com o suporte do projudi.", e);
		}finally{
			// The finally block ends the process with status 0 whether init returned or failed.
			System.exit(0);
		}
	}
	
	public static void main(String[] arg) {
		new AssinadorProjudi();
	}
	
}
