/*
 * Maps SALA, one row per room. The attribute override stores the description inherited from
 * EntidadeDescricao in DSC_SALA, and the database generates the id.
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
 * Hearing room, named by its number.
 */
@Entity
@AttributeOverride(name = "descricao", column = @Column(name = "DSC_SALA"))
@Table(name = "SALA")
public class SalaEntity extends EntidadeDescricao {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_SALA")
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
