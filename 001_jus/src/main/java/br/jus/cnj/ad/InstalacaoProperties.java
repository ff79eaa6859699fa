package br.jus.cnj.ad;

import br.jus.cnj.ad.util.ManipularArquivoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Dados desta instalação, gravados em instalacao.properties na pasta de instalação: o CPF
 * lembrado no login, se o atalho já foi criado e a versão instalada.
 */
public class InstalacaoProperties {

	private static final String ARQUIVO = "instalacao.properties";
	private static final String USUARIO_LOGADO = "usuarioLogado";
	private static final String LINK_CRIADO = "linkCriado";
	private static final String VERSAO_INSTALADA = "versaoInstalada";

	private static InstalacaoProperties instance;

	private final Path arquivo;
	private final Properties properties = new Properties();

	private InstalacaoProperties(Path arquivo) throws IOException {
		this.arquivo = arquivo;
		if (Files.exists(arquivo)) {
			try (InputStream entrada = Files.newInputStream(arquivo)) {
				properties.load(entrada);
			}
		}
	}

	public static synchronized InstalacaoProperties getInstance() throws IOException {
		if (instance == null) {
			instance = new InstalacaoProperties(Paths.get(ManipularArquivoUtil.getInstallPath(), ARQUIVO));
		}
		return instance;
	}

	public String getUsuarioLogado() {
		return properties.getProperty(USUARIO_LOGADO);
	}

	public void setUsuarioLogado(String usuarioLogado) throws IOException {
		gravar(USUARIO_LOGADO, usuarioLogado);
	}

	public boolean isLinkCriado() {
		return Boolean.parseBoolean(properties.getProperty(LINK_CRIADO));
	}

	public void setLinkCriado(boolean linkCriado) throws IOException {
		gravar(LINK_CRIADO, String.valueOf(linkCriado));
	}

	/**
	 * Verdadeiro quando a versão em execução não é anterior à instalada; nesse caso ela passa a
	 * ser a versão instalada.
	 */
	public boolean isVersaoEmExecucaoIgualOuSuperiorInstalada() throws IOException {
		String emExecucao = ManipularArquivoUtil.retornaVersaoSistema();
		String instalada = properties.getProperty(VERSAO_INSTALADA);
		if (instalada != null && compararVersoes(emExecucao, instalada) < 0) {
			return false;
		}
		gravar(VERSAO_INSTALADA, emExecucao);
		return true;
	}

	/**
	 * Compara versões parte a parte ("1.10.0" é maior que "1.9.2"); partes não numéricas são
	 * comparadas como texto.
	 */
	public static int compararVersoes(String versao, String outra) {
		String[] partes = versao.split("[.-]");
		String[] outras = outra.split("[.-]");
		for (int i = 0; i < Math.max(partes.length, outras.length); i++) {
			String parte = i < partes.length ? partes[i] : "0";
			String outraParte = i < outras.length ? outras[i] : "0";
			int resultado = parte.matches("\\d+") && outraParte.matches("\\d+")
					? Long.compare(Long.parseLong(parte), Long.parseLong(outraParte))
					: parte.compareTo(outraParte);
			if (resultado != 0) {
				return resultado;
			}
		}
		return 0;
	}

	private void gravar(String chave, String valor) throws IOException {
		if (valor == null) {
			properties.remove(chave);
		} else {
			properties.setProperty(chave, valor);
		}
		try (OutputStream saida = Files.newOutputStream(arquivo)) {
			properties.store(saida, "PJe Mídias - instalação");
		}
	}
}
