/*
 * Builds the menu bar with two menus. The Arquivo menu's Cancelar and Concluir items call the same
 * static handlers as the AcoesPanel buttons, so menu and buttons behave alike, and the Ajuda menu
 * opens the frame of supported smart cards. init must be called after construction to create the
 * menus. Arquivo is added first, so it appears to the left of Ajuda.
 */
package br.jus.cnj.projudi.gui.common.menu;

import br.jus.cnj.projudi.gui.common.ajuda.DispositivosSuportadosFrame;
import br.jus.cnj.projudi.gui.common.container.AcoesPanel;
import br.jus.cnj.projudi.gui.common.vo.ComponentesAssinador;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class BarraMenu extends JMenuBar{
    private ComponentesAssinador componentesAssinador = ComponentesAssinador.getInstance();
    
    /**
     * Contructor
     */
    public BarraMenu(){
       
    }

    public BarraMenu init(){
        this.initComponentes();
        return this;
    }

    private void initComponentes() {
        //Configuracao Menu Arquivo
        this.configMenuArquivo();
        this.configMenuAjuda();
    }
    
    
    /**
     * configurando o menu ajuda
     */
    private void configMenuAjuda() {
        //Constroi Menu Ajuda
        JMenu menu = new JMenu("Ajuda");
        menu.setFont(new Font("Tahoma", Font.PLAIN, 14));
        //Add itens ao menu Ajuda
        JMenuItem menuItem;

        menuItem = new JMenuItem("smartcard suportados");
        menuItem.setFont(new Font("Tahoma", Font.PLAIN, 14));
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // A JMenuItem's default action command is its text, so this test passes only while
                // the label and this string match. Changing one without the other makes the item
                // do nothing.
                if(e.getActionCommand().equals("smartcard suportados")) {
                    // A new frame object is created and initialised on each click.
                    new DispositivosSuportadosFrame().init();
                }
            }
        });
         menu.add(menuItem);
         
         this.add(menu);
    }

    /**
     * Configura menu Arquivo
     */
    private void configMenuArquivo() {
        //Constroi Menu Arquivo
        JMenu menu = new JMenu("Arquivo");
        menu.setFont(new Font("Tahoma", Font.PLAIN, 14));
        //Add itens ao menu Arquivo
        JMenuItem menuItem;
        
        menuItem = new JMenuItem("Cancelar");
        menuItem.setFont(new Font("Tahoma", Font.PLAIN, 14));
        menuItem.addActionListener(new ActionListener(){    
            public void actionPerformed(ActionEvent e) {   
                // Runs the same confirmation and shutdown path as the Cancelar button.
                AcoesPanel.botaoCancelarListenerImpl(componentesAssinador);
            }    
          });
         menu.add(menuItem);

        menu.addSeparator();

        menuItem = new JMenuItem("Concluir");
        menuItem.setFont(new Font("Tahoma", Font.PLAIN, 14));
        menuItem.addActionListener(new ActionListener(){    
              public void actionPerformed(ActionEvent e) {   
                  // Runs the same signed-file checks as the Concluir button, so the menu cannot
                  // finish a session the button would refuse.
                  AcoesPanel.botaoConcluirListenerImpl(componentesAssinador);
              }    
            });
         menu.add(menuItem);

         this.add(menu);
    }
}
