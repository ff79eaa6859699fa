/*
 * Checks the order of the unfiltered hearing search. It uses three hearings saved once, before the
 * test, into a temporary database, with two judges, two statuses and start times on two days.
 * Because of that spread, neither judge, status nor date can narrow the result.
 */
package br.jus.cnj.ad.model.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import br.jus.cnj.ad.model.BancoTemporario;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.util.FiltroPesquisa;

/**
 * The hearing search with no filter, as the search screen opens it: all hearings, the most recent first.
 */
class PesquisaAudienciaTest {

	/**
	 * A fixed day keeps the start times, and so the expected order, the same on every run.
	 */
	private static final LocalDate DIA = LocalDate.of(2026, 12, 10);

	@BeforeAll
	static void abrir() throws Exception {
		BancoTemporario.abrir();
		UsuarioEntity ana = BancoTemporario.juiz("Ana", "11111111111");
		UsuarioEntity bruno = BancoTemporario.juiz("Bruno", "22222222222");
		salvar("0000001-11.2026.5.01.0001", ana, EnumStatus.NOVO, DIA.atTime(23, 59));
		salvar("0000002-22.2026.5.01.0001", ana, EnumStatus.FINALIZADO, DIA.atTime(9, 0));
		salvar("0000003-33.2026.5.01.0001", bruno, EnumStatus.NOVO, DIA.plusDays(1).atStartOfDay());
	}

	@AfterAll
	static void fechar() {
		BancoTemporario.fechar();
	}

	private static void salvar(String processo, UsuarioEntity juiz, EnumStatus status, LocalDateTime inicio) {
		AudienciaEntity audiencia = new AudienciaEntity(false, processo, juiz, null, null);
		audiencia.setStatus(status.getStatus());
		// The local time is turned into a Date in the system zone, so the three keep the same
		// relative order whatever the zone.
		audiencia.setDataInicioGravacao(Date.from(inicio.atZone(ZoneId.systemDefault()).toInstant()));
		new AudienciaBusiness().salvar(audiencia);
	}

	private static List<String> pesquisar(AudienciaEntity filtro) {
		// Only the first seven characters, the sequence part of each number, are kept, so the
		// result reads as 0000001, 0000002 or 0000003.
		return new AudienciaBusiness().pesquisar(filtro).stream().map(a -> a.getProcesso().substring(0, 7))
				.collect(Collectors.toList());
	}

	@Test
	void semFiltroTrazTodasAsMaisRecentesPrimeiro() {
		// Newest start first: midnight of the next day, then 23:59, then 09:00 of the same day,
		// which shows the time of day counts and not only the date.
		assertEquals(List.of("0000003", "0000001", "0000002"), pesquisar(new FiltroPesquisa().getAudienciaEntity()));
	}
}
