package br.jus.cnj.ad.model.business;

import br.jus.cnj.ad.model.entity.ConfiguracaoEntity;

/**
 * The settings of the installation, one value per key.
 */
public class ConfiguracaoBusiness extends GenericBusiness<ConfiguracaoEntity> {

	public enum Chave {
		NOM_TRIBUNAL, ID_TRIBUNAL, NOM_UNIDADE, URL_PORTAL, URL_SERVICO, URL_UPDATE, FREQUENCIA_ATUALIZACAO,
		OPC_AUTO_IMPORTAR_PAUTA, OPC_ID_DISPOSITIVO_VIDEO, OPC_NAME_DISPOSITIVO_AUDIO
	}

	public ConfiguracaoBusiness() {
		super(ConfiguracaoEntity.class);
	}

	/**
	 * The setting of the key; one with no value when it was never saved.
	 */
	public ConfiguracaoEntity getPorChave(Chave chave) {
		ConfiguracaoEntity configuracao = semErro(() -> dao.getPorId(chave.name()));
		return configuracao != null ? configuracao : new ConfiguracaoEntity(chave.name(), null);
	}

	public String getValor(Chave chave) {
		return getPorChave(chave).getValor();
	}

	/**
	 * Creates the setting or replaces its value.
	 */
	public void salvar(Chave chave, String valor) {
		ConfiguracaoEntity configuracao = getPorChave(chave);
		configuracao.setValor(valor);
		salvar(configuracao);
	}

	public void salvar(Chave chave, Boolean valor) {
		salvar(chave, valor == null ? null : valor.toString());
	}

	/**
	 * Saves the value only when the setting has none yet, so one already set is kept.
	 */
	public void salvarNovaConfiguracao(Chave chave, String valor) {
		if (getValor(chave) == null) {
			salvar(chave, valor);
		}
	}
}
