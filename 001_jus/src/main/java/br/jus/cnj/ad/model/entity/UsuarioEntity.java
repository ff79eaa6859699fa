/*
 * Maps a row of USUARIO holding a person's name, CPF, a free-text qualification, a numeric type
 * and a validation flag. Unlike ParteEntity, the qualification here is a plain string column, not
 * a link to QualificacaoEntity. The three property methods return new JavaFX properties copied
 * from the fields for table columns, and toString returns the name.
 */
package br.jus.cnj.ad.model.entity;

import br.jus.cnj.ad.model.enums.EnumCadastroValidado;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * A person of the app: judge (tipo 1), the default judge of sessions (tipo 2) or a signer found
 * by certificate (tipo 3). The CPF is stored as digits only.
 */
@Entity
@Table(name = "USUARIO")
public class UsuarioEntity extends EntidadeBase {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_USUARIO")
	private Integer id;

	@Column(name = "NOM_USUARIO")
	private String nome;

	/**
	 * Kept as a string, so the leading zeros of a CPF survive storage.
	 */
	@Column(name = "NUM_CPF")
	private String cpf;

	@Column(name = "DSC_QUALIFICACAO")
	private String qualificacao;

	/**
	 * Integer rather than int, so a row with no type loads as null.
	 */
	@Column(name = "TIP_USUARIO")
	private Integer tipoUsuario;

	/**
	 * Stored by constant name, so renaming an EnumCadastroValidado constant leaves rows already
	 * saved unreadable as that constant.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "FLG_CADASTRO_VALIDADO")
	private EnumCadastroValidado cadastroValidado;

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

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getQualificacao() {
		return qualificacao;
	}

	public void setQualificacao(String qualificacao) {
		this.qualificacao = qualificacao;
	}

	public Integer getTipoUsuario() {
		return tipoUsuario;
	}

	public void setTipoUsuario(Integer tipoUsuario) {
		this.tipoUsuario = tipoUsuario;
	}

	public EnumCadastroValidado getCadastroValidado() {
		return cadastroValidado;
	}

	public void setCadastroValidado(EnumCadastroValidado cadastroValidado) {
		this.cadastroValidado = cadastroValidado;
	}

	/**
	 * Each of these property methods builds a new property from the current value, and editing it
	 * does not write back to the entity.
	 */
	public StringProperty nomeProperty() {
		return new SimpleStringProperty(nome);
	}

	public StringProperty cpfProperty() {
		return new SimpleStringProperty(cpf);
	}

	public StringProperty qualificacaoProperty() {
		return new SimpleStringProperty(qualificacao);
	}

	@Override
	public String toString() {
		return nome;
	}
}
