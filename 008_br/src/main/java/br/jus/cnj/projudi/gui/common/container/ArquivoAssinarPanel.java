/*
 * Lets the user build the list of files to sign. An Adicionar button opens a multi-select file
 * chooser and appends the absolute path of each chosen file to a list model, and a Remover button
 * deletes the selected entries. The JList is registered with the shared ComponentesAssinador
 * during init, so other code, such as the conclude handler, reads this same list. A chooser filter
 * can limit files to the extensions held in ApplicationContext. Both buttons sit in static fields
 * so a static method can disable them without a panel reference.
 */
package br.jus.cnj.projudi.gui.common.container;

import br.jus.cnj.projudi.gui.common.vo.ApplicationContext;
import br.jus.cnj.projudi.gui.common.vo.ComponentesAssinador;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;

public class ArquivoAssinarPanel extends JPanel{
    // COMPONENTES
    private JList listaArquivoAssinar;
    /**
     * Holds path strings and does not filter duplicates, so adding the same file twice gives two
     * entries.
     */
    private DefaultListModel listaArquivoAssinarModel;
    /**
     * Static, though assigned per instance in initComponents: they hold the buttons of the panel
     * whose init ran last, and stay null until any init runs.
     */
    private static JButton botaoEscolherArquivo;
    private static JButton botaoRemoveArquivo;
        
    private ComponentesAssinador componentesAssinador = ComponentesAssinador.getInstance();

    
    /**
     * Construtor
     */
    public ArquivoAssinarPanel(){
       
    }
    
    /**
     * Indica se existem arquivos na lista escolhidos
     * @return true caso a lista esteja vazia, casao contrario false
     */
    public boolean existemArquivosEscolhidos(){
        // True only when the list exists and holds zero entries. A null list or model yields
        // false, and so does a list with one or more paths.
        return (this.listaArquivoAssinar != null && this.listaArquivoAssinar.getModel() != null &&
        		this.listaArquivoAssinar.getModel().getSize() <= 0);
    }
    
    /**
     * Inicializa componentes
     * @return ArquivoAssinarPanel 
     */
    public ArquivoAssinarPanel init(){
        this.initComponents();

        this.configBotoesActionListener();

        return this;
    }

    private void initComponents() {
        this.listaArquivoAssinarModel = new DefaultListModel();
        this.listaArquivoAssinar = new JList(this.listaArquivoAssinarModel);
                
        //Cria os Botes         
        this.botaoEscolherArquivo = new JButton();
        this.botaoEscolherArquivo.setPreferredSize( new Dimension( 85, 25 ) );
        this.botaoEscolherArquivo.setText("Adicionar");
        this.botaoEscolherArquivo.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.botaoEscolherArquivo.setFont(new Font("Tahoma", Font.PLAIN, 12));
        
        this.botaoRemoveArquivo = new JButton();
        this.botaoRemoveArquivo.setPreferredSize( new Dimension( 85, 25 ) );
        this.botaoRemoveArquivo.setText("Remover");
        this.botaoRemoveArquivo.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.botaoRemoveArquivo.setFont(new Font("Tahoma", Font.PLAIN, 12));

        
        // Registers the list with the shared singleton so other components work on this same
        // JList.
        this.componentesAssinador.setListaArquivoAssinar(this.listaArquivoAssinar);

        //Coloca os botoes em um panel
        JPanel panelBotEscolherArquivo = new JPanel(); 
        panelBotEscolherArquivo.setLayout (new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // REMAINDER ends the row after each button, so Adicionar and Remover stack vertically
        // inside their own panel.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        
        
        // The horizontal scrollbar is never shown, so paths wider than the 400-pixel view are cut
        // off.
        JScrollPane scrollListaArquivoAssinar = new JScrollPane(listaArquivoAssinar,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollListaArquivoAssinar.setPreferredSize( new Dimension( 400, 60 ) );
        
        listaArquivoAssinar.setBackground(new Color(255,255,204));
        this.setBorder(BorderFactory.createTitledBorder(null,"Adicione os Arquivos a serem assinados:",0,0, new java.awt.Font("Tahoma", Font.BOLD, 13),Color.BLACK));
       
        this.setLayout(new GridBagLayout());
        //Adiciona tudo
        panelBotEscolherArquivo.add(this.botaoEscolherArquivo, gbc);
        panelBotEscolherArquivo.add(this.botaoRemoveArquivo, gbc);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        add(panelBotEscolherArquivo, gbc);
        
        add(scrollListaArquivoAssinar, gbc);
    }
    
    private void configBotoesActionListener() {
        this.configBotaoRemoveArquivoActionListener();
        this.configBotaoEscolherArquivoActionListener();
    }

    /**
     * Configura botao para remover uma lista de arquivos a serem 
     * assinados
     */
    private void configBotaoRemoveArquivoActionListener() {
        this.botaoRemoveArquivo.addActionListener(new ActionListener(){    
            
              public void actionPerformed(ActionEvent e) {   
                  // The selection is copied to an array first, so removing from the model inside
                  // the loop does not disturb the iteration. removeElement drops the first equal
                  // entry, so selecting both copies of a duplicated path removes both.
                  Object[] selecionados = listaArquivoAssinar.getSelectedValues();
                  for (Object atual : selecionados) {
                      listaArquivoAssinarModel.removeElement(atual);
                    }
               }    
            });
    }

    /**
     * Configura botao para escolher uma lista de arquivos a serem 
     * assinados
     */
    private void configBotaoEscolherArquivoActionListener() {
        this.botaoEscolherArquivo.addActionListener(new ActionListener(){    
              public void actionPerformed(ActionEvent e) {     
                  
                  JFileChooser fc = new JFileChooser();
                  fc.setMultiSelectionEnabled(true);
                  fc.setFileSelectionMode(JFileChooser.FILES_ONLY);                  
                  
                  //Verifica se tem extencoes permitidas
                  if(ApplicationContext.getInstance().getExtensoesPermitidas() != null){
                      // When allowed extensions are set, the catch-all filter is dropped so only
                      // the extension filter is offered.
                      fc.setAcceptAllFileFilterUsed(false);
                      
                      fc.addChoosableFileFilter(new FileFilter(){
                      
                          public boolean accept(File file) {
                              boolean existe = false;
                              String filename = file.getName();
                              String [] extensoes = ApplicationContext.getInstance().getExtensoesPermitidas();
                              
                                if (file == null)
                                    return false;
                                
                                // Directories are accepted so the user can still navigate into
                                // folders.
                                if (file.isDirectory()) 
                                    return true;
                                
                                // Matching is case-insensitive and trims both sides. An entry "
                                // PDF " becomes ".pdf", and a file named "doc.PDF" lowercases to
                                // "doc.pdf", which ends with it, so the loop stops and the file is
                                // accepted. With an empty extension array the loop never runs and
                                // every plain file is rejected.
                                for(int i = 0; i < extensoes.length; i++){
                                    String extencao = "."+extensoes[i].toLowerCase().trim();
                                    existe =  filename.toLowerCase().trim().endsWith(extencao);                                    
                                    if(existe){
                                        break;
                                    }
                                }
                             
                                return existe;
                          }
                          
                          public String getDescription() {
                              String [] extensoes = ApplicationContext.getInstance().getExtensoesPermitidas();
                              StringBuffer token = new StringBuffer("Permitidos (");
                              // Builds the label shown in the chooser. For {pdf, odt} it yields
                              // "Permitidos ( *.pdf, *.odt )", with a comma after every entry but
                              // the last. Extensions appear as stored, without trimming or
                              // lowercasing.
                              for(int i = 0; i < extensoes.length; i++){
                                  token.append(" *.");
                                  token.append(extensoes[i]);
                                  if(i != extensoes.length-1){
                                    token.append(",");
                                  }
                              }
                              token.append(" )");
                              
                            return token.toString();
                          }
                      });
                  }else{
                      fc.setAcceptAllFileFilterUsed(false);
                  }
                  
                  // The dialog is modal and centred on the root content pane. Paths are only added
                  // when the user approves.
                  int returnVal = fc.showOpenDialog(componentesAssinador.getContentPaneRaiz());
                  
                  if (returnVal == JFileChooser.APPROVE_OPTION) {
                	   File[] arquivosSelecionados = fc.getSelectedFiles();                 	   
                	   
                      for (File atual : arquivosSelecionados) {
                    	  // Absolute paths are stored, so the list shows full locations and the
                    	  // same file picked twice compares equal as a string.
                    	  listaArquivoAssinarModel.addElement(atual.getAbsolutePath());    
                        }
                      
                  }
               }    
        });
    }

    /**
     * Desabilita os botoes de adicionar e remover arquivos
     */
    public static void bloquearBotaoAdicionarRemover(){
    	// Does nothing until both buttons have been created by some panel's init.
    	if(ArquivoAssinarPanel.botaoEscolherArquivo != null && ArquivoAssinarPanel.botaoRemoveArquivo != null){
    		ArquivoAssinarPanel.botaoEscolherArquivo.setEnabled(false);
    		ArquivoAssinarPanel.botaoRemoveArquivo.setEnabled(false);
    	}
    }
}
