/*
 * Maps a row of AUDIENCIA_TEMA, the join record between a hearing and a theme. Its display text is
 * the theme's description, given both as a JavaFX property and through toString.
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
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * A theme linked to a hearing, offered for the markers of its recording.
 */
@Entity
@Table(name = "AUDIENCIA_TEMA")
public class AudienciaTemaEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_AUDIENCIA_TEMA")
	private Integer id;

	/**
	 * Owning side of the hearing link: SEQ_AUDIENCIA is written from this field, while
	 * AudienciaEntity's list is only mapped by it.
	 */
	@ManyToOne
	@JoinColumn(name = "SEQ_AUDIENCIA")
	private AudienciaEntity audiencia;

	@ManyToOne
	@JoinColumn(name = "SEQ_TEMA")
	private TemaEntity tema;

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

	public TemaEntity getTema() {
		return tema;
	}

	public void setTema(TemaEntity tema) {
		this.tema = tema;
	}

	public StringProperty descricaoProperty() {
		return new SimpleStringProperty(tema == null ? null : tema.getDescricao());
	}

	@Override
	public String toString() {
		// Returns the theme's description, so a control that lists these objects shows the theme.
		// With no theme it returns null instead of any text.
		return tema == null ? null : tema.getDescricao();
	}
}
