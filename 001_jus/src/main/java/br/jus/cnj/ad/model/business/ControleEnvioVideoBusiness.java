/*
 * Reads and deletes a hearing's video upload parts through the generic DAO, always sorted by file
 * name.
 */
package br.jus.cnj.ad.model.business;

import java.util.List;

import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.ControleEnvioVideoEntity;
import br.jus.cnj.ad.model.enums.EnumSincronizado;

/**
 * The parts of a hearing's video to upload.
 */
public class ControleEnvioVideoBusiness extends GenericBusiness<ControleEnvioVideoEntity> {

	public ControleEnvioVideoBusiness() {
		super(ControleEnvioVideoEntity.class);
	}

	public List<ControleEnvioVideoEntity> pesquisaPorAudiencia(AudienciaEntity audiencia) {
		return pesquisar("from ControleEnvioVideoEntity where audiencia = ?1 order by nomeArquivo", audiencia);
	}

	public List<ControleEnvioVideoEntity> pesquisaPorAudienciaNaoSincronizado(AudienciaEntity audiencia) {
		// The same query, narrowed to parts whose sincronizado equals EnumSincronizado.N.
		return pesquisar("from ControleEnvioVideoEntity where audiencia = ?1 and sincronizado = ?2 order by nomeArquivo", audiencia,
				EnumSincronizado.N);
	}

	/**
	 * Deletes the parts of the hearing; returns how many there were.
	 */
	public int deletarGravacoesPorAudiencia(AudienciaEntity audiencia) {
		// Parts are deleted one at a time through excluir. The returned count is the size of the
		// list read first, so finding 3 parts returns 3.
		List<ControleEnvioVideoEntity> gravacoes = pesquisaPorAudiencia(audiencia);
		gravacoes.forEach(this::excluir);
		return gravacoes.size();
	}
}
