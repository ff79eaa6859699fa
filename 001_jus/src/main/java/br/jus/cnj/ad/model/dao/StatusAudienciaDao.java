/*
 * Gives hearing statuses the find, list, save and delete operations of GenericDao.
 */
package br.jus.cnj.ad.model.dao;

import br.jus.cnj.ad.model.entity.StatusAudienciaEntity;

public class StatusAudienciaDao extends GenericDao<StatusAudienciaEntity> {

	public StatusAudienciaDao() {
		super(StatusAudienciaEntity.class);
	}
}
