package br.jus.cnj.ad.ws.dto;

import br.jus.cnj.ad.util.MaskUtil;

/**
 * Consulta de magistrado no cadastro corporativo pelo CPF (só dígitos).
 */
public class JuizCorporativoRequestDTO {

	public String NUM_CPF;

	public static JuizCorporativoRequestDTO entityToRequest(String cpf) {
		JuizCorporativoRequestDTO request = new JuizCorporativoRequestDTO();
		request.NUM_CPF = MaskUtil.unmask(cpf);
		return request;
	}

	public String toJson() {
		return Json.toJson(this);
	}
}
