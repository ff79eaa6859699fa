package br.jus.cnj.ad.ws.dto;

/**
 * Caminhos dos serviços, relativos à URL do servidor (que termina em "/").
 */
public class EndPoints {

	public static final String AUTENTICAR = "usuario/autenticar";
	public static final String UPLOAD = "audiencia/upload";
}
