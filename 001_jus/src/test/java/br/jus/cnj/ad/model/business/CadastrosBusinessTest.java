/*
 * Tests the business classes against one database. The database is made in a temporary home before
 * the first test and dropped after the last, so every test sees rows saved by the others and rows
 * the database holds when first opened. The processual systems read by
 * sistemaProcessualMarcadoFicaSalvo come from that first opening. Checks of what was stored come
 * after HibernateUtil.fechar, so they read through a reopened persistence layer and not the one
 * that made the writes. The hearing test follows one hearing from creation, through its children,
 * to deletion.
 */
package br.jus.cnj.ad.model.business;

import static br.jus.cnj.ad.model.BancoTemporario.juiz;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import br.jus.cnj.ad.model.BancoTemporario;
import br.jus.cnj.ad.model.entity.AnexoEntity;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.AudienciaTemaEntity;
import br.jus.cnj.ad.model.entity.ControleEnvioVideoEntity;
import br.jus.cnj.ad.model.entity.MarcacaoGravacaoEntity;
import br.jus.cnj.ad.model.entity.ParteAudienciaEntity;
import br.jus.cnj.ad.model.entity.ParteEntity;
import br.jus.cnj.ad.model.entity.QualificacaoEntity;
import br.jus.cnj.ad.model.entity.SistemaProcessualEntity;
import br.jus.cnj.ad.model.entity.TemaEntity;
import br.jus.cnj.ad.model.entity.TipoTribunalEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.enums.EnumSincronizado;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.model.enums.EnumTipoAnexo;
import br.jus.cnj.ad.vendor.hibernate.HibernateUtil;

/**
 * Save, find, list and delete of what the screens edit, with the rules they rest on.
 */
class CadastrosBusinessTest {

	/**
	 * Must run before any business class is used, because the database file and folders are made
	 * here; it runs once, so all tests share them.
	 */
	@BeforeAll
	static void abrir() throws Exception {
		BancoTemporario.abrir();
	}

	/**
	 * Puts user.home back, so later test classes in the same JVM do not inherit the temporary
	 * home.
	 */
	@AfterAll
	static void fechar() {
		BancoTemporario.fechar();
	}

	/**
	 * Saves a theme and returns the same entity, which callers then link to hearings and compare
	 * with search results.
	 */
	static TemaEntity tema(String descricao) {
		TemaEntity tema = new TemaEntity();
		tema.setDescricao(descricao);
		new TemaBusiness().salvar(tema);
		return tema;
	}

	@Test
	void tribunaisDaJusticaDoTrabalho() {
		TribunalBusiness business = new TribunalBusiness();
		// Called twice on purpose: the asserts below expect the second feed to add nothing, so
		// there is one court type with 24 courts, not 48.
		business.alimentarJTR();
		business.alimentarJTR();

		List<TipoTribunalEntity> tipos = new TipoTribunalBusiness().listar();
		assertEquals(1, tipos.size());
		assertEquals(24, business.pesquisarPorTipoTribunal(tipos.get(0)).size());
		// The first court listed for the type is expected to be 5.01, so the order that
		// pesquisarPorTipoTribunal returns matters here.
		int id = business.pesquisarPorTipoTribunal(tipos.get(0)).get(0).getId();
		assertEquals("5.01", business.getPorId(id).getCodigo());
	}

	@Test
	void sistemaProcessualMarcadoFicaSalvo() {
		SistemaProcessualBusiness business = new SistemaProcessualBusiness();
		// No system is created in this test: get(0) and get(1) are rows the database already holds
		// when opened, so the list needs at least two.
		SistemaProcessualEntity sistema = business.listar().get(0);
		sistema.onProperty().set(true);
		business.salvar(sistema);

		// Closing Hibernate between save and read makes the check look at what was stored; the
		// second system staying off shows that only the changed row was written.
		HibernateUtil.fechar();
		assertTrue(business.getPorId(sistema.getId()).isOn());
		assertFalse(business.listar().get(1).isOn());
	}

	@Test
	void audienciaComPartesTemasMarcacoesEAnexos() {
		UsuarioEntity juiz = juiz("Davi Rocha", "12312312312");
		QualificacaoEntity autor = new QualificacaoEntity();
		autor.setDescricao("Autor");
		new QualificacaoBusiness().salvar(autor);
		ParteEntity parte = new ParteEntity();
		parte.setNome("Eva Prado");
		parte.setQualificacao(autor);
		new ParteBusiness().salvar(parte);
		TemaEntity tema = tema("Acordo");

		AudienciaBusiness business = new AudienciaBusiness();
		AudienciaEntity audiencia = new AudienciaEntity(false, "0001234-56.2026.5.01.0001", juiz, null, "Instrução");
		audiencia.setStatus(EnumStatus.NOVO.getStatus());
		business.salvar(audiencia);
		// The test expects salvar to keep only the digits of the number: 0001234-56.2026.5.01.0001
		// becomes 00012345620265010001.
		assertEquals("00012345620265010001", audiencia.getProcesso());
		ParteAudienciaEntity parteAudiencia = new ParteAudienciaEntity();
		parteAudiencia.setParte(parte);
		parteAudiencia.setAudiencia(audiencia);
		List<ParteAudienciaEntity> partes = audiencia.getParteAudiencia();
		partes.add(parteAudiencia);
		audiencia.setParteAudiencia(partes);
		AudienciaTemaEntity audienciaTema = new AudienciaTemaEntity();
		audienciaTema.setTema(tema);
		audienciaTema.setAudiencia(audiencia);
		audiencia.setAudienciaTema(List.of(audienciaTema));
		AnexoEntity anexo = new AnexoEntity();
		anexo.setAudiencia(audiencia);
		anexo.setNomeArquivo("GravacaoFinal.mp4");
		anexo.setTipoAnexo(EnumTipoAnexo.VIDEO.getTipoAnexo());
		audiencia.getAnexos().add(anexo);
		audiencia.setStatus(EnumStatus.ANDAMENTO.getStatus());
		// Saved twice with the same children; reading back one part and one theme shows that a
		// repeat save adds no duplicate links.
		business.salvar(audiencia);
		business.salvar(audiencia);
		MarcacaoGravacaoBusiness marcacoes = new MarcacaoGravacaoBusiness();
		// Marks are saved out of order, 9000 then 3000; pesquisaPorAudiencia is expected to return
		// them by ascending horaMarcacao, so its first is 3000.
		for (long hora : new long[] { 9000L, 3000L }) {
			MarcacaoGravacaoEntity marcacao = new MarcacaoGravacaoEntity();
			marcacao.setAudiencia(audiencia);
			marcacao.setParte(parte);
			marcacao.setTema(tema);
			marcacao.setHoraMarcacao(hora);
			marcacoes.salvar(marcacao);
		}
		ControleEnvioVideoBusiness envios = new ControleEnvioVideoBusiness();
		// One upload control per EnumSincronizado value, each named after its value; the read-back
		// expects exactly one of them to count as not synchronized.
		for (EnumSincronizado sincronizado : EnumSincronizado.values()) {
			ControleEnvioVideoEntity envio = new ControleEnvioVideoEntity();
			envio.setAudiencia(audiencia);
			envio.setNomeArquivo("Upload." + sincronizado + ".part");
			envio.setSincronizado(sincronizado);
			envios.salvar(envio);
		}

		HibernateUtil.fechar();
		AudienciaEntity salva = business.getPorId(audiencia.getId().intValue());
		assertEquals(EnumStatus.ANDAMENTO.getId(), salva.getStatus().getId());
		assertEquals(1, salva.getParteAudiencia().size());
		assertEquals(1, salva.getAudienciaTema().size());
		assertEquals("GravacaoFinal.mp4", salva.getNomePrimeiroAnexo());
		assertEquals(List.of(parte), new ParteBusiness().pesquisaPorAudienciaQualificacao(salva, autor));
		assertEquals(3000L, marcacoes.pesquisaPorAudiencia(salva).get(0).getHoraMarcacao());
		assertEquals(1, envios.pesquisaPorAudienciaNaoSincronizado(salva).size());

		// A judge still linked to a hearing must not be deleted: the call throws
		// IllegalStateException and the user stays.
		assertThrows(IllegalStateException.class, () -> new UsuarioBusiness().excluir(juiz), "juiz de uma audiência");
		assertNotNull(new UsuarioBusiness().getPorId(juiz.getId()));
		// Clearing the theme links and saving frees the theme, which then shows among the themes
		// with no link to this hearing.
		salva.setAudienciaTema(List.of());
		business.salvar(salva);
		assertTrue(new TemaBusiness().buscarTemasSemVinculoComAudiencia(salva.getId()).contains(tema));
		// Deleting the hearing is expected to take its marks and upload controls with it, leaving
		// both tables empty because no other test writes them, while the part stays registered.
		business.excluir(salva);
		assertNull(business.getPorId(salva.getId()));
		assertTrue(marcacoes.listar().isEmpty());
		assertTrue(envios.listar().isEmpty());
		assertNotNull(new ParteBusiness().getPorId(parte.getId()), "a parte fica cadastrada");
		// With its only hearing gone, the judge can now be deleted.
		new UsuarioBusiness().excluir(juiz);
		assertNull(new UsuarioBusiness().getPorId(juiz.getId()));
	}
}
