/*
 * JavaFX pane, built from its own FXML, where the user picks a signature mode with radio toggles
 * and a token from a combo box before signing. carregarCertificados reads the saved mode, selects
 * the matching toggle, installs the matching IRecuperarCertificado in the shared Assinatura and
 * fills the combo from the loaded token names. FXMLLoader calls initialize while the constructor
 * loads the FXML, and the toggle listener is attached only after that first load. assinar passes
 * the combo's current value to Assinatura along with the media.
 */
package br.jus.cnj.ad.assinatura.certificado;

import br.jus.cnj.ad.assinatura.Assinatura;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.util.exception.UserCanceledException;
import br.jus.csjt.assinadorjt.componente.UsuarioProperties;

import com.jfoenix.controls.JFXRadioButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.ComboBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.Pane;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.log4j.Logger;

public class ModoAssinaturaController extends Pane {

	/**
	 * Shared signing service; each mode change swaps the certificate retriever inside it.
	 */
	Assinatura assinatura = new Assinatura();
    /**
     * While true, a cancelled token prompt in carregarCertificados is ignored so the first display
     * still completes.
     */
    private boolean firstTime = true;

	/**
	 * Set while the previous mode is being restored, so the listener does not reload again.
	 */
	private boolean restaurandoModo = false;
	
	@FXML
	private ComboBox<String> comboCertificado;
	
	@FXML
	private ToggleGroup modoAssinatura;
	
	@FXML
	private JFXRadioButton a1;
	
	@FXML
	private JFXRadioButton a3;
	
	@FXML
	private JFXRadioButton a3Alternativo;
	
	final static Logger logger = Logger.getLogger(ModoAssinaturaController.class);

	private List<String> nomesTokens;

	public ModoAssinaturaController() {
		// The pane is both root and controller of its FXML, so the @FXML fields are filled once
		// load returns; a load failure is only logged.
		FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("/fxml/assinatura/modoAssinatura.fxml"));
		
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);

        try {
            fxmlLoader.load();
        } catch (IOException e) {
        	logger.error("Erro ao carregar arquivo modoAssinatura.fxml: " + e.getMessage(), e);
        }
	}
	
	/**
	 * Loads before the listener is attached, so the initial toggle selection does not trigger a
	 * reload.
	 */
	public void initialize() {
		carregarCertificados();
		modoAssinatura.selectedToggleProperty()
			.addListener((observable, oldValue, newValue) -> changed(observable, oldValue, newValue));
	}

	public List<String> carregarCertificados() {
		nomesTokens = new ArrayList<>();
		try {
			final String modoAssinatura = UsuarioProperties.get("modo.assinatura");
			// Matches the saved mode against the radio texts ignoring case; when nothing is saved
			// or nothing matches, A3 is chosen.
			RadioButton modoAssinaturaEscolhido = (RadioButton) this.modoAssinatura.getToggles()
					.stream().filter(radio -> ((RadioButton) radio).getText().equalsIgnoreCase(modoAssinatura))
					.findFirst().orElse(a3);
			
			definirModoAssinatura(modoAssinaturaEscolhido);
			
			try {
				nomesTokens = assinatura.carregaTodosTokens();
			} catch (UserCanceledException uce) {
				// Only the first load tolerates cancellation and leaves the combo empty; later
				// cancellations reach the caller.
				if (! firstTime) {
					throw uce;
				}
			}
			
			ObservableList<String> tokens = FXCollections.observableArrayList(nomesTokens);
			comboCertificado.setItems(tokens);
			
			if (CollectionUtils.isNotEmpty(tokens)) {
				comboCertificado.setValue(tokens.get(0));
			}
			
			firstTime = false;
		} catch (UserCanceledException uce) {
			throw uce;
		} catch (Exception e) {
			logger.error("Erro ao carregar componentes visuais do Modal de Assinatura: " + e.getMessage(), e);
		}
		return nomesTokens;
	}
	

	private void definirModoAssinatura(RadioButton modoAssinaturaEscolhido) throws IOException {
		UsuarioProperties.gravar("modo.assinatura", modoAssinaturaEscolhido.getText());
		modoAssinaturaEscolhido.setSelected(true);
		this.modoAssinatura.selectToggle(modoAssinaturaEscolhido);
		assinatura.setRecuperarCertificado(getRecuperarCertificado(modoAssinaturaEscolhido));
	}
	
	private IRecuperarCertificado getRecuperarCertificado(RadioButton modo) {
		// Exact, case-sensitive match on the button text: "A3 - Alternativo" and "A1" map to their
		// retrievers, and any other text falls back to A3.
		switch(modo.getText()) {
		case "A3 - Alternativo":
			return new RecuperarCertificadoADOriginal(); 
		case "A1":
			return new RecuperarCertificadoA1();	
		default:
			return new RecuperarCertificadoA3();	
		}
	}
	
	

	public Map<Boolean, String> assinar(AudienciaEntity... midias) throws Exception {
		assinatura.setLoad(false);
		final String certificadoSelecionado = comboCertificado.getValue();
		return assinatura.assinar(certificadoSelecionado, midias);
	}


	/**
	 * Saves and applies the new mode, then reloads. If the user cancels, the old mode is
	 * reselected with restaurandoModo set so the listener ignores that change, and tokens are
	 * reloaded for it; a second cancellation propagates.
	 */
	private void changed(ObservableValue<? extends Toggle> observable, Toggle oldValue, Toggle newValue) {
		if (restaurandoModo) {
			return;
		}
		try {
			RadioButton radioButton = (RadioButton) newValue;
			UsuarioProperties.gravar("modo.assinatura", radioButton.getText());
			definirModoAssinatura(radioButton);
			try {
				carregarCertificados();
			} catch (UserCanceledException e) {
				restaurandoModo = true;
				try {
					definirModoAssinatura((RadioButton) oldValue);
				} finally {
					restaurandoModo = false;
				}
				carregarCertificados();
			}
			
		} catch (IOException e) {
			logger.error("Erro ao gravar properties: " + e.getLocalizedMessage(), e);
		}
	}

	/**
	 * @return true se há ao menos um token carregado
	 */
	public boolean hasTokenLoaded() {
		// Also false before the first load, while the list is still null.
		return org.apache.commons.collections4.CollectionUtils.isNotEmpty(nomesTokens);
	}
	
	
}
