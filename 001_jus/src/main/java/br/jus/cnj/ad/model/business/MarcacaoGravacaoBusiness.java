package br.jus.cnj.ad.model.business;

import java.util.List;

import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.MarcacaoGravacaoEntity;

public class MarcacaoGravacaoBusiness extends GenericBusiness<MarcacaoGravacaoEntity> {

	public MarcacaoGravacaoBusiness() {
		super(MarcacaoGravacaoEntity.class);
	}

	/**
	 * The markers of the hearing in the order of the video.
	 */
	public List<MarcacaoGravacaoEntity> pesquisaPorAudiencia(AudienciaEntity audiencia) {
		return pesquisar("from MarcacaoGravacaoEntity where audiencia = ?1 order by horaMarcacao", audiencia);
	}
}
