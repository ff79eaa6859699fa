/*
 * Drives the main window of an internal user through the hearing screens. Before each test, every
 * hearing is deleted, the search filter is reset and the search screen is shown. The registration
 * tests go through the four steps (process, schedule, participants, themes) with passoProcesso and
 * passoAgenda, including going back, refused input, cancel and a hearing that has already started.
 * The search tests store hearings directly with salvar, then use the screen's filters, row click
 * and batch delete. linhas reduces each row to the first seven digits of its number, so assertions
 * do not depend on table order.
 */
package br.jus.cnj.ad.controller;

import static br.jus.cnj.ad.JanelaPrincipal.campo;
import static br.jus.cnj.ad.JanelaPrincipal.clicar;
import static br.jus.cnj.ad.JanelaPrincipal.esperar;
import static br.jus.cnj.ad.JanelaPrincipal.escolher;
import static br.jus.cnj.ad.JanelaPrincipal.esperarAlerta;
import static br.jus.cnj.ad.JanelaPrincipal.naFx;
import static br.jus.cnj.ad.JanelaPrincipal.set;
import static br.jus.cnj.ad.JanelaPrincipal.tela;
import static br.jus.cnj.ad.JanelaPrincipal.todos;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.jus.cnj.ad.JanelaPrincipal;
import br.jus.cnj.ad.autenticacao.AcessoUsuario;
import br.jus.cnj.ad.model.BancoTemporario;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.business.QualificacaoBusiness;
import br.jus.cnj.ad.model.business.SalaBusiness;
import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.QualificacaoEntity;
import br.jus.cnj.ad.model.entity.SalaEntity;
import br.jus.cnj.ad.model.entity.StatusAudienciaEntity;
import br.jus.cnj.ad.model.entity.TemaEntity;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.util.MensagemUtil;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * From the main window of an internal user: the four-step hearing registration and the
 * search screen's own actions (filters, opening a row, batch delete).
 */
class CadastroAudienciaTest {

	/**
	 * The variant with check digits "28" in the refusal test differs only there and is rejected.
	 */
	private static final String PROCESSO = "0001234-27.2026.5.02.0001";

	private static Stage janela;

	@BeforeAll
	static void abrir() throws Exception {
		janela = JanelaPrincipal.abrir(AcessoUsuario.INTERNO);
		for (String nome : new String[] { "Carlos Magistrado", "Ana Juíza" }) {
			// The second argument is the name's length followed by "0533447". "Carlos Magistrado"
			// has 17 characters, giving "170533447", and "Ana Juíza" has 9, giving "90533447", so
			// the two differ.
			BancoTemporario.juiz(nome, nome.length() + "0533447");
		}
		// The steps read these: passoAgenda picks the first room, and the participants use the two
		// qualifications.
		for (String sala : new String[] { "101", "102" }) {
			SalaEntity entidade = new SalaEntity();
			entidade.setDescricao(sala);
			new SalaBusiness().salvar(entidade);
		}
		for (String qualificacao : new String[] { "Reclamante", "Reclamado" }) {
			QualificacaoEntity entidade = new QualificacaoEntity();
			entidade.setDescricao(qualificacao);
			new QualificacaoBusiness().salvar(entidade);
		}
	}

	@AfterAll
	static void fechar() throws Exception {
		JanelaPrincipal.fechar(janela);
	}

	@BeforeEach
	void voltarAPesquisa() throws Exception {
		// Every hearing is deleted so each test starts with none, and counts such as
		// listar().size() hold.
		for (AudienciaEntity audiencia : new AudienciaBusiness().listar()) {
			new AudienciaBusiness().excluir(audiencia);
		}
		// The filter reset and screen change run on the FX thread through the app's flow context.
		// Without the reset, a filter kept by a previous test would come back on the search
		// screen.
		naFx(() -> {
			br.jus.cnj.ad.AudienciaDigitalApp.getInstance().setFiltroPesquisa(new br.jus.cnj.ad.util.FiltroPesquisa());
			br.jus.cnj.ad.util.ManipularTelaUtil.showControler(
					(io.datafx.controller.flow.context.ViewFlowContext) campo("context"),
					br.jus.cnj.ad.util.ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
			return true;
		});
		tela(PesquisarAudienciaController.class);
	}

	@Test
	void cadastroEmQuatroPassosComVoltarAgendadoNoFuturoVoltaAPesquisa() throws Exception {
		passoProcesso(PROCESSO);
		// Going back from step 2 must keep what step 1 held: the number, the judge and the secrecy
		// flag.
		clicar("btnVoltar");
		tela(CadastrarAudienciaProcessoController.class);
		assertEquals(PROCESSO, naFx(() -> texto("txNumProcesso")));
		assertEquals("Carlos Magistrado", naFx(() -> String.valueOf(((ComboBox<?>) campo("comboJuiz")).getValue())));
		assertTrue(naFx(() -> ((CheckBox) campo("flgSigiloso")).isSelected()));
		clicar("btnProximo");
		tela(CadastrarAudienciaAgendaController.class);
		passoAgenda(LocalDate.now().plusDays(3), "10:30");

		// Each added participant shows a confirmation alert, which is waited for before the next
		// one is added.
		for (String[] parte : new String[][] { { "João", "Reclamante" }, { "Empresa", "Reclamado" }, { "Testemunha", "Reclamante" } }) {
			naFx(() -> set("txtNomeParticipante", parte[0]) && escolher("comboQualificacao", parte[1]));
			clicar("btnAdicionar");
			esperarAlerta(MensagemUtil.getMensagem("nova.audiencia.participante.cadastro"));
		}
		TableView<?> partes = naFx(() -> campo("tbParticipante"));
		TableColumn<?, ?> excluir = naFx(() -> campo("btnExcluir"));
		// Waits until the delete column's cell for index 2, the third participant, has its
		// graphic, then clicks that graphic.
		javafx.scene.Node excluirTerceira = esperar(() -> naFx(() -> todos(partes, n -> n instanceof TableCell
				&& ((TableCell<?, ?>) n).getTableColumn() == excluir && ((TableCell<?, ?>) n).getIndex() == 2
				&& ((TableCell<?, ?>) n).getGraphic() != null).stream().map(n -> ((TableCell<?, ?>) n).getGraphic()).findFirst()));
		naFx(() -> clicar(excluirTerceira));
		assertEquals(2, naFx(() -> partes.getItems().size()));
		clicar("btnProximo");
		tela(CadastrarAudienciaTemaController.class);

		// Each new theme is first created, then selected in tbTemas by its description and added
		// to the hearing's list.
		for (String tema : new String[] { "Horas extras", "Férias" }) {
			naFx(() -> set("txtNovoTema", tema));
			clicar("btnAdicionarNovoTema");
			naFx(() -> {
				TableView<TemaEntity> temas = campo("tbTemas");
				temas.getSelectionModel().select(temas.getItems().stream().filter(t -> tema.equals(t.getDescricao())).findFirst().orElseThrow());
				return true;
			});
			clicar("btnAddTema");
		}
		// Going back to step 3 and forward again must keep the two participants and the two
		// themes.
		clicar("btnVoltar");
		tela(CadastrarAudienciaParteController.class);
		assertEquals(2, naFx(() -> ((TableView<?>) campo("tbParticipante")).getItems().size()));
		clicar("btnProximo");
		tela(CadastrarAudienciaTemaController.class);
		assertEquals(2, naFx(() -> ((TableView<?>) campo("tbTemasAudiencia")).getItems().size()));
		clicar("btnSalvar");

		tela(PesquisarAudienciaController.class);
		// Waits until the saved hearing shows up as the first row.
		AudienciaEntity salva = esperar(() -> naFx(() -> ((TableView<AudienciaEntity>) campo("tblPesquisa")).getItems().stream().findFirst()));
		assertEquals(PROCESSO, naFx(() -> salva.processoSaidaProperty().get()));
		// A date three days ahead gives AGENDADO.
		assertEquals(EnumStatus.AGENDADO.getId(), salva.getStatus().getId());
		// Sorted because the stored order is not fixed. "Testemunha" was removed, so only two
		// names remain.
		assertEquals(List.of("Empresa", "João"), salva.getParteAudiencia().stream().map(p -> p.getParte().getNome()).sorted().collect(Collectors.toList()));
		assertEquals(List.of("Férias", "Horas extras"), salva.getAudienciaTema().stream().map(t -> t.getTema().getDescricao()).sorted().collect(Collectors.toList()));
	}

	@Test
	void cadastroRecusaProcessoMalFormadoDataPassadaHoraAcimaDe24ESemSalaECancelarVoltaAPesquisa() throws Exception {
		clicar("btnNovaAudiencia");
		tela(CadastrarAudienciaProcessoController.class);
		// Check digits 28 instead of 27 make the number invalid.
		naFx(() -> set("txNumProcesso", "0001234-28.2026.5.02.0001"));
		clicar("btnProximo");
		esperarAlerta(MensagemUtil.getMensagem("nova.audiencia.numprocesso.invalido"));
		// Step 1 is already the active screen here, so passoProcesso fills it without pressing the
		// new-hearing button.
		passoProcesso(PROCESSO);

		// Yesterday is refused first. Then tomorrow is tried with hour 25:00. Then a valid hour
		// shows the room is still missing, since this path never picks one.
		naFx(() -> {
			((DatePicker) campo("dtAudiencia")).setValue(LocalDate.now().minusDays(1));
			return set("txtHora", "10:30");
		});
		clicar("btnProximo");
		esperarAlerta(MensagemUtil.getMensagem("nova.audiencia.data.invalido"));
		naFx(() -> {
			((DatePicker) campo("dtAudiencia")).setValue(LocalDate.now().plusDays(1));
			return set("txtHora", "25:00");
		});
		clicar("btnProximo");
		esperarAlerta(MensagemUtil.getMensagem("nova.audiencia.hora.invalido"));
		naFx(() -> set("txtHora", "10:30"));
		clicar("btnProximo");
		esperarAlerta(MensagemUtil.getMensagem("nova.audiencia.sala.invalido"));

		clicar("btnCancelar");
		tela(PesquisarAudienciaController.class);
		// Cancel leaves no selected hearing and saves nothing.
		assertEquals(null, br.jus.cnj.ad.AudienciaDigitalApp.getInstance().getAudienciaSelecionado());
		assertTrue(new AudienciaBusiness().listar().isEmpty());
	}

	@Test
	void audienciaJaComecadaFicaNovaEVaiParaAConfiguracaoDeAudioEVideo() throws Exception {
		passoProcesso(PROCESSO);
		// Today at 00:00 has already begun, so the saved hearing gets NOVO and the app goes to
		// audio and video setup instead of back to search.
		passoAgenda(LocalDate.now(), "00:00");
		clicar("btnProximo");
		tela(CadastrarAudienciaTemaController.class);
		clicar("btnSalvar");
		tela(ConfiguracaoAudioVideoController.class);
		assertEquals(EnumStatus.NOVO.getId(), new AudienciaBusiness().listar().get(0).getStatus().getId());
	}

	@Test
	void pesquisaPorCadaFiltroECombinadosLimparEFiltroGuardadoAoReabrir() throws Exception {
		// Two hearings two days ahead with different judges, and one finished two days back. That
		// mix lets each filter narrow the list differently.
		salvar("0000001-11.2026.5.02.0001", "Carlos Magistrado", EnumStatus.AGENDADO, LocalDate.now().plusDays(2));
		salvar("0000002-22.2026.5.02.0001", "Ana Juíza", EnumStatus.AGENDADO, LocalDate.now().plusDays(2));
		salvar("0000003-33.2026.5.02.0001", "Carlos Magistrado", EnumStatus.FINALIZADO, LocalDate.now().minusDays(2));
		clicar("btnPesquisar");
		assertEquals(List.of("0000001", "0000002", "0000003"), linhas());

		// Each filter is tried alone and in pairs; Limpar brings back all three rows.
		naFx(() -> set("numProcesso", "0000002-22.2026.5.02.0001"));
		assertEquals(List.of("0000002"), pesquisar());
		clicar("btnLimpar");
		assertEquals(List.of("0000001", "0000002", "0000003"), linhas());
		naFx(() -> escolher("cboxJuiz", "Carlos Magistrado"));
		assertEquals(List.of("0000001", "0000003"), pesquisar());
		naFx(() -> escolher("cboxSituacao", EnumStatus.FINALIZADO.getStatus().getDescricao()));
		assertEquals(List.of("0000003"), pesquisar());
		clicar("btnLimpar");
		naFx(() -> {
			((DatePicker) campo("dtAudiencia")).setValue(LocalDate.now().plusDays(2));
			return escolher("cboxJuiz", "Ana Juíza");
		});
		assertEquals(List.of("0000002"), pesquisar());

		// another screen and back: the search comes back with its filter
		clicar("btnNovaAudiencia");
		tela(CadastrarAudienciaProcessoController.class);
		clicar("btnCancelar");
		tela(PesquisarAudienciaController.class);
		assertEquals("Ana Juíza", naFx(() -> String.valueOf(((ComboBox<?>) campo("cboxJuiz")).getValue())));
		assertEquals(List.of("0000002"), linhas());
	}

	@Test
	void clicarNaLinhaAbreATelaDaSituacao() throws Exception {
		salvar("0000001-11.2026.5.02.0001", "Carlos Magistrado", EnumStatus.AGENDADO, LocalDate.now().plusDays(2));
		clicar("btnPesquisar");
		// Waits until the single row is in the table before looking up its row node.
		esperar(() -> Optional.of(linhas()).filter(l -> l.size() == 1));
		TableView<?> tabela = naFx(() -> campo("tblPesquisa"));
		// Only a row with an item is a real row; the table's filler rows have null items.
		javafx.scene.Node linha = esperar(() -> naFx(() -> todos(tabela, n -> n instanceof javafx.scene.control.TableRow
				&& ((javafx.scene.control.TableRow<?>) n).getItem() != null).stream().findFirst()));
		naFx(() -> clicar(linha));
		tela(ConfiguracaoAudioVideoController.class);
		// Clicking an AGENDADO row opens audio and video setup and makes that hearing the selected
		// one.
		assertEquals("0000001", br.jus.cnj.ad.AudienciaDigitalApp.getInstance().getAudienciaSelecionado().getProcesso().substring(0, 7));
	}

	@Test
	void excluirEmLotePedeDuasConfirmacoesENaoMantem() throws Exception {
		salvar("0000001-11.2026.5.02.0001", "Carlos Magistrado", EnumStatus.AGENDADO, LocalDate.now().plusDays(2));
		salvar("0000002-22.2026.5.02.0001", "Ana Juíza", EnumStatus.FINALIZADO, LocalDate.now().minusDays(2));
		salvar("0000003-33.2026.5.02.0001", "Ana Juíza", EnumStatus.NOVO, LocalDate.now());
		clicar("btnPesquisar");
		esperar(() -> Optional.of(linhas()).filter(l -> l.size() == 3));
		// The delete button stays hidden until some row is selected.
		assertFalse(naFx(() -> ((javafx.scene.Node) campo("btnExcluir")).isVisible()));
		TableView<AudienciaEntity> tabela = naFx(() -> campo("tblPesquisa"));
		naFx(() -> {
			// Marks the first two hearings for deletion and leaves 0000003.
			tabela.getItems().stream().filter(a -> !a.getProcesso().startsWith("0000003")).forEach(a -> a.setSelected(true));
			return true;
		});
		esperar(() -> naFx(() -> Optional.of((javafx.scene.Node) campo("btnExcluir")).filter(javafx.scene.Node::isVisible)));
		com.jfoenix.controls.JFXDialog dialogo = naFx(() -> campo("dialogConfirm"));

		// In the first round, No closes the dialog. In the second, Yes keeps it open with a second
		// question, and No there deletes nothing. In the third, Yes twice deletes the two marked
		// hearings.
		confirmacao("btnExcluir", true);
		confirmacao("btnConfirmAlertaNao", false);
		confirmacao("btnExcluir", true);
		clicar("btnConfirmAlertaSim");
		Thread.sleep(1000); // longer than the dialog's animations
		assertTrue(naFx(() -> aberto(dialogo)), "the second question stays open");
		assertEquals(PesquisarAudienciaController.MENSAGEM_CONFIRMAR_APAGAR, naFx(() -> ((javafx.scene.control.Label) campo("txtConfirmAlerta")).getText()));
		confirmacao("btnConfirmAlertaNao", false);
		assertEquals(3, new AudienciaBusiness().listar().size());

		confirmacao("btnExcluir", true);
		clicar("btnConfirmAlertaSim");
		clicar("btnConfirmAlertaSim");
		esperarAlerta("Mídia excluída com sucesso.");
		assertEquals(List.of("0000003"), linhas());
		assertEquals(1, new AudienciaBusiness().listar().size());
	}

	/** Clicks and waits for the confirmation dialog to be open or closed. */
	private static void confirmacao(String botao, boolean aberto) throws Exception {
		clicar(botao);
		esperar(() -> naFx(() -> Optional.of((com.jfoenix.controls.JFXDialog) campo("dialogConfirm")).filter(d -> aberto(d) == aberto)));
	}

	/** A closed dialog leaves its container (it may stay visible). */
	private static boolean aberto(com.jfoenix.controls.JFXDialog dialogo) {
		return dialogo.getParent() != null && dialogo.isVisible();
	}

	/** Step 1 from the search screen, ending on step 2. */
	private static void passoProcesso(String processo) throws Exception {
		// Skips the new-hearing button when step 1 is already showing, as after a refused number.
		if (!(br.jus.cnj.ad.AudienciaDigitalApp.getInstance().getControllerAtivo() instanceof CadastrarAudienciaProcessoController)) {
			clicar("btnNovaAudiencia");
			tela(CadastrarAudienciaProcessoController.class);
		}
		naFx(() -> {
			((ComboBox<?>) campo("comboTipoAudiencia")).getSelectionModel().select(0);
			((CheckBox) campo("flgSigiloso")).setSelected(true);
			// set and escolher return booleans joined with &&, so a false from one skips the
			// fields after it.
			return set("txNumProcesso", processo) && escolher("comboJuiz", "Carlos Magistrado") && set("txtDescricao", "Instrução");
		});
		clicar("btnProximo");
		tela(CadastrarAudienciaAgendaController.class);
	}

	/** Step 2, with the first room, ending on step 3. */
	private static void passoAgenda(LocalDate dia, String hora) throws Exception {
		naFx(() -> {
			((DatePicker) campo("dtAudiencia")).setValue(dia);
			((ComboBox<?>) campo("comboSala")).getSelectionModel().select(0);
			return set("txtHora", hora);
		});
		clicar("btnProximo");
		tela(CadastrarAudienciaParteController.class);
	}

	private static void salvar(String processo, String juiz, EnumStatus status, LocalDate dia) {
		// Stores the number with its non-digits removed: "0000001-11.2026.5.02.0001" becomes
		// "00000011120265020001", whose first seven digits are "0000001". The judge is found by
		// name, and orElseThrow fails if no such judge exists.
		AudienciaEntity audiencia = new AudienciaEntity(false, processo.replaceAll("\\D", ""), new UsuarioBusiness().listarJuizes()
				.stream().filter(j -> juiz.equals(j.getNome())).findFirst().orElseThrow(), null, null);
		audiencia.setStatus(status.getStatus());
		audiencia.setSala(new SalaBusiness().listar().get(0));
		// The recording start is 9:00 on that day in the system time zone.
		audiencia.setDataInicioGravacao(Date.from(dia.atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant()));
		new AudienciaBusiness().salvar(audiencia);
	}

	private static List<String> pesquisar() throws Exception {
		clicar("btnPesquisar");
		return linhas();
	}

	private static List<String> linhas() throws Exception {
		// Takes the first seven digits of each number and sorts them, so results compare
		// regardless of table order.
		return naFx(() -> ((TableView<AudienciaEntity>) campo("tblPesquisa")).getItems().stream()
				.map(a -> a.getProcesso().substring(0, 7)).sorted().collect(Collectors.toList()));
	}

	private static String texto(String campo) throws Exception {
		// Reads a control, so it is only called inside naFx.
		return ((TextInputControl) campo(campo)).getText();
	}
}
