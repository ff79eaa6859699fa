package br.jus.cnj.ad.ws.dto;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Conversão JSON dos DTOs pelos seus campos públicos, com os nomes dos campos como chaves.
 * Chaves que o DTO não tem são ignoradas.
 */
final class Json {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private Json() {
	}

	static <T> T toObject(String json, Class<T> tipo) {
		try {
			return MAPPER.readValue(json, tipo);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException("JSON inválido para " + tipo.getSimpleName() + ": " + e.getOriginalMessage(), e);
		}
	}

	static String toJson(Object dto) {
		try {
			return MAPPER.writeValueAsString(dto);
		} catch (JsonProcessingException e) {
			throw new IllegalStateException(e);
		}
	}
}
