/*
 * Maps SISTEMA_PROCESSUAL, where each row names a processual system and carries a selection flag.
 * The flag lives only in the transient BooleanProperty on, so a check box can bind to it. It
 * reaches the FLG_SELECIONADO column through getSelecionado and setSelecionado, which convert it
 * to and from EnumSelecionado.
 */
package br.jus.cnj.ad.model.entity;

import br.jus.cnj.ad.model.enums.EnumSelecionado;
import jakarta.persistence.Access;
import jakarta.persistence.AccessType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

/**
 * A processual system the unit works with; "on" is the tick of the set-up screen, stored as
 * EnumSelecionado.
 */
@Entity
@Table(name = "SISTEMA_PROCESSUAL")
public class SistemaProcessualEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_SISTEMA_PROCESSUAL")
	private Integer id;

	@Column(name = "NOM_SISTEMA_PROCESSUAL")
	private String nome;

	/**
	 * Not a column itself. It is persisted through the property-access getter getSelecionado.
	 */
	@Transient
	private final BooleanProperty on = new SimpleBooleanProperty();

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
	 * Property access makes Hibernate read and write this column through the getter and setter
	 * rather than a field. Example: a ticked box gives isOn() true, so S is stored, and loading N
	 * sets on to false.
	 */
	@Access(AccessType.PROPERTY)
	@Enumerated(EnumType.STRING)
	@Column(name = "FLG_SELECIONADO")
	public EnumSelecionado getSelecionado() {
		return isOn() ? EnumSelecionado.S : EnumSelecionado.N;
	}

	public void setSelecionado(EnumSelecionado selecionado) {
		// Any value other than S, null included, clears the flag.
		on.set(selecionado == EnumSelecionado.S);
	}

	public BooleanProperty onProperty() {
		return on;
	}

	public boolean isOn() {
		return on.get();
	}

	public void setOn(boolean on) {
		this.on.set(on);
	}

	@Override
	public String toString() {
		return nome;
	}
}
