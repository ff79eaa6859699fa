/*
 * Maps a key-value row of CONFIGURACAO whose primary key is the key string itself. Saving a key
 * that already exists therefore merges a new value into it.
 */
package br.jus.cnj.ad.model.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * A setting of the installation, stored under the name of a ConfiguracaoBusiness.Chave.
 */
@Entity
@Table(name = "CONFIGURACAO")
public class ConfiguracaoEntity {

	/**
	 * The key is assigned, not generated, so it must be set before saving, either through the
	 * two-argument constructor or setChave.
	 */
	@Id
	@Column(name = "NOM_CHAVE")
	private String chave;

	@Column(name = "DSC_VALOR")
	private String valor;

	public ConfiguracaoEntity() {
	}

	public ConfiguracaoEntity(String chave, String valor) {
		this.chave = chave;
		this.valor = valor;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
