/*
 * Holds one SessionFactory and one long-lived Session in a lazily built singleton. getInstance
 * builds the service registry, registers each entity class, opens the session and seeds fixed rows
 * in one transaction before returning, so the first caller pays for the schema update and the
 * seeding. fechar closes both and clears the singleton, so callers must fetch the instance again
 * afterwards.
 */
package br.jus.cnj.ad.vendor.hibernate;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.community.dialect.SQLiteDialect;

import br.jus.cnj.ad.model.entity.AjudaEntity;
import br.jus.cnj.ad.model.entity.AnexoEntity;
import br.jus.cnj.ad.model.entity.AssinaturaAnexoEntity;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.AudienciaTemaEntity;
import br.jus.cnj.ad.model.entity.ConfiguracaoEntity;
import br.jus.cnj.ad.model.entity.ControleEnvioVideoEntity;
import br.jus.cnj.ad.model.entity.MarcacaoGravacaoEntity;
import br.jus.cnj.ad.model.entity.ParteAudienciaEntity;
import br.jus.cnj.ad.model.entity.ParteEntity;
import br.jus.cnj.ad.model.entity.QualificacaoEntity;
import br.jus.cnj.ad.model.entity.SalaEntity;
import br.jus.cnj.ad.model.entity.SistemaProcessualEntity;
import br.jus.cnj.ad.model.entity.StatusAudienciaEntity;
import br.jus.cnj.ad.model.entity.TemaEntity;
import br.jus.cnj.ad.model.entity.TipoAnexoEntity;
import br.jus.cnj.ad.model.entity.TipoAudienciaEntity;
import br.jus.cnj.ad.model.entity.TipoTribunalEntity;
import br.jus.cnj.ad.model.entity.TribunalEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.entity.UsuarioTemaEntity;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.model.enums.EnumTipoAnexo;
import br.jus.cnj.ad.util.ManipularArquivoUtil;

/**
 * The application's single Hibernate session on the SQLite file AD.db of the installation
 * (ManipularArquivoUtil.getDBPath()). The tables are created or completed on opening, and the
 * fixed rows the code relies on (the statuses of EnumStatus, the attachment types of
 * EnumTipoAnexo, the processual systems) are added when missing. Entities stay attached to the
 * session while the app runs; callers use it one at a time through the DAOs.
 */
public class HibernateUtil {

	/**
	 * Every mapped entity must be listed here. A class left out is not registered, its table is
	 * not created or updated, and queries naming it fail.
	 */
	private static final Class<?>[] ENTIDADES = { AjudaEntity.class, AnexoEntity.class, AssinaturaAnexoEntity.class,
			AudienciaEntity.class, AudienciaTemaEntity.class, ConfiguracaoEntity.class, ControleEnvioVideoEntity.class,
			MarcacaoGravacaoEntity.class, ParteAudienciaEntity.class, ParteEntity.class, QualificacaoEntity.class,
			SalaEntity.class, SistemaProcessualEntity.class, StatusAudienciaEntity.class, TemaEntity.class,
			TipoAnexoEntity.class, TipoAudienciaEntity.class, TipoTribunalEntity.class, TribunalEntity.class,
			UsuarioEntity.class, UsuarioTemaEntity.class };

	/**
	 * Names seeded only when the table is empty, so adding a name here does not reach a database
	 * that already has rows.
	 */
	private static final String[] SISTEMAS_PROCESSUAIS = { "PJe", "Projudi" };

	/**
	 * Read and written only inside the synchronized static methods getInstance and fechar.
	 */
	private static HibernateUtil instance;

	private final SessionFactory sessionFactory;

	private final Session session;

	private HibernateUtil() {
		// The update mode adds missing tables and columns on each start without dropping existing
		// ones, so a renamed field leaves its old column behind.
		StandardServiceRegistry registro = new StandardServiceRegistryBuilder()
				.applySetting("hibernate.connection.driver_class", "org.sqlite.JDBC")
				.applySetting("hibernate.connection.url", "jdbc:sqlite:" + ManipularArquivoUtil.getDBPath())
				.applySetting("hibernate.dialect", SQLiteDialect.class.getName())
				.applySetting("hibernate.hbm2ddl.auto", "update")
				.build();
		MetadataSources fontes = new MetadataSources(registro);
		for (Class<?> entidade : ENTIDADES) {
			fontes.addAnnotatedClass(entidade);
		}
		// Building the factory checks the mappings and runs the schema update against the SQLite
		// file.
		sessionFactory = fontes.buildMetadata().buildSessionFactory();
		// A Hibernate Session is not thread-safe, so sharing this single session through
		// getSession is safe only while callers take turns.
		session = sessionFactory.openSession();
		// Runs last because seeding needs the open session.
		criarDadosFixos();
	}

	/**
	 * Synchronized so two threads calling for the first time cannot build two factories on the
	 * same file.
	 */
	public static synchronized HibernateUtil getInstance() {
		if (instance == null) {
			instance = new HibernateUtil();
		}
		return instance;
	}

	public Session getSession() {
		return session;
	}

	/**
	 * Closes the session and the database; the next getInstance() opens them again.
	 */
	public static synchronized void fechar() {
		// Calling this twice, or before any getInstance, does nothing.
		if (instance != null) {
			// The session is closed before the factory that created it.
			instance.session.close();
			instance.sessionFactory.close();
			instance = null;
		}
	}

	/**
	 * All three seeds share one transaction committed at the end. If any step throws, the
	 * constructor fails, instance stays null, and the next getInstance starts over.
	 */
	private void criarDadosFixos() {
		session.beginTransaction();
		for (EnumStatus status : EnumStatus.list()) {
			// Looked up by the enum's id, which this entity does not generate, so each status row
			// keeps the id the code expects. Existing rows are left as they are even if their
			// description differs.
			if (session.find(StatusAudienciaEntity.class, status.getId()) == null) {
				session.persist(status.getStatus());
			}
		}
		for (EnumTipoAnexo tipo : EnumTipoAnexo.list()) {
			if (session.find(TipoAnexoEntity.class, tipo.getId()) == null) {
				session.persist(tipo.getTipoAnexo());
			}
		}
		// Systems are seeded as a group: any existing row, even one whose name is not in the list,
		// stops all of them from being added.
		List<SistemaProcessualEntity> sistemas = session.createQuery("from SistemaProcessualEntity", SistemaProcessualEntity.class).getResultList();
		if (sistemas.isEmpty()) {
			for (String nome : SISTEMAS_PROCESSUAIS) {
				// New systems start unticked, because on defaults to false and is therefore stored
				// as N.
				SistemaProcessualEntity sistema = new SistemaProcessualEntity();
				sistema.setNome(nome);
				session.persist(sistema);
			}
		}
		session.getTransaction().commit();
	}
}
