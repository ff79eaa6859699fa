package br.jus.cnj.ad.model.business;

import java.util.List;

import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.TipoTribunalEntity;
import br.jus.cnj.ad.model.entity.TribunalEntity;

public class TribunalBusiness extends GenericBusiness<TribunalEntity> {

	public static final String JUSTICA_TRABALHO = "Justiça do Trabalho";

	private static final int QUANTIDADE_TRT = 24;

	public TribunalBusiness() {
		super(TribunalEntity.class);
	}

	/**
	 * Adds what is missing of the labour courts: the type "Justiça do Trabalho" and the 24
	 * regional courts, coded "5.01" to "5.24" as in the CNJ process number.
	 */
	public void alimentarJTR() {
		GenericBusiness<TipoTribunalEntity> tipos = new TipoTribunalBusiness();
		TipoTribunalEntity tipo = tipos.getUnico("from TipoTribunalEntity where descricao = ?1", JUSTICA_TRABALHO);
		if (tipo == null) {
			tipo = new TipoTribunalEntity();
			tipo.setDescricao(JUSTICA_TRABALHO);
			tipos.salvar(tipo);
		}
		for (int regiao = 1; regiao <= QUANTIDADE_TRT; regiao++) {
			String codigo = String.format("5.%02d", regiao);
			if (getUnico("from TribunalEntity where codigo = ?1", codigo) == null) {
				TribunalEntity tribunal = new TribunalEntity();
				tribunal.setNome("TRT da " + regiao + "ª Região");
				tribunal.setCodigo(codigo);
				tribunal.setTipo(tipo);
				salvar(tribunal);
			}
		}
	}

	public List<TribunalEntity> pesquisarPorTipoTribunal(TipoTribunalEntity tipo) {
		return pesquisar("from TribunalEntity where tipo = ?1 order by codigo", tipo);
	}

	/**
	 * The service the hearing's videos go to: the one configured for the unit.
	 */
	public String getUrlServicoUpload(AudienciaEntity audiencia) {
		return new ConfiguracaoBusiness().getValor(ConfiguracaoBusiness.Chave.URL_SERVICO);
	}
}
