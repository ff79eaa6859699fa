package br.jus.cnj.ad.modal;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.model.business.AjudaBusiness;
import br.jus.cnj.ad.util.PDFUtil;

import javafx.application.Application;
import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Janela com a página do manual escolhida na ajuda, com Anterior e Próxima para folhear o manual;
 * abrir uma página conta um uso das ajudas que apontam para ela. A imagem e o número da página são
 * postos nos campos estáticos antes de start.
 */
public class ModalAjuda extends Application {

	public static Image imagemPDF;
	public static Integer numeroPagina;

	private final ImageView pagina = new ImageView();
	private final Button anterior = new Button("< Anterior");
	private final Button proxima = new Button("Próxima >");
	private Stage stage;
	private int totalPaginas;

	@Override
	public void start(Stage stage) throws Exception {
		this.stage = stage;
		new AjudaBusiness().registrarUso(numeroPagina);
		totalPaginas = PDFUtil.getPdf().getNumPages();
		pagina.setPreserveRatio(true);
		ScrollPane scroll = new ScrollPane(pagina);
		scroll.setPannable(true);
		anterior.setOnAction(e -> virar(-1));
		proxima.setOnAction(e -> virar(1));
		HBox botoes = new HBox(10, anterior, proxima);
		botoes.setAlignment(Pos.CENTER);
		mostrar(imagemPDF);

		stage.getIcons().add(new Image("img/pje-midias-sem-fundo.png"));
		stage.initModality(Modality.APPLICATION_MODAL);
		stage.setScene(new Scene(new BorderPane(scroll, null, null, botoes, null), 800, 600));
		stage.show();
	}

	private void virar(int passo) {
		try {
			numeroPagina += passo;
			mostrar(SwingFXUtils.toFXImage(PDFUtil.pesquisaPDF(numeroPagina), null));
		} catch (Exception e) {
			e.printStackTrace();
			numeroPagina -= passo;
		}
	}

	private void mostrar(Image imagem) {
		imagemPDF = imagem;
		pagina.setImage(imagem);
		stage.setTitle(AudienciaDigitalApp.getAppName() + " - Manual, página " + numeroPagina);
		anterior.setDisable(numeroPagina <= 1);
		proxima.setDisable(numeroPagina >= totalPaginas);
	}
}
