/*
 * Runs the authentication and synchronisation screens against a local ServidorTribunal and a
 * temporary database, and checks what the server receives. The server, one judge and one Stage are
 * shared by both tests: they are set up once before the tests and torn down after them. autenticar
 * loads the hearings to send into the app and starts a DataFX flow at the authentication screen.
 * acessar then types the CPF and password and fires the access button. The tests poll the database
 * for each hearing's status and rebuild every uploaded video from its parts to compare it with the
 * local file.
 */
package br.jus.cnj.ad.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.JanelaPrincipal;
import br.jus.cnj.ad.model.BancoTemporario;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.ManipularVideoUtil;

import io.datafx.controller.flow.Flow;
import io.datafx.controller.flow.FlowHandler;
import io.datafx.controller.flow.container.DefaultFlowContainer;
import io.datafx.controller.flow.context.ViewFlowContext;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.hosts.tribunal.ServidorTribunal;

/**
 * Synchronising finished hearings with the court server stand-in through the app's own screens:
 * the authentication screen (CPF and password) leads to the synchronisation screen, which splits
 * each video into parts, registers the hearing and uploads the parts.
 */
class SincronizarAudienciaTest {

	private static ServidorTribunal servidor;
	private static UsuarioEntity juiz;
	private static Stage janela;

	@BeforeAll
	static void preparar() throws Exception {
		BancoTemporario.abrir();
		// Port 0 lets the system pick a free port; getUrl reports the port actually bound.
		servidor = new ServidorTribunal(0).iniciar();
		// The URL is written both to the stored settings and to the running app, so either source
		// points at this server.
		new ConfiguracaoBusiness().salvar(ConfiguracaoBusiness.Chave.URL_SERVICO, servidor.getUrl());
		// as the settings screen does; an earlier start in this JVM may have set another
		AudienciaDigitalApp.getInstance().setUrlServidor(servidor.getUrl());
		juiz = juiz("39053344705");
		// Starts the JavaFX toolkit, which every later naFx call needs.
		JanelaPrincipal.iniciarFx();
	}

	@AfterAll
	static void fechar() throws Exception {
		JanelaPrincipal.naFx(() -> {
			janela.close();
			return null;
		});
		// Teardown runs in reverse order of setup: the window closes first, then the server stops,
		// then the database closes.
		servidor.parar();
		BancoTemporario.fechar();
	}

	private static UsuarioEntity juiz(String cpf) {
		return BancoTemporario.juiz("Juiz " + cpf, cpf);
	}

	private static void esperar(BooleanSupplier condicao) throws Exception {
		// Checks up to 600 times, 100 ms apart, so the wait lasts about 60 s at most.
		for (int i = 0; i < 600 && !condicao.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		// Checks once more, so a condition that turns true during the last sleep still passes.
		assertTrue(condicao.getAsBoolean());
	}

	/** Opens the authentication screen, as the search and view screens do, for these hearings. */
	private static Scene autenticar(List<AudienciaEntity> audiencias) throws Exception {
		// The list is set before the flow starts, so the screens can read which hearings to send.
		AudienciaDigitalApp.getInstance().setListaAudienciaSincronizar(audiencias);
		return JanelaPrincipal.naFx(() -> {
			ViewFlowContext contexto = new ViewFlowContext();
			StackPane conteudo = new StackPane(new StackPane());
			Flow flow = new Flow(AutenticarAudienciaController.class);
			FlowHandler handler = flow.createHandler(contexto);
			// The keys the controllers look up in the context; with the screens that
			// registrarTelas adds, the flow can move from authentication on to synchronisation.
			contexto.register("ContentPane", conteudo);
			contexto.register("ContentFlow", flow);
			contexto.register("ContentFlowHandler", handler);
			ManipularTelaUtil.registrarTelas(contexto);
			conteudo.getChildren().setAll(handler.start(new DefaultFlowContainer()));
			// One Stage serves both tests; each call only replaces its scene.
			if (janela == null) {
				janela = new Stage();
			}
			janela.setScene(new Scene(conteudo, 1000, 700));
			janela.show();
			return janela.getScene();
		});
	}

	private static void acessar(Scene tela, String senha) throws Exception {
		JanelaPrincipal.naFx(() -> {
			((TextField) tela.lookup("#txtCpf")).setText("111.444.777-35");
			((TextField) tela.lookup("#txtSenha")).setText(senha);
			((Button) tela.lookup("#btnAcessar")).fire();
			return null;
		});
	}

	private static EnumStatus status(AudienciaEntity audiencia) {
		// Reloads the hearing by id because the test's own entity is not updated. The numeric id
		// is then mapped back to its enum constant.
		int id = new AudienciaBusiness().getPorId(audiencia.getId()).getStatus().getId();
		return Stream.of(EnumStatus.values()).filter(s -> s.getId() == id).findFirst().orElseThrow();
	}

	@SuppressWarnings("unchecked")
	private static List<String> tarefas(Scene tela) throws Exception {
		// Copies the items on the FX thread so the caller can read them from the test thread.
		return JanelaPrincipal.naFx(() -> List.copyOf(((ListView<String>) tela.lookup("#listTarefas")).getItems()));
	}

	@Test
	void duasAudienciasEnviadasEmPartesConferidasPeloHash() throws Exception {
		// 7 MiB + 5 bytes splits into 3 MiB + 3 MiB + (1 MiB + 5 bytes), which is 3 parts. The
		// 1000-byte video fits in 1 part.
		AudienciaEntity primeira = BancoTemporario.audienciaFinalizada("00000011220265010001", juiz, 7 * 1024 * 1024 + 5);
		AudienciaEntity segunda = BancoTemporario.audienciaFinalizada("00000021220265010001", juiz, 1000);
		Scene tela = autenticar(List.of(primeira, segunda));

		acessar(tela, "errada");
		Label alerta = (Label) tela.lookup("#labelAlerta");
		// A wrong password leaves the screen in place and shows this text.
		esperar(() -> "CPF ou senha inválidos.".equals(alerta.getText()));

		acessar(tela, "senha123");
		esperar(() -> status(primeira) == EnumStatus.SINCRONIZADO && status(segunda) == EnumStatus.SINCRONIZADO);
		for (AudienciaEntity audiencia : List.of(primeira, segunda)) {
			// Each hearing's upload is looked up by the web id it was given when registered.
			Path recebida = servidor.audiencias.getAudiencia(new AudienciaBusiness().getPorId(audiencia.getId()).getIdWeb());
			List<Path> partes;
			try (Stream<Path> arquivos = Files.list(recebida)) {
				// Sorted by name, and joined in that order below.
				partes = arquivos.filter(p -> p.toString().endsWith(".part")).sorted().toList();
			}
			ByteArrayOutputStream juntas = new ByteArrayOutputStream();
			for (Path parte : partes) {
				juntas.write(Files.readAllBytes(parte));
			}
			assertEquals(audiencia == primeira ? 3 : 1, partes.size(), "parts of up to 3 MiB");
			// The joined parts must equal the local video byte for byte.
			assertArrayEquals(Files.readAllBytes(ManipularVideoUtil.getArquivoVideo(audiencia).toPath()), juntas.toByteArray());
		}
	}

	@Test
	void recusaDoServidorMostraSuasMensagensENaoSincroniza() throws Exception {
		// A judge with a CPF of its own, which the server reports as not found.
		AudienciaEntity audiencia = BancoTemporario.audienciaFinalizada("00000031220265010001", juiz("12345678909"), 1000);
		Scene tela = autenticar(List.of(audiencia));
		acessar(tela, "senha123");
		esperar(() -> {
			try {
				// Reading the list can throw while the screens switch, so a failure counts as not
				// yet.
				return tarefas(janela.getScene()).contains("Erro: Juiz da audiência não localizado: 12345678909.");
			} catch (Exception e) {
				return false;
			}
		});
		// After the refusal, the hearing stays finalised.
		assertEquals(EnumStatus.FINALIZADO, status(audiencia));
	}
}
