/*
 * Pairs a primary key (Chave) with a TipoProcessoSobrestado record and turns the pair into one
 * flat JSON object. Either constructor sets both fields. toJSON then starts from the key's own
 * JSON and adds only the process fields that hold a value, writing each date as a dd/MM/yyyy
 * string.
 */
package br.jus.cnj.bnpr.model;

import br.jus.cnj.bnpr.TipoProcessoSobrestado;
import br.jus.cnj.bnpr.util.XMLGregorianCalendarConversionUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class Tupla implements Serializable {

	private static final long serialVersionUID = -4482160116194145119L;

	/**
	 * Classe que representará a chave primária
	 */
	private Chave chave;

	/**
	 * Classe que representará o processo sobrestando
	 */
	private TipoProcessoSobrestado processo;

	public Tupla(String codigo, String tipo, String sigla, TipoProcessoSobrestado processo) {
		// codigo must be a decimal number string: Long.valueOf throws NumberFormatException for
		// null or non-numeric text, so no Tupla is built.
		this.chave = new Chave(Long.valueOf(codigo), tipo, sigla);
		this.processo = processo;
	}

	public Tupla(Chave chave, TipoProcessoSobrestado processo) {
		this.chave = chave;
		this.processo = processo;
	}

	public Chave getChave() {
		return chave;
	}

	public void setChave(Chave chave) {
		this.chave = chave;
	}

	public TipoProcessoSobrestado getProcesso() {
		return processo;
	}

	public void setProcesso(TipoProcessoSobrestado processo) {
		this.processo = processo;
	}

	public JSONObject toJSON() {
		// A new formatter is built on each call rather than shared, because SimpleDateFormat keeps
		// mutable state and is not thread-safe.
		final SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yyyy");

		// Process fields are added to the key's JSON object. Both chave and processo must be
		// non-null, or a NullPointerException is thrown here or on the next check.
		final JSONObject json = this.chave.toJSON();

		if (this.processo.getNumero() != null) {
			json.put("numero", this.processo.getNumero());
		}

		// A class value of zero or below counts as absent and is left out of the JSON.
		if (this.processo.getClasse() > 0) {
			json.put("classe", this.processo.getClasse());
		}

		if (this.processo.getOrgaoJulgador() != null) {
			json.put("orgaoJulgador", this.processo.getOrgaoJulgador());
		}

		if (this.processo.getDataDistribuicao() != null) {
			// Each date is turned into a Date and formatted in the JVM's default time zone. A
			// distribution date of 5 March 2017 becomes "05/03/2017".
			final Date data = XMLGregorianCalendarConversionUtil.asDate(this.processo.getDataDistribuicao());
			json.put("dataDistribuicao", sf.format(data));
		}

		if (this.processo.getDataJulgamento() != null) {
			final Date data = XMLGregorianCalendarConversionUtil.asDate(this.processo.getDataJulgamento());
			json.put("dataJulgamento", sf.format(data));
		}

		if (this.processo.getDataSobrestamento() != null) {
			final Date data = XMLGregorianCalendarConversionUtil.asDate(this.processo.getDataSobrestamento());
			json.put("dataSobrestamento", sf.format(data));
		}

		if (this.processo.getDataTransitoJulgado() != null) {
			final Date data = XMLGregorianCalendarConversionUtil.asDate(this.processo.getDataTransitoJulgado());
			json.put("dataTransitoJulgado", sf.format(data));
		}

		if (this.processo.getDataBaixa() != null) {
			final Date data = XMLGregorianCalendarConversionUtil.asDate(this.processo.getDataBaixa());
			json.put("dataBaixa", sf.format(data));
		}

		return json;
	}
}
