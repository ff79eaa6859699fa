package br.jus.cnj.ad.model.entity;

import jakarta.persistence.MappedSuperclass;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * An entity known by its description, which is also what a combo box or list shows of it. Each
 * subclass names its description column with @AttributeOverride.
 */
@MappedSuperclass
public abstract class EntidadeDescricao extends EntidadeBase {

	private String descricao;

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public StringProperty descricaoProperty() {
		return new SimpleStringProperty(descricao);
	}

	@Override
	public String toString() {
		return descricao;
	}
}
