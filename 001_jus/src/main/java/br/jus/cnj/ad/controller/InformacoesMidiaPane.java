/*
 * Displays details of the hearing currently selected in the application as a self-contained pane
 * that loads its own FXML layout and acts as its controller. initialize wraps that hearing in a
 * MidiaFx and binds the labels to its properties, showing the judge and room rows only when the
 * user's access type allows. The copy button puts the shown URL on the system clipboard and
 * confirms it with a tooltip that removes itself when it hides.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.autenticacao.TipoAcesso;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.MidiaFx;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Point2D;
import javafx.scene.control.Button;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import org.apache.log4j.Logger;

public class InformacoesMidiaPane extends AnchorPane {

	static final Logger logger = Logger.getLogger(InformacoesMidiaPane.class);

	@FXML
	private Label lblNumeroProcesso;

	@FXML
	private Label lblTipoAudiencia;

	@FXML
	private Label lblDataAgendada;

	@FXML
	private Label lblHoraAgendada;

	@FXML
	private Label lblNomeJuiz;

	@FXML
	private Label lblNomeSala;

	@FXML
	private Label nomeJuiz;

	@FXML
	private Label nomeSala;

	@FXML
	private Label lblURL;

    @FXML
    private Label labelTitle;

	@FXML
	private Button btnCopiar;

	private AudienciaEntity audienciaSelecionado;

	/**
	 * The pane is both root and controller of the loaded FXML; if loading fails the error is only
	 * logged and the injected labels stay null.
	 */
	public InformacoesMidiaPane() {
		FXMLLoader fxmlLoader = new FXMLLoader(this.getClass().getResource("/fxml/components/informacoesMidiaGridPane.fxml"));
		fxmlLoader.setRoot(this);
		fxmlLoader.setController(this);

		try {
			fxmlLoader.load();
		} catch (IOException e) {
			logger.error("Erro ao carregar informações da Mídia.", e);
		}
	}

	/**
	 * FXMLLoader calls this no-argument initialize after injection; the selected hearing is read
	 * once here, so later changes to the application's selection are not reflected.
	 */
	public void initialize() {

		final TipoAcesso tipoAcesso = AudienciaDigitalApp.getInstance().getTipoAcesso();
        
        labelTitle.setText("Informações da Mídia");

        this.audienciaSelecionado = AudienciaDigitalApp.getInstance().getAudienciaSelecionado();

        final MidiaFx midia = new MidiaFx(audienciaSelecionado);
        
		lblNumeroProcesso.textProperty().bind(midia.processoProperty());
		lblTipoAudiencia.textProperty().bind(midia.tipoProperty());

		// Binding managed to visible makes hidden rows take no layout space; the value labels
		// follow the caption labels' visibility too.
		lblNomeJuiz.managedProperty().bind(lblNomeJuiz.visibleProperty());
		lblNomeJuiz.setVisible(tipoAcesso.isJuizRendered());
		nomeJuiz.managedProperty().bind(lblNomeJuiz.visibleProperty());
		nomeJuiz.setVisible(tipoAcesso.isJuizRendered());
		nomeJuiz.textProperty().bind(midia.juizProperty());

		lblNomeSala.managedProperty().bind(lblNomeSala.visibleProperty());
		lblNomeSala.setVisible(tipoAcesso.isSalaRendered());
		nomeSala.managedProperty().bind(lblNomeSala.visibleProperty());
		nomeSala.setVisible(tipoAcesso.isSalaRendered());
		nomeSala.textProperty().bind(midia.salaProperty());

		lblDataAgendada.textProperty().bind(midia.dataProperty());
		lblHoraAgendada.textProperty().bind(midia.horaProperty());
		lblURL.textProperty().bind(midia.urlProperty());
	}

	@FXML
	private void onCopiar() {
		final ClipboardContent content = new ClipboardContent();
        // Copies the text currently shown in the URL label, which is bound to the media's URL
        // property.
        content.putString(lblURL.getText());
        Clipboard.getSystemClipboard().setContent(content);
        
		showTooltip((Stage) this.getScene().getWindow(), btnCopiar, "URL copiada", null);
	}

	public static void showTooltip(final Stage owner, final Control control, final String tooltipText,
			final ImageView tooltipGraphic) {
		// The point 30 pixels right of the control's origin is turned into scene coordinates, then
		// offset by the scene's position in its window and the window's screen position to reach
		// screen coordinates.
		final Point2D p = control.localToScene(30.0, 0.0);

		final Tooltip customTooltip = new Tooltip();
		customTooltip.setHideOnEscape(true);
		customTooltip.setText(tooltipText);
		customTooltip.setGraphic(tooltipGraphic);
		control.setTooltip(customTooltip);
		customTooltip.setAutoHide(true);
		// Removing the tooltip on auto-hide keeps it from reappearing when the mouse hovers over
		// the control later.
		customTooltip.setOnAutoHide(e -> control.setTooltip(null));
		customTooltip.show(owner, p.getX() + control.getScene().getX() + control.getScene().getWindow().getX(),
				p.getY() + control.getScene().getY() + control.getScene().getWindow().getY());
	}
}
