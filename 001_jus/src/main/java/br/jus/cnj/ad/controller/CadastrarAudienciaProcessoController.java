/*
 * Handles the first hearing-registration step: case number, judge, hearing type, description and
 * secrecy flag. At init the judge and type combos are loaded, the case number field gets its mask,
 * and the form is filled from the hearing held by the app singleton when one is there. When the
 * fields pass validation, a new hearing entity is built from them and stored on the singleton,
 * then the flow moves to the agenda screen. Cancel clears the singleton and returns to the search
 * screen.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.ImportacaoMidia;
import br.jus.cnj.ad.model.business.TipoAudienciaBusiness;
import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.TipoAudienciaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.enums.EnumSigilosa;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MaskFieldUtil;
import br.jus.cnj.ad.util.MensagemUtil;
import br.jus.cnj.ad.util.ValidadorUtil;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXTextField;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.AnchorPane;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;

@FXMLController(value = "/fxml/CadastrarAudienciaProcesso.fxml", title = "Cadastrar Audiência")
public class CadastrarAudienciaProcessoController extends BaseController {

	@FXML
	private ProgressBar progressCadastro;
	@FXML
	private ComboBox<UsuarioEntity> comboJuiz;
	@FXML
	private JFXButton btnProximo;
	@FXML
	private JFXTextField txNumProcesso;
	@FXML
	private ComboBox<TipoAudienciaEntity> comboTipoAudiencia;
	@FXML
	private JFXButton btnCancelar;
	@FXML
	private JFXTextField txtDescricao;
	@FXML
	private JFXCheckBox flgSigiloso;
	@FXML
	private Label labelAlerta;
	@FXML
	private AnchorPane paneAlerta;

	@FXMLViewFlowContext
	private ViewFlowContext context;

	private AudienciaDigitalApp audienciaApp;
	/**
	 * Replaced by the singleton's hearing in preencherCampos, where it can become null.
	 */
	private AudienciaEntity audienciaSelecionado = new AudienciaEntity();
	private ImportacaoMidia importacaoMidia;

	@PostConstruct
	public void init() throws FlowException, VetoException {
		initialize(context, this);
		audienciaApp = AudienciaDigitalApp.getInstance();
		// a hearing not yet saved is the one being typed, back here through Voltar: its fields stay
		if (audienciaApp.getAudienciaSelecionado() != null && audienciaApp.getAudienciaSelecionado().getId() != null) {
			audienciaApp.setAudienciaSelecionado(null);
		}
		// Combos are filled before preencherCampos, so the stored judge and type can be set as
		// their values.
		initComponent();
		preencherCampos();
		carregarEventos();

		importacaoMidia = new ImportacaoMidia();
	}

	private void carregarEventos() {
		// Dropping the hearing from the singleton makes the next registration start with an empty
		// form.
		btnCancelar.setOnMouseClicked((e) -> {
			audienciaApp.setAudienciaSelecionado(null);
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
		});

		btnProximo.setOnMouseClicked(e -> proximaPasso());
	}

	private void initComponent() {

		paneAlerta.setVisible(false);
		final ObservableList<TipoAudienciaEntity> tipoList = FXCollections
				.observableArrayList(new TipoAudienciaBusiness().getTipoAudienciaAll());
		final ObservableList<UsuarioEntity> juizList = FXCollections.observableArrayList(new UsuarioBusiness().listarJuizes());
		comboJuiz.setItems(juizList);
		comboTipoAudiencia.setItems(tipoList);

		MaskFieldUtil.processoField(txNumProcesso);
	}

	private boolean isCamposValidos() {

		hideAlerta();

		// isBlank rejects null, empty and whitespace-only text before the length check reads it.
		if (StringUtils.isBlank(txNumProcesso.getText())) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.numprocesso.empty"));
			return false;
		}

		// Length is checked before the validator runs: an entry of, say, 20 characters gets the
		// invalid-number message without calling ValidadorUtil.
		if (txNumProcesso.getText().length() < 25) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.numprocesso.invalido"));
			return false;
		}

		if (!ValidadorUtil.isNumeroProcessoValido(txNumProcesso.getText())) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.numprocesso.invalido"));
			return false;
		}

		if (comboJuiz.getValue() == null) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.juiz.empty"));
			return false;
		}

		if (comboTipoAudiencia.getValue() == null) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.tipoaudiencia.empty"));
			return false;
		}

		return true;
	}

	private void proximaPasso() {
		if (isCamposValidos()) {
			popularAudiencia();
			// The screen change is queued with runLater, so it runs after this click handler
			// returns.
			Platform.runLater(() -> ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.CADASTRAR_AUDIENCIA_AGENDA));
		}
	}

	private void popularAudiencia() {
		// Only these five values go to the constructor, so each next click replaces the stored
		// hearing with a new entity and nothing else set on the old one is carried over.
		final AudienciaEntity audienciaSelecionada = new AudienciaEntity(flgSigiloso.isSelected(), txNumProcesso.getText(),
				(UsuarioEntity)comboJuiz.getValue(), (TipoAudienciaEntity)comboTipoAudiencia.getValue(), txtDescricao.getText());
		audienciaApp.setAudienciaSelecionado(audienciaSelecionada);
	}

	private void preencherCampos() {

		audienciaSelecionado = audienciaApp.getAudienciaSelecionado();
		if (audienciaSelecionado != null) {
			txNumProcesso.setText(audienciaSelecionado.getProcesso());
			txtDescricao.setText(audienciaSelecionado.getDescricao());

			comboJuiz.setValue(audienciaSelecionado.getJuiz());
			comboTipoAudiencia.setValue(audienciaSelecionado.getTipoAudiencia());
			// Only S ticks the box; any other value, or null, leaves it unticked.
			flgSigiloso.setSelected(audienciaSelecionado.getSigilosa() == EnumSigilosa.S);
		}
	}

}
