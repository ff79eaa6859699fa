/*
 * Gives procedural systems only the generic list, find, save and delete operations.
 */
package br.jus.cnj.ad.model.business;

import br.jus.cnj.ad.model.entity.SistemaProcessualEntity;

public class SistemaProcessualBusiness extends GenericBusiness<SistemaProcessualEntity> {

	public SistemaProcessualBusiness() {
		super(SistemaProcessualEntity.class);
	}
}
