/*
 * Drives the application's start-up screens end to end on the JavaFX thread, against a
 * ServidorTribunal started in iniciar, with user.home pointed at a temporary folder for the whole
 * class. The tests depend on each other and run in @Order sequence. The first creates the
 * installation and stores the service URL. The second logs in with "remember" checked, and the
 * third completes the initial configuration. Later starts rely on that stored data to go straight
 * to the main window. Helpers find windows by predicate and nodes by id or type, and poll until a
 * condition holds; the last test runs main in a child JVM.
 */
package br.jus.cnj.ad;

import static br.jus.cnj.ad.JanelaPrincipal.esperar;
import static br.jus.cnj.ad.JanelaPrincipal.mouse;
import static br.jus.cnj.ad.JanelaPrincipal.naFx;
import static br.jus.cnj.ad.JanelaPrincipal.todos;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.jus.cnj.ad.classes.ZoomingPane;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;
import br.jus.cnj.ad.model.entity.SistemaProcessualEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.util.MensagemUtil;
import br.jus.cnj.ad.vendor.hibernate.HibernateUtil;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDrawer;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

import org.apache.log4j.Logger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import stubs.hosts.tribunal.ServidorTribunal;

/**
 * The start-up jobs, in the order a new user meets them, on one fresh home folder and
 * against the court server stand-in: the screens are the app's own, driven on the JavaFX thread.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class InicioAplicacaoTest {

	/**
	 * Passes the check digits of ValidadorUtil.isValidCPF. The first digit's weighted sum is 162,
	 * 162 mod 11 = 8, and 11 - 8 = 3. The second digit's sum is 204, 204 mod 11 = 6, and 11 - 6 =
	 * 5.
	 */
	private static final String CPF_INTERNO = "111.444.777-35";
	/**
	 * The real user.home, which encerrar puts back.
	 */
	private static String userHome;
	/**
	 * Shared by every test, so each later start sees the installation, database and settings made
	 * by the earlier ones.
	 */
	private static Path home;
	private static ServidorTribunal servidor;

	@BeforeAll
	static void iniciar() throws Exception {
		// Closed here and again in encerrar, bracketing this class's run on its own home folder.
		HibernateUtil.fechar();
		userHome = System.getProperty("user.home");
		home = Files.createTempDirectory("ad-inicio");
		// Must be set before the app starts, since the installation folder the first test checks
		// lies under this home.
		System.setProperty("user.home", home.toString());
		servidor = new ServidorTribunal(0).iniciar();
		TelaInicialMain.logger = Logger.getLogger(TelaInicialMain.class);
		JanelaPrincipal.iniciarFx();
	}

	@AfterAll
	static void encerrar() throws Exception {
		// Hides any window still open before the server stops and the database closes.
		fecharJanelas();
		servidor.parar();
		HibernateUtil.fechar();
		System.setProperty("user.home", userHome);
	}

	@Test
	@Order(1)
	void primeiroInicioMostraSplashCriaPastasEBancoEAbreLogin() throws Exception {
		// Returns at once; the waits below poll until the splash and then the login window appear.
		iniciarApp();
		esperarJanela(s -> s.getStyle() == StageStyle.UNDECORATED);
		esperarJanela(s -> s.getScene().lookup(".password-field") != null);

		Path instalacao = home.resolve("Arquivos de Programas CNJ").resolve("AD");
		for (String pasta : new String[] { "videos", "docs", "db", "app" }) {
			assertTrue(Files.isDirectory(instalacao.resolve(pasta)), pasta);
		}
		// A non-empty database file shows the database was created on first start.
		assertTrue(Files.size(instalacao.resolve("db/AD.db")) > 0);
		assertTrue(Files.isExecutable(instalacao.resolve("bin/ffmpeg-4.3.1-amd64-static/ffmpeg")));
		// a new installation holds no service URL (see README): point it at this run's stand-in
		new ConfiguracaoBusiness().salvar(ConfiguracaoBusiness.Chave.URL_SERVICO, servidor.getUrl());
	}

	@Test
	@Order(2)
	void loginRecusaCamposVaziosESenhaErradaEAceitaUsuarioInterno() throws Exception {
		Stage login = esperarJanela(s -> s.getScene().lookup(".password-field") != null);
		// The exact-class test skips the PasswordField, which is a TextField subclass, so index 0
		// is the CPF field.
		TextField cpf = (TextField) todos(login.getScene().getRoot(), n -> n.getClass() == TextField.class).get(0);
		PasswordField senha = (PasswordField) login.getScene().lookup(".password-field");
		Button acessar = (Button) todos(login.getScene().getRoot(), n -> n instanceof JFXButton).get(0);
		CheckBox lembrar = (CheckBox) login.getScene().lookup(".check-box");

		// an empty CPF or password leaves "Acessar" disabled: no request, no message
		assertTrue(naFx(() -> acessar.isDisabled()));
		// set and fire return true so that several steps can chain with && inside one FX call.
		naFx(() -> set(senha, "senha123"));
		assertTrue(naFx(() -> acessar.isDisabled()), "CPF vazio");
		naFx(() -> set(cpf, CPF_INTERNO) && set(senha, ""));
		assertTrue(naFx(() -> acessar.isDisabled()), "senha vazia");

		naFx(() -> set(cpf, CPF_INTERNO) && set(senha, "errada") && fire(acessar));
		// Matches on the parent's visibility too, so a hidden label holding the same text does not
		// satisfy the wait.
		Label erro = (Label) esperar(() -> naFx(() -> todos(login.getScene().getRoot(),
				n -> n instanceof Label && "CPF ou senha inválidos.".equals(((Label) n).getText()) && n.getParent().isVisible())
				.stream().findFirst()));
		assertEquals("CPF ou senha inválidos.", erro.getText());

		naFx(() -> {
			// Checked so that test 5's new start finds this CPF already typed.
			lembrar.setSelected(true);
			return set(senha, "senha123") && fire(acessar);
		});
		esperarJanela(s -> s.getScene().lookup("#comboTipoTribunal") != null);
		// The logged-in user is stored with the mask, exactly as typed.
		assertEquals(CPF_INTERNO, InstalacaoProperties.getInstance().getUsuarioLogado());
	}

	@Test
	@Order(3)
	@SuppressWarnings("unchecked")
	void configuracaoInicialTribunalJuizesESalasAbreAJanelaPrincipal() throws Exception {
		Stage passo1 = esperarJanela(s -> s.getScene().lookup("#comboTipoTribunal") != null);
		// The wizard checks its fields in order, so each click with the next field still empty
		// shows that field's alert.
		naFx(() -> clicar(no(passo1, "btnProximo")));
		esperarAlerta(passo1, MensagemUtil.getMensagem("campo.selecionar.tipo.tribunal"));
		naFx(() -> {
			((ComboBox<?>) no(passo1, "comboTipoTribunal")).getSelectionModel().select(0);
			return clicar(no(passo1, "btnProximo"));
		});
		esperarAlerta(passo1, MensagemUtil.getMensagem("campo.selecionar.tribunal"));
		naFx(() -> {
			((ComboBox<?>) no(passo1, "comboTribunal")).getSelectionModel().select(0);
			((ListView<SistemaProcessualEntity>) no(passo1, "listaViewSistemaProcessual")).getItems().get(0).setOn(true);
			return set(no(passo1, "txtUnidadeJudiciaria"), "VT") && clicar(no(passo1, "btnProximo"));
		});
		// "VT" gets the minimum-length alert; the longer name on the next line passes.
		esperarAlerta(passo1, MensagemUtil.getMensagem("campo.minimo.unidade.judiciario"));
		naFx(() -> set(no(passo1, "txtUnidadeJudiciaria"), "1ª Vara do Trabalho") && clicar(no(passo1, "btnProximo")));

		Stage passo2 = esperarJanela(s -> s.getScene().lookup("#txtCPF") != null);
		// The first court of the combo is saved under NOM_TRIBUNAL when step 1 ends.
		assertEquals("TRT da 1ª Região", new ConfiguracaoBusiness().getValor(ConfiguracaoBusiness.Chave.NOM_TRIBUNAL));
		TableView<UsuarioEntity> juizes = (TableView<UsuarioEntity>) no(passo2, "tabJuizes");
		sairDoCpf(passo2, "390.533.447-05");
		// The field turning disabled means the server found the judge and filled the name.
		esperar(() -> naFx(() -> Optional.of(no(passo2, "txtNome")).filter(Node::isDisabled)));
		assertEquals("Carlos Magistrado da Silva", naFx(() -> ((TextField) no(passo2, "txtNome")).getText()));
		naFx(() -> clicar(no(passo2, "btnCadastrar")));
		esperar(() -> naFx(() -> Optional.of(juizes.getItems()).filter(l -> l.size() == 1)));

		sairDoCpf(passo2, "123.456.789-09");
		// This CPF is unknown to the server, so the name has to be typed by hand.
		esperarAlerta(passo2, MensagemUtil.getMensagem("juiz.corporativo.nao.localizado"));
		naFx(() -> set(no(passo2, "txtNome"), "Ana Juíza Substituta") && clicar(no(passo2, "btnCadastrar")));
		esperar(() -> naFx(() -> Optional.of(juizes.getItems()).filter(l -> l.size() == 2)));
		// only the judge typed by hand has a delete button
		JFXButton excluir = (JFXButton) esperar(() -> naFx(() -> todos(juizes, n -> n instanceof JFXButton && n.isVisible()).stream().findFirst()));
		naFx(() -> fire(excluir));
		esperar(() -> naFx(() -> Optional.of(juizes.getItems()).filter(l -> l.size() == 1)));
		assertEquals("Carlos Magistrado da Silva", naFx(() -> juizes.getItems().get(0).getNome()));
		naFx(() -> clicar(no(passo2, "btnProximo")));

		Stage passo3 = esperarJanela(s -> s.getScene().lookup("#tabSalas") != null);
		TableView<?> salas = (TableView<?>) no(passo3, "tabSalas");
		// The second "1" repeats a room, so the duplicate alert shows and the table keeps 2 rows.
		for (String sala : new String[] { "1", "2", "1" }) {
			naFx(() -> set(no(passo3, "txtNome"), sala) && clicar(no(passo3, "btnCadastrar")));
		}
		esperarAlerta(passo3, "\"Sala\" já cadastrado!");
		assertEquals(2, naFx(() -> salas.getItems().size()));
		naFx(() -> clicar(no(passo3, "btnFinalizar")));
		esperarJanela(s -> s.getScene().lookup("#tblPesquisa") != null);
	}

	@Test
	@Order(4)
	void janelaPrincipalMostraVersaoMenuZoomEPesquisaVazia() throws Exception {
		Stage principal = esperarJanela(s -> s.getScene().lookup("#tblPesquisa") != null);
		String versao = ManipularArquivoUtil.retornaVersaoSistema();
		assertTrue(principal.getTitle().contains("[" + versao + "]"));
		assertEquals("PJe Mídias [" + versao + "] ", naFx(() -> ((Label) no(principal, "descricaoVersao")).getText()));

		JFXDrawer drawer = (JFXDrawer) no(principal, "drawer");
		naFx(() -> clicar(no(principal, "titleBurgerContainer")));
		esperar(() -> naFx(() -> Optional.of(drawer).filter(JFXDrawer::isOpened)));
		Thread.sleep(500); // the burger's animation ends after the drawer's
		naFx(() -> clicar(no(principal, "titleBurgerContainer")));
		esperar(() -> naFx(() -> Optional.of(drawer).filter(JFXDrawer::isClosed)));

		ZoomingPane content = (ZoomingPane) no(principal, "content");
		// One press of "+" moves the zoom factor to 1.1. The content's scale follows later, hence
		// the wait.
		naFx(() -> fire((Button) todos(principal.getScene().getRoot(), n -> n instanceof Button && "+".equals(((Button) n).getText())).get(0)));
		assertEquals(1.1, naFx(() -> content.zoomFactorProperty().get()), 1e-9);
		esperar(() -> naFx(() -> Optional.of(content.getContent()).filter(c -> Math.abs(c.getScaleX() - 1.1) < 1e-9)));

		for (String filtro : new String[] { "numProcesso", "cboxJuiz", "cboxSituacao", "dtAudiencia", "btnPesquisar" }) {
			assertTrue(naFx(() -> no(principal, filtro).isVisible()), filtro);
		}
		// Gives the initial search time to fill the table before asserting that it stays empty.
		Thread.sleep(500);
		assertTrue(naFx(() -> ((TableView<?>) no(principal, "tblPesquisa")).getItems().isEmpty()));
	}

	@Test
	@Order(5)
	void segundoInicioVaiDiretoAJanelaPrincipalEUsuarioExternoTemOMenuExterno() throws Exception {
		Stage principal = entrar(CPF_INTERNO, "senha123", true);
		// comId counts the whole node tree, because the side menu sits where Scene.lookup does not
		// reach.
		assertEquals(1, naFx(() -> comId(principal, "menuJuizes")));

		// Not the remembered CPF, so lembrado is false and the prefilled text is not checked.
		Stage externo = entrar("529.982.247-25", "senha456", false);
		assertEquals(1, naFx(() -> comId(externo, "menuImportarMidia")));
		assertEquals(0, naFx(() -> comId(externo, "menuJuizes")));
		assertTrue(AudienciaDigitalApp.getInstance().isAcessoExterno());
	}

	@Test
	@Order(6)
	void pastasQueNaoPodemSerCriadasMostramATelaDeErroEFecharEncerra() throws Exception {
		// A regular file named "arquivo" makes arquivo/home impossible to create as a folder, so
		// the child's folder creation fails.
		Path arquivo = Files.createFile(home.resolve("arquivo"));
		List<String> comando = new ArrayList<>();
		comando.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
		// Passes on the parent's --add* JVM options so the child runs with the same module access.
		comando.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("--add")).collect(Collectors.toList()));
		comando.addAll(List.of("-Duser.home=" + arquivo.resolve("home"), "-cp", System.getProperty("java.class.path"), InicioAplicacaoTest.class.getName()));
		Process processo = new ProcessBuilder(comando).redirectErrorStream(true).start();
		// Reads the child's output while it runs, so the child cannot block on a full pipe before
		// the wait ends.
		CompletableFuture<String> saida = CompletableFuture.supplyAsync(() -> {
			try {
				return new String(processo.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			} catch (Exception e) {
				return e.toString();
			}
		});
		assertTrue(processo.waitFor(120, TimeUnit.SECONDS), "o programa não terminou");
		assertTrue(saida.get().contains("MENSAGEM=Erro ao criar estrutura de pasta."), saida.get());
		// Exit value 0 means the click on "Fechar" ended the child; any error in the watcher exits
		// with 1.
		assertEquals(0, processo.exitValue());
	}

	/** The child of the last job: the real start, which clicks "Fechar" once the error screen shows. */
	public static void main(String[] args) throws Exception {
		// The watcher runs on its own thread because TelaInicialMain.main blocks the main thread.
		new Thread(() -> {
			try {
				// Polls until the JavaFX platform is running, since naFx and esperarJanela need
				// it.
				while (!naFxIniciado()) {
					Thread.sleep(100);
				}
				Stage erro = esperarJanela(s -> s.getScene().lookup("#lblMensagemErro") != null);
				// Printed with a prefix the parent's assertion looks for in the output.
				System.out.println("MENSAGEM=" + naFx(() -> ((Label) no(erro, "lblMensagemErro")).getText()));
				naFx(() -> clicar(no(erro, "btnFechar")));
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(1);
			}
		}).start();
		TelaInicialMain.main(args);
	}

	private static boolean naFxIniciado() {
		try {
			// Platform.runLater throws IllegalStateException while the JavaFX toolkit is not yet
			// initialised.
			Platform.runLater(() -> {
			});
			return true;
		} catch (IllegalStateException aindaNao) {
			return false;
		}
	}

	/** A new start on the same home: login (its CPF remembered or typed) goes straight to the main window. */
	private static Stage entrar(String cpf, String senha, boolean lembrado) throws Exception {
		fecharJanelas();
		// Starts on the same home after every window is hidden, so only the stored data carries
		// over.
		iniciarApp();
		Stage login = esperarJanela(s -> s.getScene().lookup(".password-field") != null);
		TextField campoCpf = (TextField) todos(login.getScene().getRoot(), n -> n.getClass() == TextField.class).get(0);
		if (lembrado) {
			assertEquals(cpf, naFx(campoCpf::getText));
		}
		naFx(() -> set(campoCpf, cpf) && set((TextField) login.getScene().lookup(".password-field"), senha)
				&& fire((Button) todos(login.getScene().getRoot(), n -> n instanceof JFXButton).get(0)));
		Stage principal = esperarJanela(s -> s.getScene().lookup("#tblPesquisa") != null);
		// The first configuration window must not reappear once the configuration is stored.
		assertTrue(naFx(() -> Window.getWindows().stream().noneMatch(w -> w.getScene().lookup("#comboTipoTribunal") != null)));
		return principal;
	}

	static void fecharJanelas() throws Exception {
		naFx(() -> {
			// Copies the list because hiding a window removes it from Window.getWindows while
			// forEach runs.
			new ArrayList<>(Window.getWindows()).forEach(Window::hide);
			return true;
		});
	}

	private static void iniciarApp() {
		// start must run on the FX thread; its checked exception is wrapped to leave the lambda.
		Platform.runLater(() -> {
			try {
				new TelaInicialMain().start(new Stage());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** Types the CPF and leaves the field, which is when the screen looks the judge up. */
	private static void sairDoCpf(Stage stage, String cpf) throws Exception {
		naFx(() -> {
			// Calls the clear button's click handler directly, with no event, so an earlier CPF
			// and name do not carry over.
			no(stage, "btnLimpar").getOnMouseClicked().handle(null);
			no(stage, "txtCPF").requestFocus();
			return set(no(stage, "txtCPF"), cpf);
		});
		naFx(() -> {
			// The focus move is a separate FX call, so it happens after the typed text is set.
			no(stage, "txtQualificacao").requestFocus();
			return true;
		});
	}

	static void esperarAlerta(Stage stage, String mensagem) throws Exception {
		// Waits until the alert shows this exact text with its pane visible, since an older alert
		// may still be shown.
		esperar(() -> naFx(() -> Optional.of((Label) no(stage, "labelAlerta"))
				.filter(l -> mensagem.equals(l.getText()) && no(stage, "paneAlerta").isVisible())));
	}

	static Stage esperarJanela(Predicate<Stage> condicao) throws Exception {
		// The last match in Window.getWindows order is taken; an empty Optional means no window
		// matches yet.
		return esperar(() -> naFx(() -> Window.getWindows().stream()
				.filter(w -> w instanceof Stage && w.getScene() != null && condicao.test((Stage) w))
				.map(w -> (Stage) w).reduce((a, b) -> b)));
	}

	static Node no(Stage stage, String id) {
		// Returns null when the window has no node with this id.
		return stage.getScene().lookup("#" + id);
	}

	/** How many nodes of the window have the id (the side menu sits where Scene.lookup does not reach). */
	private static int comId(Stage stage, String id) {
		return todos(stage.getScene().getRoot(), n -> id.equals(n.getId())).size();
	}

	static boolean set(Node campo, String texto) {
		((TextField) campo).setText(texto);
		return true;
	}

	static boolean fire(Button botao) {
		botao.fire();
		return true;
	}

	static boolean clicar(Node no) {
		// Used for nodes that react to clicks through a mouse handler rather than through
		// Button.fire.
		return mouse(no, MouseEvent.MOUSE_CLICKED);
	}
}
