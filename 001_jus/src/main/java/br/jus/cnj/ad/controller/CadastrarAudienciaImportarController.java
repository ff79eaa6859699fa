/*
 * Provides the form that imports a video file as a new recorded audience. It clears any selected
 * audience, loads the juiz, audience type and room choices, and sets today's date and the current
 * hour as defaults. It overrides two hooks of its parent form. isCamposValidos checks the inputs
 * in a fixed order, and popularMidia builds the audience, publishes it in the application
 * singleton and hands it to ImportacaoMidia together with the chosen file.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.ImportacaoMidia;
import br.jus.cnj.ad.model.business.SalaBusiness;
import br.jus.cnj.ad.model.business.TipoAudienciaBusiness;
import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.SalaEntity;
import br.jus.cnj.ad.model.entity.TipoAudienciaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.util.DataUtil;
import br.jus.cnj.ad.util.MaskFieldUtil;

import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXTextField;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.util.VetoException;

import java.text.SimpleDateFormat;
import java.util.Date;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.AnchorPane;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;

@FXMLController(value = "/fxml/CadastrarAudienciaImportar.fxml", title = "Importar vídeo")
public class CadastrarAudienciaImportarController extends FormularioImportacaoController {
	static final Logger logger = Logger.getLogger(CadastrarAudienciaImportarController.class);

	@FXML
	private ComboBox<UsuarioEntity> comboJuiz;
	@FXML
	private JFXTextField txNumProcesso;
	@FXML
	private ComboBox<TipoAudienciaEntity> comboTipoAudiencia;
	@FXML
	private TextArea txtDescricao;
	@FXML
	private JFXCheckBox flgSigiloso;
	@FXML
	private Label labelAlerta;
	@FXML
	private AnchorPane paneAlerta;
	@FXML
	private DatePicker dtAudiencia;
	@FXML
	private JFXTextField txtHora;
	@FXML
	private ComboBox<SalaEntity> comboSala;

	final Date hoje = new Date();

	private ImportacaoMidia importacaoMidia;

	@PostConstruct
	public void init() throws FlowException, VetoException {
		initialize(context, this);

		// Clears any audience left selected by another screen, so this form starts without one.
		AudienciaDigitalApp.getInstance().setAudienciaSelecionado(null);

		initComponent();
		carregarEventos();

		// Created last in init. popularMidia depends on it, so it must not be invoked before init
		// completes.
		this.importacaoMidia = new ImportacaoMidia();
	}

	private void initComponent() {
		this.paneAlerta.setVisible(false);
		final ObservableList<TipoAudienciaEntity> tipoList = FXCollections
				.observableArrayList(new TipoAudienciaBusiness().getTipoAudienciaAll());

		final ObservableList<UsuarioEntity> juizList = FXCollections
				.observableArrayList(new UsuarioBusiness().listarJuizes());
		comboJuiz.setItems(juizList);
		comboTipoAudiencia.setItems(tipoList);
		MaskFieldUtil.processoField(txNumProcesso);

		ObservableList<SalaEntity> salaEntity = FXCollections.observableArrayList(new SalaBusiness().listar());
		comboSala.setItems(salaEntity);
		if (salaEntity.size() == 1) {
			comboSala.setValue(salaEntity.get(0));
		}
		MaskFieldUtil.hourField(txtHora);
		// Same trick as the scheduling screen: the pattern is today's formatted date, so toPattern
		// yields today's date as the prompt text.
		SimpleDateFormat format = new SimpleDateFormat(new SimpleDateFormat("dd/MM/yyyy").format(hoje));
		dtAudiencia.setPromptText(format.toPattern());
		txtHora.setText(new SimpleDateFormat("HH:mm").format(hoje));
	}

	/**
	 * The && chain stops at the first failing check, so only one alert appears. The order is:
	 * process number, juiz, audience type, date and hour against DataUtil::isDataPassado, chosen
	 * file, then room.
	 */
	@Override
	protected boolean isCamposValidos() {
		hideAlerta();
		return validarNumeroProcesso(txNumProcesso.getText())
				&& validarCampoNulo(comboJuiz.getValue(), "nova.audiencia.juiz.empty")
				&& validarCampoNulo(comboTipoAudiencia.getValue(), "nova.audiencia.tipoaudiencia.empty")
				&& validarData(this.dtAudiencia, this.txtHora, DataUtil::isDataPassado,
						"nova.audiencia.data.posterior.invalida")
				&& validarCampoNulo(arquivoEscolhido, "nova.audiencia.arquivo.empty")
				&& validarCampoNulo(comboSala.getValue(), "nova.audiencia.sala.invalido");
	}

	/**
	 * The start time comes from the prompt-text date plus the hour text and fills the entity's
	 * recording fields. The audience is stored as selected in the singleton before it is saved
	 * with the chosen file.
	 */
	@Override
	protected void popularMidia() {
		AudienciaEntity audienciaSelecionada = new AudienciaEntity(flgSigiloso.isSelected(), txNumProcesso.getText(),
				comboJuiz.getValue(), comboTipoAudiencia.getValue(), txtDescricao.getText(), comboSala.getValue());

		final Date dataHoraGravacao = DataUtil.formatarData(dtAudiencia.getPromptText(), txtHora.getText());

		audienciaSelecionada.preencherCamposGravacao(dataHoraGravacao);

		AudienciaDigitalApp.getInstance().setAudienciaSelecionado(audienciaSelecionada);

		this.importacaoMidia.salvarMidiaComAnexo(audienciaSelecionada, arquivoEscolhido);
	}
}
