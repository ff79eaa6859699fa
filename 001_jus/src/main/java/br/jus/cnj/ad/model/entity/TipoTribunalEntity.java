/*
 * Maps TIPO_TRIBUNAL, the branches a court can belong to. The attribute override stores the
 * description inherited from EntidadeDescricao in DSC_TIPO_TRIBUNAL, and the database generates
 * the id.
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
 * Branch of the judiciary a court belongs to.
 */
@Entity
@AttributeOverride(name = "descricao", column = @Column(name = "DSC_TIPO_TRIBUNAL"))
@Table(name = "TIPO_TRIBUNAL")
public class TipoTribunalEntity extends EntidadeDescricao {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_TIPO_TRIBUNAL")
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
