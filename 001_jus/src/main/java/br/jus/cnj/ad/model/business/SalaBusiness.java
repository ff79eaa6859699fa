package br.jus.cnj.ad.model.business;

import br.jus.cnj.ad.model.entity.SalaEntity;

public class SalaBusiness extends GenericBusiness<SalaEntity> {

	public SalaBusiness() {
		super(SalaEntity.class);
	}

	/**
	 * The room with exactly this name, or null.
	 */
	public SalaEntity getPorNome(String nome) {
		return getUnico("from SalaEntity where descricao = ?1", nome);
	}
}
