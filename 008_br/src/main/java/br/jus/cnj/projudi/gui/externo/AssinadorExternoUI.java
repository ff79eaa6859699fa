/*
 * Runs the signing dialog as a standalone desktop program, then writes a signed .p7s output for
 * every file the dialog left in the shared ApplicationContext map, and exits the JVM. init is the
 * single entry point. It sets the close behaviour and the line separator, runs DialogoPrincipal,
 * reads the context map and calls escreveArquivoP7s on each value. Each checked failure from these
 * steps is turned into an error dialog instead of ending the process.
 */
package br.jus.cnj.projudi.gui.externo;

import br.jus.cnj.projudi.gui.common.DialogoPrincipal;
import br.jus.cnj.projudi.gui.common.vo.ApplicationContext;
import br.jus.cnj.projudi.mdata.ArquivoAssinatura;
import br.jus.cnj.projudi.util.MensagemDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.bouncycastle.cms.CMSException;

public class AssinadorExternoUI extends JFrame {

	public AssinadorExternoUI() {
		super();
	}

	public void init() {
		try {
			// Adiciona um comportamento ao fechar o programa.
			setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

			// Força separador do texto para padrão DOS
			System.setProperty("line.separator", "\r\n");

			// The map is read only after run returns, so it holds whatever was stored in the
			// shared context during the dialog.
			DialogoPrincipal dialog = new DialogoPrincipal();
			dialog.run();

			Map<String, ArquivoAssinatura> listaArquivoAssinar = ApplicationContext.getInstance().getListaArquivoAssinar();
			// A null map means there is nothing to write, and the program still reaches
			// System.exit below.
			if (listaArquivoAssinar != null) {
				Set<Map.Entry<String, ArquivoAssinatura>> eSet = listaArquivoAssinar.entrySet();
				for (Map.Entry<String, ArquivoAssinatura> entry : eSet) {
					entry.getValue().escreveArquivoP7s();
				}
			}
			// Forçar o fechamento da applicação após serem escritos os arquivos assinados.
			System.exit(0);

		} catch (GeneralSecurityException e) {
			// When any of these exceptions is caught, its message is shown and init returns
			// without reaching System.exit, so the process is not ended here.
			MensagemDialog.erro("Não foi possível acessar o sistema de arquivo local.\n" + "Este applet precisa ser iniciado com as permissões de segurança ativadas.\n"
					+ "É necessário aceitar e confiar neste applet quando perguntado.", e);
		} catch (CMSException e) {
			MensagemDialog.erro("Erro ao gravar arquivo assinado.", e);
		} catch (SecurityException e) {
			MensagemDialog.erro("Não foi possível acessar o sistema de arquivo local.\n" + "Este applet precisa ser iniciado com as permissões de segurança ativadas.\n"
					+ "É necessário aceitar e confiar neste applet quando perguntado.", e);
		} catch (FileNotFoundException e) {
			MensagemDialog.erro("Não foi possí\u00advel determinar o local para gravar o arquivo assinado.", e);
		} catch (IOException e) {
			MensagemDialog.erro("Não foi possí\u00advel gravar o arquivo assinado.", e);
		} catch (IllegalArgumentException e) {
			MensagemDialog.erro("Erro ao adicionar o provider SunMSCAPI.", e);
		} catch (InstantiationException e) {
			MensagemDialog.erro("Erro ao adicionar o provider SunMSCAPI.", e);
		} catch (IllegalAccessException e) {
			MensagemDialog.erro("Erro ao adicionar o provider SunMSCAPI.", e);
		} catch (ClassNotFoundException e) {
			MensagemDialog.erro("Erro ao adicionar o provider SunMSCAPI.", e);
		}
	}

}
