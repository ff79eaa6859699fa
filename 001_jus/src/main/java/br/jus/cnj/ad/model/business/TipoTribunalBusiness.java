/*
 * Court types, with only the generic operations inherited from GenericBusiness.
 */
package br.jus.cnj.ad.model.business;

import br.jus.cnj.ad.model.entity.TipoTribunalEntity;

public class TipoTribunalBusiness extends GenericBusiness<TipoTribunalEntity> {

	public TipoTribunalBusiness() {
		super(TipoTribunalEntity.class);
	}
}
