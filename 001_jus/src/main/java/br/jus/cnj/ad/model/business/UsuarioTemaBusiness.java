/*
 * Reads user-theme links: those of one user, ordered by the description of their theme, through
 * the generic DAO.
 */
package br.jus.cnj.ad.model.business;

import java.util.List;

import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.entity.UsuarioTemaEntity;

public class UsuarioTemaBusiness extends GenericBusiness<UsuarioTemaEntity> {

	public UsuarioTemaBusiness() {
		super(UsuarioTemaEntity.class);
	}

	public List<UsuarioTemaEntity> pesquisarPorJuiz(UsuarioEntity juiz) {
		return pesquisar("from UsuarioTemaEntity where usuario = ?1 order by tema.descricao", juiz);
	}
}
