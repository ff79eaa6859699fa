package br.jus.cnj.ad.ws.dto;

/**
 * Resultado do envio de uma parte do vídeo; mensagem explica a recusa, message traz o erro do
 * servidor.
 */
public class UploadResponseDTO {

	public boolean sucesso;
	public String mensagem;
	public String message;

	public static UploadResponseDTO toObject(String json) {
		return Json.toObject(json, UploadResponseDTO.class);
	}
}
