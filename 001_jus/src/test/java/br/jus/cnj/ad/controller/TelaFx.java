package br.jus.cnj.ad.controller;

import static br.jus.cnj.ad.JanelaPrincipal.mouse;
import static br.jus.cnj.ad.JanelaPrincipal.naFx;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import br.jus.cnj.ad.classes.ZoomingPane;

import io.datafx.controller.flow.Flow;
import io.datafx.controller.flow.FlowHandler;
import io.datafx.controller.flow.container.DefaultFlowContainer;
import io.datafx.controller.flow.context.ViewFlowContext;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

/**
 * Opens one screen the way the main window's content flow does (DataFX builds the view and its
 * controller) in a window of its own, and works its nodes on the JavaFX thread.
 */
final class TelaFx {

	private TelaFx() {
	}

	/** The root of the screen of the controller, shown in a new window. */
	static Parent abrir(Class<?> controller) throws Exception {
		Parent tela = naFx(() -> {
			ViewFlowContext contexto = new ViewFlowContext();
			// the main window's content pane: its first child holds the view and the animation's placeholder
			ZoomingPane conteudo = new ZoomingPane();
			conteudo.setContent(new StackPane(new Pane(), new Pane()));
			contexto.register("ContentPane", conteudo);
			FlowHandler handler = new Flow(controller).createHandler(contexto);
			Parent raiz = handler.start(new DefaultFlowContainer());
			Stage janela = new Stage();
			janela.setScene(new Scene(raiz, 900, 700));
			janela.show();
			return raiz;
		});
		naFx(() -> null);
		return tela;
	}

	@SuppressWarnings("unchecked")
	static <T extends Node> T no(Parent tela, String id) {
		return (T) tela.lookup("#" + id);
	}

	static Void escrever(Parent tela, String id, String texto) throws Exception {
		return naFx(() -> {
			TextField campo = no(tela, id);
			campo.setText(texto);
			return null;
		});
	}

	/** A click as the handlers set with setOnMouseClicked take it. */
	static Void clicar(Parent tela, String id) throws Exception {
		return naFx(() -> clicar(no(tela, id)));
	}

	static Void clicar(Node no) {
		mouse(no, MouseEvent.MOUSE_CLICKED);
		return null;
	}

	static String alerta(Parent tela) throws Exception {
		return naFx(() -> ((Label) no(tela, "labelAlerta")).getText());
	}

	static <T> TableView<T> tabela(Parent tela, String id) {
		return no(tela, id);
	}

	/** The texts the table shows in the column of that id, row by row, once it has laid out. */
	static List<String> textos(Parent tela, String tabela, String coluna) throws Exception {
		return naFx(() -> {
			TableView<?> tabelaView = no(tela, tabela);
			tabelaView.applyCss();
			tabelaView.layout();
			return tabelaView.lookupAll(".table-cell").stream().map(c -> (TableCell<?, ?>) c)
					.filter(c -> c.getTableRow().isVisible() && c.getIndex() < tabelaView.getItems().size()
							&& coluna.equals(c.getTableColumn().getId()))
					.sorted(Comparator.comparingInt(TableCell::getIndex)).map(TableCell::getText).collect(Collectors.toList());
		});
	}

	/**
	 * Presses the button that the cell of the column of that id shows in row linha, once the table
	 * has laid out; the screens take it by click or by action.
	 */
	static Void acionarCelula(Parent tela, String tabela, String coluna, int linha) throws Exception {
		return naFx(() -> {
			TableView<?> tabelaView = no(tela, tabela);
			tabelaView.applyCss();
			tabelaView.layout();
			ButtonBase botao = (ButtonBase) tabelaView.lookupAll(".table-cell").stream().map(c -> (TableCell<?, ?>) c)
					.filter(c -> c.getIndex() == linha && coluna.equals(c.getTableColumn().getId())).findFirst()
					.get().getGraphic();
			clicar(botao);
			botao.fire();
			return null;
		});
	}
}
