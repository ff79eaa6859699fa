package br.jus.cnj.ad.model.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Table;

/**
 * A court. The code is the "J.TR" part of the CNJ process number (e.g. "5.01" for the 1st
 * regional labour court), so a process number can be matched against the court.
 */
@Entity
@Table(name = "TRIBUNAL")
public class TribunalEntity extends EntidadeBase {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_TRIBUNAL")
	private Integer id;

	@Column(name = "NOM_TRIBUNAL")
	private String nome;

	@Column(name = "COD_TRIBUNAL")
	private String codigo;

	@ManyToOne
	@JoinColumn(name = "SEQ_TIPO_TRIBUNAL")
	private TipoTribunalEntity tipo;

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

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public TipoTribunalEntity getTipo() {
		return tipo;
	}

	public void setTipo(TipoTribunalEntity tipo) {
		this.tipo = tipo;
	}

	@Override
	public String toString() {
		return nome;
	}
}
