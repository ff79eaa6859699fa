/*
 * Maps one row of the AJUDA table to a help entry. Getters and setters carry its columns, and two
 * property methods wrap the chapter and summary as JavaFX strings for table cells.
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
 * One chapter entry of the help, filled by the script of AjudaUtil.
 */
@Entity
@Table(name = "AJUDA")
public class AjudaEntity {

	/**
	 * The database's identity column generates this key, so it stays null until the entry is first
	 * persisted, and GenericDao.salvarEntidade persists rather than merges while it is null.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "SEQ_AJUDA")
	private Integer id;

	@Column(name = "DSC_CAPITULO")
	private String capitulo;

	@Column(name = "DSC_TAG")
	private String tag;

	@Column(name = "DSC_RESUMO")
	private String resumo;

	@Column(name = "QTD_UTIL")
	private Integer quantidadeUtil;

	@Column(name = "NUM_PAGINA")
	private Integer pagina;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCapitulo() {
		return capitulo;
	}

	public void setCapitulo(String capitulo) {
		this.capitulo = capitulo;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getResumo() {
		return resumo;
	}

	public void setResumo(String resumo) {
		this.resumo = resumo;
	}

	public Integer getQuantidadeUtil() {
		return quantidadeUtil;
	}

	public void setQuantidadeUtil(Integer quantidadeUtil) {
		this.quantidadeUtil = quantidadeUtil;
	}

	public Integer getPagina() {
		return pagina;
	}

	public void setPagina(Integer pagina) {
		this.pagina = pagina;
	}

	/**
	 * Each call builds a new, unbound property from the current value, so a later setCapitulo does
	 * not reach a cell that already shows the old text.
	 */
	public StringProperty capituloProperty() {
		return new SimpleStringProperty(capitulo);
	}


	/**
	 * Works like capituloProperty: a fresh snapshot of the summary, null when no summary is set.
	 */
	public StringProperty resumoProperty() {
		return new SimpleStringProperty(resumo);
	}
}
