/*
 * Drives the app's main window through one whole hearing. The tests run in @Order and each builds
 * on the state the previous one left: the shared Stage, the hearing, and a finished session
 * hearing, all created in a temporary database before the UI starts. The sequence is device setup
 * and start, a first part with a marker, a participant and theme added while paused, reopening to
 * record a second part and finish, the merge of the two .flv parts, playback, editing, and a
 * session that hides editing. UI reads and actions go through naFx. Each wait is an Optional that
 * stays empty until its condition holds, passed to esperar.
 */
package br.jus.cnj.ad;

import static br.jus.cnj.ad.InicioAplicacaoTest.clicar;
import static br.jus.cnj.ad.JanelaPrincipal.esperar;
import static br.jus.cnj.ad.InicioAplicacaoTest.esperarAlerta;
import static br.jus.cnj.ad.InicioAplicacaoTest.esperarJanela;
import static br.jus.cnj.ad.InicioAplicacaoTest.fecharJanelas;
import static br.jus.cnj.ad.InicioAplicacaoTest.fire;
import static br.jus.cnj.ad.JanelaPrincipal.mouse;
import static br.jus.cnj.ad.JanelaPrincipal.naFx;
import static br.jus.cnj.ad.JanelaPrincipal.todos;
import static br.jus.cnj.ad.InicioAplicacaoTest.no;
import static br.jus.cnj.ad.InicioAplicacaoTest.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.jus.cnj.ad.autenticacao.AcessoUsuario;
import br.jus.cnj.ad.model.BancoTemporario;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.business.MarcacaoGravacaoBusiness;
import br.jus.cnj.ad.model.business.ParteBusiness;
import br.jus.cnj.ad.model.business.QualificacaoBusiness;
import br.jus.cnj.ad.model.business.SalaBusiness;
import br.jus.cnj.ad.model.business.TemaBusiness;
import br.jus.cnj.ad.model.business.TipoAudienciaBusiness;
import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.AudienciaTemaEntity;
import br.jus.cnj.ad.model.entity.MarcacaoGravacaoEntity;
import br.jus.cnj.ad.model.entity.ParteAudienciaEntity;
import br.jus.cnj.ad.model.entity.ParteEntity;
import br.jus.cnj.ad.model.entity.QualificacaoEntity;
import br.jus.cnj.ad.model.entity.SalaEntity;
import br.jus.cnj.ad.model.entity.TemaEntity;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.standin.MicrofoneMixerProvider;
import br.jus.cnj.ad.util.ImageUtil;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.util.ManipularVideoUtil;

import com.xuggle.xuggler.IContainer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.Slider;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaPlayer.Status;
import javafx.scene.media.MediaView;
import javafx.stage.Stage;

import org.apache.log4j.Logger;
import org.bytedeco.javacpp.avcodec;
import org.bytedeco.javacpp.videoInputLib;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Recording a hearing in the app's main window, with the webcam and microphone
 * stand-ins of stubs/hosts: setup, two recorded parts with a reopening between them, markers,
 * finishing, and the merge of the parts; then viewing and editing it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GravacaoAudienciaTest {

	/**
	 * Shared by all tests: the window found in iniciar, the hearing carried through the whole
	 * sequence, and the session hearing used only by the last test.
	 */
	private static Stage principal;
	private static AudienciaEntity audiencia;
	private static AudienciaEntity sessao;

	@BeforeAll
	static void iniciar() throws Exception {
		// The database opens and the hearing is saved before the window starts, so the search
		// table can list the hearing that abrirDaPesquisa looks for.
		BancoTemporario.abrir();
		TelaInicialMain.logger = Logger.getLogger(TelaInicialMain.class);
		audiencia = cadastrarAudiencia();
		AudienciaDigitalApp.getInstance().setAcesso(AcessoUsuario.INTERNO);
		JanelaPrincipal.iniciarFx();
		// The app's start runs inside naFx; the lambda returns true only because naFx expects a
		// lambda that returns a value.
		naFx(() -> {
			new AudienciaDigitalMain().start(new Stage());
			return true;
		});
		// The main window is the Stage whose scene contains the search table #tblPesquisa.
		principal = esperarJanela(s -> s.getScene().lookup("#tblPesquisa") != null);
	}

	@AfterAll
	static void encerrar() throws Exception {
		fecharJanelas();
		BancoTemporario.fechar();
		// Removes the hearing record PDF that finishing writes to the working directory, which
		// test 3 checks.
		Files.deleteIfExists(Path.of("out.pdf"));
	}

	/** A hearing as the register wizard leaves it: judge, type, room, a participant, a theme, its video folder, NOVO. */
	private static AudienciaEntity cadastrarAudiencia() throws Exception {
		// The new hearing takes the first listed user as its judge and looks up the type by name,
		// so both lookups rely on these two loads.
		TelaInicialMain.carregarTipoAudienciaSessaoConciliacao();
		TelaInicialMain.carregarJuizSessaoPadrao();
		SalaEntity sala = new SalaEntity();
		sala.setDescricao("101");
		new SalaBusiness().salvar(sala);
		AudienciaEntity nova = new AudienciaEntity(false, "0000001-22.2026.5.01.0001", new UsuarioBusiness().listar().get(0),
				new TipoAudienciaBusiness().pesquisarPorNome("Conciliação"), "Instrução", sala);
		// The recording start is set one minute in the past. Its date also names the video folder
		// built on the next line, stored with a trailing separator.
		nova.setDataInicioGravacao(new Date(System.currentTimeMillis() - 60_000));
		nova.setDiretorioVideo(ManipularArquivoUtil.criaRepositorioVideoPelaDataAudiencia(nova.getDataInicioGravacao()) + File.separator);
		// With status NOVO, a click on its row in test 1 opens the screen that has comboVideo.
		nova.setStatus(EnumStatus.NOVO.getStatus());

		QualificacaoEntity autor = new QualificacaoEntity();
		autor.setDescricao("Autor");
		new QualificacaoBusiness().salvar(autor);
		ParteEntity parte = new ParteEntity();
		parte.setNome("Ana Autora");
		parte.setQualificacao(autor);
		new ParteBusiness().salvar(parte);
		ParteAudienciaEntity parteAudiencia = new ParteAudienciaEntity();
		parteAudiencia.setParte(parte);
		parteAudiencia.setAudiencia(nova);
		// The participant and theme lists are wrapped in ArrayList because the lists List.of
		// returns cannot be changed. Test 2 expects this participant under the tree's first group
		// and this theme at index 0.
		nova.setParteAudiencia(new java.util.ArrayList<>(List.of(parteAudiencia)));
		TemaEntity tema = new TemaEntity();
		tema.setDescricao("Depoimento");
		new TemaBusiness().salvar(tema);
		AudienciaTemaEntity audienciaTema = new AudienciaTemaEntity();
		audienciaTema.setTema(tema);
		audienciaTema.setAudiencia(nova);
		nova.setAudienciaTema(new java.util.ArrayList<>(List.of(audienciaTema)));
		new AudienciaBusiness().salvar(nova);

		// A second hearing of the session type, with start time zero and already FINALIZADO, used
		// only by test 7.
		sessao = new AudienciaEntity(false, "0000002-97.2026.5.01.0001", nova.getJuiz(),
				new TipoAudienciaBusiness().pesquisarTipoSessao(), "Sessão", sala);
		sessao.setDataInicioGravacao(new Date(0));
		sessao.setStatus(EnumStatus.FINALIZADO.getStatus());
		new AudienciaBusiness().salvar(sessao);
		return nova;
	}

	/**
	 * Covers the configuration screen. The video list holds only the webcam name and still has one
	 * entry after refreshing. Picking the mixer microphone is confirmed by an alert, and the video
	 * test shows frames 640 pixels wide, the width WebCamConfig.LARGURA asks of the camera.
	 */
	@Test
	@Order(1)
	@SuppressWarnings("unchecked")
	void configuracaoListaOsDispositivosTestaVideoEAudioEAbreAGravacao() throws Exception {
		abrirDaPesquisa();
		ComboBox<String> video = (ComboBox<String>) no(principal, "comboVideo");
		ComboBox<String> audio = (ComboBox<String>) no(principal, "comboAudio");
		assertEquals(List.of(videoInputLib.NOME_WEBCAM), naFx(() -> List.copyOf(video.getItems())));
		assertEquals(videoInputLib.NOME_WEBCAM, naFx(video::getValue));
		assertTrue(naFx(() -> audio.getItems().contains(MicrofoneMixerProvider.NOME)));

		naFx(() -> clicar(no(principal, "btnAtualizarListaVideo")) && clicar(no(principal, "btnAtualizarListaAudio")));
		assertEquals(1, naFx(() -> video.getItems().size()));
		naFx(() -> {
			audio.setValue(MicrofoneMixerProvider.NOME);
			return true;
		});
		esperarAlerta(principal, "Dispositivo de áudio selecionado com sucesso!");

		ImageView imagem = (ImageView) no(principal, "imgWebCamCapturedImage");
		naFx(() -> clicar(no(principal, "btnIniciarTesteVideo")));
		// Waits for a preview image 640 pixels wide; an image of any other width keeps the wait
		// going.
		esperar(() -> naFx(() -> Optional.ofNullable(imagem.getImage()).filter(i -> i.getWidth() == 640)));
		naFx(() -> clicar(no(principal, "btnPararTesteVideo")));

		// With no video device chosen, Iniciar must refuse with the alert. The device is then
		// restored and the start is accepted, which shows as lblTempoGravacao appearing.
		naFx(() -> {
			video.setValue(null);
			return clicar(no(principal, "btnIniciarAudiencia"));
		});
		esperarAlerta(principal, "Não foi encontrado nenhum dispositivo de vídeo. Favor, verifique a conexão para iniciar a gravação.");
		naFx(() -> {
			video.setValue(videoInputLib.NOME_WEBCAM);
			return clicar(no(principal, "btnIniciarAudiencia"));
		});
		esperar(() -> naFx(() -> Optional.ofNullable(no(principal, "lblTempoGravacao"))));
	}

	@Test
	@Order(2)
	@SuppressWarnings("unchecked")
	void gravaPausaComMarcacaoEParticipanteETemaNovos() throws Exception {
		// Records for three seconds, then adds a marker for the first participant of the first
		// group and the first theme. The marker must be stored with a time above zero while
		// getIsGravando is still true.
		gravar(3000);
		TreeView<ParteEntity> participantes = (TreeView<ParteEntity>) no(principal, "treeViewParticipantes");
		ListView<AudienciaTemaEntity> temas = (ListView<AudienciaTemaEntity>) no(principal, "listViewTemas");
		naFx(() -> {
			participantes.getSelectionModel().select(participantes.getRoot().getChildren().get(0).getChildren().get(0));
			temas.getSelectionModel().select(0);
			return fire((Button) no(principal, "btnAdicionarMarcacao"));
		});
		List<MarcacaoGravacaoEntity> marcacoes = new MarcacaoGravacaoBusiness().pesquisaPorAudiencia(audiencia);
		assertEquals(1, marcacoes.size());
		assertTrue(marcacoes.get(0).getHoraMarcacao() > 0, "marcada no tempo gravado");
		assertEquals("Ana Autora", marcacoes.get(0).getParte().getNome());
		assertEquals(1, naFx(() -> ((TableView<?>) no(principal, "tableViewMarcacoes")).getItems().size()));
		assertTrue(AudienciaDigitalApp.getInstance().getIsGravando(), "o menu recusa enquanto grava");

		// pausar(1) waits for SUSPENSO and for exactly one .flv part with a readable length. The
		// participant and theme are then added while getIsGravando is false.
		pausar(1);
		assertFalse(AudienciaDigitalApp.getInstance().getIsGravando());
		// clicar and set return booleans joined by &&, so once a step returns false the steps
		// after it are skipped.
		naFx(() -> clicar(no(principal, "btnAdicionarParticipante")) && set(no(principal, "lblParticipanteNome"), "Bruno Testemunha"));
		naFx(() -> {
			((ComboBox<QualificacaoEntity>) no(principal, "comboParticipanteQualificacao")).getSelectionModel().select(0);
			return clicar(no(principal, "btnParticipanteSalvar")) && clicar(no(principal, "btnAdicionarTema"))
					&& set(no(principal, "lblTemaNome"), "Acordo") && clicar(no(principal, "btnTemaSalvar"));
		});
		// Both participants are expected under the first group, in the order they were added; the
		// new one has the combo's first qualification.
		TreeItem<ParteEntity> autores = naFx(() -> participantes.getRoot().getChildren().get(0));
		assertEquals(List.of("Ana Autora", "Bruno Testemunha"), naFx(() -> autores.getChildren().stream().map(i -> i.getValue().getNome()).toList()));
		assertEquals("Acordo", naFx(() -> temas.getItems().get(1).getTema().getDescricao()));
	}

	@Test
	@Order(3)
	void reabertaSuspensaContinuaDoTempoGravadoEFinalizar() throws Exception {
		// The test leaves to the search screen, which ends the recording screen. It then reopens
		// the suspended hearing and presses btnIniciarAudiencia, and waits for GravacaoFinal.mp4
		// to be written from the first part before recording, pausing and finishing.
		naFx(() -> clicar(todos(principal.getScene().getRoot(), n -> "menuPesquisarAudiencias".equals(n.getId())).get(0)));
		esperar(() -> naFx(() -> Optional.ofNullable(no(principal, "tblPesquisa"))));
		esperarFimDaGravacao();
		abrirDaPesquisa();
		naFx(() -> clicar(no(principal, "btnIniciarAudiencia")));
		File gravado = new File(audiencia.getDiretorioVideo(), "GravacaoFinal.mp4");
		// the merge writes the file's index last: its length reads above 0 once the file is whole
		long segundos = esperar(() -> Optional.of(duracao(gravado)).filter(d -> d > 0)) / 1_000_000;

		// The first part was recorded for about 3 s, so at least 2 whole seconds are expected.
		assertTrue(segundos >= 2, "primeira parte: " + segundos + " s");
		gravar(0);
		String relogio = esperar(() -> naFx(() -> Optional.of(((Label) no(principal, "lblTempoGravacao")).getText()).filter(t -> !t.equals("00:00:00"))));
		// The clock reads hh:mm:ss, so substring(6) is the seconds field; 00:00:03 gives 3, which
		// must be at least the merged length. This check holds only while the clock is under one
		// minute.
		assertTrue(Integer.parseInt(relogio.substring(6)) >= segundos, "o relógio parte do já gravado: " + relogio);
		// About 1.5 s more recording gives the second part a length before pausar(2) waits for two
		// parts.
		Thread.sleep(1500);
		pausar(2);
		naFx(() -> clicar(no(principal, "btnFinalizar")));
		esperar(() -> Optional.of(new AudienciaBusiness().getPorId(audiencia.getId()))
				.filter(a -> a.getStatus().getId() == EnumStatus.FINALIZADO.getId()));
		// Finishing writes out.pdf in the working directory; encerrar deletes it.
		assertTrue(Files.size(Path.of("out.pdf")) > 0, "termo de audiência");
		TableView<AudienciaEntity> pesquisa = esperar(() -> naFx(() -> Optional.ofNullable((TableView<AudienciaEntity>) no(principal, "tblPesquisa"))));
		esperar(() -> naFx(() -> pesquisa.getItems().stream().filter(a -> a.getStatus().getId() == EnumStatus.FINALIZADO.getId()).findFirst()));
		// After finishing, the hearing's first stored attachment is the merged file.
		assertEquals("GravacaoFinal.mp4", new AudienciaBusiness().getPorId(audiencia.getId()).getNomePrimeiroAnexo());
		// Lets the recording screen's threads end before test 4 reads the folder.
		esperarFimDaGravacao();
	}

	@Test
	@Order(4)
	void juncaoDasPartesDuraASomaDelasEmH264EAac() throws Exception {
		// Merges the two .flv parts again. The MP4's length must match the sum of the parts'
		// lengths, and the file must hold H.264 video and AAC audio, the codecs WebCamConfig's
		// recorder writes.
		File pasta = new File(audiencia.getDiretorioVideo());
		File[] partes = pasta.listFiles((d, nome) -> nome.endsWith(".flv"));
		assertEquals(2, partes.length);
		assertTrue(ManipularVideoUtil.gerarArquivoVideoFinal(audiencia.getDiretorioVideo()));
		long soma = Arrays.stream(partes).mapToLong(GravacaoAudienciaTest::duracao).sum();
		File finalMp4 = new File(pasta, "GravacaoFinal.mp4");
		// up to a last frame's length a part, which the segment's own length leaves out
		assertEquals(soma / 1000.0, duracao(finalMp4) / 1000.0, 250 * partes.length, "ms");
		// try-with-resources closes the grabber even when an assertion fails.
		try (FFmpegFrameGrabber mp4 = new FFmpegFrameGrabber(finalMp4)) {
			mp4.start();
			assertEquals(avcodec.AV_CODEC_ID_H264, mp4.getVideoCodec());
			assertEquals(avcodec.AV_CODEC_ID_AAC, mp4.getAudioCodec());
			mp4.stop();
		}
	}

	@Test
	@Order(5)
	void visualizarTocaPausaBuscaPelaMarcacaoEPeloSliderEPara() throws Exception {
		// Covers playback. Selecting the marker row seeks to the marker within half a second, and
		// play moves the time forward. Dragging the slider to 2 changes the label before release
		// and seeks on release; stop leaves the player STOPPED.
		abrirDaPesquisa(audiencia, "mediaViewVideo");
		MediaView video = (MediaView) no(principal, "mediaViewVideo");
		MediaPlayer player = esperar(() -> naFx(() -> Optional.ofNullable(video.getMediaPlayer()).filter(p -> p.getStatus() == Status.READY)));
		// The marker time is in milliseconds, so dividing by 1000 gives seconds to compare with
		// the player's time.
		long marcacao = new MarcacaoGravacaoBusiness().pesquisaPorAudiencia(audiencia).get(0).getHoraMarcacao() / 1000;
		naFx(() -> {
			((TableView<?>) no(principal, "tableViewMarcacoes")).getSelectionModel().select(0);
			return true;
		});
		esperar(() -> naFx(() -> Optional.of(player.getCurrentTime()).filter(t -> Math.abs(t.toSeconds() - marcacao) < 0.5)));

		ImageView tocar = (ImageView) no(principal, "btnIniciar");
		naFx(() -> clicar(tocar));
		esperar(() -> naFx(() -> Optional.of(player.getCurrentTime()).filter(t -> t.toMillis() > 0)));
		Slider slider = (Slider) no(principal, "sliderTimeVideo");
		// The drag opens with DRAG_DETECTED before the value is set and ends with MOUSE_RELEASED.
		// The label is checked during the drag and the seek after the release.
		naFx(() -> mouse(slider, MouseEvent.DRAG_DETECTED));
		naFx(() -> {
			slider.setValue(2);
			return true;
		});
		esperar(() -> naFx(() -> Optional.of(((Label) no(principal, "lblTempoReproducao")).getText()).filter(t -> t.startsWith("00:00:02 / "))));
		naFx(() -> mouse(slider, MouseEvent.MOUSE_RELEASED));
		esperar(() -> naFx(() -> Optional.of(player.getCurrentTime()).filter(t -> t.toSeconds() >= 2)));

		// with ALSA's null device playback runs faster than real time and may have reached the end
		naFx(() -> clicar(tocar));
		// A pause shows as the play icon returning together with PAUSED status; a player that has
		// already reached its total duration is accepted too.
		esperar(() -> naFx(() -> Optional.of(player).filter(p -> tocar.getImage() == ImageUtil.ICON_PLAY
				&& (p.getStatus() == Status.PAUSED || p.getCurrentTime().equals(p.getTotalDuration())))));
		naFx(() -> clicar(no(principal, "btnParar")));
		esperar(() -> naFx(() -> Optional.of(player.getStatus()).filter(Status.STOPPED::equals)));
	}

	@Test
	@Order(6)
	@SuppressWarnings("unchecked")
	void editarSalvaOsCamposEAlteraRecusaEExcluiAMarcacao() throws Exception {
		// Covers the edit screen. It saves a new description and refuses a marker time longer than
		// the hearing. It accepts 00:00:01, stored as 1000 ms, with the second participant and
		// theme. It then changes only the theme, deletes the marker, and goes back to viewing.
		naFx(() -> clicar(no(principal, "btnEditar")));
		esperar(() -> naFx(() -> Optional.ofNullable(no(principal, "btnAlterar"))));
		naFx(() -> set(no(principal, "txtDescricao"), "Instrução e julgamento") && clicar(no(principal, "btnSalvar")));
		esperarAlerta(principal, "Audiência editada com sucesso !");
		AudienciaEntity editada = new AudienciaBusiness().getPorId(audiencia.getId());
		assertEquals("Instrução e julgamento", editada.getDescricao());
		assertEquals("00000012220265010001", editada.getProcesso()); // stored unmasked, as registering does

		TableView<MarcacaoGravacaoEntity> tabela = (TableView<MarcacaoGravacaoEntity>) no(principal, "tableViewMarcacoes");
		naFx(() -> {
			// The first TableRow that holds an item is the marker's row; rows without an item have
			// a null getItem.
			clicar(todos(tabela, n -> n instanceof TableRow && ((TableRow<?>) n).getItem() != null).get(0));
			((ComboBox<ParteEntity>) no(principal, "combParticipantes")).getSelectionModel().select(1);
			((ComboBox<TemaEntity>) no(principal, "combTemas")).getSelectionModel().select(1);
			return set(no(principal, "textTempo"), "00:09:00") && clicar(no(principal, "btnAlterar"));
		});
		esperarAlerta(principal, "Tempo inserido não pode ser maior que o tempo total da audiência");
		naFx(() -> set(no(principal, "textTempo"), "00:00:01") && clicar(no(principal, "btnAlterar")));
		esperarAlerta(principal, "Marcação alterada com sucesso.");
		MarcacaoGravacaoEntity alterada = new MarcacaoGravacaoBusiness().pesquisaPorAudiencia(audiencia).get(0);
		// 00:00:01 is stored as 1000 ms.
		assertEquals(1000, alterada.getHoraMarcacao());
		assertEquals("Bruno Testemunha", alterada.getParte().getNome());
		assertEquals("Acordo", alterada.getTema().getDescricao());
		// only the theme changed: the row click puts the stored time in the field
		TemaEntity outroTema = naFx(() -> {
			clicar(todos(tabela, n -> n instanceof TableRow && ((TableRow<?>) n).getItem() != null).get(0));
			ComboBox<TemaEntity> temas = (ComboBox<TemaEntity>) no(principal, "combTemas");
			temas.getSelectionModel().select(0);
			clicar(no(principal, "btnAlterar"));
			return temas.getItems().get(0);
		});
		esperarAlerta(principal, "Marcação alterada com sucesso.");
		MarcacaoGravacaoEntity soTema = new MarcacaoGravacaoBusiness().pesquisaPorAudiencia(audiencia).get(0);
		assertEquals(outroTema.getDescricao(), soTema.getTema().getDescricao());
		assertEquals(1000, soTema.getHoraMarcacao());

		naFx(() -> clicar(todos(tabela, n -> n instanceof TableRow && ((TableRow<?>) n).getItem() != null).get(0))
				&& clicar(no(principal, "btnExcluir")));
		esperarAlerta(principal, "Marcação excluída com sucesso.");
		// After deletion the hearing has no markers, and the view screen's table must be empty as
		// well.
		assertTrue(new MarcacaoGravacaoBusiness().pesquisaPorAudiencia(audiencia).isEmpty());

		naFx(() -> clicar(no(principal, "btnVoltar")));
		esperar(() -> naFx(() -> Optional.ofNullable(no(principal, "mediaViewVideo"))));
		assertTrue(naFx(() -> ((TableView<?>) no(principal, "tableViewMarcacoes")).getItems().isEmpty()));
	}

	@Test
	@Order(7)
	void sessaoNaoMostraEditar() throws Exception {
		// A session hearing opened from the search shows btnEditar in the scene but not visible.
		naFx(() -> clicar(todos(principal.getScene().getRoot(), n -> "menuPesquisarAudiencias".equals(n.getId())).get(0)));
		abrirDaPesquisa(sessao, "btnEditar");
		assertFalse(naFx(() -> no(principal, "btnEditar").isVisible()));
	}

	private static void abrirDaPesquisa() throws Exception {
		// Opens the main hearing and waits for the configuration screen's comboVideo.
		abrirDaPesquisa(audiencia, "comboVideo");
	}

	/** Clicks the hearing's row in the search, once listed, and waits for the screen it opens. */
	private static void abrirDaPesquisa(AudienciaEntity escolhida, String idDaTela) throws Exception {
		// The search is scanned again on each try because the rows appear only after the table
		// loads. The row is matched by hearing id, not by object identity.
		Object linha = esperar(() -> naFx(() -> todos(principal.getScene().getRoot(), n -> n instanceof TableRow
				&& ((TableRow<?>) n).getItem() instanceof AudienciaEntity a && a.getId().equals(escolhida.getId())).stream().findFirst()));
		naFx(() -> clicar((Node) linha));
		esperar(() -> naFx(() -> Optional.ofNullable(no(principal, idDaTela))));
	}

	/** The recording screen's threads end within a second of leaving it; the camera's then opens the search once more. */
	private static void esperarFimDaGravacao() throws InterruptedException {
		// A fixed 1.5 s, more than the one second the threads take to end.
		Thread.sleep(1500);
	}

	/** Iniciar once the screen has found the webcam and shows its preview, then records for the given time. */
	private static void gravar(long milissegundos) throws Exception {
		// Iniciar is pressed only after the device label shows the webcam name and a preview image
		// exists.
		esperar(() -> naFx(() -> Optional.ofNullable((Label) no(principal, "lblDispositivo"))
				.filter(l -> videoInputLib.NOME_WEBCAM.equals(l.getText()) && ((ImageView) no(principal, "imgWebCamCapturedImage")).getImage() != null)));
		naFx(() -> clicar(no(principal, "btnIniciar")));
		// gravar(0) starts recording and returns at once.
		Thread.sleep(milissegundos);
	}

	/** Pausar: the hearing is suspended and the part is closed on disk. */
	private static void pausar(int partes) throws Exception {
		naFx(() -> clicar(no(principal, "btnPausar")));
		esperar(() -> Optional.of(new AudienciaBusiness().getPorId(audiencia.getId()))
				.filter(a -> a.getStatus().getId() == EnumStatus.SUSPENSO.getId()));
		// A part counts as closed only once duracao reads a length above zero. The wait also
		// requires exactly the given number of .flv files.
		esperar(() -> Optional.of(new File(audiencia.getDiretorioVideo()).listFiles((d, n) -> n.endsWith(".flv")))
				.filter(f -> f.length == partes && Arrays.stream(f).allMatch(p -> duracao(p) > 0)));
		Thread.sleep(500);
	}

	/** Length in microseconds as the recording screen measures it. */
	private static long duracao(File video) {
		IContainer container = IContainer.make();
		container.open(video.getPath(), IContainer.Type.READ, null);
		// Xuggler's getDuration is in microseconds, the unit tests 3 and 4 divide by.
		return container.getDuration();
	}
}
