/*
 * Builds and runs a modal Swing dialog that collects three things for digital signing: the file to
 * sign, a credential source, and a password. The credential source is either a PKCS#12 certificate
 * file (first tab) or a PKCS#11 library path (second tab), and the password is typed or entered
 * through an on-screen keyboard. run optionally loads the last-used paths from a properties file
 * in the user's home directory, then blocks in setVisible(true) until a button handler sets the
 * flags mResult, coAssinatura and concluir and hides the dialog. run then saves settings when
 * signing was chosen and returns mResult. Callers read the choices afterwards through the getters;
 * getPassword also clears the field.
 */
package br.jus.cnj.projudi.gui.common;

import br.jus.cnj.projudi.gui.DialogoArquivoSenha;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.event.AncestorEvent;
import javax.swing.filechooser.FileFilter;

public class DialogoArquivoSenhaA1A3 extends javax.swing.JDialog implements DialogoArquivoSenha {
    
    /**
     * Joined with the user.home property by getConfigFileName; read by loadSettings and
     * overwritten by saveSettings.
     */
    private static final String CONFIG_FILE_NAME = ".assinador.config";
    private static final String PERSONAL_KEYSTORE_FILE_NAME_KEY = "last-PFX-file-name";
    private static final String PKCS11_LIBRARY_FILE_NAME_KEY = "last-PKCS11-file-name";
    /**
     * Despite the key name, saveSettings stores only the directory part of the last signed file
     * under this key.
     */
    private static final String PERSONAL_FILE_NAME = "last-file-name";
    /**
     * Candidate PKCS#11 libraries, probed in array order when no library path is saved; the first
     * that opens is used.
     */
    private static final String[] LIB_SMARTCARD = {"C:\\WINDOWS\\system32\\aetpkss1.dll","/usr/lib/opensc-pkcs11.so"};   
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel jpAbaCertificadoA1;
    private javax.swing.JPanel jpCertificado;
    private javax.swing.JButton jbCertificado;
    private javax.swing.JTextField jtCertificado;
    private javax.swing.JPanel jpAbaCertificadoA3;
    private javax.swing.JPanel jpCertificadoA3;
    private javax.swing.JButton jbLibraryFileName;
    private javax.swing.JTextField jtLibraryFileName;
    private javax.swing.JPanel jpArquivo;
    private javax.swing.JButton jbArquivo;
    private javax.swing.JTextField jtArquivo;
    private javax.swing.JPanel jpPortaTeclado;
    private javax.swing.JPanel jpTeclado;
    private javax.swing.JPasswordField jpwSenha;
    private javax.swing.JButton jbAssinar;
    private javax.swing.JPanel jpMensagem;
    private javax.swing.JTextArea jtaMensagem;
    private javax.swing.JButton jbCancelar;
    private javax.swing.JButton jbConcluir;
    /**
     * True only after Assinar is pressed with a file chosen; run returns it and saves settings
     * only when it is true.
     */
    private boolean mResult = false;
    /**
     * Set by Assinar and cleared by Cancelar and Concluir; it is not reset by run, so it carries
     * over between run calls on the same instance and lets Concluir work after an earlier signing.
     */
    private boolean coAssinatura = false;
    /**
     * Set only by Concluir, so after run returns false a caller can tell finishing apart from
     * cancelling.
     */
    private boolean concluir = false;
    /**
     * Tracks which tab was last shown: true for the certificate-file tab, false for the library
     * tab.
     */
    private boolean aba1 = true;
    /**
     * One button per character of the text in tecladoVirtual: indexes 0-19 hold symbols and
     * digits, 20-45 hold letters.
     */
    private javax.swing.JButton botoes[] = new JButton[46];
    private ImageIcon imgShift = new ImageIcon(getClass().getResource("/Shift.gif"));
    private ImageIcon imgBksp = new ImageIcon(getClass().getResource("/BKSP.gif"));
    /**
     * True while the letter keys show uppercase captions; flipped at the end of every
     * AlterarCaption call.
     */
    private boolean boCaption = false;
    /**
     * One-shot shift: set by the Shift key and cleared by the next character key.
     */
    private boolean boShift = false;


    /**
     * Cria o dialogo de selecao de arquivo, certificado e senha
     */
    public DialogoArquivoSenhaA1A3() {
        
        // The minimum size is applied before initComponents, whose final pack() decides the size
        // that is read below for centering.
        setMinimumSize(new Dimension(430,355));  
        initComponents();

        // Centraliza o dialogo na tela
        this.setBackground(SystemColor.control);
        this.setTitle("Assinar Arquivo Digital");
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogSize = this.getSize();
        // Centering uses the size after pack(); for example, a 1280-wide screen and a 430-wide
        // dialog give x = (1280 - 430) / 2 = 425.
        int centerPosX = (screenSize.width - dialogSize.width) / 2;
        int centerPosY = (screenSize.height - dialogSize.height) / 2;
        this.setLocation(centerPosX, centerPosY);
        // Must run after initComponents, because the keys are added to jpTeclado, which
        // initComponents creates.
        tecladoVirtual();   
        // jpMensagem and jpTeclado share the same bounds inside jpPortaTeclado, so only one of
        // them is shown at a time; the keyboard is shown first.
        jpMensagem.setVisible(false);
        

        // Listeners
        jbCertificado.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseForCertButton_actionPerformed();
            }
        });
        jbArquivo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseForFileButton_actionPerformed();
            }
        });
        jbLibraryFileName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseForLibraryButton_actionPerformed();
            }
        });
        jbAssinar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                signButton_actionPerformed();
            }
        });
        jbConcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                concluirButton_actionPerformed();
            }
        });                
        jbCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButton_actionPerformed();
            }
        });       
        
    }
    /**
     * Este evento ocorre quando o botao de procurar certificado é chamado.
     * aqui tbm é instanciado o filtro de arquivos PFX
     */
    private void browseForCertButton_actionPerformed() {

        // Every browse handler, a click on the password field and a click on the tab strip swap
        // the success message back out for the keyboard.
        jpTeclado.setVisible(true);
        jpMensagem.setVisible(false);
        // Create a file chooser object
        javax.swing.JFileChooser fileChooser = new javax.swing.JFileChooser();
        // Filter the files
        PFXFileFilter pfxFileFilter = new PFXFileFilter();
        fileChooser.addChoosableFileFilter(pfxFileFilter);
        // Only the PFX/P12 filter is offered; the all-files option is removed.
        fileChooser.setAcceptAllFileFilterUsed(false);
        // Set a default for the directory
        String certFileName = jtCertificado.getText();
        // With an empty field, getParentFile() returns null, and
        // JFileChooser.setCurrentDirectory(null) falls back to the user's default directory.
        java.io.File directory = new java.io.File(certFileName).getParentFile();
        fileChooser.setCurrentDirectory(directory);
        // Show the dialog
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // Set the text for the certificate field to the chosen file name
            String selectedCertFileName = fileChooser.getSelectedFile().getAbsolutePath();
            jtCertificado.setText(selectedCertFileName);
        }
    }
   /**
    * Chama o explorador de arquivos onde o usuario podera escolher o arquivo 
    * a ser assinado
    */
    private void browseForFileButton_actionPerformed() {

        jpTeclado.setVisible(true);
        jpMensagem.setVisible(false);

        String fileName = jtArquivo.getText();

        // The text is used as the directory itself, not its parent, because the saved setting
        // loaded into this field is a directory prefix.
        java.io.File directory = new java.io.File(fileName);

        // The "." start directory is replaced by the setCurrentDirectory call below.
        JFileChooser fc = new JFileChooser(new File("."));

        //instanciacao do filtro
        FileFilterProjudi fileFilterProjudi = new FileFilterProjudi();

        //Seta o modo de visualização do diretorio que é filtrado
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        //Remove o filtro de todos os arquivos
        fc.setAcceptAllFileFilterUsed(false);

        //Configura diretorio para o selecionado no parametro
        fc.setCurrentDirectory(directory);

        //Chama o filtro
        fc.setFileFilter(fileFilterProjudi);

        //Apresenta o diretorio
        if(fc.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) {
            // Set the text for the file field to the chosen file name
            String selectedCertFileName = fc.getSelectedFile().getAbsolutePath();
            jtArquivo.setText(selectedCertFileName);
        }


    }

    /**
     * Same flow as the certificate browse, but with the .dll/.so filter, and the chosen path goes
     * into the library field.
     */
    private void browseForLibraryButton_actionPerformed() {

        
        jpTeclado.setVisible(true);
        jpMensagem.setVisible(false);
        
        // Create a file chooser object
        javax.swing.JFileChooser fileChooser = new javax.swing.JFileChooser();
        // Filter the files
        LibraryFileFilter libraryFileFilter = new LibraryFileFilter();
        fileChooser.addChoosableFileFilter(libraryFileFilter);
        fileChooser.setAcceptAllFileFilterUsed(false);
        // Set a default for the directory
        String libraryFileName = jtLibraryFileName.getText();
        java.io.File directory = new java.io.File(libraryFileName).getParentFile();
        fileChooser.setCurrentDirectory(directory);
        // Show the dialog
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // Set the text for the library field to the chosen file name
            String selectedLibFile = fileChooser.getSelectedFile().getAbsolutePath();
            jtLibraryFileName.setText(selectedLibFile);
        }

    }

    
    /**
     * Clicking the password field brings the keyboard back after a successful signing has shown
     * the message.
     */
    private void jpwSenhaSelecionada(java.awt.event.MouseEvent evt) {
        
        jpTeclado.setVisible(true);
        jpMensagem.setVisible(false);
    }
    
    
    private void mouseClickedAba(java.awt.event.MouseEvent evt) {
        
        jpTeclado.setVisible(true);
        jpMensagem.setVisible(false);
    }
    /**
     * Changes only the letter keys (indexes 20-45); symbols and digits keep their captions. Each
     * call flips the current case, so CAPS and Shift share this one toggle.
     */
    private void AlterarCaption(java.awt.event.ActionEvent evt) {

        if (boCaption) {
            for (int i = 20; i <= 45; i++) {
                botoes[i].setText(botoes[i].getText().toLowerCase());

            }

        } else {
            for (int i = 20; i <= 45; i++) {
                botoes[i].setText(botoes[i].getText().toUpperCase());
            }

        }
        boCaption = !boCaption;
    }

    private void butBackSpaceActionPerformed(java.awt.event.ActionEvent evt) {

        // Drops the last character, for example "abc" becomes "ab"; an empty field is left
        // untouched.
        if (jpwSenha.getPassword().length >= 1) {
            jpwSenha.setText(new String(jpwSenha.getPassword()).substring(0, jpwSenha.getPassword().length - 1));
        }

    }

    /**
     * Flips the case at once and arms a one-shot restore; with CAPS on, Shift makes the next key
     * lowercase and then returns to uppercase.
     */
    private void Shift(java.awt.event.ActionEvent evt) {

        boShift = true;
        AlterarCaption(evt);

    }

    private void EscolherLetra(java.awt.event.ActionEvent evt) {
        
        // The appended character is the button's current caption, so the case typed depends on the
        // CAPS/Shift state.
        JButton botao = (JButton) evt.getSource();
        jpwSenha.setText(new StringBuffer(new String(jpwSenha.getPassword())).append(botao.getText()).toString());
        // Any of the 46 keys, digits included, uses up a pending shift and flips the captions
        // back.
        if (boShift) {
            boShift = false;
            AlterarCaption(evt);
        }
    }
  
    
    
   
    /**
     * Builds the 46 character keys on a 10-column grid of 37x19 cells starting at x=10, then
     * places CAPS, Shift and Backspace after the last key.
     */
    public void tecladoVirtual(){
        
        
        int j=0;
        int inLinha=0;
        int posInicial=10;
        
        // 46 characters, one per key; key i gets the character at i, so the order here fixes the
        // layout.
        String stTexto="\"!@#$%&*()1234567890abcdefghijklmnopqrstuvwxyz";
        
        
        
        // j is the column (0-9) and inLinha is the row's y. For example, i=0 goes to (10,0), i=9
        // to (343,0) and i=10 to (10,19); i=45 lands on row 4 (y=76), column 5, at x=10+5*37=195.
        for ( int i = 0; i<=45; i++ ) {
             
             //Populo o array      
             botoes[i] = new JButton();
             
             //Seto o caption do botao
             botoes[i].setText(stTexto.substring(i, i+1));
             
             //background dos botoes (standar FrameWork)
             botoes[i].setBackground(SystemColor.control);
             
             //Tamanho dos botoes
             botoes[i].setSize(37,19);
             
             //layout 
             botoes[i].setLayout(null);
             
             //borda 
             botoes[i].setBorder(BorderFactory.createEtchedBorder());
             
             //adiciono ao painel
             jpTeclado.add(botoes[i]);
             
             if(j==0){
                 botoes[i].setLocation( posInicial+j*37, inLinha );
             }else{
                 botoes[i].setLocation( posInicial+j*37, inLinha );                 
             }    
            //Dez botoes por linha
             if (j>=9){
                 inLinha=inLinha+19;
                 j=-1;
             }
             j++;
             
             botoes[i].addActionListener(new ActionListener() {                 
                 public void actionPerformed(ActionEvent evt) {
                     EscolherLetra(evt); 
                 }
             });      
         }
     
        JButton capition=new JButton();
        
        //--CAPS
            capition = new javax.swing.JButton();
            capition.setText("CAPS");
            capition.setBackground(SystemColor.control);
            capition.setBorder(BorderFactory.createEtchedBorder());
            // CAPS starts at x=232 (=10+6*37), just right of the last letter key, on the same row
            // y=76, and spans two cells (74). Shift (306) and Backspace (343) follow with no gap.
            capition.setBounds(new Rectangle(232, 76, 74, 19));
            capition.addActionListener(new ActionListener() {                 
                public void actionPerformed(ActionEvent e) {                
                 AlterarCaption(e);                
                }
            });
        //--Alterar SHIFT        
            JButton Shift = new JButton(imgShift);        
            Shift.setText("");
            Shift.setBackground(SystemColor.control);
            Shift.setBorder(BorderFactory.createEtchedBorder());
            Shift.setBounds(new Rectangle(306, 76, 37, 19));
            Shift.addActionListener(new ActionListener() {                 
                public void actionPerformed(ActionEvent e) {                
                 Shift(e);                
                }
            });        
        //--Alterar back space
            JButton butBackSpace = new JButton(imgBksp);
            butBackSpace.setText("");
            butBackSpace.setBackground(SystemColor.control);
            butBackSpace.setBorder(BorderFactory.createEtchedBorder());
            butBackSpace.setBounds(new Rectangle(343, 76, 37, 19));
            butBackSpace.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    butBackSpaceActionPerformed(e);
                }
            });        
                     
            //Add components on panel
            jpTeclado.add(capition, null);
            jpTeclado.add(Shift, null);
            jpTeclado.add(butBackSpace, null);
     
    }

    /**
     * Quando o botao assinar é chamado, exibe a mensagem de sucesso e,
     * se houver arquivo selecionado, marca a co-assinatura e fecha o dialogo
     */
    private void signButton_actionPerformed() {

        // The panel swap happens on every press, before the file check; the keyboard comes back on
        // the next browse, tab or password click.
        jpTeclado.setVisible(false);
        jpMensagem.setVisible(true);

        // Only the file field is checked here; the certificate, library and password fields are
        // passed on unchecked.
        if(jtArquivo.getText().equalsIgnoreCase("")){
            //-Escolha De Arquivo
            String erroMessage = "Nenhum Arquivo foi selecionado.";
            JOptionPane.showMessageDialog(this, erroMessage);
        
        }else{ 

            // Hiding the dialog ends the blocking setVisible(true) in run, which then returns true
            // and saves the settings.
            coAssinatura = true;
            concluir=false;    
            mResult = true;
            setVisible(false);
        }
        
    }
    /**
     * Cancela a operacao e a assinatura
     */
    private void cancelButton_actionPerformed() {

        // All flags false: run returns false and skips saving, and a later Concluir is refused
        // until the next successful Assinar.
        coAssinatura = false;
        concluir=false;
        mResult = false;
        setVisible(false);

    }

    /**
     * Finaliza a operacao, desde que algum arquivo ja tenha sido assinado
     */
    private void concluirButton_actionPerformed() {

        // Allowed only after Assinar has succeeded on this instance. run then returns false, and
        // getConcluir reports true.
        if(getCoAssinatura()){
            coAssinatura = false;
            concluir=true;
            mResult = false;
            setVisible(false);
        }else{
            String errorMessage = "Nenhum Arquivo foi assinado.";
            JOptionPane.showMessageDialog(this, errorMessage);
        }

    }
    /**
     * For example, a home of "/home/u" with "/" as the separator gives
     * "/home/u/.assinador.config".
     */
    private String getConfigFileName() {
        // Settings are kept in a file in the home directory
        String configFileName = System.getProperty("user.home") +
                System.getProperty("file.separator") + CONFIG_FILE_NAME;
        return configFileName;
    }
    /**
     * Throws FileNotFoundException (an IOException) when the config file does not exist yet; run
     * catches it and probes the library candidates instead.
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
        
        // Missing keys clear the fields, so values left from an earlier showing do not survive a
        // reload.
        if (lastCertificateFileName != null) {
            jtCertificado.setText(lastCertificateFileName);
        } else {
            jtCertificado.setText("");
        }
                
        // With no saved library, each candidate is tested by opening and closing a stream. The
        // field ends up holding the first that opens, or "" if none does.
        if (lastLibraryFileName == null) {
             
           //Verifica se maquina tem biblioteca do SmartCard
    	   for (int i=0; i<LIB_SMARTCARD.length; i++) {
               
               File fileBiblioteca = new File(LIB_SMARTCARD[i]);
               
               try {
        	   
                  new FileInputStream(fileBiblioteca).close();
                  jtLibraryFileName.setText(LIB_SMARTCARD[i]);
                  break; //Sai do Laço ao achar a biblioteca
                  
               } catch (FileNotFoundException e) {           
                  
                  jtLibraryFileName.setText("");
    	      }
    	   }
    	   
        } else {
            jtLibraryFileName.setText(lastLibraryFileName);
        }
        
        // This value is the directory prefix written by saveSettings, not a file path.
        if (lastFileName != null) {
            jtArquivo.setText(lastFileName);
        } else {
            jtArquivo.setText("");
        }        
    }
    /**
     * The certificate and library paths are always written, even when empty. The file key is
     * written only when a file is chosen, and it holds only its directory.
     */
    private void saveSettings() throws IOException {
        Properties configProps = new Properties();

        String currentCertificateFileName = jtCertificado.getText();
        configProps.setProperty(PERSONAL_KEYSTORE_FILE_NAME_KEY,
                currentCertificateFileName);

        String currentLibraryFileName = jtLibraryFileName.getText();
        configProps.setProperty(PKCS11_LIBRARY_FILE_NAME_KEY,
                currentLibraryFileName);
        
        if(!jtArquivo.getText().equalsIgnoreCase("")){
            
            String currentFileName  = jtArquivo.getText();
            // For example, with separator "\", "C:\docs\a.pdf" gives index 7 and stores
            // "C:\docs\". With no separator the index is -1 and "" is stored.
            int separatorIndex =currentFileName.lastIndexOf(File.separator);
            configProps.setProperty(PERSONAL_FILE_NAME,
                currentFileName.substring(0,separatorIndex+1));  
            
        }
        
        
        String configFileName = getConfigFileName();
        FileOutputStream configFileStream = new FileOutputStream(configFileName);
        // store() replaces the whole file, so any keys not set above are dropped.
        configProps.store(configFileStream, "");
        configFileStream.close();
    }
    
    /**
     * @return Drive:<path>\<nome do arquivo>.PFX
     */
    public String getCertificateFileName() {
        String certFileName = jtCertificado.getText();
        return certFileName;
    }
    
    /**
     * @return caminho da biblioteca PKCS#11
     */
    public String getLibraryFileName() {
        String certFileName = jtLibraryFileName.getText();
        return certFileName;
    }

    /**
     * @return password
     */
    public String getPassword() {
        // The field is cleared on read, so a second call before new input returns "".
        String password = new String(jpwSenha.getPassword());
        jpwSenha.setText("");
        return password;
    }

    /**
     * @return PATH
     */
    public String getFileName() {
        String fileName = jtArquivo.getText();
        return fileName;
    }

    /**
     * @return PATH
     */
    public String getFileNameP7s() {
        String fileName = jtArquivo.getText();
        // Replaces the last three characters: "doc.pdf" becomes "doc.p7s". Text shorter than three
        // characters makes substring throw StringIndexOutOfBoundsException.
        fileName = fileName.substring(0,fileName.length()-3)+"p7s";
        return fileName;
    }
    

    /**
     * @return
     * Se a oparacao eh de assinatura ou nao.
     */
    public boolean getCoAssinatura() {
        return coAssinatura;
    }
    
    /**
     * @return
     * Se a oparacao foi concluida ou nao.
     */
    public boolean getConcluir() {
        return concluir;
    }
    /**
     * Lets the caller choose the credential source: true means use getCertificateFileName, false
     * means use getLibraryFileName.
     */
    public boolean getAba1(){
        return aba1;
    }
    /**
     * Runs from the A1 panel's ancestorAdded, which fires when that tab becomes shown. It makes
     * Enter trigger Assinar and moves focus to whatever the user still has to fill in.
     */
    private void aba1(AncestorEvent evt) {
        
        aba1=true;
        // Set the default button
        getRootPane().setDefaultButton(jbAssinar);
        // Button that has focus when opening the dialog
        String certFileName = jtCertificado.getText();
        if (certFileName == null || certFileName.length() == 0) {
            jbCertificado.requestFocus();
        } else {
            // If there is a value for the certificate, let the user
            // enter the password
            jpwSenha.requestFocus();
        }
    }

    /**
     * Mirror of aba1 for the A3 tab; it clears aba1, so getAba1 reports the library tab.
     */
    private void aba2(AncestorEvent evt) {
        
        aba1=false;
        // Set the default button
        getRootPane().setDefaultButton(jbAssinar);
        // Button that has focus when opening the dialog
        String certFileName = jtLibraryFileName.getText();
        if (certFileName == null || certFileName.length() == 0) {
            jbLibraryFileName.requestFocus();
        } else {
            // If there is a value for the library, let the user
            // enter the password
            jpwSenha.requestFocus();
        }
    }

    
    /**
     * Passing true skips loading, so the fields keep their values from the previous signing; only
     * the password was cleared, by getPassword. A failed load leaves the certificate and file
     * fields as they were and still probes for a library.
     */
    public boolean run(boolean assinado) {
        try {
        	//Carrega as configuracoes se ainda nao houve assinatura
            if(!assinado){
            	loadSettings();
            }
        } catch (IOException ioex) {
            //Verifica se maquina tem biblioteca do SmartCard
            for (int i=0; i<LIB_SMARTCARD.length; i++) {
        	
            	File fileBiblioteca = new File(LIB_SMARTCARD[i]);
            
            	try {
        	   
            		new FileInputStream(fileBiblioteca).close();
            		jtLibraryFileName.setText(LIB_SMARTCARD[i]);
            		break; //Sai do Laço ao achar a biblioteca
            	} catch (IOException e) {           
                  
            			jtLibraryFileName.setText("");
            	}
            }
        }

        // Reset before showing, so closing the window through its frame (DISPOSE_ON_CLOSE) makes
        // run return false.
        mResult = false;
        // Modality is set before setVisible(true), so the call blocks until a handler hides the
        // dialog or it is disposed.
        setModalityType(java.awt.Dialog.DEFAULT_MODALITY_TYPE);
        setVisible(true);
        try {
            if (mResult) {
                // Save errors are swallowed, so a read-only home directory does not change the
                // returned result.
                saveSettings();
            }
        } catch (IOException ioex) {
            // Ignore
        }
        return mResult;
    }

    /**
     * File filter for PKCS#12 files
     */
    private static class PFXFileFilter extends FileFilter {
        /**
         * Directories are accepted so the user can navigate. The extension check is
         * case-insensitive, for example "cert.p12" becomes "CERT.P12" and is accepted.
         */
        public boolean accept(File aFile) {
            if (aFile.isDirectory()) {
                return true;
            } else {
                String fileName = aFile.getName().toUpperCase();
                boolean accepted = fileName.endsWith(".PFX")
                        || fileName.endsWith(".P12");
                return accepted;
            }
        }
        public String getDescription() {
            return "Certificado com chave privada do tipo PKCS#12 (.PFX, .P12)";
        }
    }

    /**
     * Filtro para os arquivos a serem assinados (.pdf, .mp3)
     */
    private static class FileFilterProjudi extends FileFilter {
        
        /**
         * Same rule as PFXFileFilter, but for .pdf and .mp3.
         */
        public boolean accept(File aFile) {
            if (aFile.isDirectory()) {
                return true;
            } else {
                String fileName = aFile.getName().toUpperCase();
                boolean accepted = fileName.endsWith(".PDF")
                        || fileName.endsWith(".MP3");
                            		
                return accepted;
            }
        }
        
        public String getDescription() {
            return "(*.pdf, *.mp3)";
        }
        
    }
    
    
    /**
     * File filter for PKCS#11 library files
     */
    private static class LibraryFileFilter extends FileFilter {

        /**
         * Lowercases the name instead of uppercasing it, so "PKCS.DLL" becomes "pkcs.dll" and
         * matches.
         */
        public boolean accept(File aFile) {
            if (aFile.isDirectory()) {
                return true;
            } else {
                String fileName = aFile.getName().toLowerCase();
                boolean accepted = fileName.endsWith(".dll") ||
                        fileName.endsWith(".so");
                return accepted;
            }
        }

        public String getDescription() {
            return "PKCS#11 ou posterior implementa\u00e7\u00e3o da biblioteca (.dll, .so)";
        }
    }
    /**
     * Uses absolute bounds with null layouts everywhere except jpTeclado. Button listeners are
     * attached later by the constructor.
     */
    private void initComponents() {                                        
        jpArquivo = new javax.swing.JPanel();
        jtArquivo = new javax.swing.JTextField();
        jbArquivo = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jpAbaCertificadoA1 = new javax.swing.JPanel();
        jpCertificado = new javax.swing.JPanel();
        jbCertificado = new javax.swing.JButton();
        jtCertificado = new javax.swing.JTextField();
        jpAbaCertificadoA3 = new javax.swing.JPanel();
        jpCertificadoA3 = new javax.swing.JPanel();
        jtLibraryFileName = new javax.swing.JTextField();
        jbLibraryFileName = new javax.swing.JButton();
        jpPortaTeclado = new javax.swing.JPanel();
        jpwSenha = new javax.swing.JPasswordField();
        jbAssinar = new javax.swing.JButton();
        jpMensagem = new javax.swing.JPanel();
        jtaMensagem = new javax.swing.JTextArea();
        jpTeclado = new javax.swing.JPanel();
        jbCancelar = new javax.swing.JButton();
        jbConcluir = new javax.swing.JButton();

        // Disposing on close also ends the modal wait in run, with mResult still false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The constructor overwrites this title after initComponents returns.
        setTitle("Assinaturara Digital");
        setResizable(false);
        getContentPane().setLayout(null);

        jpArquivo.setBorder(javax.swing.BorderFactory.createTitledBorder("Selecione Arquivo a ser assinado:"));
        jpArquivo.setLayout(null);

        jtArquivo.setBackground(new java.awt.Color(255, 255, 204));
        // The path fields are read-only, so they change only through the browse dialogs or
        // loadSettings.
        jtArquivo.setEditable(false);
        jtArquivo.setBorder(null);
        jpArquivo.add(jtArquivo);
        jtArquivo.setBounds(13, 20, 298, 20);

        jbArquivo.setText("Procurar");
        jbArquivo.setPreferredSize(new java.awt.Dimension(78, 21));
        jpArquivo.add(jbArquivo);
        jbArquivo.setBounds(316, 18, 85, 24);

        getContentPane().add(jpArquivo);
        jpArquivo.setBounds(4, 4, 412, 50);

        jTabbedPane1.setMinimumSize(new java.awt.Dimension(160, 40));
        jTabbedPane1.setPreferredSize(new java.awt.Dimension(160, 40));
        jTabbedPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                mouseClickedAba(evt);
            }
        });
        // Fires each time the A1 panel becomes shown, including the first display, which sets the
        // default button and the focus.
        jpAbaCertificadoA1.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                aba1(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        jpAbaCertificadoA1.setLayout(null);

        jpCertificado.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Selecione seu Certificado Digital (.PFX / .P12):", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 11), new java.awt.Color(51, 102, 0)));
        jpCertificado.setLayout(null);

        jbCertificado.setText("Procurar");
        jbCertificado.setPreferredSize(new java.awt.Dimension(78, 21));
        jpCertificado.add(jbCertificado);
        jbCertificado.setBounds(310, 20, 85, 24);

        jtCertificado.setBackground(new java.awt.Color(255, 255, 204));
        jtCertificado.setEditable(false);
        jtCertificado.setBorder(null);
        jpCertificado.add(jtCertificado);
        jtCertificado.setBounds(10, 22, 295, 20);

        jpAbaCertificadoA1.add(jpCertificado);
        jpCertificado.setBounds(0, 2, 402, 58);

        jTabbedPane1.addTab("Certificado A1 (Arquivo)", jpAbaCertificadoA1);

        jpAbaCertificadoA3.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                aba2(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        jpAbaCertificadoA3.setLayout(null);

        jpCertificadoA3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Selecione o arquivo da biblioteca PKCS#11 (.dll / .so) :", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 11), new java.awt.Color(0, 51, 153)));
        jpCertificadoA3.setLayout(null);

        jtLibraryFileName.setBackground(new java.awt.Color(255, 255, 204));
        jtLibraryFileName.setEditable(false);
        jtLibraryFileName.setBorder(null);
        jpCertificadoA3.add(jtLibraryFileName);
        jtLibraryFileName.setBounds(10, 22, 295, 20);

        jbLibraryFileName.setText("Procurar");
        jbLibraryFileName.setPreferredSize(new java.awt.Dimension(78, 21));
        jpCertificadoA3.add(jbLibraryFileName);
        jbLibraryFileName.setBounds(310, 20, 85, 24);

        jpAbaCertificadoA3.add(jpCertificadoA3);
        jpCertificadoA3.setBounds(0, 2, 402, 58);

        jTabbedPane1.addTab("Certificado A3 (Cart\u00e3o / Token)", jpAbaCertificadoA3);

        getContentPane().add(jTabbedPane1);
        jTabbedPane1.setBounds(8, 54, 408, 94);

        // Only the accessible name is set here; the visible tab titles come from the addTab calls.
        jTabbedPane1.getAccessibleContext().setAccessibleName("Certificado A1 (Arquivo)");

        jpPortaTeclado.setBorder(javax.swing.BorderFactory.createTitledBorder("Digite a senha do seu Certificado ou PIN do Cart\u00e3o / Token:"));
        jpPortaTeclado.setLayout(null);

        jpwSenha.setBorder(null);
        jpwSenha.setPreferredSize(new java.awt.Dimension(6, 22));
        jpwSenha.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jpwSenhaSelecionada(evt);
            }
        });
        jpPortaTeclado.add(jpwSenha);
        jpwSenha.setBounds(10, 22, 295, 20);

        jbAssinar.setText("Assinar");
        jbAssinar.setMaximumSize(new java.awt.Dimension(75, 23));
        jbAssinar.setMinimumSize(new java.awt.Dimension(75, 23));
        jbAssinar.setPreferredSize(new java.awt.Dimension(78, 21));
        jpPortaTeclado.add(jbAssinar);
        jbAssinar.setBounds(312, 20, 85, 24);

        jpMensagem.setLayout(null);

        jtaMensagem.setColumns(20);
        jtaMensagem.setEditable(false);
        jtaMensagem.setFont(new java.awt.Font("Monospaced", 1, 13));
        jtaMensagem.setRows(5);
        // Shown in place of the keyboard by signButton_actionPerformed.
        jtaMensagem.setText("    Arquivo assinado com sucesso. Para finalizar\nclique em \"Concluir\" ou se desejar co-assinar o \narquivo selecione outro certificado ou insira um\nnovo \"Cart\u00e3o/Token\".");
        jtaMensagem.setOpaque(false);
        jpMensagem.add(jtaMensagem);
        jtaMensagem.setBounds(2, 0, 386, 92);

        jpPortaTeclado.add(jpMensagem);
        jpMensagem.setBounds(8, 48, 390, 95);

        // Declares only a fixed 390x95 area; tecladoVirtual later adds the keys with explicit
        // locations and sizes.
        GroupLayout jpTecladoLayout = new GroupLayout(jpTeclado);
        jpTeclado.setLayout(jpTecladoLayout);
        jpTecladoLayout.setHorizontalGroup(
            jpTecladoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 390, Short.MAX_VALUE)
        );
        jpTecladoLayout.setVerticalGroup(
            jpTecladoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 95, Short.MAX_VALUE)
        );

        jpPortaTeclado.add(jpTeclado);
        jpTeclado.setBounds(8, 48, 390, 95);

        getContentPane().add(jpPortaTeclado);
        jpPortaTeclado.setBounds(8, 148, 408, 150);

        jbCancelar.setText("Cancelar");
        jbCancelar.setMaximumSize(new java.awt.Dimension(75, 23));
        jbCancelar.setMinimumSize(new java.awt.Dimension(75, 23));
        jbCancelar.setPreferredSize(new java.awt.Dimension(78, 21));
        getContentPane().add(jbCancelar);
        jbCancelar.setBounds(243, 300, 85, 24);

        jbConcluir.setText("Concluir");
        jbConcluir.setMaximumSize(new java.awt.Dimension(75, 23));
        jbConcluir.setMinimumSize(new java.awt.Dimension(75, 23));
        jbConcluir.setPreferredSize(new java.awt.Dimension(78, 21));
        getContentPane().add(jbConcluir);
        jbConcluir.setBounds(332, 300, 83, 24);

        // Must stay last, because the constructor reads the resulting size to center the dialog.
        pack();
    }                  

    
    
}
