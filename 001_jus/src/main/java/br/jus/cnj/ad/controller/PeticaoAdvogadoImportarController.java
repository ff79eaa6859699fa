/*
 * Drives the screen where an external user imports a hearing video against a process number. The
 * parent form setup runs first, followed by size and enable bindings, the tribunal-type listener
 * and a background load of the combo lists. Picking a tribunal type refills the tribunal combo.
 * The finish button stays disabled until the media type, tribunal, process number, description and
 * file are all filled in. isCamposValidos and popularMidia override parent form hooks: the first
 * validates the process number, tribunal and file, and the second assembles an AudienciaEntity
 * from the form plus default data and hands it with the chosen file to ImportacaoMidia.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.ImportacaoMidia;
import br.jus.cnj.ad.model.business.TipoAudienciaBusiness;
import br.jus.cnj.ad.model.business.TipoTribunalBusiness;
import br.jus.cnj.ad.model.business.TribunalBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.FonteDadosPadrao;
import br.jus.cnj.ad.model.entity.TipoAudienciaEntity;
import br.jus.cnj.ad.model.entity.TipoTribunalEntity;
import br.jus.cnj.ad.model.entity.TribunalEntity;
import br.jus.cnj.ad.util.MaskFieldUtil;
import br.jus.cnj.ad.util.MensagemUtil;
import br.jus.cnj.ad.util.ValidadorUtil;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.util.VetoException;

import java.util.Date;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.DoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.StackPane;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;

@FXMLController(value = "/fxml/advogado/PeticaoAdvogadoImportar.fxml", title = "Importar vídeo")
public class PeticaoAdvogadoImportarController extends FormularioImportacaoController {

	/**
	 * Passed as the first constructor argument of the AudienciaEntity built in popularMidia, so
	 * media imported here is created with this false flag.
	 */
	public static final boolean SIGILOSO = false;

	final static Logger logger = Logger.getLogger(PeticaoAdvogadoImportarController.class);

	@FXML
	private ComboBox<TipoTribunalEntity> comboTipoTribunal;
	@FXML
	private ComboBox<TipoAudienciaEntity> comboTipoMidia;
	@FXML
	private ComboBox<TribunalEntity> comboTribunal;
	@FXML
	private TextField txNumProcesso;
	@FXML
	private TextArea txtDescricao;
	@FXML
	private Label labelAlerta;
	@FXML
	private AnchorPane paneAlerta;
	@FXML
	private StackPane fieldSet;
	@FXML
	private StackPane container;

	@SuppressWarnings("unused")
	private TribunalBusiness tribunalBusiness;
	@SuppressWarnings("unused")
	private TipoTribunalBusiness tipoTribunalBusiness;
	private ImportacaoMidia importacaoMidia;

	@PostConstruct
	public void init() throws FlowException, VetoException {
		// Parent form setup runs first; btnConcluir, txtArquivo and arquivoEscolhido, used further
		// down, belong to the parent.
		initialize(context, this);
		tribunalBusiness = new TribunalBusiness();
		tipoTribunalBusiness = new TipoTribunalBusiness();
		// Clears any hearing left selected in the app singleton, so this screen starts with no
		// selection.
		AudienciaDigitalApp.getInstance().setAudienciaSelecionado(null);

		initComponent();

		carregarEventos();
		carregarListas();
		// Only popularMidia uses this importer, so it is created last.
		importacaoMidia = new ImportacaoMidia();

	}

	@SuppressWarnings("unused")
	private void pesquisarTribunais(TipoTribunalEntity tipoTribunal) {
		try {
			// The tribunal query and the combo update both run inside runLater, so the list is
			// fetched on the FX thread and replaces the combo items in one step.
			Platform.runLater(() -> {
				ObservableList<TribunalEntity> tribunais = FXCollections
						.observableArrayList(tribunalBusiness.pesquisarPorTipoTribunal(tipoTribunal));
				comboTribunal.setItems(tribunais);
			});
		} catch (Exception e) {
			logger.error("error.pesquisarTribunais" + e.getMessage(), e);
		}
	}

	@Override
	protected void carregarEventos() {
		super.carregarEventos();
		// Every change of tribunal type, including clearing it, triggers a new tribunal query with
		// the new value.
		comboTipoTribunal.valueProperty().addListener((ChangeListener<TipoTribunalEntity>) (observable, oldValue,
				newValue) -> pesquisarTribunais((TipoTribunalEntity) newValue));
	}

	private void carregarListas() {
		try {
			// Both lists are fetched on a new thread; only the combo updates and the final status
			// message go back to the FX thread through runLater.
			new Thread(() -> {
				AudienciaDigitalApp.getInstance().showStatus("Carregando Lista de Tribunais...");
				ObservableList<TipoAudienciaEntity> tiposMidiaExternos = FXCollections
						.observableArrayList(new TipoAudienciaBusiness().pesquisarTipoUsuarioExterno());

				ObservableList<TipoTribunalEntity> tiposTribunais = FXCollections
						.observableArrayList(tipoTribunalBusiness.listar());

				Platform.runLater(() -> {
					comboTipoTribunal.setItems(tiposTribunais);
					comboTipoMidia.setItems(tiposMidiaExternos);
					AudienciaDigitalApp.getInstance().showStatus("OK");
				});

			}).start();
		} catch (Exception e) {
			logger.error("error.carregarListas" + e.getMessage(), e);
		}
	}

	private void initComponent() {
		DoubleProperty width = fieldSet.prefWidthProperty();
		DoubleProperty height = fieldSet.prefHeightProperty();
		// The field set takes the size of the container's parent; selectDouble yields 0 while that
		// parent is null and follows it once it is set.
		width.bind(Bindings.selectDouble(container.parentProperty(), "width"));
		height.bind(Bindings.selectDouble(container.parentProperty(), "height"));

		// The three combos and the alert pane stretch to the width of the field set's parent.
		comboTipoTribunal.prefWidthProperty().bind(Bindings.selectDouble(fieldSet.parentProperty(), "width"));
		comboTribunal.prefWidthProperty().bind(Bindings.selectDouble(fieldSet.parentProperty(), "width"));
		comboTipoMidia.prefWidthProperty().bind(Bindings.selectDouble(fieldSet.parentProperty(), "width"));
		paneAlerta.prefWidthProperty().bind(Bindings.selectDouble(fieldSet.parentProperty(), "width"));
		paneAlerta.setVisible(false);

		// Disabled while any required input is missing: media type or tribunal unselected, or
		// process number, description or file path empty. The tribunal-type combo is not tested
		// directly, but the tribunal list only fills after a type is chosen.
		btnConcluir.disableProperty().bind((comboTipoMidia.valueProperty().isNull()).or(comboTribunal.valueProperty().isNull())
				.or(txNumProcesso.textProperty().isEmpty()).or(txtDescricao.textProperty().isEmpty())
				.or(txtArquivo.textProperty().isEmpty()));

		MaskFieldUtil.processoField(txNumProcesso);
	}

	@Override
	protected boolean isCamposValidos() {

		// Clears an alert left from a previous attempt before the checks run again.
		hideAlerta();

		String numeroProcesso = txNumProcesso.getText();

		// Checks short-circuit left to right: a bad number skips the tribunal check, and a
		// tribunal mismatch skips the file check.
		return validarNumeroProcesso(numeroProcesso) && isProcessoFromTribunal(numeroProcesso)
				&& validarCampoNulo(arquivoEscolhido, "nova.audiencia.arquivo.empty");
	}

	private boolean isProcessoFromTribunal(String numeroProcesso) {

		// Defaults to true, so the number is matched against the selected tribunal only for
		// external access; for other access types any number that passed validation is accepted.
		boolean processoFromTribunal = true;

		if (AudienciaDigitalApp.getInstance().isAcessoExterno()) {
			processoFromTribunal = ValidadorUtil.isProcessoFromTribunal(numeroProcesso, comboTribunal.getValue());
		}

		if (!processoFromTribunal) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.numprocesso.nao.tribunal"));
		}
		return processoFromTribunal;
	}

	@Override
	protected void popularMidia() {

		FonteDadosPadrao dadosPadrao = new FonteDadosPadrao();

		// Judge, room and judicial unit come from FonteDadosPadrao defaults, not from the form;
		// only process number, media type, description and tribunal come from the user.
		AudienciaEntity midia = new AudienciaEntity(SIGILOSO, txNumProcesso.getText(), dadosPadrao.getJuiz(),
				comboTipoMidia.getValue(), txtDescricao.getText(), dadosPadrao.getSala());
		// Recording fields are filled with the moment of the import.
		midia.preencherCamposGravacao(new Date());
		midia.setUnidadeJudiciaria(dadosPadrao.getUnidadeJudiciaria());
		midia.setTribunal(comboTribunal.getValue());
		importacaoMidia.salvarMidiaComAnexo(midia, arquivoEscolhido);
	}
}
