/*
 * Modal Swing dialog that collects what a signing step needs: a PKCS#12 certificate file path (A1
 * tab) or a PKCS#11 library path (A3 tab), plus the password or PIN, typed directly or on an
 * on-screen keyboard. A caller invokes run, which restores the last paths from a properties file
 * in the user's home directory unless assinado is true, blocks while the dialog is shown, and
 * saves the paths back only when the user pressed Assinar. The button handlers record the outcome
 * in the mResult, coAssinatura and concluir flags and then hide the dialog, which ends run. The
 * caller then reads the paths, the password, the chosen tab and the flags through the getters.
 */
package br.jus.cnj.projudi.util;

import br.jus.cnj.projudi.gui.DialogoArquivoSenha;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import org.apache.log4j.Logger;

public class DialogoArquivoOnlineSenhaA1A3 extends JDialog implements DialogoArquivoSenha {

	private Logger log = Logger.getLogger (DialogoArquivoOnlineSenhaA1A3.class);
	
    /**
     * Name of the properties file kept in the user's home directory; getConfigFileName joins it to
     * user.home with the platform separator.
     */
    private static final String CONFIG_FILE_NAME = ".assinador.config";

    /**
     * Property keys under which saveSettings stores, and loadSettings reads, the certificate path,
     * the PKCS#11 library path and caminhoArquivo.
     */
    private static final String PERSONAL_KEYSTORE_FILE_NAME_KEY = "last-PFX-file-name";
    
    private static final String PKCS11_LIBRARY_FILE_NAME_KEY = "last-PKCS11-file-name";
    
    private static final String PERSONAL_FILE_NAME = "last-file-name";

    /**
     * Default PKCS#11 library locations, probed in order when no library path was saved; the first
     * one that can be opened fills the A3 field. The Windows path is tried first, then the Unix
     * shared object.
     */
    private final static String[] LIB_SMARTCARD = { "C:\\WINDOWS\\system32\\aetpkss1.dll","/usr/lib/opensc-pkcs11.so"};

    private JTabbedPane jTabbedPane1;

    private JPanel jpAbaCertificadoA1;
    private JPanel jpCertificado;
    private JButton jbCertificado;
    private JTextField jtCertificado;    
    
    private JPanel jpAbaCertificadoA3;
    private JPanel jpCertificadoA3;
    private JButton jbLibraryFileName;
    private JTextField jtLibraryFileName;

    private JPanel jpPortaTeclado;
    private JPanel jpTeclado;
    private JPasswordField jpwSenha;
    private JButton jbAssinar;

    /**
     * Success message panel; it has the same bounds as jpTeclado, and the handlers show one and
     * hide the other so that they swap in place.
     */
    private JPanel jpMensagem;
    private JTextArea jtaMensagem;

    private JButton jbCancelar;    
    private JButton jbConcluir;
    /**
     * Outcome returned by run: true only after Assinar. It is reset to false before each display,
     * so closing the window counts as a cancel.
     */
    private boolean mResult = false;
    /**
     * Set by Assinar and required by Concluir, so Concluir only works after a signature in the
     * current sequence; Concluir and Cancelar clear it.
     */
    private boolean coAssinatura = false;
    /**
     * True only after Concluir succeeded; lets the caller tell finishing apart from cancelling,
     * since both make run return false.
     */
    private boolean concluir = false;
    /**
     * True while the A1 tab is the one shown and false for the A3 tab; aba1 and aba2 update it
     * when a tab panel becomes visible.
     */
    private boolean aba1 = true;

    /**
     * On-screen keys: indices 0 to 9 are symbols, 10 to 19 digits, and 20 to 45 the letters from
     * the layout string in tecladoVirtual.
     */
    private JButton []botoes = new JButton[46];

    /**
     * Icons for the Shift and backspace keys, loaded as resources relative to this class's
     * package.
     */
    private ImageIcon imgShift= new ImageIcon(getClass().getResource("Shift.gif"));
    private ImageIcon imgBksp = new ImageIcon(getClass().getResource("BKSP.gif"));	
    /**
     * boCaption is true while the letter keys show uppercase; boShift marks a pending one-shot
     * shift that EscolherLetra undoes after the next key.
     */
    private boolean boCaption = false;
    private boolean boShift =false;
    /**
     * Last file path read from the config file; saveSettings writes it back only when it is
     * non-empty.
     */
    private String caminhoArquivo;

    /**
     * Builds the components, centres the dialog, adds the virtual keyboard and wires the buttons.
     * The message panel starts hidden, so the keyboard occupies the shared area.
     */
    public DialogoArquivoOnlineSenhaA1A3() {
        this.setMinimumSize(new Dimension(430, 300));
        initComponents();
        setBackground(SystemColor.control);
        setTitle("Assinar Arquivo Digital");
                
        // Centraliza a interface gráfica
        java.awt.Dimension scrnsize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        java.awt.Dimension d = getSize();
        // Centres the dialog using its packed size; for a 430×300 dialog on a 1920×1080 screen,
        // the corner lands at (745, 390).
        int x = (scrnsize.width - d.width) / 2;
        int y = (scrnsize.height - d.height) / 2;
        setLocation(x, y);
        
        //monta o teclado virtual
        tecladoVirtual();
        
//      esconder o painel de mensagem
        jpMensagem.setVisible(false);
        
        //Monitorando botão procurar certificado
        jbCertificado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                browseForCertButton_actionPerformed();
            }
        });
    
        //Monitorando botão procurar biblioteca
        jbLibraryFileName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                browseForLibraryButton_actionPerformed();
            }
        });
        
        //Monitorando botão Assinar
        jbAssinar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                signButton_actionPerformed();
            }
        });
        
        //Monitorando a ação do botão Concluir
        jbConcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	concluirButton_actionPerformed();
            }
        });
        
        //Monitorando a ação do botão Cancelar
        jbCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed();
            }
        });
    }


    /**
     * Lets the user pick a .pfx or .p12 file, opening the chooser in the folder of the current
     * path. With an empty field the parent is null, which makes the chooser use the user's default
     * directory. Cancelling leaves the field unchanged. The keyboard also comes back in place of
     * the success message.
     */
    private void browseForCertButton_actionPerformed() {
    	//exibir teclado virtual
        jpTeclado.setVisible(true);
        
//      esconder o painel de mensagem
        jpMensagem.setVisible(false);
        
//      Exibir o File Chooser
        JFileChooser fileChooser = new JFileChooser();
        PFXFileFilter pfxFileFilter = new PFXFileFilter();
        fileChooser.addChoosableFileFilter(pfxFileFilter);
        // Only the PKCS#12 filter is offered, so other file types cannot be picked from the filter
        // list.
        fileChooser.setAcceptAllFileFilterUsed(false);
        String certFileName = jtCertificado.getText();
        File directory = (new File(certFileName)).getParentFile();
        fileChooser.setCurrentDirectory(directory);
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            String selectedCertFileName = fileChooser.getSelectedFile().getAbsolutePath();
            jtCertificado.setText(selectedCertFileName);
        }
    }
    
    /**
     * Same flow as the certificate browse, for the A3 tab's PKCS#11 library, filtered to .dll and
     * .so files.
     */
    private void browseForLibraryButton_actionPerformed() {
//          exibir o teclado virtual
        jpTeclado.setVisible(true);
        
//      esconder o painel de mensagem
        jpMensagem.setVisible(false);
        
        JFileChooser fileChooser = new JFileChooser();
        LibraryFileFilter libraryFileFilter = new LibraryFileFilter();
        fileChooser.addChoosableFileFilter(libraryFileFilter);
        fileChooser.setAcceptAllFileFilterUsed(false);
        String libraryFileName = jtLibraryFileName.getText();
        File directory = (new File(libraryFileName)).getParentFile();
        fileChooser.setCurrentDirectory(directory);
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            String selectedLibFile = fileChooser.getSelectedFile().getAbsolutePath();
            jtLibraryFileName.setText(selectedLibFile);
        }
    }
    
    /**
     * Clicking the password field, like clicking a tab in mouseClickedAba, swaps the success
     * message back out for the keyboard so that a new PIN can be typed for co-signing.
     */
    private void jpwSenhaSelecionada(MouseEvent evt) {
//      habilitar o teclado virtual
        jpTeclado.setVisible(true);
        
//      esconder o painel de mensagem
        jpMensagem.setVisible(false);
    }
    
    
    private void mouseClickedAba(MouseEvent evt) {
    	//      habilitar o teclado virtual
        jpTeclado.setVisible(true);
        
//      esconder o painel de mensagem
        jpMensagem.setVisible(false);
    }
    
    /**
     * Toggles keys 20 to 45 between lower and upper case by rewriting each button's label, then
     * flips boCaption. EscolherLetra types whatever label the key currently shows, so this toggle
     * is how the letter case is chosen.
     */
    private void AlterarCaption(ActionEvent evt){
    	if (boCaption) {
    		for (int i=20; i<=45;i++)
    		{
    			botoes[i].setText(botoes[i].getText().toLowerCase());
    		}
    	} else {
    		for (int i=20; i<=45;i++)
    		{
    			botoes[i].setText(botoes[i].getText().toUpperCase());
    		}
    	}
    	boCaption = !boCaption;
    }
    
    /**
     * Drops the last character of the password; with an empty field nothing happens. Example:
     * "ab1" becomes "ab".
     */
    private void butBackSpaceActionPerformed(ActionEvent evt) {
    	if (jpwSenha.getPassword().length >= 1) {
    		jpwSenha.setText((new String(jpwSenha.getPassword())).substring(0,jpwSenha.getPassword().length-1));
    	}
    }
    
    /**
     * One-shot shift: flips the letter case now and sets boShift so that EscolherLetra flips it
     * back after the next key. Example: with lowercase keys, pressing Shift then a types A, and
     * the keys return to lowercase.
     */
    private void Shift(ActionEvent evt){
    	boShift = true;
    	AlterarCaption(evt);
    }
    
    /**
     * Appends the clicked key's current label to the password by rebuilding the whole field text,
     * so keys add at the end regardless of the caret position.
     */
    private void EscolherLetra(ActionEvent evt) {
    	 JButton Botao = (JButton) evt.getSource();
    	 jpwSenha.setText(new StringBuffer(new String(jpwSenha.getPassword())).append(Botao.getText()).toString());
    	 if (boShift) 
    	 {
    		 boShift = false;
    		 AlterarCaption(evt);
    	 }
    }
    
    /**
     * Creates the 46 character keys, 37×19 pixels each, in rows of ten, plus CAPS, Shift and
     * backspace on the last row. All keys are placed at absolute positions in jpTeclado.
     */
    public void tecladoVirtual()
    {
        int j = 0;
        int inLinha = 0;
        int posInicial = 10;
        // Key labels in index order: ten symbols, ten digits, then a to z; key i shows character i
        // of this string.
        String stTexto = "\"!@#$%&*()1234567890abcdefghijklmnopqrstuvwxyz"; 
        for (int i=0; i<=45; i++) {
        	botoes[i] = new JButton();
        	botoes[i].setText(stTexto.substring(i,i+1));
        	botoes[i].setBackground(SystemColor.control);
        	botoes[i].setSize(37,19);
        	
        	botoes[i].setLayout(null);
        	botoes[i].setBorder(BorderFactory.createEtchedBorder());
        	this.jpTeclado.add(botoes[i]);
        	if (j == 0) {
        		botoes[i].setLocation(posInicial+((j)*37),inLinha);
        	} else {
        		botoes[i].setLocation(posInicial+((j)*37),inLinha);
        	}
        	// Column x is 10 + 37·j. After the tenth key of a row, j is set to -1 so that the
        	// increment restarts it at 0, and the row moves down 19 pixels. Example: key 23 (d)
        	// sits at j=3 of the third row, at x=121, y=38.
        	if (j>=9) {
        		inLinha = inLinha+19;
        		j =-1;
        	}
        	j = j + 1;
        	
        	botoes[i].addActionListener(new ActionListener() {
        		public void actionPerformed(ActionEvent evt) {
        			EscolherLetra(evt);
        		}
        	});
        }
        
        JButton capition = new JButton();
        capition = new JButton();
        capition.setText("CAPS");
        capition.setBackground(SystemColor.control);
        capition.setBorder(BorderFactory.createEtchedBorder());
        // The last row holds keys 40 to 45 and ends at x=232 (10 + 6·37). CAPS starts there at
        // double width, followed by Shift at 306 and backspace at 343, all at y=76.
        capition.setBounds(new Rectangle(232,76, 74, 19));
        capition.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) { 
        		AlterarCaption(e);
        	}
        });
        JButton shiftButton = new JButton(imgShift);
        shiftButton.setText("");
        shiftButton.setBackground(SystemColor.control);
        shiftButton.setBorder(BorderFactory.createEtchedBorder());
        shiftButton.setBounds(new Rectangle(306,76, 37, 19));
        shiftButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) { 
        		Shift(e);
        	}
        });	
        
        JButton backSpaceButton = new JButton(imgBksp);
        backSpaceButton.setText("");
        backSpaceButton.setBackground(SystemColor.control);
        backSpaceButton.setBorder(BorderFactory.createEtchedBorder());
        backSpaceButton.setBounds(new Rectangle(343,76, 37, 19));
        backSpaceButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) { 
        		butBackSpaceActionPerformed(e);
        	}
        });
        
        jpTeclado.add(capition,null);
        jpTeclado.add(shiftButton,null);
        jpTeclado.add(backSpaceButton,null);
    }


    /**
     * Records a sign request and hides the dialog. Hiding releases the blocked setVisible in run,
     * so run returns true. The keyboard is first swapped for the success message, so a later run
     * shows that message for co-signing.
     */
    private void signButton_actionPerformed() {
        jpTeclado.setVisible(false);
        jpMensagem.setVisible(true);
        coAssinatura = true;
        concluir = false;
        mResult = true;
        setVisible(false);
    }

    /**
     * Clears every outcome flag, so run returns false and both getConcluir and getCoAssinatura
     * report false.
     */
    private void cancelButton_actionPerformed() {
        coAssinatura = false;
        concluir = false;
        mResult = false;
        setVisible(false);
    }
    
    /**
     * Finishes only after a signature, because coAssinatura set by a previous Assinar is required.
     * Otherwise a message box says no file was signed and the dialog stays open. On success run
     * returns false with concluir true.
     */
    private void concluirButton_actionPerformed() {
    	if (getCoAssinatura()) {
    		coAssinatura = false;
    		concluir = true;
    		mResult = false;
    		setVisible(false);
    	}
    	else { 
    		String errorMessage = "Nenhum Arquivo foi assinado.";
    		JOptionPane.showMessageDialog(this, errorMessage);
    	}
    }

    /**
     * Builds the config path, for example <home>/.assinador.config using the platform's separator.
     */
    private String getConfigFileName() {
        String configFileName = System.getProperty("user.home")
                + System.getProperty("file.separator") + CONFIG_FILE_NAME;
        return configFileName;
    }

    /**
     * Reads the saved paths into the fields. A config file that cannot be opened surfaces as an
     * IOException in run, which then only probes the default libraries. A missing certificate key
     * empties the A1 field, a missing library key triggers the probe of LIB_SMARTCARD, and a
     * missing last-file key empties caminhoArquivo.
     */
    private void loadSettings() throws IOException {
        String configFileName = getConfigFileName();
        FileInputStream configFileStream = new FileInputStream(configFileName);
        Properties configProps = new Properties();
        configProps.load(configFileStream);
        configFileStream.close();
        String lastCertificateFileName = configProps.getProperty(PERSONAL_KEYSTORE_FILE_NAME_KEY);
        String lastLibraryFileName = configProps.getProperty(PKCS11_LIBRARY_FILE_NAME_KEY);
        String lastFileName = configProps.getProperty(PERSONAL_FILE_NAME);
        if (lastCertificateFileName != null) {
        	jtCertificado.setText(lastCertificateFileName);
        } else {
        	jtCertificado.setText("");
        }
        if (lastLibraryFileName == null) {
        	// Each candidate is opened and closed only to test that it can be read. The first
        	// success fills the field and ends the loop, and each failure clears the field, so the
        	// field ends empty when no candidate opens.
        	for(int i=0;i<LIB_SMARTCARD.length;i++) {
        	File fileBiblioteca = new File(LIB_SMARTCARD[i]);
        	try {
				configFileStream = new FileInputStream(fileBiblioteca);
				configFileStream.close();
				jtLibraryFileName.setText(LIB_SMARTCARD[i]);
				break;
			} catch (java.io.FileNotFoundException e) {
				log.error (e);
				jtLibraryFileName.setText("");
			}
        	}
        } else {
        	jtLibraryFileName.setText(lastLibraryFileName);
        }
        if (lastFileName != null) {
        	caminhoArquivo = lastFileName;
        } else {
        	caminhoArquivo = "";
        }
    }

    /**
     * Writes the current certificate and library paths, plus caminhoArquivo when it is non-empty,
     * replacing the whole config file; keys not set here are not kept.
     */
    private void saveSettings() throws IOException {
        Properties configProps = new Properties();
        String currentCertificateFileName = jtCertificado.getText();
        configProps.setProperty(PERSONAL_KEYSTORE_FILE_NAME_KEY, currentCertificateFileName);
        String currentLibraryFileName = jtLibraryFileName.getText();
        configProps.setProperty(PKCS11_LIBRARY_FILE_NAME_KEY, currentLibraryFileName);
        if (caminhoArquivo != null && !caminhoArquivo.equalsIgnoreCase("")) {
        	configProps.setProperty(PERSONAL_FILE_NAME, caminhoArquivo);
        } 
        String configFileName = getConfigFileName();
        FileOutputStream configFileStream = new FileOutputStream(configFileName);
        configProps.store(configFileStream, "");
        configFileStream.close();
    }

    public String getCertificateFileName() {
        String certFileName = jtCertificado.getText();
        return certFileName;
    }
    
    public String getLibraryFileName() {
        String certFileName = jtLibraryFileName.getText();
        return certFileName;
    }

    /**
     * Returns the typed password and empties the field, so a second call returns an empty string
     * until something is typed again.
     */
    public String getPassword() {
        String password = new String(jpwSenha.getPassword());
        jpwSenha.setText("");
        return password;
    }


    public boolean getCoAssinatura() {
        return coAssinatura;
    }
    
    public boolean getConcluir() {
    	return concluir;
    }
    
    public boolean getAba1() {
    	return aba1;
    }

    /**
     * Shows the dialog modally and reports whether the user chose Assinar. With assinado false the
     * saved paths are reloaded first. With assinado true the fields keep the previous run's
     * values, so another certificate or token can co-sign.
     */
    public boolean run(boolean assinado) {
        try {
        	if (!assinado) {
        		this.loadSettings();
        	}
        } catch (java.io.IOException ioex) {
        	log.error (ioex);
        	// No config file could be read, so fall back to probing the default PKCS#11 libraries,
        	// as loadSettings does when the library key is absent.
        	for(int i=0;i<LIB_SMARTCARD.length;i++) {
            	File fileBiblioteca = new File(LIB_SMARTCARD[i]);
            	try {
    				FileInputStream configFileStream = new FileInputStream(fileBiblioteca);
    				try { configFileStream.close(); } catch (IOException closeEx) { log.error (closeEx); }
    				jtLibraryFileName.setText(LIB_SMARTCARD[i]);
    				break;
    			} catch (java.io.FileNotFoundException e) {
    				log.error (e);
    				jtLibraryFileName.setText("");
    			}
            }
        }
        // Reset so that closing the window without pressing a button yields false.
        mResult = false;
        // DEFAULT_MODALITY_TYPE makes setVisible block until a handler hides the dialog, so the
        // following lines run only once the user has acted.
        this.setModalityType(Dialog.DEFAULT_MODALITY_TYPE);
        this.setVisible(true);
        try {
            // Paths are saved only for a sign request; Concluir and Cancelar leave the config file
            // as it was.
            if (mResult)
                this.saveSettings();
        } catch (java.io.IOException ioex) {
        	log.error (ioex);
        }
        return mResult;
    }

    /**
     * Accepts directories so the chooser can navigate, and files whose upper-cased name ends in
     * .PFX or .P12, for example cert.p12.
     */
    private static class PFXFileFilter extends javax.swing.filechooser.FileFilter {

        public boolean accept(File aFile) {
            if (aFile.isDirectory())
                return true;
            String fileName = aFile.getName().toUpperCase();
            boolean accepted = fileName.endsWith(".PFX") || fileName.endsWith(".P12");
            return accepted;
        }

        public String getDescription() {
            return "Certificado com chave privada do tipo PKCS#12 (.PFX, .P12)";
        }
    }
    
    /**
     * Same pattern as PFXFileFilter, matching lower-cased names that end in .dll or .so.
     */
    private static class LibraryFileFilter extends javax.swing.filechooser.FileFilter {
        
        public boolean accept(File aFile) {
            if (aFile.isDirectory())
                return true;
            String fileName = aFile.getName().toLowerCase();
            boolean accepted = fileName.endsWith(".dll") || fileName.endsWith(".so");
            return accepted;
        }
        
        public String getDescription() {
            return "PKCS#11 v2.0 ou posterior implementação da biblioteca (.dll, .so)";
        }
    }
    
    /**
     * Runs when the A1 tab panel is shown. It marks the A1 mode and makes Assinar the Enter-key
     * button. It focuses Procurar if no certificate is chosen yet, and the password field
     * otherwise.
     */
    private void aba1(AncestorEvent evt) {
    	aba1 = true;
    	getRootPane().setDefaultButton(jbAssinar);
    	String certFileName = jtCertificado.getText();
    	if ((certFileName == null) || certFileName.length() == 0) {
    		jbCertificado.requestFocus();
    	} else {
    		jpwSenha.requestFocus();
    	}
    }
    
    /**
     * A3 counterpart of aba1, keyed on the library path instead of the certificate path.
     */
    private void aba2(AncestorEvent evt) {
    	aba1 = false;
    	getRootPane().setDefaultButton(jbAssinar);
    	String certFileName = jtLibraryFileName.getText();
    	if ((certFileName == null) || certFileName.length() == 0) {
    		jbLibraryFileName.requestFocus();
    	} else {
    		jpwSenha.requestFocus();
    	}
    }

    /**
     * Creates all components and places them with absolute bounds, mostly in null layouts; pack
     * then sizes the dialog.
     */
    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        jpAbaCertificadoA1 = new JPanel();
        jpCertificado = new JPanel();
        jbCertificado = new JButton();
        jtCertificado = new JTextField();
        jpAbaCertificadoA3 = new JPanel();
        jpCertificadoA3 = new JPanel();
        jtLibraryFileName = new JTextField();
        jbLibraryFileName = new JButton();

        jpPortaTeclado = new JPanel();
        jpwSenha = new JPasswordField();
        jbAssinar = new JButton();
        jpTeclado = new JPanel();
        jpMensagem = new JPanel();
        jtaMensagem = new JTextArea();
        jbCancelar = new JButton();
        jbConcluir = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Assinaturara Digital");
        setResizable(false);
        getContentPane().setLayout(null);
        
        jTabbedPane1.setMinimumSize(new Dimension(160, 40));
        jTabbedPane1.setPreferredSize(new Dimension(160, 40));
        // Clicking a tab header brings the keyboard back in place of the success message.
        jTabbedPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
            	mouseClickedAba(evt);
            }});


        // ancestorAdded fires when this tab panel becomes visible, which is how the selected tab
        // is tracked in aba1.
        jpAbaCertificadoA1.addAncestorListener(new AncestorListener() {

            public void ancestorMoved(AncestorEvent evt) { }

            public void ancestorAdded(AncestorEvent evt) {
                aba1(evt);
            }

            public void ancestorRemoved(AncestorEvent evt) { }

        });
        jpAbaCertificadoA1.setLayout(null);

        jpCertificado.setBorder(BorderFactory.createTitledBorder(null, "Selecione seu Certificado Digital (.PFX / .P12):", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(51, 102, 0)));
        jpCertificado.setLayout(null);

        jbCertificado.setText("Procurar");
        jbCertificado.setPreferredSize(new Dimension(78, 21));
        jpCertificado.add(jbCertificado);
        jbCertificado.setBounds(310, 20, 85, 24);

        jtCertificado.setBackground(new Color(255, 255, 204));
        // The path fields are read-only, so paths come only from the file chooser or the config
        // file.
        jtCertificado.setEditable(false);
        jtCertificado.setBorder(BorderFactory.createCompoundBorder());
        jpCertificado.add(jtCertificado);
        jtCertificado.setBounds(10, 22, 295, 20);

        jpAbaCertificadoA1.add(jpCertificado);
        jpCertificado.setBounds(0, 2, 402, 58);

        jTabbedPane1.addTab("Certificado A1 (Arquivo)", jpAbaCertificadoA1);

        jpAbaCertificadoA3.addAncestorListener(new AncestorListener() {

            public void ancestorMoved(AncestorEvent evt)   { } 

            public void ancestorAdded(AncestorEvent evt)   {
				aba2(evt);
            }

            public void ancestorRemoved(AncestorEvent evt) { }

        });
        
        jpAbaCertificadoA3.setLayout(null);

        jpCertificadoA3.setBorder(BorderFactory.createTitledBorder(null, "Selecione o arquivo da biblioteca PKCS#11 (.dll / .so) :", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 11), new Color(0, 51, 153)));
        jpCertificadoA3.setLayout(null);
        
        jtLibraryFileName.setBackground(new Color(255, 255, 204));
        jtLibraryFileName.setEditable(false);
        jtLibraryFileName.setBorder(null);
        jpCertificadoA3.add(jtLibraryFileName);
        jtLibraryFileName.setBounds(10, 22, 295, 20);

        jbLibraryFileName.setText("Procurar");
        jbLibraryFileName.setPreferredSize(new Dimension(78, 21));
        jpCertificadoA3.add(jbLibraryFileName);
        jbLibraryFileName.setBounds(310, 20, 85, 24);
        
        jpAbaCertificadoA3.add(jpCertificadoA3);
        jpCertificadoA3.setBounds(0, 2, 402, 58);

        jTabbedPane1.addTab("Certificado A3 (Cartão / Token)", jpAbaCertificadoA3);

        getContentPane().add(jTabbedPane1);
        jTabbedPane1.setBounds(8, 0, 408, 94);

        jTabbedPane1.getAccessibleContext().setAccessibleName("Certificado A1 (Arquivo)");

        jpPortaTeclado.setBorder(BorderFactory.createTitledBorder("Digite a senha do seu Certificado ou PIN do Cartão / Token:"));
        jpPortaTeclado.setLayout(null);
        
        jpwSenha.setBorder(null);
        jpwSenha.setPreferredSize(new Dimension(6, 22));
        jpwSenha.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
            	jpwSenhaSelecionada(evt);
            }});
        
        jpPortaTeclado.add(jpwSenha);
        jpwSenha.setBounds(10, 22, 295, 20);

        jbAssinar.setText("Assinar");
        jbAssinar.setMaximumSize(new Dimension(75, 23));
        jbAssinar.setMinimumSize(new Dimension(75, 23));
        jbAssinar.setPreferredSize(new Dimension(78, 21));
        jpPortaTeclado.add(jbAssinar);
        jbAssinar.setBounds(312, 20, 85, 24);

        jpMensagem.setLayout(null);

        jtaMensagem.setColumns(20);
        jtaMensagem.setEditable(false);
        jtaMensagem.setFont(new Font("Monospaced", 1, 13));
        jtaMensagem.setRows(5);
        jtaMensagem.setText("    Arquivo assinado com sucesso. Para finalizar\nclique em \"Concluir\" ou se desejar co-assinar o \narquivo selecione outro certificado ou insira um\nnovo \"Cartão/Token\".");
        jtaMensagem.setOpaque(false);
        jpMensagem.add(jtaMensagem);
        jtaMensagem.setBounds(2, 0, 386, 92);

        // jpMensagem and jpTeclado share the bounds (8, 48, 390, 95), and their visibility decides
        // which one shows.
        jpPortaTeclado.add(jpMensagem);
        jpMensagem.setBounds(8, 48, 390, 95);

        GroupLayout jpTecladoLayout = new GroupLayout(jpTeclado);
        jpTeclado.setLayout(jpTecladoLayout);
        jpTecladoLayout.setHorizontalGroup(
            jpTecladoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 390, 32767)
        );
        jpTecladoLayout.setVerticalGroup(
            jpTecladoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 95, 32767)
        );

        jpPortaTeclado.add(jpTeclado);
        jpTeclado.setBounds(8, 48, 390, 95);

        getContentPane().add(jpPortaTeclado);
        jpPortaTeclado.setBounds(10, 94, 408, 150);

        jbCancelar.setText("Cancelar");
        jbCancelar.setMaximumSize(new Dimension(75, 23));
        jbCancelar.setMinimumSize(new Dimension(75, 23));
        jbCancelar.setPreferredSize(new Dimension(78, 21));
        getContentPane().add(jbCancelar);
        jbCancelar.setBounds(246, 246, 85, 24);

        jbConcluir.setText("Concluir");
        jbConcluir.setMaximumSize(new Dimension(75, 23));
        jbConcluir.setMinimumSize(new Dimension(75, 23));
        jbConcluir.setPreferredSize(new Dimension(78, 21));
        getContentPane().add(jbConcluir);
        jbConcluir.setBounds(334, 246, 83, 24);
        pack();
    }   
}
