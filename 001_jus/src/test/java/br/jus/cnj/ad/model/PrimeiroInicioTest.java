package br.jus.cnj.ad.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import br.jus.cnj.ad.TelaInicialMain;
import br.jus.cnj.ad.model.business.AjudaBusiness;
import br.jus.cnj.ad.model.business.SalaBusiness;
import br.jus.cnj.ad.model.business.TipoAudienciaBusiness;
import br.jus.cnj.ad.model.business.TribunalBusiness;
import br.jus.cnj.ad.model.dao.StatusAudienciaDao;
import br.jus.cnj.ad.model.entity.AjudaEntity;
import br.jus.cnj.ad.model.entity.SalaEntity;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.vendor.hibernate.HibernateUtil;

class PrimeiroInicioTest {

	@AfterAll
	static void fechar() {
		BancoTemporario.fechar();
	}

	/**
	 * The data steps of TelaInicialMain's start-up, in its order, with the logger its main()
	 * sets.
	 */
	private static void iniciar() throws Exception {
		Field logger = TelaInicialMain.class.getDeclaredField("logger");
		logger.setAccessible(true);
		logger.set(null, Logger.getLogger(TelaInicialMain.class));
		ManipularArquivoUtil.criarEstruturaPastaAplicacao();
		TelaInicialMain.carregarDadosEstaticos();
		HibernateUtil.getInstance();
		TelaInicialMain.carregarTipoAudienciaSessaoConciliacao();
		TelaInicialMain.carregarTiposMidiaExterna();
		TelaInicialMain.carregarJuizSessaoPadrao();
		new TribunalBusiness().alimentarJTR();
	}

	@Test
	void primeiroInicioCriaOBancoESegundoMantemOsDados() throws Exception {
		Path banco = BancoTemporario.abrir();
		assertEquals(512, Files.size(banco));
		iniciar();

		assertTrue(Files.size(banco) > 512);
		assertEquals(60, new AjudaBusiness().listar().size());
		assertNotNull(new StatusAudienciaDao().getPorId(8));
		assertEquals(4, new TipoAudienciaBusiness().getTipoAudienciaAll().size());
		AjudaEntity filtro = new AjudaEntity();
		filtro.setTag("JUIZ");
		assertFalse(new AjudaBusiness().pesquisar(filtro).isEmpty());
		SalaEntity sala = new SalaEntity();
		sala.setDescricao("101");
		new SalaBusiness().salvar(sala);

		HibernateUtil.fechar();
		iniciar();

		assertEquals(60, new AjudaBusiness().listar().size());
		assertEquals(4, new TipoAudienciaBusiness().getTipoAudienciaAll().size());
		assertEquals(24, new TribunalBusiness().listar().size());
		assertEquals(sala.getId(), new SalaBusiness().getPorNome("101").getId());
	}
}
