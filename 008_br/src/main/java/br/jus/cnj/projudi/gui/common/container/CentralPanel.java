/*
 * Stacks the A1 certificate panel, the A3 certificate panel and the virtual-keyboard password
 * panel in one column, top to bottom in that order, initialising each as it is added.
 */
package br.jus.cnj.projudi.gui.common.container;

import br.jus.cnj.projudi.gui.common.certificado.CertificadoPanelA1;
import br.jus.cnj.projudi.gui.common.certificado.CertificadoPanelA3;
import br.jus.cnj.projudi.gui.common.teclado.SenhaCertTecladoVirtualPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class CentralPanel extends JPanel{
	private GridBagConstraints gbc = new GridBagConstraints();
	
	public CentralPanel() {
		
	}
	
	public CentralPanel init(){
		this.initComponents();
		return this;
	}

	private void initComponents() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		this.setLayout(gridBagLayout);
		this.gbc.insets = new Insets(0,0,0,0);
		//X = 0
		this.gbc.gridy = 0;
		this.gbc.gridx = 0;
	    this.add(new CertificadoPanelA1().init(), gbc);
	    
	    // GridBagLayout copies the constraints on each add, so reusing gbc and only changing gridy
	    // puts each panel on the next row without moving the earlier ones.
	    this.gbc.gridy = 1;
	    this.add(new CertificadoPanelA3().init(), gbc);

	    this.gbc.gridy = 2;
	    this.add(new SenhaCertTecladoVirtualPanel().init(), gbc);
	    
	}
	
	
}
