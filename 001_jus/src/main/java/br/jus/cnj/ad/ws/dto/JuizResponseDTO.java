package br.jus.cnj.ad.ws.dto;

/**
 * Magistrado encontrado no cadastro corporativo.
 */
public class JuizResponseDTO {

	public String NOM_USUARIO;

	public static JuizResponseDTO toObject(String json) {
		return Json.toObject(json, JuizResponseDTO.class);
	}
}
