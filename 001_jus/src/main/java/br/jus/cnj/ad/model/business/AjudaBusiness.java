package br.jus.cnj.ad.model.business;

import java.util.List;

import org.apache.log4j.Logger;

import br.jus.cnj.ad.model.entity.AjudaEntity;

public class AjudaBusiness extends GenericBusiness<AjudaEntity> {

	private static final Logger logger = Logger.getLogger(AjudaBusiness.class);

	public AjudaBusiness() {
		super(AjudaEntity.class);
	}

	/**
	 * The help entries whose tag contains the filter's tag, in any case.
	 */
	public List<AjudaEntity> pesquisar(AjudaEntity filtro) {
		return pesquisar("from AjudaEntity where lower(tag) like ?1 order by id", contem(filtro.getTag()));
	}

	/**
	 * Counts one more use of the help entries that point at this page of the manual.
	 */
	public void registrarUso(Integer pagina) {
		for (AjudaEntity ajuda : pesquisar("from AjudaEntity where pagina = ?1", pagina)) {
			ajuda.setQuantidadeUtil(ajuda.getQuantidadeUtil() + 1);
			salvar(ajuda);
		}
	}

	/**
	 * Runs the given SQL statements in one transaction; false (and nothing written) when one
	 * fails.
	 */
	public boolean executaSQL(List<String> comandos) {
		try {
			semErro(() -> dao.executarSQL(comandos));
			return true;
		} catch (RuntimeException e) {
			logger.error(e.getMessage(), e);
			return false;
		}
	}
}
