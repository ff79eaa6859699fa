package br.jus.cnj.ad.model.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Type of an attachment; the ids are those of EnumTipoAnexo, so they are assigned, not generated.
 */
@Entity
@Table(name = "TIPO_ANEXO")
public class TipoAnexoEntity extends EntidadeBase {

	@Id
	@Column(name = "SEQ_TIPO_ANEXO")
	private Integer id;

	@Column(name = "DSC_TIPO_ANEXO")
	private String descricao;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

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
