package br.jus.cnj.ad.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Manipulador de mensagens de labels, valores e mensagens na tela
 */
public class MensagemUtil {

	private static ResourceBundle messages = ResourceBundle.getBundle("messages", new Locale("br"));

	/**
	 * Obtém a mensagem correspondente à chave no arquivo de mensagens
	 * @param chave
	 * @return String
	 */
	public static String getMensagem(String chave) {
		try {
			// A missing key returns the exception text instead of throwing, so that text appears
			// on screen.
			return messages.getString(chave);
		} catch (Exception ex) {
			return ex.toString();
		}
	}

}
