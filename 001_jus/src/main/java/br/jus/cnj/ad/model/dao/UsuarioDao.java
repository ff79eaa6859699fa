package br.jus.cnj.ad.model.dao;

import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.util.exception.DaoException;

public class UsuarioDao extends GenericDao<UsuarioEntity> {

	public UsuarioDao() {
		super(UsuarioEntity.class);
	}

	/**
	 * The user with the given CPF (digits only), or null.
	 */
	public UsuarioEntity getPorCpf(String cpf) throws DaoException {
		return getUnico("from UsuarioEntity where cpf = ?1", cpf);
	}
}
