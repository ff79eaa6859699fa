/*
 * Handles the scheduling step of a new-audience wizard: the date, the start hour and the room.
 * Back goes to the process screen, Next goes to the party screen, and Cancel drops the audience
 * being built. The audience being edited comes from the application singleton. It is updated in
 * place and stored back there on Next, so the next screen receives it. The DatePicker's prompt
 * text holds the chosen date. It is prefilled, parsed for validation and read again when the start
 * time is built.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.model.business.SalaBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.SalaEntity;
import br.jus.cnj.ad.util.DataUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MaskFieldUtil;
import br.jus.cnj.ad.util.MensagemUtil;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDialog;
import com.jfoenix.controls.JFXTextField;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.layout.AnchorPane;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

@FXMLController(value = "/fxml/CadastrarAudienciaAgenda.fxml", title = "Cadastrar Audiência")
public class CadastrarAudienciaAgendaController extends BaseController {

	static final Logger logger = Logger.getLogger(CadastrarAudienciaAgendaController.class);

	@FXML
	private DatePicker dtAudiencia;
	@FXML
	private JFXButton btnProximo;
	@FXML
	private JFXButton btnCancelar;
	@FXML
	private JFXTextField txtHora;
	@FXML
	private ComboBox<SalaEntity> comboSala;
	@FXML
	private JFXButton btnVoltar;
	@FXML
	private JFXDialog dialog;

	@FXML
	private AnchorPane paneAlerta;
	@FXMLViewFlowContext
	private ViewFlowContext context;

	@FXML
	private Label labelAlerta;

	/**
	 * Captured once when the controller is created. Both the default date and hour and the
	 * past-date check use this instant.
	 */
	final Date hoje = new Date();
	String pattern = "dd/MM/yyyy";

	AudienciaDigitalApp audienciaApp = AudienciaDigitalApp.getInstance();

	AudienciaEntity audienciaSelecionado;

	@PostConstruct
	public void init() throws FlowException, VetoException {
		initialize(context, this);

		this.audienciaSelecionado = audienciaApp.getAudienciaSelecionado();
		initComponent();
		preencherCampos();

		// The selection is cleared before going back to the search screen, so a later wizard run
		// does not reuse this audience.
		btnCancelar.setOnMouseClicked((e) -> {
			audienciaApp.setAudienciaSelecionado(null);
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
		});

		btnProximo.setOnMouseClicked((e) -> {
			if (isAgendaValido()) {
				popularAudiencia();
				ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.CADASTRAR_AUDIENCIA_PARTE);
			}
		});

		btnVoltar.setOnMouseClicked((e) -> {
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.CADASTRAR_AUDIENCIA_PROCESSO);
		});
	}

	private void initComponent() {

		MaskFieldUtil.hourField(txtHora);

		// A SimpleDateFormat is built with today's formatted date as its pattern, and toPattern
		// returns that same text. As a result, the prompt text shows today's date in dd/MM/yyyy.
		SimpleDateFormat format = new SimpleDateFormat(new SimpleDateFormat("dd/MM/yyyy").format(hoje));
		dtAudiencia.setPromptText(format.toPattern());

		txtHora.setText(new SimpleDateFormat("HH:mm").format(hoje));

		ObservableList<SalaEntity> salaEntity = FXCollections.observableArrayList(new SalaBusiness().listar());
		comboSala.setItems(salaEntity);
		// The room is preselected only when exactly one exists. Otherwise the user must choose
		// one.
		if (salaEntity.size() == 1) {
			comboSala.setValue(salaEntity.get(0));
		}
		hideAlerta();
	}

	/**
	 * Returns true when the date is earlier than today. A value picked in the DatePicker is first
	 * copied into the prompt text, and the prompt text is then parsed, so typed and picked dates
	 * both go through the same string. If parsing fails, dataDigitada keeps the moment it was
	 * created.
	 */
	private boolean isDataValida() {
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
		final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		final Calendar dataDigitada = Calendar.getInstance();
		final Calendar dataHoje = Calendar.getInstance();
		dataHoje.setTime(hoje);
		if (dtAudiencia.getValue() != null) {
			LocalDate date = dtAudiencia.getValue();
			dtAudiencia.setPromptText(formatter.format(date));
		}
		try {
			dataDigitada.setTime(sdf.parse(dtAudiencia.getPromptText()));
		} catch (ParseException e) {
			logger.error("error.isDataValida" + e.getMessage());
			e.printStackTrace();
		}
		return isDataAnterior(dataDigitada, dataHoje);
	}

	/**
	 * Checks stop at the first failure, each showing a MensagemUtil message. isDataValida is
	 * called here before the empty-prompt check, and it also updates the prompt text.
	 */
	private Boolean isAgendaValido() {
		hideAlerta();
		if (isDataValida()) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.data.invalido"));
			return false;
		}
		if (StringUtils.isEmpty(dtAudiencia.getPromptText())) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.data.empty"));
			return false;
		}
		if (StringUtils.isBlank(txtHora.getText())) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.hora.empty"));
			return false;
		}
		if (!DataUtil.isHoraValida(txtHora.getText())) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.hora.invalido"));
			return false;
		}
		if (comboSala.getValue() == null) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.sala.invalido"));
			return false;
		}
		return true;
	}

	/**
	 * Only era, year and day-of-year are compared, and the time of day is ignored. Example: same
	 * era and year, day 40 against today's day 41 gives true. Day 41 against 41 gives false, so
	 * today counts as valid.
	 */
	public static boolean isDataAnterior(Calendar dataDigitada, Calendar dataHoje) {
		if (dataDigitada.get(Calendar.ERA) < dataHoje.get(Calendar.ERA))
			return true;
		else if (dataDigitada.get(Calendar.ERA) > dataHoje.get(Calendar.ERA))
			return false;
		if (dataDigitada.get(Calendar.YEAR) < dataHoje.get(Calendar.YEAR))
			return true;
		else if (dataDigitada.get(Calendar.YEAR) > dataHoje.get(Calendar.YEAR))
			return false;
		return dataDigitada.get(Calendar.DAY_OF_YEAR) < dataHoje.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Expects audienciaSelecionado to have been set by the earlier wizard step. The start time
	 * combines the prompt-text date with the hour text.
	 */
	private void popularAudiencia() {
		this.audienciaSelecionado.setSala((SalaEntity) comboSala.getValue());
		this.audienciaSelecionado
				.setDataInicioGravacao(DataUtil.formatarData(dtAudiencia.getPromptText(), txtHora.getText()));

		this.audienciaApp.setAudienciaSelecionado(this.audienciaSelecionado);
	}

	/**
	 * This runs after initComponent, so when the user comes back to this step, the stored start
	 * date and hour replace the today and now defaults.
	 */
	private void preencherCampos() {
		if (audienciaSelecionado != null && audienciaSelecionado.getDataInicioGravacao() != null) {
			final SimpleDateFormat data = new SimpleDateFormat("dd/MM/yyyy");
			final SimpleDateFormat hora = new SimpleDateFormat("HH:mm");

			this.dtAudiencia.setPromptText(data.format(audienciaSelecionado.getDataInicioGravacao()));

			this.txtHora.setText(hora.format(audienciaSelecionado.getDataInicioGravacao()));
		}
	}
}
