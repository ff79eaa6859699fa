/*
 * Reads the user configuration lazily from a properties file under user.home and writes it back
 * whole on every change. Both methods synchronize on the instance and share the cached Properties.
 */
package br.jus.cnj.pje.office.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Configuração do usuário (certificado escolhido, servidores autorizados), gravada em ~/.pjeOffice/configuracao.properties.
 */
public class PJeOfficeManager extends BaseManager {

	/**
	 * Stays null until the first read, then holds every key, including keys set later.
	 */
	private Properties configuracao;

	public PJeOfficeManager(Manager manager) {
		super(manager);
	}

	private File getArquivoConfiguracao() {
		return new File(System.getProperty("user.home"), ".pjeOffice" + File.separator + "configuracao.properties");
	}

	public synchronized String getConfiguracao(String chave) {
		if (configuracao == null) {
			configuracao = new Properties();
			File arquivo = getArquivoConfiguracao();
			if (arquivo.exists()) {
				try (InputStream in = new FileInputStream(arquivo)) {
					configuracao.load(in);
				} catch (IOException e) {
					getManager().getLogProgresso().printLog("Não foi possível ler " + arquivo, e);
				}
			}
		}
		return configuracao.getProperty(chave);
	}

	public synchronized void setConfiguracao(String chave, String valor) throws IOException {
		// Called only to make sure the file has been loaded, so that the store below keeps the
		// other keys.
		getConfiguracao(chave);
		configuracao.setProperty(chave, valor);
		File arquivo = getArquivoConfiguracao();
		arquivo.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(arquivo)) {
			configuracao.store(out, "PJeOffice");
		}
	}
}
