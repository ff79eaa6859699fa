package br.jus.cnj.ad.model.entity;

import java.util.Objects;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Type of an attachment; the ids are those of EnumTipoAnexo, so they are assigned, not generated.
 */
@Entity
@Table(name = "TIPO_ANEXO")
public class TipoAnexoEntity {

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

	public IntegerProperty idProperty() {
		return new SimpleIntegerProperty(id == null ? 0 : id);
	}

	public StringProperty descricaoProperty() {
		return new SimpleStringProperty(descricao);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof TipoAnexoEntity) || id == null) {
			return false;
		}
		return id.equals(((TipoAnexoEntity) obj).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}

	@Override
	public String toString() {
		return descricao;
	}
}
