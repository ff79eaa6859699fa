/*
 * Panel for choosing a PKCS#12 certificate file: a radio button, a read-only text field prefilled
 * with the last file name stored in configuration, and a Procurar button that opens a filtered
 * file chooser. The radio a1 is static and paired with CertificadoPanelA3.a3, so selecting the
 * file option here sets CERTIFICADO_A1 in ApplicationContext and unchecks the token radio. init
 * must be called after construction: it lays out the controls, wires the chooser, fills the
 * default path and finally hands the text field to ComponentesAssinador.
 */
package br.jus.cnj.projudi.gui.common.certificado;

import br.jus.cnj.projudi.gui.common.vo.ApplicationContext;
import br.jus.cnj.projudi.gui.common.vo.ComponentesAssinador;
import br.jus.cnj.projudi.gui.common.vo.TipoCertificadoEnum;
import br.jus.cnj.projudi.util.ConfiguracaoUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

public class CertificadoPanelA1 extends JPanel {
	
	/**
	 * Static so the token panel can uncheck it; each init replaces it with a new button.
	 */
	public static JRadioButton a1;
	private ConfiguracaoUtil config = new ConfiguracaoUtil();
	/**
	 * One constraints object reused for every add; GridBagLayout copies it on add, so an inset
	 * change affects only components added afterwards.
	 */
	private GridBagConstraints gbc = new GridBagConstraints();
	private JButton botaoProcurarCertificado = new JButton();
	private JTextField textFieldArquivo = new JTextField();
	private ComponentesAssinador componentesAssinador = ComponentesAssinador.getInstance();
			
	public CertificadoPanelA1 init() {
		initComponents();
		setPreferredSize(new Dimension(500, 70));
		configBotaoProcurarListener();
		textFieldArquivo.setText(getCampoTextoValorPadrao());
		aposInicializacao();
		return this;
	}
	
	private void initComponents(){
		GridBagLayout lm = new GridBagLayout();
		setLayout(lm);
		gbc.insets = new Insets(0,0,0,0);
		configBorder();
		// This order fixes left-to-right placement: radio, text field, button. The radio step sets
		// the bottom inset to 5, which the text field and button then inherit.
		initRadioArquivo();		
		initTextFieldArquivoCertificado();		
		initBotaoProcurarCertificado();
	}
	
	private void initTextFieldArquivoCertificado(){
		textFieldArquivo.setPreferredSize(new Dimension(370, 25));
		textFieldArquivo.setBackground(new java.awt.Color(255, 255, 204));
		textFieldArquivo.setFont(new java.awt.Font("Tahoma", 0, 12));
		textFieldArquivo.setEditable(false);
		textFieldArquivo.setBorder(null);
		add(textFieldArquivo,gbc);
	}
	private void initBotaoProcurarCertificado(){
		botaoProcurarCertificado.setPreferredSize(new Dimension(85, 25));
		botaoProcurarCertificado.setText("Procurar");
		botaoProcurarCertificado.setFont(new java.awt.Font("Tahoma", 0, 12));
		add(botaoProcurarCertificado,gbc);
		
		// Clicking Procurar also selects the file option, in addition to the chooser listener
		// added in configBotaoProcurarListener.
		botaoProcurarCertificado.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				a1.setSelected(true);
				ApplicationContext.getInstance().setTipoCertificado(TipoCertificadoEnum.CERTIFICADO_A1);
				CertificadoPanelA3.a3.setSelected(false);
			}
		});
	}
	
	private void initRadioArquivo(){
		a1 = new JRadioButton("", true);		
		// Constructing the panel makes A1 the current certificate type, matching the radio created
		// selected.
		ApplicationContext.getInstance().setTipoCertificado(TipoCertificadoEnum.CERTIFICADO_A1);
		gbc.insets = new Insets(0,0,5,0);
        add(a1,gbc);
        a1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
            	a1.setSelected(true);
            	ApplicationContext.getInstance().setTipoCertificado(TipoCertificadoEnum.CERTIFICADO_A1);
            	CertificadoPanelA3.a3.setSelected(false);
             }            
        });
	}
	
	private void configBorder(){
		setBorder(BorderFactory.createTitledBorder(null, "Selecione seu Certificado Digital em Arquivo (.PFX / .P12):", 
	    							TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, 
	    							new Font("Tahoma", 0, 12), new Color(51, 102, 0)));
	}
	
	private void configBotaoProcurarListener(){
		botaoProcurarCertificado.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
								
				JFileChooser fileChooser = new JFileChooser();
				// Seta o FileTypeFilter
				fileChooser.addChoosableFileFilter(new FiltroTipoArquivoCertificado());
				// Desabilita 'All Files'
				fileChooser.setAcceptAllFileFilterUsed(false);
				
				String certFileName = textFieldArquivo.getText();
				// Starts the chooser in the folder of the current path, e.g. C:\certs\a.pfx gives
				// C:\certs; an empty field has no parent, so the chooser keeps its default folder.
				File directory = new File(certFileName).getParentFile();
				
				if (directory != null && directory.exists())
					fileChooser.setCurrentDirectory(directory);
								
				// Only an approved choice replaces the text; cancelling keeps the previous path.
				if (fileChooser.showOpenDialog(componentesAssinador.getRootPaneRaiz()) == JFileChooser.APPROVE_OPTION) {
					String selectedCertFileName = fileChooser.getSelectedFile().getAbsolutePath();
					textFieldArquivo.setText(selectedCertFileName);
				}
			}
		});
	}

	private static class FiltroTipoArquivoCertificado extends FileFilter {

		@Override
		public boolean accept(File aFile) {
			
			if (aFile == null)
				return false;
			
			// Directories are accepted so the user can navigate into them.
			if (aFile.isDirectory())
				return true;

			// dotIndex <= 0 rejects names with no dot and names whose only dot is first, such as
			// .p12; cert.P12 gives dotIndex 4 and extension P12, accepted because the comparison
			// is upper-cased.
			int dotIndex = aFile.getName().lastIndexOf('.');
					
			if (dotIndex <= 0)
				return false;
			
			String ext = aFile.getName().substring(dotIndex + 1, aFile.getName().length());
			
			if (!(ext.toUpperCase().equals("PFX") || ext.toUpperCase().equals("P12"))) {
				return false;
			}
			
			return true;			
		}

		@Override
		public String getDescription() {
			return "Certificado com chave privada do tipo PKCS#12 (.PFX, .P12)";
		}		
	}
	
	/**
	 * Retorna o valor padrão do campo texto.
	 * O valor padrão é o último certificado utilizado.
	 * @returns Caminho e nome do último certificado utilizado.
	 */

	private String getCampoTextoValorPadrao(){
		return config.getConfiguracao("last-PFX-file-name");
	}
	
	private void aposInicializacao(){
		// Hands the field itself, not its current text, to the singleton, so a path picked later
		// through Procurar is in the same component.
		componentesAssinador.setArquivoCertificado(textFieldArquivo);	
	}	
}
