package br.jus.cnj.ad.model.dao;

import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.hibernate.Session;
import org.hibernate.query.Query;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.Metamodel;
import jakarta.persistence.metamodel.SingularAttribute;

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

	/**
	 * Deletes the entity with the lists it cascades to. As a foreign key would, it refuses
	 * (DaoException, nothing changed) while another record still refers to it.
	 */
	public void excluirEntidade(T entidade) throws DaoException {
		String uso = executar(session -> {
			Metamodel metamodel = session.getMetamodel();
			Set<Class<?>> filhos = metamodel.entity(classe).getPluralAttributes().stream()
					.map(lista -> lista.getElementType().getJavaType()).collect(Collectors.toSet());
			for (EntityType<?> tipo : metamodel.getEntities()) {
				for (SingularAttribute<?, ?> atributo : tipo.getSingularAttributes()) {
					if (atributo.getJavaType() == classe && !filhos.contains(tipo.getJavaType())
							&& !criarQuery(session, "select 1 from " + tipo.getName() + " where " + atributo.getName() + " = ?1",
									Integer.class, entidade).setMaxResults(1).getResultList().isEmpty()) {
						return tipo.getName();
					}
				}
			}
			return null;
		});
		if (uso != null) {
			throw new DaoException("Registro em uso em " + uso, null);
		}
		executar(session -> {
			session.remove(session.contains(entidade) ? entidade : session.merge(entidade));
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
