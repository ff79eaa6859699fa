/*
 * Main modal signing dialog: the constructor builds its content from the mode held in the shared
 * ApplicationContext, registers itself and its panes in the ComponentesAssinador singleton, then
 * centers and sets modality; run decides whether to show it. Closing the window clears the file
 * list in DEFAULT mode and sets the closed flag in the context.
 */
package br.jus.cnj.projudi.gui.common;

import br.jus.cnj.projudi.gui.common.container.AcoesPanel;
import br.jus.cnj.projudi.gui.common.container.ArquivoAssinarPanel;
import br.jus.cnj.projudi.gui.common.container.CentralPanel;
import br.jus.cnj.projudi.gui.common.menu.BarraMenu;
import br.jus.cnj.projudi.gui.common.vo.ApplicationContext;
import br.jus.cnj.projudi.gui.common.vo.ComponentesAssinador;
import br.jus.cnj.projudi.gui.common.vo.ModeEnum;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.apache.log4j.Logger;

public class DialogoPrincipal extends AbstractJDialog {
		
	private Logger log = Logger.getLogger(DialogoPrincipal.class);
	private ComponentesAssinador componentesAssinador = ComponentesAssinador.getInstance(); 

	public DialogoPrincipal() {
		setTitle("Assinar Arquivo Digital");
		initComponents();
		centralizaTela();
		setModalityType(Dialog.DEFAULT_MODALITY_TYPE);
	}
	
	/**
	 * When the fields were already filled, the dialog stays hidden and the flag is reset, so the
	 * following call shows it; with the default modality, setVisible(true) blocks until the dialog
	 * is hidden.
	 */
	public void run(){
			
		if(!ApplicationContext.getInstance().isCamposPreenchidos()){
			setVisible(true);
		}else{
			setVisible(false);
			ApplicationContext.getInstance().setCamposPreenchidos(false);
		}
	}

	private void initComponents() {
		ApplicationContext ctx = ApplicationContext.getInstance();
		setMinimumSize(ctx.getMode().getDimension());
		// Registered before the panels below are built, so those panels can reach the dialog and
		// its panes through the singleton.
		componentesAssinador.setContentPaneRaiz(this.getContentPane());
		componentesAssinador.setRootPaneRaiz(this.getRootPane());
		componentesAssinador.setJanelaPrincipal(this);

		// Adiciona WindowsListener para tratamento de eventos da Janela Principal
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Libera memória das variáveis contendo a lista de arquivos caso a aplicação tenha sido executada no mode 'DEFAULT'.
				if(ApplicationContext.getInstance().getMode() == ModeEnum.DEFAULT && ApplicationContext.getInstance().getListaArquivoAssinar() != null){
					ApplicationContext.getInstance().getListaArquivoAssinar().clear();	
				}
				ApplicationContext.getInstance().setClosed(true);
			}
		});
		
		setTitle("Assinaturara Digital");
		setResizable(false);
			
		getContentPane().setLayout(new BorderLayout());
		// Only modes whose hasFilePanel is true get the file list at NORTH; the central and action
		// panels are always added.
		if (ctx.getMode().hasFilePanel()) {
			log.debug("O mode possui filePanel, adicionando...");
			componentesAssinador.setArquivoAssinarPanel(new ArquivoAssinarPanel().init());
			getContentPane().add(componentesAssinador.getArquivoAssinarPanel(), BorderLayout.NORTH);
		}
		
		getRootPane().setJMenuBar(new BarraMenu().init()); 

		getContentPane().add(new CentralPanel().init(), BorderLayout.CENTER);
		getContentPane().add(new AcoesPanel().init(),BorderLayout.SOUTH);

		// pack sizes the dialog to its children, with the mode's minimum size as the floor.
		pack();
	}
}
