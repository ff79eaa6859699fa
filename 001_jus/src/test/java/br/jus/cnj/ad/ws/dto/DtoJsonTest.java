package br.jus.cnj.ad.ws.dto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.ControleEnvioVideoEntity;
import br.jus.cnj.ad.model.entity.MarcacaoGravacaoEntity;
import br.jus.cnj.ad.model.entity.ParteEntity;
import br.jus.cnj.ad.model.entity.TemaEntity;
import br.jus.cnj.ad.model.entity.TipoAudienciaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class DtoJsonTest {

	@Test
	void respostasLidasPelosCamposQueAsTelasUsam() {
		UsuarioCorporativoResponseDTO usuario = UsuarioCorporativoResponseDTO
				.toObject("{\"TXT_TOKEN\":\"abc\",\"FLG_INTERNO\":\"S\",\"NOM_USUARIO\":\"Maria\"}");
		assertEquals("abc", usuario.TXT_TOKEN);
		assertTrue(usuario.isUsuarioInterno());
		assertFalse(UsuarioCorporativoResponseDTO.toObject("{\"TXT_TOKEN\":\"x\",\"FLG_INTERNO\":\"N\"}").isUsuarioInterno());

		AudienciaResponseDTO audiencia = AudienciaResponseDTO
				.toObject("{\"SEQ_AUDIENCIA\":\"42\",\"JUIZ\":{\"NOM_USUARIO\":\"Carlos\",\"NUM_CPF\":\"39053344705\"}}");
		assertEquals(42, Integer.parseInt(audiencia.SEQ_AUDIENCIA));
		assertEquals("Carlos", audiencia.JUIZ.NOM_USUARIO);
		assertEquals(Arrays.asList("um", "dois"), MensagemResponseDTO.toObject("{\"mensagem\":[\"um\",\"dois\"]}").mensagem);
		assertEquals("falhou", ErroResponseDTO.toObject("{\"message\":\"falhou\",\"status\":500}").message);
		UploadResponseDTO upload = UploadResponseDTO.toObject("{\"sucesso\":true,\"mensagem\":\"ok\"}");
		assertTrue(upload.sucesso);
		assertEquals("ok", upload.mensagem);
		assertThrows(IllegalArgumentException.class, () -> JuizResponseDTO.toObject("<html>502</html>"));
	}

	@Test
	void pedidosEscritosComOsNomesDoServico() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		assertEquals("39053344705",
				mapper.readTree(JuizCorporativoRequestDTO.entityToRequest("390.533.447-05").toJson()).get("NUM_CPF").asText());

		UsuarioEntity juiz = new UsuarioEntity();
		juiz.setCpf("390.533.447-05");
		juiz.setNome("Carlos");
		TipoAudienciaEntity tipo = new TipoAudienciaEntity();
		tipo.setNome("Conciliação");
		AudienciaEntity audiencia = new AudienciaEntity(true, "0000001-32.2020.5.01.0001", juiz, tipo, "Primeira");
		ParteEntity parte = new ParteEntity();
		parte.setNome("Autor");
		TemaEntity tema = new TemaEntity();
		tema.setDescricao("Acordo");
		MarcacaoGravacaoEntity marcacao = new MarcacaoGravacaoEntity();
		marcacao.setParte(parte);
		marcacao.setTema(tema);
		marcacao.setHoraMarcacao(90_000L);
		ControleEnvioVideoEntity parteVideo = new ControleEnvioVideoEntity();
		parteVideo.setNomeArquivo("Upload.000000001.part");
		parteVideo.setHash("d41d8cd98f00b204e9800998ecf8427e");

		JsonNode json = mapper.readTree(AudienciaRequestDTO.entityToRequest(audiencia, Collections.singletonList(marcacao),
				Collections.singletonList(parteVideo), "TRT1", "1ª Vara", "token").toJson());
		assertEquals("00000013220205010001", json.get("NUM_PROCESSO").asText());
		assertEquals("S", json.get("FLG_SIGILOSA").asText());
		assertEquals("39053344705", json.get("NUM_CPF_JUIZ").asText());
		assertEquals("Conciliação", json.get("NOM_TIPO_AUDIENCIA").asText());
		assertEquals("1ª Vara", json.get("NOM_UNIDADE").asText());
		assertEquals(90_000L, json.get("MARCACOES").get(0).get("NUM_TEMPO_MS").asLong());
		assertEquals("Acordo", json.get("MARCACOES").get(0).get("DSC_TEMA").asText());
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", json.get("ARQUIVOS").get(0).get("TXT_HASH").asText());
	}
}
