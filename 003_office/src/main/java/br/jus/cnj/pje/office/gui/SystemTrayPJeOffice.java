/*
 * Puts the application icon in the operating system tray with a popup menu. Its items open the
 * configuration, authorized servers, log and system dialogs, run an offline signing task, or exit
 * the process. The developer item is built but kept off the menu until habilitarMenuDesenvolvedor
 * adds it, and desabilitarMenuDesenvolvedor takes it off again. Every action calls back into the
 * shared PJeOffice instance, and errors are reported through LogProgresso.
 */
package br.jus.cnj.pje.office.gui;

import br.jus.cnj.pje.office.PJeOffice;
import br.jus.cnj.pje.office.interfaces.LogProgresso;
import br.jus.cnj.pje.office.modelo.AssinadorModo;
import br.jus.cnj.pje.office.modelo.AssinadorTipoAssinatura;
import br.jus.cnj.pje.office.modelo.TarefaAssinador;
import br.jus.cnj.pje.office.utils.swing.JFrameUtils;

import java.awt.AWTException;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.bouncycastle.cms.CMSSignedDataStreamGenerator;

public class SystemTrayPJeOffice {
	
	private SystemTray systemTray;
	/**
	 * Created once in the constructor and added or removed later, so remove finds the same item
	 * object that add inserted.
	 */
	private MenuItem miDlgDesenvolvedor;
	private PopupMenu popupMenu;
	
	public SystemTrayPJeOffice(final PJeOffice pjeOffice, final LogProgresso logProgresso) {
		systemTray = SystemTray.getSystemTray();
		popupMenu = new PopupMenu();

		MenuItem miConfiguracao = new MenuItem("Configuração de Certificado");
		miConfiguracao.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				pjeOffice.mostrarDlgConfiguracao();
			}
		});
		popupMenu.add(miConfiguracao);


		MenuItem miAssinarArquivoLocal = new MenuItem("Assinador off-line");
		miAssinarArquivoLocal.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ev) {
				// Builds the task in code instead of from a request: local mode, attached
				// signature, SHA-256 digest, and a key store logout after signing.
				TarefaAssinador tarefaAssinador = new TarefaAssinador();
				tarefaAssinador.setModo(AssinadorModo.LOCAL);
				tarefaAssinador.setDeslogarKeyStore(true);
				tarefaAssinador.setTipoAssinatura(AssinadorTipoAssinatura.ATTACHED);
				tarefaAssinador.setAlgoritmoHash(CMSSignedDataStreamGenerator.DIGEST_SHA256);
				try {
					// A run started from the menu has no request, so null is passed in its place.
					pjeOffice.getManager().getTarefaAssinadorManager().executarTarefa(null, tarefaAssinador,
							pjeOffice.getAssinador());
					if (tarefaAssinador.isDeslogarKeyStore()) {
						pjeOffice.getAssinador().logoutKeyStore();
					}
				} catch (Exception e) {
					// Failures are shown to the user in an error dialog and also written to the
					// log together with the exception.
					String message = String.format("Ocorreu um erro ao processar a requisição: %s", e.getMessage());
					JFrameUtils.showError("Erro", message);
					logProgresso.printLog(message, e);
				}
			}
		});
		popupMenu.add(miAssinarArquivoLocal);

		MenuItem miAutorizacaoServidor = new MenuItem("Servidores Autorizados");
		miAutorizacaoServidor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				pjeOffice.mostrarDlgAutorizacaoServidor();
			}
		});
		popupMenu.add(miAutorizacaoServidor);

		miDlgDesenvolvedor = new MenuItem("Desenvolvedor");
		miDlgDesenvolvedor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				pjeOffice.mostrarDlgDesenvolvedor();
			}
		});

		MenuItem miFrmLog = new MenuItem("Log");
		miFrmLog.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				pjeOffice.mostrarDlgLog();
			}
		});
		popupMenu.add(miFrmLog);

		MenuItem miDlgSistema = new MenuItem("Sistema");
		miDlgSistema.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				pjeOffice.mostrarDlgSistema();
			}
		});
		popupMenu.add(miDlgSistema);

		popupMenu.addSeparator();

		MenuItem miSair = new MenuItem("Sair");
		miSair.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Ends the whole JVM with status zero, not just the tray icon.
				System.exit(0);
			}
		});

		popupMenu.add(miSair);
		TrayIcon trayIcon = new TrayIcon(pjeOffice.getIcone(), "PJeOffice", popupMenu);

		trayIcon.setImageAutoSize(true);
		try {
			// If the tray rejects the icon, only the message is logged and the object stays
			// constructed with no visible icon.
			systemTray.add(trayIcon);
		} catch (AWTException e) {
			logProgresso.printLog(e.getMessage());
		}

	}
	
	public void habilitarMenuDesenvolvedor() {
		// PopupMenu.add appends, so the developer item lands after Sair at the bottom of the menu.
		popupMenu.add(miDlgDesenvolvedor);
	}
	
	public void desabilitarMenuDesenvolvedor() {
		popupMenu.remove(miDlgDesenvolvedor);
	}

}
