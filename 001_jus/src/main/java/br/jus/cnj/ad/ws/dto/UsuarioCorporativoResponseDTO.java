package br.jus.cnj.ad.ws.dto;

/**
 * Usuário autenticado no serviço corporativo. FLG_INTERNO "S" marca servidor/magistrado do
 * tribunal; os demais (advogados, partes) são usuários externos.
 */
public class UsuarioCorporativoResponseDTO {

	public String FLG_INTERNO;
	public String TXT_TOKEN;

	public boolean isUsuarioInterno() {
		return "S".equalsIgnoreCase(FLG_INTERNO);
	}

	public static UsuarioCorporativoResponseDTO toObject(String json) {
		return Json.toObject(json, UsuarioCorporativoResponseDTO.class);
	}
}
