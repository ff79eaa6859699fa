package br.jus.cnj.projudi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Classe para obetenção de dados do arquivo de configuração considerado.
 */
public class ConfiguracaoUtil {
	public static final String ARQUIVO_CONFIGURACAO = 
			".assinador.config";
	public static final String ARQUIVO_ULTIMO_CERTIFICADO = 
			"last-PFX-file-name";
	public static final String ARQUIVO_ULTIMA_BIBLIOTECA = 
			"last-PKCS11-file-name";
	public static final String ULTIMO_ARQUIVO_ASSINADO = 
			"last-file-name";

	private Properties configuracoes;

	/**
	 * Metodo para obter o valor de um elemento de configuracao.
	 * @param chave
	 * @return String
	 */
	public String getConfiguracao(String chave) {
		if (this.configuracoes == null) {
			this.configuracoes = getConfiguracaoProperties();
		}
		if (this.configuracoes == null) {
			return null;
		}
		return this.configuracoes.getProperty(chave);
	}

	/**
	 * Metodo utilizado para salvar uma configuração desajada.
	 * 
	 * @param props
	 */
	public void salvaConfiguracao(Properties props) {
		try (FileOutputStream configFileStream = new FileOutputStream(
					getArquivoConfiguracao())) {
			props.store(configFileStream, "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Metodo para retornar o aquivo de configuração.
	 * 
	 * @return File
	 * @throws IOException
	 */
	private File getArquivoConfiguracao() throws IOException {
		String nomeArquivo = System.getProperty("user.home")
				+ System.getProperty("file.separator")
				+ ConfiguracaoUtil.ARQUIVO_CONFIGURACAO;
		File arquivoConfiguracao = new File(nomeArquivo);
		if (!arquivoConfiguracao.exists()) {
			arquivoConfiguracao.createNewFile();
		}
		return arquivoConfiguracao;
	}

	/**
	 * Metodo para retornar a configuracao do aquivo.
	 * 
	 * @return Properties
	 */
	public Properties getConfiguracaoProperties() {
		try (FileInputStream streamArquivoConfiguracao = new FileInputStream(
					getArquivoConfiguracao())) {
			Properties configuracaoProperties = new Properties();
			configuracaoProperties.load(streamArquivoConfiguracao);
			return configuracaoProperties;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
}
