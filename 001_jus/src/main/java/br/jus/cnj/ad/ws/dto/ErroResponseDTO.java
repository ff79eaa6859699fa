package br.jus.cnj.ad.ws.dto;

/**
 * Erro interno do servidor (status 500).
 */
public class ErroResponseDTO {

	public String message;

	public static ErroResponseDTO toObject(String json) {
		return Json.toObject(json, ErroResponseDTO.class);
	}
}
