/*
 * Maps TEMA, the themes that can mark a moment of a recording. The attribute override stores the
 * description inherited from EntidadeDescricao in DSC_TEMA, and the database generates the id.
 */
package br.jus.cnj.ad.model.entity;

import jakarta.persistence.AttributeOverride;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * Theme that marks a moment of a recording.
 */
@Entity
@AttributeOverride(name = "descricao", column = @Column(name = "DSC_TEMA"))
@Table(name = "TEMA")
public class TemaEntity extends EntidadeDescricao {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_TEMA")
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
