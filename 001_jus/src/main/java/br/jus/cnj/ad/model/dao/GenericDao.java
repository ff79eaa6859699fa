package br.jus.cnj.ad.model.dao;

import java.util.List;
import java.util.function.Function;

import org.hibernate.Session;
import org.hibernate.query.Query;

import br.jus.cnj.ad.util.exception.DaoException;
import br.jus.cnj.ad.vendor.hibernate.HibernateUtil;

/**
 * What the DAOs share: find, list, save and delete an entity, and queries whose values go in
 * as numbered parameters (?1, ?2 ...). Each call runs in its own transaction on the
 * application's session; a failure is rolled back and thrown as DaoException.
 */
public class GenericDao<T> {

	private final Class<T> classe;

	public GenericDao(Class<T> classe) {
		this.classe = classe;
	}

	public T getPorId(Object id) throws DaoException {
		return executar(session -> session.find(classe, id));
	}

	public List<T> listar() throws DaoException {
		return pesquisar("from " + classe.getSimpleName() + " order by id");
	}

	public List<T> pesquisar(String hql, Object... parametros) throws DaoException {
		return executar(session -> criarQuery(session, hql, classe, parametros).getResultList());
	}

	/**
	 * The first result of the query, or null when there is none.
	 */
	public T getUnico(String hql, Object... parametros) throws DaoException {
		List<T> lista = executar(session -> criarQuery(session, hql, classe, parametros).setMaxResults(1).getResultList());
		return lista.isEmpty() ? null : lista.get(0);
	}

	/**
	 * Saves a new entity or the changes of a known one, with the lists it cascades to.
	 */
	public void salvarEntidade(T entidade) throws DaoException {
		executar(session -> {
			if (!session.contains(entidade)) {
				Object id = session.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entidade);
				if (id == null || session.find(classe, id) == null) {
					session.persist(entidade);
				} else {
					session.merge(entidade);
				}
			}
			return null;
		});
	}

	public void persistirEntidade(T entidade) throws DaoException {
		salvarEntidade(entidade);
	}

	public void excluirEntidade(T entidade) throws DaoException {
		executar(session -> {
			T gerenciada = session.contains(entidade) ? entidade : session.merge(entidade);
			session.remove(gerenciada);
			return null;
		});
	}

	/**
	 * Runs plain SQL statements, as given, in one transaction.
	 */
	public Void executarSQL(List<String> comandos) throws DaoException {
		return executar(session -> {
			for (String comando : comandos) {
				session.createNativeMutationQuery(comando).executeUpdate();
			}
			return null;
		});
	}

	protected static <R> Query<R> criarQuery(Session session, String hql, Class<R> tipo, Object... parametros) {
		Query<R> query = session.createQuery(hql, tipo);
		for (int i = 0; i < parametros.length; i++) {
			query.setParameter(i + 1, parametros[i]);
		}
		return query;
	}

	protected static <R> R executar(Function<Session, R> trabalho) throws DaoException {
		HibernateUtil hibernate = HibernateUtil.getInstance();
		synchronized (hibernate) {
			Session session = hibernate.getSession();
			try {
				session.beginTransaction();
				R resultado = trabalho.apply(session);
				session.getTransaction().commit();
				return resultado;
			} catch (RuntimeException e) {
				if (session.getTransaction().isActive()) {
					session.getTransaction().rollback();
				}
				throw new DaoException(e.getMessage(), e);
			}
		}
	}
}
