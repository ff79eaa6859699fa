package br.jus.cnj.projudi.gui.common.ajuda;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Janela de ajuda com a lista dos tokens/smartcards suportados.
 */
public class DispositivosSuportadosFrame extends JFrame {

	private static final String[] DISPOSITIVOS = { "Aladdin eToken", "SafeNet", "SafeSign (AET)", "Gemsafe",
			"Pronova", "Feitian", "Charismatics", "Athena", "Oberthur", "Certisign", "Banrisul Múltiplo", "OpenSC" };

	public DispositivosSuportadosFrame init() {
		setTitle("Smartcard suportados");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Aberta a partir do diálogo principal, que é modal: sem isto a janela ficaria bloqueada.
		setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		JLabel rotulo = new JLabel("Tokens/SmartCards com o driver instalado no repositório de certificados:");
		rotulo.setFont(new Font("Tahoma", Font.PLAIN, 12));
		getContentPane().add(rotulo, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JList<String>(DISPOSITIVOS)), BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
		return this;
	}
}
