package br.jus.cnj.ad.model.entity;

import jakarta.persistence.AttributeOverride;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * Situation of a hearing; the ids are those of EnumStatus, so they are assigned, not generated.
 */
@Entity
@AttributeOverride(name = "descricao", column = @Column(name = "DSC_STATUS_AUDIENCIA"))
@Table(name = "STATUS_AUDIENCIA")
public class StatusAudienciaEntity extends EntidadeDescricao {

	@Id
	@Column(name = "SEQ_STATUS_AUDIENCIA")
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
