package br.jus.cnj.ad.model.entity;

import java.util.List;

import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;
import br.jus.cnj.ad.model.business.SalaBusiness;
import br.jus.cnj.ad.model.business.UsuarioBusiness;

/**
 * Default data of a media imported without a hearing form (sessions, petitions): the default
 * judge, the first room, an all-zero process number and the configured judicial unit.
 */
public class FonteDadosPadrao {

	public static final String NUMERO_PROCESSO_PADRAO = "0000000-00.0000.0.00.0000";

	public String getNumeroProcesso() {
		return NUMERO_PROCESSO_PADRAO;
	}

	public UsuarioEntity getJuiz() {
		return new UsuarioBusiness().getPorCpf(UsuarioBusiness.CPF_JUIZ_PADRAO);
	}

	public SalaEntity getSala() {
		List<SalaEntity> salas = new SalaBusiness().listar();
		return salas.isEmpty() ? null : salas.get(0);
	}

	public String getUnidadeJudiciaria() {
		return new ConfiguracaoBusiness().getValor(ConfiguracaoBusiness.Chave.NOM_UNIDADE);
	}
}
