package br.jus.cnj.ad.model.business;

import java.util.List;

import br.jus.cnj.ad.model.dao.GenericDao;
import br.jus.cnj.ad.util.exception.DaoException;

/**
 * What the business classes share: find, list, save and delete through their DAO. The screens
 * do not catch DaoException, so a database failure comes out as IllegalStateException.
 */
public class GenericBusiness<T> {

	protected final GenericDao<T> dao;

	protected GenericBusiness(GenericDao<T> dao) {
		this.dao = dao;
	}

	protected GenericBusiness(Class<T> classe) {
		this(new GenericDao<>(classe));
	}

	public List<T> listar() {
		return semErro(() -> dao.listar());
	}

	public T getPorId(Integer id) {
		return semErro(() -> dao.getPorId(id));
	}

	public void salvar(T entidade) {
		semErro(() -> {
			dao.salvarEntidade(entidade);
			return null;
		});
	}

	public void excluir(T entidade) {
		semErro(() -> {
			dao.excluirEntidade(entidade);
			return null;
		});
	}

	protected List<T> pesquisar(String hql, Object... parametros) {
		return semErro(() -> dao.pesquisar(hql, parametros));
	}

	protected T getUnico(String hql, Object... parametros) {
		return semErro(() -> dao.getUnico(hql, parametros));
	}

	/**
	 * The text as a case-insensitive "contains" pattern for like.
	 */
	protected static String contem(String texto) {
		return "%" + texto.toLowerCase() + "%";
	}

	protected interface Operacao<R> {
		R executar() throws DaoException;
	}

	protected static <R> R semErro(Operacao<R> operacao) {
		try {
			return operacao.executar();
		} catch (DaoException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
