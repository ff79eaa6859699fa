/*
 * Holds the Cancelar and Concluir buttons that end a signing session, and exposes their handlers
 * as static methods so the menu bar can run the same logic. init must be called after
 * construction, because the buttons and their listeners are only created there. Both handlers read
 * the mode from the shared ApplicationContext and hide the main window held by
 * ComponentesAssinador when they finish. Cancel also marks the context closed, while conclude
 * first checks that the files are signed.
 */
package br.jus.cnj.projudi.gui.common.container;

import br.jus.cnj.projudi.gui.common.vo.ApplicationContext;
import br.jus.cnj.projudi.gui.common.vo.ComponentesAssinador;
import br.jus.cnj.projudi.gui.common.vo.ModeEnum;
import br.jus.cnj.projudi.util.FileUtil;
import br.jus.cnj.projudi.util.MensagemDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AcoesPanel extends JPanel{
    // COMPONENTES
    private JButton botaoCancelar;
    private JButton botaoConcluir;

    /**
     * Shared singleton that gives access to the main window and the file-list panel the handlers
     * check.
     */
    private ComponentesAssinador componentesAssinador = ComponentesAssinador.getInstance();

    /**
     * Constroi objeto
     */
    public AcoesPanel(){
    }

    public AcoesPanel init(){
        this.initComponents();

        // Listeners are attached only after initComponents, because the buttons are null until
        // then.
        this.configBotaoCancelarListener();
        this.configBotaoConcluirListener();
        
        return this;
    }

    private void initComponents() {
        this.setLayout(new GridBagLayout());

        this.botaoCancelar = new JButton("Cancelar");
        this.botaoCancelar.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.botaoCancelar.setPreferredSize(new Dimension(80, 25));
        
        this.botaoConcluir = new JButton("Concluir");
        this.botaoConcluir.setFont(new Font("Tahoma", Font.PLAIN, 12));
        this.botaoConcluir.setPreferredSize(new Dimension(80, 25));

        add(this.botaoCancelar);
        add(this.botaoConcluir);
    }
    
    private void configBotaoCancelarListener() {
        this.botaoCancelar.addActionListener(new ActionListener(){    
              public void actionPerformed(ActionEvent e) {   
                  AcoesPanel.botaoCancelarListenerImpl(componentesAssinador);
              }    
            });
    }
    
    /**
     * Acts only when the user confirms with OK; any other answer leaves everything unchanged. In
     * DEFAULT mode the context's file list is emptied so no file stays queued for signing, while
     * other modes keep it. The window is hidden, not disposed.
     */
    public static void botaoCancelarListenerImpl(ComponentesAssinador componentesAssinador){
    	if (MensagemDialog.confirmacao("Tem certeza que deseja cancelar?") == JOptionPane.OK_OPTION) { 
                           
        	if(ApplicationContext.getInstance().getMode() == ModeEnum.DEFAULT && ApplicationContext.getInstance().getListaArquivoAssinar() !=null) {
        		ApplicationContext.getInstance().getListaArquivoAssinar().clear();
        	}

            //finalizar processo
            ApplicationContext.getInstance().setClosed(true);
            componentesAssinador.getJanelaPrincipal().setVisible(false);
        } 
   }
    
    private void configBotaoConcluirListener() {
        this.botaoConcluir.addActionListener(new ActionListener(){    
              public void actionPerformed(ActionEvent e) {      
            	  AcoesPanel.botaoConcluirListenerImpl(componentesAssinador);
               }    
        });
    }
    
    /**
     * Nothing happens for modes other than DOWNLOAD, EDITOR_TEXTO and DEFAULT. On success it hides
     * the window without setting the context's closed flag.
     */
    public static void botaoConcluirListenerImpl(ComponentesAssinador componentesAssinador) {
    	
    	ApplicationContext ctx = ApplicationContext.getInstance();

           if (ctx.getMode() == ModeEnum.DOWNLOAD || ctx.getMode() ==ModeEnum.EDITOR_TEXTO) { 
               if(componentesAssinador.existemArquivosNaoAssinados()){
                   MensagemDialog.erro("O Arquivo deve ser assinado.");
               }else{
                   // The temporary directory is deleted only once every file is signed, and before
                   // the window is hidden.
                   FileUtil.apagarDiretorio(new File(FileUtil.DIRETORIO_PROJUDI_TEMP));
                   componentesAssinador.getJanelaPrincipal().setVisible(false);
               }
           }else if(ctx.getMode() == ModeEnum.DEFAULT) {
        	   // existemArquivosEscolhidos returns true when the list has zero entries, so this
        	   // branch is the empty-list error.
        	   if(componentesAssinador.getArquivoAssinarPanel().existemArquivosEscolhidos()){
                   MensagemDialog.erro("Nenhum Arquivo foi selecionado.");
               }else{
                   //Verifica se ainda existem arquivos nao assinados
                   if(componentesAssinador.existemArquivosNaoAssinados()){
                       MensagemDialog.erro("Os Arquivos selecionados devem ser assinados.");
                   }else{
                       //finalizar processo
                       componentesAssinador.getJanelaPrincipal().setVisible(false);
                   }
               }
           }
       }
}
