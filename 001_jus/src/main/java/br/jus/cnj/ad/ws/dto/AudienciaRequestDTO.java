/*
 * Builds the JSON body that registers a hearing on the server. entityToRequest copies a stored
 * hearing, its recording markers and its video parts into public fields, and toJson serializes
 * them through the package's shared Jackson mapper, so each field name becomes a JSON key. The
 * secrecy flag, type, judge, room, and a marker's participant or theme may each be missing; the
 * code writes null for them instead of failing.
 */
package br.jus.cnj.ad.ws.dto;

import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.ControleEnvioVideoEntity;
import br.jus.cnj.ad.model.entity.MarcacaoGravacaoEntity;
import br.jus.cnj.ad.util.DataUtil;
import br.jus.cnj.ad.util.MaskUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Cadastro da audiência no servidor antes do envio dos vídeos: dados da audiência, as marcações
 * da gravação e as partes do vídeo (nome e hash MD5) que serão enviadas.
 */
public class AudienciaRequestDTO {

	public String NUM_PROCESSO;
	public String DSC_AUDIENCIA;
	public String FLG_SIGILOSA;
	public String NOM_TIPO_AUDIENCIA;
	public String NUM_CPF_JUIZ;
	public String NOM_JUIZ;
	public String NOM_SALA;
	public String DAT_INICIO;
	public String DAT_TERMINO;
	public String NOM_TRIBUNAL;
	public String NOM_UNIDADE;
	public String TXT_TOKEN;
	/**
	 * Both lists start empty, so a hearing with no markers or no parts still serializes them as
	 * empty arrays, not null.
	 */
	public List<MarcacaoDTO> MARCACOES = new ArrayList<>();
	public List<ArquivoDTO> ARQUIVOS = new ArrayList<>();

	public static class MarcacaoDTO {
		public String NOM_PARTE;
		public String DSC_TEMA;
		public Long NUM_TEMPO_MS;
	}

	public static class ArquivoDTO {
		public String NOM_ARQUIVO;
		public String TXT_HASH;
	}

	public static AudienciaRequestDTO entityToRequest(AudienciaEntity audiencia, List<MarcacaoGravacaoEntity> marcacoes,
			List<ControleEnvioVideoEntity> arquivos, String nomeTribunal, String nomeUnidade, String token) {
		AudienciaRequestDTO request = new AudienciaRequestDTO();
		// The process number and the judge's CPF are sent through MaskUtil.unmask, without their
		// mask characters.
		request.NUM_PROCESSO = MaskUtil.unmask(audiencia.getProcesso());
		request.DSC_AUDIENCIA = audiencia.getDescricao();
		// The enum constant's name is sent, not a display label.
		request.FLG_SIGILOSA = audiencia.getSigilosa() == null ? null : audiencia.getSigilosa().name();
		request.NOM_TIPO_AUDIENCIA = audiencia.getTipoAudiencia() == null ? null : audiencia.getTipoAudiencia().getNome();
		if (audiencia.getJuiz() != null) {
			request.NUM_CPF_JUIZ = MaskUtil.unmask(audiencia.getJuiz().getCpf());
			request.NOM_JUIZ = audiencia.getJuiz().getNome();
		}
		request.NOM_SALA = audiencia.getSala() == null ? null : audiencia.getSala().getDescricao();
		request.DAT_INICIO = DataUtil.formatarData(audiencia.getDataInicioGravacao(), DataUtil.sdfDataHoraUS);
		request.DAT_TERMINO = DataUtil.formatarData(audiencia.getDataTerminoGravacao(), DataUtil.sdfDataHoraUS);
		request.NOM_TRIBUNAL = nomeTribunal;
		request.NOM_UNIDADE = nomeUnidade;
		request.TXT_TOKEN = token;
		// Neither marcacoes nor arquivos may be null, because both loops iterate them directly;
		// each keeps its list order in the array it fills.
		for (MarcacaoGravacaoEntity marcacao : marcacoes) {
			MarcacaoDTO dto = new MarcacaoDTO();
			dto.NOM_PARTE = marcacao.getParte() == null ? null : marcacao.getParte().getNome();
			dto.DSC_TEMA = marcacao.getTema() == null ? null : marcacao.getTema().getDescricao();
			// getHoraMarcacao holds the marker's position in the recording in milliseconds; a
			// marker at one second is 1000.
			dto.NUM_TEMPO_MS = marcacao.getHoraMarcacao();
			request.MARCACOES.add(dto);
		}
		for (ControleEnvioVideoEntity arquivo : arquivos) {
			ArquivoDTO dto = new ArquivoDTO();
			dto.NOM_ARQUIVO = arquivo.getNomeArquivo();
			dto.TXT_HASH = arquivo.getHash();
			request.ARQUIVOS.add(dto);
		}
		return request;
	}

	public String toJson() {
		return Json.toJson(this);
	}
}
