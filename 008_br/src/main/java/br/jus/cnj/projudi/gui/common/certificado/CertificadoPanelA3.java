/*
 * Panel for choosing a certificate on a token or smart card: a radio a3, a combo of aliases from
 * CertificadoUtil.listarAliasTokenSmart and an Atualizar button that reloads the combo. Both the
 * radio and the combo accept the A3 choice only when the combo holds more than one entry;
 * otherwise the radio is cleared. The static a3 and jComboBoxAlias are shared with
 * CertificadoPanelA1, which unchecks a3 when the file option is chosen.
 */
package br.jus.cnj.projudi.gui.common.certificado;

import br.jus.cnj.projudi.gui.common.vo.ApplicationContext;
import br.jus.cnj.projudi.gui.common.vo.ComponentesAssinador;
import br.jus.cnj.projudi.gui.common.vo.TipoCertificadoEnum;
import br.jus.cnj.projudi.util.CertificadoUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class CertificadoPanelA3 extends JPanel {
	
	public static JRadioButton a3;
	/**
	 * Static and replaced on each init; the combo itself, not an alias string, is what gets
	 * registered with ComponentesAssinador.
	 */
	public static JComboBox jComboBoxAlias;
	private JButton jButtonAtualiarAlias;
	private GridBagConstraints gbc = new GridBagConstraints();
	private ComponentesAssinador componentesAssinador = ComponentesAssinador.getInstance();
			
	public CertificadoPanelA3 init() {
		initComponents();
		setPreferredSize(new Dimension(500, 70));
		return this;
	}
	
	private void initComponents(){
		GridBagLayout lm = new GridBagLayout();
		setLayout(lm);
		gbc.insets = new Insets(0,0,5,0);
		configBorder();
		// Components go in one row in this order, each with a bottom inset of 5.
		initRadioTokenSmarCard();		
		initJComboBoxAliasTokenSmarCard();	
		initJButtonAtualiarAlias();
	}

	private void initRadioTokenSmarCard(){
		a3 = new JRadioButton("", false);		
		gbc.insets = new Insets(0,0,5,0);
        add(a3,gbc);
         a3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
            	// With one or no alias the click is undone; e.g. a single entry leaves the type
            	// unchanged and a3 unchecked.
            	if(jComboBoxAlias.getModel().getSize() > 1){
	            	a3.setSelected(true);
	            	ApplicationContext.getInstance().setTipoCertificado(TipoCertificadoEnum.CERTIFICADO_A3);
	            	CertificadoPanelA1.a1.setSelected(false);
             	}else{
             		a3.setSelected(false);
             	}
            }            
        });
         
	}
	
	private void initJComboBoxAliasTokenSmarCard(){
		jComboBoxAlias = new JComboBox(CertificadoUtil.listarAliasTokenSmart());
		jComboBoxAlias.setPreferredSize(new Dimension(375, 25));
		jComboBoxAlias.setFont(new java.awt.Font("Tahoma", 0, 12));
		add(jComboBoxAlias,gbc);
		
        jComboBoxAlias.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
            	if(jComboBoxAlias.getModel().getSize() > 1){
            		a3.setSelected(true);
            		CertificadoPanelA1.a1.setSelected(false);
            		ApplicationContext.getInstance().setTipoCertificado(TipoCertificadoEnum.CERTIFICADO_A3);
            		// Only a combo action registers the combo with the singleton; clicking the
            		// radio alone sets the type but does not register it.
            		componentesAssinador.setAliasCertificado(jComboBoxAlias);
             	}else{
             		a3.setSelected(false);
             	}
             }            
         }); 
	}
	
	
	private void initJButtonAtualiarAlias(){
		jButtonAtualiarAlias = new JButton("Atualizar");
		jButtonAtualiarAlias.setPreferredSize(new Dimension(80, 25));
		jButtonAtualiarAlias.setFont(new java.awt.Font("Tahoma", 0, 12));
		add(jButtonAtualiarAlias,gbc);
		
		jButtonAtualiarAlias.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                    // Reload empties the combo and adds the fresh aliases one by one, keeping the
                    // same combo object that may already be registered.
                    jComboBoxAlias.removeAllItems();
                    String[] itens = CertificadoUtil.listarAliasTokenSmart();
                    for (int i=0;i<itens.length;i++){
                            jComboBoxAlias.addItem(itens[i]);
                    }
            }
		});
	}
	
	
	private void configBorder(){
		setBorder(BorderFactory.createTitledBorder(null, "Ou selecione seu Certificado Digital em Token/SmartCard:", 
	    							TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, 
	    							new Font("Tahoma", 0, 12), new Color(51, 102, 0)));
	}
}
