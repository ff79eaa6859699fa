/*
 * Runs a desktop signing loop in which each pass asks the Controller to sign a file chosen in its
 * dialog, then writes the returned signed bytes to the result's p7s path. Passes repeat while a
 * result comes back with its continue flag set. A null result ends the loop and exits the process.
 * Checked failures are logged and shown in a message box instead.
 */
package br.jus.cnj.projudi.gui.externo;

import br.jus.cnj.projudi.Controller;
import br.jus.cnj.projudi.exceptions.DocumentSignException;
import br.jus.cnj.projudi.exceptions.SignerException;
import br.jus.cnj.projudi.mdata.ResultadoAssinatura;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class AssinadorExternoUI extends JFrame
{
	private static final long serialVersionUID = 1L;

	private Logger log  = Logger.getLogger(AssinadorExternoUI.class);
	
	public void init() throws SignerException 
	{
		try
		{
			setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);

			// Sets the process-wide line separator to CRLF for all later text output.
			System.setProperty("line.separator", "\r\n");
			
			ResultadoAssinatura signingResult			= null;
			do
			{
				// A null content makes the Controller open the file-and-password dialog. It
				// returns null when that dialog is cancelled, when co-signing is chosen, or when
				// conclude is not pressed.
				signingResult			= new Controller().assinaArquivo(null);
				
				if(signingResult != null)
				{
					File file = new File(signingResult.p7sFileName);
					FileOutputStream envfos = new FileOutputStream(file);
					try
					{
						envfos.write(signingResult.conteudo);
					}
					finally
					{
						envfos.close();
					}
				}
			}while(signingResult != null && signingResult.continuar);
			System.exit(0);
		}
		catch (DocumentSignException dse)
		{
			log.error(dse);
			JOptionPane.showMessageDialog(this, dse.getMessage());
		}
		catch (SecurityException se)
		{
			log.error(se);
			JOptionPane.showMessageDialog(this, "Não foi possível acessar o sistema de arquivo local.\nEste applet precisa ser iniciado com as permissões de segurança ativadas.\nÉ necessário aceitar confiar neste applet quando perguntado.");
		}
		catch (GeneralSecurityException e){
			log.error(e);
			JOptionPane.showMessageDialog(this, "Não foi possível acessar o sistema de arquivo local.\nEste applet precisa ser iniciado com as permissões de segurança ativadas.\nÉ necessário aceitar confiar neste applet quando perguntado.");
		}
		catch (FileNotFoundException e){
			log.error(e);
			JOptionPane.showMessageDialog(this, "Não foi possível determinar o local para gravar o arquivo assinado.");
		}
		catch (IOException e){
			log.error(e);
			JOptionPane.showMessageDialog(this, "Não foi possível gravar o arquivo assinado.");
		}
	}
}
