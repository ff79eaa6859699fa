/*
 * Maps TIPO_AUDIENCIA, one row per type name. nomeProperty feeds table columns and toString
 * returns the name, so lists and combo boxes that render by toString show it.
 */
package br.jus.cnj.ad.model.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Type of a hearing or media (Sessão, Conciliação, Prova, Perícia ...).
 */
@Entity
@Table(name = "TIPO_AUDIENCIA")
public class TipoAudienciaEntity extends EntidadeBase {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_TIPO_AUDIENCIA")
	private Integer id;

	@Column(name = "NOM_TIPO_AUDIENCIA")
	private String nome;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * Builds a new property on each call, so edits to it do not reach the entity.
	 */
	public StringProperty nomeProperty() {
		return new SimpleStringProperty(nome);
	}

	@Override
	public String toString() {
		return nome;
	}
}
