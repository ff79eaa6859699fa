/*
 * Maps a row of PARTE: a participant's name plus a many-to-one link to its QualificacaoEntity
 * role. For table columns it returns new JavaFX properties built from the current values. toString
 * gives the name, so controls that render items by toString show it.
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
 * A participant of a hearing, with the role (qualificação) in which it takes part.
 */
@Entity
@Table(name = "PARTE")
public class ParteEntity extends EntidadeBase {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_PARTE")
	private Integer id;

	@Column(name = "NOM_PARTE")
	private String nome;

	/**
	 * May be null: qualificacaoProperty checks it before reading the description.
	 */
	@ManyToOne
	@JoinColumn(name = "SEQ_QUALIFICACAO")
	private QualificacaoEntity qualificacao;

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

	public QualificacaoEntity getQualificacao() {
		return qualificacao;
	}

	public void setQualificacao(QualificacaoEntity qualificacao) {
		this.qualificacao = qualificacao;
	}

	/**
	 * Builds a new property holding the name on each call, so editing it does not change the
	 * entity, and later setNome calls are not reflected in it.
	 */
	public StringProperty nomeProperty() {
		return new SimpleStringProperty(nome);
	}

	public StringProperty qualificacaoProperty() {
		// A participant without a role yields a property holding null instead of failing on the
		// description.
		return new SimpleStringProperty(qualificacao == null ? null : qualificacao.getDescricao());
	}

	@Override
	public String toString() {
		return nome;
	}
}
