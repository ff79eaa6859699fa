/*
 * Maps a row of MARCACAO_GRAVACAO that links a hearing, a party and a theme to a time offset in
 * the hearing's video. The property methods turn the offset and the linked names into JavaFX
 * display strings, and each gives null when its source is missing.
 */
package br.jus.cnj.ad.model.entity;

import br.jus.cnj.ad.util.DataUtil;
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
 * A marker of a recording: who spoke (parte) on which theme, at which time of the video
 * (milliseconds from its start).
 */
@Entity
@Table(name = "MARCACAO_GRAVACAO")
public class MarcacaoGravacaoEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_MARCACAO_GRAVACAO")
	private Integer id;

	/**
	 * AudienciaEntity keeps no list of markers, so the hearing does not cascade to them.
	 * GenericDao.excluirEntidade therefore refuses to delete a hearing while any marker still
	 * refers to it.
	 */
	@ManyToOne
	@JoinColumn(name = "SEQ_AUDIENCIA")
	private AudienciaEntity audiencia;

	@ManyToOne
	@JoinColumn(name = "SEQ_PARTE")
	private ParteEntity parte;

	@ManyToOne
	@JoinColumn(name = "SEQ_TEMA")
	private TemaEntity tema;

	/**
	 * A boxed Long, so a marker without a time stays null. For example, 90000 means ninety seconds
	 * into the video.
	 */
	@Column(name = "NUM_HORA_MARCACAO")
	private Long horaMarcacao;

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

	public TemaEntity getTema() {
		return tema;
	}

	public void setTema(TemaEntity tema) {
		this.tema = tema;
	}

	public Long getHoraMarcacao() {
		return horaMarcacao;
	}

	public void setHoraMarcacao(Long horaMarcacao) {
		this.horaMarcacao = horaMarcacao;
	}

	public StringProperty tempoProperty() {
		// Passes the offset to DataUtil.millisecondsToTime for display. A null offset gives a null
		// cell instead of reaching that call.
		return new SimpleStringProperty(horaMarcacao == null ? null : DataUtil.millisecondsToTime(horaMarcacao));
	}

	public StringProperty autorProperty() {
		// Shows the party's name, or a null cell when the marker has no party.
		return new SimpleStringProperty(parte == null ? null : parte.getNome());
	}

	public StringProperty temaProperty() {
		return new SimpleStringProperty(tema == null ? null : tema.getDescricao());
	}
}
