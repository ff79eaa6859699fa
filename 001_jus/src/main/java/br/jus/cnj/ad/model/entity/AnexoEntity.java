/*
 * Maps a row of the ANEXO table, tied to its hearing and its attachment type, and owns the
 * signatures made over it. The property methods turn its fields into display strings for JavaFX
 * tables.
 */
package br.jus.cnj.ad.model.entity;

import java.util.ArrayList;
import java.util.List;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * A file of a hearing (the final video), with the signatures made over it.
 */
@Entity
@Table(name = "ANEXO")
public class AnexoEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_ANEXO")
	private Integer id;

	/**
	 * Owning side of the hearing link: SEQ_AUDIENCIA is written from this field. An attachment
	 * added to AudienciaEntity's list also needs setAudiencia, or it is saved with no hearing.
	 */
	@ManyToOne
	@JoinColumn(name = "SEQ_AUDIENCIA")
	private AudienciaEntity audiencia;

	@ManyToOne
	@JoinColumn(name = "SEQ_TIPO_ANEXO")
	private TipoAnexoEntity tipoAnexo;

	@Column(name = "NOM_ARQUIVO")
	private String nomeArquivo;

	@Column(name = "DSC_ANEXO")
	private String descricao;

	/**
	 * Cascade ALL with orphanRemoval: saving or deleting the attachment does the same to its
	 * signatures, and a signature taken out of this list is deleted on the next save.
	 */
	@OneToMany(mappedBy = "anexo", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<AssinaturaAnexoEntity> assinaturas = new ArrayList<>();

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

	public TipoAnexoEntity getTipoAnexo() {
		return tipoAnexo;
	}

	public void setTipoAnexo(TipoAnexoEntity tipoAnexo) {
		this.tipoAnexo = tipoAnexo;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public List<AssinaturaAnexoEntity> getAssinaturas() {
		return assinaturas;
	}

	public void setAssinaturas(List<AssinaturaAnexoEntity> assinaturas) {
		this.assinaturas = assinaturas;
	}

	/**
	 * Falls back to the file name when there is no description, so the cell is empty only when
	 * both are null.
	 */
	public StringProperty descricaoAnexoProperty() {
		return new SimpleStringProperty(descricao != null ? descricao : nomeArquivo);
	}

	/**
	 * Gives a null cell rather than failing when the attachment has no type.
	 */
	public StringProperty tipoAnexoProperty() {
		return new SimpleStringProperty(tipoAnexo == null ? null : tipoAnexo.getDescricao());
	}
}
