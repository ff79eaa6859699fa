package br.jus.cnj.ad;

import br.jus.cnj.ad.autenticacao.AcessoUsuario;
import br.jus.cnj.ad.controller.BaseController;
import br.jus.cnj.ad.controller.PesquisarAudienciaController;
import br.jus.cnj.ad.model.BancoTemporario;
import br.jus.cnj.ad.model.business.TribunalBusiness;
import br.jus.cnj.ad.util.FiltroPesquisa;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.apache.log4j.Logger;

/**
 * The app's main window (AudienciaDigitalMain, search screen first) on a temporary installation,
 * for a user already logged in with the access given, and the means to drive the screen shown in
 * it on the JavaFX thread: the screen is the active controller, its nodes are its @FXML fields.
 */
public final class JanelaPrincipal {

	private JanelaPrincipal() {
	}

	public static Stage abrir(AcessoUsuario acesso) throws Exception {
		BancoTemporario.abrir();
		TelaInicialMain.logger = Logger.getLogger(TelaInicialMain.class);
		// the fixed rows the start adds
		TelaInicialMain.carregarTipoAudienciaSessaoConciliacao();
		TelaInicialMain.carregarTiposMidiaExterna();
		TelaInicialMain.carregarJuizSessaoPadrao();
		new TribunalBusiness().alimentarJTR();
		AudienciaDigitalApp app = AudienciaDigitalApp.getInstance();
		app.setAcesso(acesso);
		app.setFiltroPesquisa(new FiltroPesquisa());
		app.setAudienciaSelecionado(null);
		app.setListaDispositivosVideo(new ArrayList<>());
		app.setControllerAtivo(null);
		iniciarFx();
		Stage janela = naFx(() -> {
			Stage stage = new Stage();
			new AudienciaDigitalMain().start(stage);
			return stage;
		});
		tela(PesquisarAudienciaController.class);
		return janela;
	}

	/** Starts the JavaFX toolkit once for the whole run; windows closed by a test do not end it. */
	public static void iniciarFx() {
		try {
			Platform.startup(() -> {
			});
		} catch (IllegalStateException jaIniciado) {
			// another test started the toolkit
		}
		Platform.setImplicitExit(false);
	}

	public static void fechar(Stage janela) throws Exception {
		naFx(() -> {
			janela.hide();
			return true;
		});
		BancoTemporario.fechar();
	}

	/** Waits until the screen of the class is the active one and gives its controller. */
	public static <T extends BaseController> T tela(Class<T> classe) throws Exception {
		return esperar(() -> naFx(() -> Optional.ofNullable(AudienciaDigitalApp.getInstance().getControllerAtivo())
				.filter(classe::isInstance).map(classe::cast)));
	}

	/** The @FXML field of the active screen (read on the JavaFX thread by the caller). */
	@SuppressWarnings("unchecked")
	public static <T> T campo(String nome) throws Exception {
		Object tela = AudienciaDigitalApp.getInstance().getControllerAtivo();
		for (Class<?> classe = tela.getClass(); classe != null; classe = classe.getSuperclass()) {
			try {
				Field campo = classe.getDeclaredField(nome);
				campo.setAccessible(true);
				return (T) campo.get(tela);
			} catch (NoSuchFieldException naSuperclasse) {
				// declared higher up
			}
		}
		throw new NoSuchFieldException(nome);
	}

	/** Clicks the field of the active screen: a button's action, or the click its screen listens to. */
	public static void clicar(String nome) throws Exception {
		naFx(() -> clicar((Node) campo(nome)));
	}

	public static boolean clicar(Node no) {
		if (no instanceof ButtonBase && ((ButtonBase) no).getOnAction() != null) {
			((ButtonBase) no).fire();
		} else {
			mouse(no, MouseEvent.MOUSE_CLICKED);
		}
		return true;
	}

	/** A mouse event of that type as the primary button makes it, for the handlers the screens set. */
	public static boolean mouse(Node no, EventType<MouseEvent> tipo) {
		no.fireEvent(new MouseEvent(tipo, 0, 0, 0, 0, MouseButton.PRIMARY, 1, false, false, false, false, true, false,
				false, true, false, false, null));
		return true;
	}

	/** Waits for the active screen's alert to show the message. */
	public static void esperarAlerta(String mensagem) throws Exception {
		esperar(() -> naFx(() -> Optional.of(((Node) campo("paneAlerta")).isVisible() ? ((Label) campo("labelAlerta")).getText() : "")
				.filter(mensagem::equals)));
	}

	public static boolean set(String campo, String texto) throws Exception {
		((TextInputControl) campo(campo)).setText(texto);
		return true;
	}

	/** Picks in the combo of the active screen the item whose text is the one given. */
	public static boolean escolher(String campo, String texto) throws Exception {
		ComboBox<Object> combo = campo(campo);
		combo.setValue(combo.getItems().stream().filter(i -> texto.equals(String.valueOf(i))).findFirst().orElseThrow());
		return true;
	}

	public static <T> T esperar(Callable<Optional<T>> busca) throws Exception {
		long limite = System.currentTimeMillis() + 60_000;
		while (System.currentTimeMillis() < limite) {
			Optional<T> achado = busca.call();
			if (achado.isPresent()) {
				return achado.get();
			}
			Thread.sleep(100);
		}
		throw new AssertionError("não apareceu em 60 s");
	}

	public static <T> T naFx(Callable<T> acao) throws Exception {
		CompletableFuture<T> resultado = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				resultado.complete(acao.call());
			} catch (Throwable e) {
				resultado.completeExceptionally(e);
			}
		});
		return resultado.get(20, TimeUnit.SECONDS);
	}

	public static List<Node> todos(Node raiz, Predicate<Node> condicao) {
		List<Node> nos = new ArrayList<>();
		if (condicao.test(raiz)) {
			nos.add(raiz);
		}
		if (raiz instanceof Parent) {
			for (Node filho : ((Parent) raiz).getChildrenUnmodifiable()) {
				nos.addAll(todos(filho, condicao));
			}
		}
		return nos;
	}
}
