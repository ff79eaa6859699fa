package br.jus.cnj.ad.model.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Situation of a hearing; the ids are those of EnumStatus, so they are assigned, not generated.
 */
@Entity
@Table(name = "STATUS_AUDIENCIA")
public class StatusAudienciaEntity extends EntidadeBase {

	@Id
	@Column(name = "SEQ_STATUS_AUDIENCIA")
	private Integer id;

	@Column(name = "DSC_STATUS_AUDIENCIA")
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
