/*
 * Builds a panel with a titled border whose caption asks for the certificate password or token
 * PIN, and places one SenhaCertificadoPanel inside it. Callers use init(), which returns this so
 * creation and setup chain in one expression.
 */
package br.jus.cnj.projudi.gui.common.teclado;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class SenhaCertTecladoVirtualPanel extends JPanel{
	
	private GridBagConstraints gbc = new GridBagConstraints();
	
	
	public SenhaCertTecladoVirtualPanel init() {
		initComponents();
		this.setPreferredSize(new Dimension(500, 80));
		return this;
	}

	private void initComponents() {
		GridBagLayout lm = new GridBagLayout();
		setLayout(lm);
		gbc.insets = new Insets(0, 0, 0, 0);
		
		this.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Digite a senha do seu Certificado ou PIN do Token/SmartCard:", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11), new java.awt.Color(51, 102, 0))); // $NON-NLS-1$

		// Creating the inner panel also registers its password field and default button in the
		// shared ComponentesAssinador.
		SenhaCertificadoPanel senhaCertificadoPanel = new SenhaCertificadoPanel().init();
		add(senhaCertificadoPanel, gbc);
		
	}


}
