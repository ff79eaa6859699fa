/*
 * Hearing statuses go through StatusAudienciaDao instead of a GenericDao built from the entity
 * class.
 */
package br.jus.cnj.ad.model.business;

import br.jus.cnj.ad.model.dao.StatusAudienciaDao;
import br.jus.cnj.ad.model.entity.StatusAudienciaEntity;

public class StatusAudienciaBusiness extends GenericBusiness<StatusAudienciaEntity> {

	public StatusAudienciaBusiness() {
		super(new StatusAudienciaDao());
	}
}
