/*
 * Posts the CPF and password as JSON to the authentication endpoint and turns the reply into a
 * user DTO or an exception. Both public overloads feed into the private one. The private overload
 * strips the CPF mask, appends any extra fields and sends the request. The sync overload adds the
 * unmasked case numbers under LST_PROCESSO.
 */
package br.jus.cnj.ad.autenticacao;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.util.MaskUtil;
import br.jus.cnj.ad.ws.dto.EndPoints;
import br.jus.cnj.ad.ws.dto.MensagemResponseDTO;
import br.jus.cnj.ad.ws.dto.UsuarioCorporativoResponseDTO;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Autenticação no serviço corporativo (POST {urlServidor}usuario/autenticar). A URL base é a
 * configuração URL_SERVICO. A resposta traz o token usado na sincronização e se o usuário é
 * interno.
 */
public class AutenticacaoPJeMidiasServico {

	private static final Logger logger = Logger.getLogger(AutenticacaoPJeMidiasServico.class);

	public UsuarioCorporativoResponseDTO autenticar(String cpf, String senha) throws Exception {
		// An empty LinkedHashMap is not a List, so this call resolves to the private Map overload.
		// The request then carries only NUM_CPF and TXT_SENHA, with no LST_PROCESSO key.
		return autenticar(cpf, senha, new LinkedHashMap<>());
	}

	/**
	 * Autenticação para sincronizar: envia também os processos das audiências, para o servidor
	 * conferir se o usuário pode enviá-las.
	 */
	public UsuarioCorporativoResponseDTO autenticar(String cpf, String senha, List<AudienciaEntity> audiencias)
			throws Exception {
		List<String> processos = new ArrayList<>();
		// A null list still sends LST_PROCESSO, as an empty array.
		if (audiencias != null) {
			for (AudienciaEntity audiencia : audiencias) {
				processos.add(MaskUtil.unmask(audiencia.getProcesso()));
			}
		}
		Map<String, Object> dados = new LinkedHashMap<>();
		dados.put("LST_PROCESSO", processos);
		return autenticar(cpf, senha, dados);
	}

	private UsuarioCorporativoResponseDTO autenticar(String cpf, String senha, Map<String, Object> dados)
			throws Exception {
		Map<String, Object> request = new LinkedHashMap<>();
		request.put("NUM_CPF", MaskUtil.unmask(cpf));
		request.put("TXT_SENHA", senha);
		// The extra fields are added last, so a duplicate key would replace the CPF or password.
		// LinkedHashMap keeps insertion order in the JSON.
		request.putAll(dados);

		String url = AudienciaDigitalApp.getInstance().getUrlServidor() + EndPoints.AUTENTICAR;
		logger.info("AutenticacaoPJeMidiasServico.autenticar.url: " + url);
		ClientResponse response = Client.create().resource(url).type("application/json")
				.post(ClientResponse.class, new ObjectMapper().writeValueAsString(request));
		// The body is read before the status is checked so that it can be parsed on success or
		// logged and parsed on failure.
		String output = response.getEntity(String.class);

		if (response.getStatus() == 200 || response.getStatus() == 201) {
			return UsuarioCorporativoResponseDTO.toObject(output);
		}
		logger.error("Code: " + response.getStatus() + " | Output: " + output);
		// For 400 and 401 the body is read as a message DTO, and its messages, joined with spaces,
		// become the exception text. Any other status, such as 500, produces "Erro ao autenticar -
		// Código: 500".
		if (response.getStatus() == 400 || response.getStatus() == 401) {
			throw new Exception(String.join(" ", MensagemResponseDTO.toObject(output).mensagem));
		}
		throw new Exception("Erro ao autenticar - Código: " + response.getStatus());
	}
}
