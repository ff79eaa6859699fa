/*
 * Saves and searches qualifications through the generic DAO.
 */
package br.jus.cnj.ad.model.business;

import java.util.List;

import br.jus.cnj.ad.model.entity.QualificacaoEntity;

public class QualificacaoBusiness extends GenericBusiness<QualificacaoEntity> {

	public QualificacaoBusiness() {
		super(QualificacaoEntity.class);
	}

	/**
	 * Editing is the same save as creating: GenericBusiness.salvar passes the entity to the DAO.
	 */
	public void editar(QualificacaoEntity qualificacao) {
		salvar(qualificacao);
	}

	/**
	 * The qualifications whose description contains the filter's, in any case.
	 */
	public List<QualificacaoEntity> pesquisar(QualificacaoEntity filtro) {
		// contem lowercases the text, so a filter with a null description throws
		// NullPointerException.
		return pesquisar("from QualificacaoEntity where lower(descricao) like ?1 order by descricao", contem(filtro.getDescricao()));
	}
}
