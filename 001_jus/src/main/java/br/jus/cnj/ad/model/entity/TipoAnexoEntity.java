package br.jus.cnj.ad.model.entity;

import jakarta.persistence.AttributeOverride;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * Type of an attachment; the ids are those of EnumTipoAnexo, so they are assigned, not generated.
 */
@Entity
@AttributeOverride(name = "descricao", column = @Column(name = "DSC_TIPO_ANEXO"))
@Table(name = "TIPO_ANEXO")
public class TipoAnexoEntity extends EntidadeDescricao {

	@Id
	@Column(name = "SEQ_TIPO_ANEXO")
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
