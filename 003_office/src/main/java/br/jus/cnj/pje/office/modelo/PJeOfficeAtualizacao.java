package br.jus.cnj.pje.office.modelo;

import java.io.File;
import java.util.Properties;

/**
 * Resultado da verificação de atualizações: a nova versão, o pacote (zip) e os hashes publicados no update.properties.
 */
public class PJeOfficeAtualizacao {

	private final boolean possuiAtualizacao;
	private File diretorioAplicacao;
	private Versao versaoAtual;
	private Versao versaoNova;
	private String updateUrl;
	private String updateHash;
	private Properties updateProperties;

	public PJeOfficeAtualizacao(boolean possuiAtualizacao) {
		this.possuiAtualizacao = possuiAtualizacao;
	}

	public PJeOfficeAtualizacao(boolean possuiAtualizacao, File diretorioAplicacao, Versao versaoAtual, Versao versaoNova,
			String updateUrl, String updateHash, Properties updateProperties) {
		this(possuiAtualizacao);
		this.diretorioAplicacao = diretorioAplicacao;
		this.versaoAtual = versaoAtual;
		this.versaoNova = versaoNova;
		this.updateUrl = updateUrl;
		this.updateHash = updateHash;
		this.updateProperties = updateProperties;
	}

	public boolean isPossuiAtualizacao() {
		return possuiAtualizacao;
	}

	public File getDiretorioAplicacao() {
		return diretorioAplicacao;
	}

	public Versao getVersaoAtual() {
		return versaoAtual;
	}

	public Versao getVersaoNova() {
		return versaoNova;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public String getUpdateHash() {
		return updateHash;
	}

	/**
	 * Hash publicado para o arquivo do pacote, pela chave "hash.&lt;caminho&gt;&lt;nome&gt;"; vazio se não publicado.
	 */
	public String getPropertyUpdateArquivoHash(String path, File file) {
		return updateProperties.getProperty("hash." + path + file.getName(), "");
	}
}
