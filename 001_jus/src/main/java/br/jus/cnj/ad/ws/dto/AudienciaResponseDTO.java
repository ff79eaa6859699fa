package br.jus.cnj.ad.ws.dto;

/**
 * Audiência cadastrada no servidor: SEQ_AUDIENCIA é o identificador web usado no envio dos
 * vídeos; JUIZ traz o nome do magistrado validado.
 */
public class AudienciaResponseDTO {

	public String SEQ_AUDIENCIA;
	public JuizResponseDTO JUIZ;

	public static AudienciaResponseDTO toObject(String json) {
		return Json.toObject(json, AudienciaResponseDTO.class);
	}
}
