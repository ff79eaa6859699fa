/*
 * Maps a row of ASSINATURA_ANEXO, which links an attachment to the user who signed it. It stores
 * the public key, the attachment hash, the algorithm name, the signed hash and the certificate as
 * text, plus the signing date. Equality and hash depend only on the user.
 */
package br.jus.cnj.ad.model.entity;

import java.util.Date;
import java.util.Objects;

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
 * A signature of an attachment. Two signatures are equal when the same user made them, so a
 * signer of several attachments is listed once.
 */
@Entity
@Table(name = "ASSINATURA_ANEXO")
public class AssinaturaAnexoEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_ASSINATURA_ANEXO")
	private Integer id;

	/**
	 * Owning side of the attachment link, so the signature must point to its attachment for
	 * SEQ_ANEXO to be written. AnexoEntity's list is mapped by this field.
	 */
	@ManyToOne
	@JoinColumn(name = "SEQ_ANEXO")
	private AnexoEntity anexo;

	@ManyToOne
	@JoinColumn(name = "SEQ_USUARIO")
	private UsuarioEntity usuario;

	/**
	 * The lengths given here set the column sizes for the long texts: 4000 characters for the key
	 * and for the signed hash, and 20000 for the certificate.
	 */
	@Column(name = "DSC_CHAVE_PUBLICA", length = 4000)
	private String chavePublica;

	@Column(name = "DSC_HASH_ANEXO")
	private String hashAnexo;

	@Column(name = "TIP_CRIPTOGRAFIA")
	private String tipoCriptografia;

	@Column(name = "DSC_HASH_ANEXO_ASSINADO", length = 4000)
	private String hashAnexoAssinado;

	@Column(name = "DAT_ASSINATURA")
	private Date dataAssinatura;

	@Column(name = "DSC_CERTIFICADO", length = 20000)
	private String certificado;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public AnexoEntity getAnexo() {
		return anexo;
	}

	public void setAnexo(AnexoEntity anexo) {
		this.anexo = anexo;
	}

	public UsuarioEntity getUsuario() {
		return usuario;
	}

	public void setUsuario(UsuarioEntity usuario) {
		this.usuario = usuario;
	}

	public String getChavePublica() {
		return chavePublica;
	}

	public void setChavePublica(String chavePublica) {
		this.chavePublica = chavePublica;
	}

	public String getHashAnexo() {
		return hashAnexo;
	}

	public void setHashAnexo(String hashAnexo) {
		this.hashAnexo = hashAnexo;
	}

	public String getTipoCriptografia() {
		return tipoCriptografia;
	}

	public void setTipoCriptografia(String tipoCriptografia) {
		this.tipoCriptografia = tipoCriptografia;
	}

	public String getHashAnexoAssinado() {
		return hashAnexoAssinado;
	}

	public void setHashAnexoAssinado(String hashAnexoAssinado) {
		this.hashAnexoAssinado = hashAnexoAssinado;
	}

	public Date getDataAssinatura() {
		return dataAssinatura;
	}

	public void setDataAssinatura(Date dataAssinatura) {
		this.dataAssinatura = dataAssinatura;
	}

	public String getCertificado() {
		return certificado;
	}

	public void setCertificado(String certificado) {
		this.certificado = certificado;
	}

	/**
	 * Reuses AudienciaEntity.formatar, so a missing date gives a null cell and any other date gets
	 * the same date-and-time text as the hearing tables.
	 */
	public StringProperty dataProperty() {
		return new SimpleStringProperty(AudienciaEntity.formatar(dataAssinatura));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// A signature with no user equals only itself, through the identity check above. Two
		// signatures by one user compare equal even when they belong to different attachments.
		if (!(obj instanceof AssinaturaAnexoEntity) || usuario == null) {
			return false;
		}
		// Delegates to UsuarioEntity.equals, so that class decides what counts as the same user.
		return usuario.equals(((AssinaturaAnexoEntity) obj).usuario);
	}

	@Override
	public int hashCode() {
		// Matches equals: signatures by the same user share a hash, and every signature with no
		// user hashes to 0, because Objects.hashCode returns 0 for null.
		return Objects.hashCode(usuario);
	}
}
