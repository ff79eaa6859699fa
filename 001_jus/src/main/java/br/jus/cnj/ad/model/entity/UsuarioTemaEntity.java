/*
 * Maps USUARIO_TEMA, a link row tying one UsuarioEntity to one TemaEntity through many-to-one
 * keys, so a user can have several themes and a theme several users. temaProperty gives a table
 * column the theme's description.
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
 * A theme a judge usually works with.
 */
@Entity
@Table(name = "USUARIO_TEMA")
public class UsuarioTemaEntity {

	/**
	 * Generated by the database on insert, so it stays null until the row is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_USUARIO_TEMA")
	private Integer id;

	@ManyToOne
	@JoinColumn(name = "SEQ_USUARIO")
	private UsuarioEntity usuario;

	@ManyToOne
	@JoinColumn(name = "SEQ_TEMA")
	private TemaEntity tema;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public UsuarioEntity getUsuario() {
		return usuario;
	}

	public void setUsuario(UsuarioEntity usuario) {
		this.usuario = usuario;
	}

	public TemaEntity getTema() {
		return tema;
	}

	public void setTema(TemaEntity tema) {
		this.tema = tema;
	}

	public StringProperty temaProperty() {
		// A row without a theme shows null. Each call creates a new property that is not tied to
		// the entity.
		return new SimpleStringProperty(tema == null ? null : tema.getDescricao());
	}
}
