/*
 * Maps a row of CONTROLE_ENVIO_VIDEO: one file of a hearing's video, with its creation date, its
 * hash and a flag for whether it was sent. Plain getters and setters carry every field, with no
 * logic of their own.
 */
package br.jus.cnj.ad.model.entity;

import java.util.Date;

import br.jus.cnj.ad.model.enums.EnumSincronizado;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

/**
 * One part of a hearing's video to upload, with its hash and whether it was sent.
 */
@Entity
@Table(name = "CONTROLE_ENVIO_VIDEO")
public class ControleEnvioVideoEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_CONTROLE_ENVIO_VIDEO")
	private Integer id;

	/**
	 * AudienciaEntity has no list for these rows, so they are not cascaded from the hearing.
	 * GenericDao.excluirEntidade finds this reference and refuses to delete a hearing while any of
	 * these rows points to it.
	 */
	@ManyToOne
	@JoinColumn(name = "SEQ_AUDIENCIA")
	private AudienciaEntity audiencia;

	@Column(name = "DAT_CRIACAO")
	private Date dataCriacao;

	@Column(name = "DSC_HASH")
	private String hash;

	@Column(name = "NOM_ARQUIVO")
	private String nomeArquivo;

	/**
	 * Stored by enum constant name. No default is set, so a new row holds null until
	 * setSincronizado is called.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "FLG_SINCRONIZADO")
	private EnumSincronizado sincronizado;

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

	public Date getDataCriacao() {
		return dataCriacao;
	}

	public void setDataCriacao(Date dataCriacao) {
		this.dataCriacao = dataCriacao;
	}

	/**
	 * The hash is kept as given; this class neither computes nor checks it.
	 */
	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}

	public EnumSincronizado getSincronizado() {
		return sincronizado;
	}

	public void setSincronizado(EnumSincronizado sincronizado) {
		this.sincronizado = sincronizado;
	}
}
