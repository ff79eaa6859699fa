package br.jus.cnj.ad.model.business;

import java.util.List;

import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.ParteEntity;
import br.jus.cnj.ad.model.entity.QualificacaoEntity;

public class ParteBusiness extends GenericBusiness<ParteEntity> {

	public ParteBusiness() {
		super(ParteEntity.class);
	}

	/**
	 * The parties of the hearing that take part in it with the given qualification.
	 */
	public List<ParteEntity> pesquisaPorAudienciaQualificacao(AudienciaEntity audiencia, QualificacaoEntity qualificacao) {
		return pesquisar("select pa.parte from ParteAudienciaEntity pa where pa.audiencia = ?1 and pa.parte.qualificacao = ?2 order by pa.parte.nome",
				audiencia, qualificacao);
	}
}
