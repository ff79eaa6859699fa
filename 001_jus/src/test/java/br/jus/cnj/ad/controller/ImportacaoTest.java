/*
 * Drives the real main window end to end for three kinds of media import, then checks each result
 * in the review screen, the database and the search table. Before anything else, one short H.264
 * clip is generated once for the whole class in a temporary folder. Each test opens its own window
 * through abrir, which also seeds a judge, a room and a qualification, and fechar closes that
 * window after each test. The form's file chooser is bypassed: concluir writes the file straight
 * into the active form controller and presses Concluir. The imported hearing is read back from the
 * AudienciaDigitalApp singleton's selected hearing.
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
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.ImportacaoMidia;
import br.jus.cnj.ad.JanelaPrincipal;
import br.jus.cnj.ad.autenticacao.AcessoUsuario;
import br.jus.cnj.ad.model.BancoTemporario;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.business.MarcacaoGravacaoBusiness;
import br.jus.cnj.ad.model.business.QualificacaoBusiness;
import br.jus.cnj.ad.model.business.SalaBusiness;
import br.jus.cnj.ad.model.business.TipoAudienciaBusiness;
import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.FonteDadosPadrao;
import br.jus.cnj.ad.model.entity.QualificacaoEntity;
import br.jus.cnj.ad.model.entity.SalaEntity;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.util.MensagemUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.ListView;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.TreeView;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * From the main window: importing a hearing's video and a session's (internal user), the
 * lawyer's petition import (external user), each reviewed in ImportarGravacao, and the refusals.
 */
class ImportacaoTest {

	/**
	 * A well-formed process number that the forms accept; each search row the tests expect starts
	 * with it.
	 */
	private static final String PROCESSO = "0009999-84.2026.5.02.0001";

	/**
	 * Static, so the folder and the clip made in it are shared by every test of the class.
	 */
	@TempDir
	static Path pasta;

	private static File video;

	private Stage janela;

	/** A 3-second MP4 made with Debian's ffmpeg, with no sound (the test machine may have no sound card). */
	@BeforeAll
	static void fazerVideo() throws Exception {
		video = pasta.resolve("audiencia.mp4").toFile();
		// ffmpeg must be on the PATH. lavfi's testsrc source draws a 3-second, 320x240, 15 fps
		// picture with no audio stream, encoded as H.264 in yuv420p.
		Process ffmpeg = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
				"testsrc=duration=3:size=320x240:rate=15", "-c:v", "libx264", "-pix_fmt", "yuv420p", video.getPath())
				.inheritIO().start();
		// A non-zero exit fails the class setup, so no test runs without the clip.
		assertEquals(0, ffmpeg.waitFor());
	}

	@AfterEach
	void fechar() throws Exception {
		// Runs after every test, including failed ones, so a window left open cannot leak into the
		// next test.
		JanelaPrincipal.fechar(janela);
	}

	private void abrir(AcessoUsuario acesso) throws Exception {
		janela = JanelaPrincipal.abrir(acesso);
		// The seeds are saved before any form is opened, so the judge, room and qualification
		// combos that load later can find them.
		BancoTemporario.juiz("Carlos Magistrado", "39053344705");
		SalaEntity sala = new SalaEntity();
		sala.setDescricao("101");
		new SalaBusiness().salvar(sala);
		QualificacaoEntity qualificacao = new QualificacaoEntity();
		qualificacao.setDescricao("Perito");
		new QualificacaoBusiness().salvar(qualificacao);
	}

	@Test
	void videoImportadoVaiParaARevisaoQueTocaEMarcaParticipanteETema() throws Exception {
		formularioDeVideo(PROCESSO);
		// The hearing is dated two days back, so the future-date check does not trigger.
		concluir(video);

		ImportarGravacaoController revisao = tela(ImportarGravacaoController.class);
		// After a successful import the app's selected hearing is the one just saved.
		AudienciaEntity importada = AudienciaDigitalApp.getInstance().getAudienciaSelecionado();
		assertEquals(EnumStatus.IMPORTADO.getId(), importada.getStatus().getId());
		// Exactly one attachment is expected, under the fixed final video name.
		assertEquals(List.of(ImportacaoMidia.NOME_VIDEO_FINAL), importada.getAnexos().stream().map(a -> a.getNomeArquivo()).collect(Collectors.toList()));
		// The stored video must be byte-for-byte the source clip, so the import copies it without
		// re-encoding.
		assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(Path.of(importada.getDiretorioVideo(), ImportacaoMidia.NOME_VIDEO_FINAL)));
		// Polls until the review screen's player exists and reports READY. The player is read on
		// the FX thread because the media view belongs to that thread.
		MediaPlayer player = esperar(() -> naFx(() -> Optional.ofNullable(((MediaView) campo("mediaViewVideo")).getMediaPlayer())
				.filter(p -> p.getStatus() == MediaPlayer.Status.READY)));
		// The 3-second clip must report 3 s of duration, give or take half a second.
		assertEquals(3, naFx(() -> player.getTotalDuration().toSeconds()), 0.5);

		clicar("btnAdicionarParticipante");
		// set is chained with && only after escolher succeeds, so a qualification missing from the
		// combo leaves the name unset.
		naFx(() -> escolher("comboParticipanteQualificacao", "Perito") && set("lblParticipanteNome", "Perita Judicial"));
		clicar("btnParticipanteSalvar");
		clicar("btnAdicionarTema");
		naFx(() -> set("lblTemaNome", "Laudo"));
		clicar("btnTemaSalvar");
		naFx(() -> {
			TreeView<br.jus.cnj.ad.model.entity.ParteEntity> participantes = campo("treeViewParticipantes");
			// The new participant is expected one level below the root's first child, not directly
			// under the root.
			participantes.getSelectionModel().select(participantes.getRoot().getChildren().get(0).getChildren().get(0));
			((ListView<?>) campo("listViewTemas")).getSelectionModel().select(0);
			return true;
		});
		// A marking needs a participant and a theme selected first; both are selected in the step
		// above.
		clicar("btnAdicionarMarcacao");
		assertEquals(1, naFx(() -> ((TableView<?>) campo("tableViewMarcacoes")).getItems().size()));
		// Reads the marking back from the database, so the test checks that it was saved and not
		// just shown in the table.
		assertEquals("Perita Judicial / Laudo", new MarcacaoGravacaoBusiness().pesquisaPorAudiencia(importada).stream()
				.map(m -> m.getParte().getNome() + " / " + m.getTema().getDescricao()).findFirst().orElseThrow());

		naFx(() -> {
			// Called directly on the FX thread with no event, as the back button would. It should
			// land on the search screen.
			revisao.onVoltar(null);
			return true;
		});
		tela(PesquisarAudienciaController.class);
		// The search table must hold one row: the process number and the imported status's
		// description.
		assertEquals(List.of(PROCESSO + " " + EnumStatus.IMPORTADO.getStatus().getDescricao()), linhas());
	}

	@Test
	void sessaoImportadaTemTipoSessaoProcessoEJuizPadrao() throws Exception {
		abrir(AcessoUsuario.INTERNO);
		// The session form has no process number or judge field to fill here.
		menu("menuImportarSessao", CadastrarSessaoImportarController.class);
		naFx(() -> {
			((DatePicker) campo("dtAudiencia")).setValue(LocalDate.now().minusDays(1));
			return set("txtDescricao", "Sessão plenária") && set("txtHora", "14:00");
		});
		concluir(video);

		tela(ImportarGravacaoController.class);
		AudienciaEntity sessao = AudienciaDigitalApp.getInstance().getAudienciaSelecionado();
		assertEquals(TipoAudienciaBusiness.SESSAO, sessao.getTipoAudiencia().getNome());
		// With none entered, the session is given the default process number and the default
		// judge's CPF.
		assertEquals(FonteDadosPadrao.NUMERO_PROCESSO_PADRAO, sessao.processoSaidaProperty().get());
		assertEquals(UsuarioBusiness.CPF_JUIZ_PADRAO, sessao.getJuiz().getCpf());
		// The first listed hearing is expected to be this session, already in the imported status.
		assertEquals(EnumStatus.IMPORTADO.getId(), new AudienciaBusiness().listar().get(0).getStatus().getId());
	}

	@Test
	void importacaoRecusaProcessoMalFormadoArquivoAusenteEDataFutura() throws Exception {
		// The same number with a different two-digit group, which the form must reject.
		formularioDeVideo("0009999-85.2026.5.02.0001");
		clicar("btnConcluir");
		// No file is set yet, yet the number error comes first, so the number is checked before
		// the file.
		esperarAlerta(MensagemUtil.getMensagem("nova.audiencia.numprocesso.invalido"));
		naFx(() -> set("txNumProcesso", PROCESSO));
		clicar("btnConcluir");
		// With the number fixed, the missing file is reported next.
		esperarAlerta(MensagemUtil.getMensagem("nova.audiencia.arquivo.empty"));
		naFx(() -> {
			((DatePicker) campo("dtAudiencia")).setValue(LocalDate.now().plusDays(1));
			return true;
		});
		// Dated tomorrow and with a file, the import fails only on the date.
		concluir(video);
		esperarAlerta(MensagemUtil.getMensagem("nova.audiencia.data.posterior.invalida"));
		// None of the three refusals may have saved a hearing.
		assertTrue(new AudienciaBusiness().listar().isEmpty());
	}

	@Test
	void peticaoDoAdvogadoRecusaProcessoDeOutroTribunalESalvaAMidiaListadaNaPesquisa() throws Exception {
		abrir(AcessoUsuario.EXTERNO);
		clicar("btnNovaAudiencia");
		tela(PeticaoAdvogadoImportarController.class);
		// The tribunal-type combo fills asynchronously, so the test waits for its first items
		// before choosing one.
		esperar(() -> naFx(() -> Optional.of(((ComboBox<?>) campo("comboTipoTribunal")).getItems()).filter(l -> !l.isEmpty())));
		naFx(() -> escolher("comboTipoTribunal", "Justiça do Trabalho"));
		// The court list is filled only after a type is chosen; the test waits for more than one
		// entry.
		esperar(() -> naFx(() -> Optional.of(((ComboBox<?>) campo("comboTribunal")).getItems()).filter(l -> l.size() > 1)));
		naFx(() -> escolher("comboTribunal", "TRT da 1ª Região") && escolher("comboTipoMidia", "Prova")
				&& set("txNumProcesso", PROCESSO) && set("txtDescricao", "Vídeo da audiência de instrução"));
		concluir(video);
		// The process number is refused under the first region's court.
		esperarAlerta(MensagemUtil.getMensagem("nova.audiencia.numprocesso.nao.tribunal"));

		naFx(() -> escolher("comboTribunal", "TRT da 2ª Região"));
		// The file set earlier is still on the form, so only Concluir is pressed again, now under
		// the second region's court.
		clicar("btnConcluir");
		ImportarGravacaoController revisao = tela(ImportarGravacaoController.class);
		AudienciaEntity peticao = AudienciaDigitalApp.getInstance().getAudienciaSelecionado();
		assertEquals("TRT da 2ª Região", peticao.getTribunal().toString());
		naFx(() -> {
			revisao.onVoltar(null);
			return true;
		});
		tela(PesquisarAudienciaController.class);
		assertEquals(List.of(PROCESSO + " " + EnumStatus.IMPORTADO.getStatus().getDescricao()), linhas());
	}

	/** The internal user's video import, filled but for the file, the hearing two days ago. */
	private void formularioDeVideo(String processo) throws Exception {
		abrir(AcessoUsuario.INTERNO);
		menu("menuImportarAudiencia", CadastrarAudienciaImportarController.class);
		naFx(() -> {
			escolher("comboJuiz", "Carlos Magistrado");
			escolher("comboTipoAudiencia", "Conciliação");
			((DatePicker) campo("dtAudiencia")).setValue(LocalDate.now().minusDays(2));
			return set("txNumProcesso", processo) && set("txtDescricao", "Instrução gravada fora") && set("txtHora", "10:00");
		});
	}

	/** Opens a screen through the side menu's item. */
	private void menu(String item, Class<? extends BaseController> tela) throws Exception {
		// Searches the whole scene for nodes with that id and clicks the first one on the FX
		// thread. A missing item throws there.
		naFx(() -> clicar(todos(janela.getScene().getRoot(), n -> item.equals(n.getId())).get(0)));
		// Blocks until the named screen's controller becomes the active one.
		tela(tela);
	}

	/** The file as the chooser hands it in, then Concluir. */
	private static void concluir(File arquivo) throws Exception {
		naFx(() -> {
			// The active controller must be an import form, or the cast fails. The field is
			// written as the chooser would write it.
			FormularioImportacaoController formulario = (FormularioImportacaoController) AudienciaDigitalApp.getInstance().getControllerAtivo();
			formulario.arquivoEscolhido = arquivo;
			// The visible file name is filled too, as the chooser does, alongside the field.
			return set("txtArquivo", arquivo.getName());
		});
		clicar("btnConcluir");
	}

	private static List<String> linhas() throws Exception {
		// One string per row: the output process number, a space, then the status text.
		return naFx(() -> ((TableView<AudienciaEntity>) campo("tblPesquisa")).getItems().stream()
				.map(a -> a.processoSaidaProperty().get() + " " + a.situacaoProperty().get()).collect(Collectors.toList()));
	}
}
