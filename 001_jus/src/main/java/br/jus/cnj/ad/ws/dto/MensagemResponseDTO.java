package br.jus.cnj.ad.ws.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Mensagens de validação devolvidas com o status 400.
 */
public class MensagemResponseDTO {

	public List<String> mensagem = new ArrayList<>();

	public static MensagemResponseDTO toObject(String json) {
		return Json.toObject(json, MensagemResponseDTO.class);
	}
}
