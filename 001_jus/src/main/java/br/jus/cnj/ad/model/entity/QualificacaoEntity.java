/*
 * Maps QUALIFICACAO, the table of roles a participant can hold. The attribute override stores the
 * description inherited from EntidadeDescricao in DSC_QUALIFICACAO, and the database generates the
 * id.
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
 * Role of a party in a hearing (autor, réu, testemunha ...).
 */
@Entity
@AttributeOverride(name = "descricao", column = @Column(name = "DSC_QUALIFICACAO"))
@Table(name = "QUALIFICACAO")
public class QualificacaoEntity extends EntidadeDescricao {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_QUALIFICACAO")
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
