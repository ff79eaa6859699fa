/*
 * Maps the PARTE_AUDIENCIA link table. Each row ties one hearing to one participant through two
 * many-to-one foreign keys, so a participant can appear in several hearings and a hearing can list
 * several participants.
 */
package br.jus.cnj.ad.model.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

/**
 * A participant linked to a hearing.
 */
@Entity
@Table(name = "PARTE_AUDIENCIA")
public class ParteAudienciaEntity {

	/**
	 * Generated by the database on insert, so it stays null until the row is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_PARTE_AUDIENCIA")
	private Integer id;

	/**
	 * The SEQ_AUDIENCIA column is written from this field.
	 */
	@ManyToOne
	@JoinColumn(name = "SEQ_AUDIENCIA")
	private AudienciaEntity audiencia;

	@ManyToOne
	@JoinColumn(name = "SEQ_PARTE")
	private ParteEntity parte;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public AudienciaEntity getAudiencia() {
		return audiencia;
	}

	public void setAudiencia(AudienciaEntity audiencia) {
		this.audiencia = audiencia;
	}

	public ParteEntity getParte() {
		return parte;
	}

	public void setParte(ParteEntity parte) {
		this.parte = parte;
	}
}
