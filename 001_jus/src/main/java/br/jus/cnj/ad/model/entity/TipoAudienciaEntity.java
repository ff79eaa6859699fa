package br.jus.cnj.ad.model.entity;

import java.util.Objects;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Type of a hearing or media (Sessão, Conciliação, Prova, Perícia ...).
 */
@Entity
@Table(name = "TIPO_AUDIENCIA")
public class TipoAudienciaEntity {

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

	public IntegerProperty idProperty() {
		return new SimpleIntegerProperty(id == null ? 0 : id);
	}

	public StringProperty nomeProperty() {
		return new SimpleStringProperty(nome);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof TipoAudienciaEntity) || id == null) {
			return false;
		}
		return id.equals(((TipoAudienciaEntity) obj).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}

	@Override
	public String toString() {
		return nome;
	}
}
