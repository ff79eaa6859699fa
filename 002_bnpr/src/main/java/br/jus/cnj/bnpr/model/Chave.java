package br.jus.cnj.bnpr.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Chave primária de uma {@link Tupla}: código do precedente, tipo e sigla do órgão.
 */
public class Chave implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long codigo;

	private String tipo;

	private String sigla;

	public Chave(Long codigo, String tipo, String sigla) {
		this.codigo = codigo;
		this.tipo = tipo;
		this.sigla = sigla;
	}

	public JSONObject toJSON() {
		final JSONObject json = new JSONObject();
		json.put("codigo", this.codigo);
		json.put("tipo", this.tipo);
		json.put("sigla", this.sigla);
		return json;
	}
}
