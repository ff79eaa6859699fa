package br.jus.cnj.ad.modal;

import br.jus.cnj.ad.AudienciaDigitalApp;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Janela com a página do manual escolhida na ajuda. A imagem e o número da página são postos nos
 * campos estáticos antes de start.
 */
public class ModalAjuda extends Application {

	public static Image imagemPDF;
	public static Integer numeroPagina;

	@Override
	public void start(Stage stage) throws Exception {
		ImageView pagina = new ImageView(imagemPDF);
		pagina.setPreserveRatio(true);
		ScrollPane scroll = new ScrollPane(pagina);
		scroll.setPannable(true);

		stage.setTitle(AudienciaDigitalApp.getAppName() + " - Manual, página " + numeroPagina);
		stage.getIcons().add(new Image("img/pje-midias-sem-fundo.png"));
		stage.initModality(Modality.APPLICATION_MODAL);
		stage.setScene(new Scene(scroll, 800, 600));
		stage.show();
	}
}
