/*
 * Form for importing an existing media file as a session recording. init clears the hearing held
 * in the AudienciaDigitalApp singleton, fills the room list and sets the default date and hour,
 * then wires events through carregarEventos. The two overrides of the parent form's hooks validate
 * the input and build an AudienciaEntity from default data, the description and the chosen room.
 * That entity is stored as the selected hearing and passed with the chosen file to
 * ImportacaoMidia.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.ImportacaoMidia;
import br.jus.cnj.ad.model.business.SalaBusiness;
import br.jus.cnj.ad.model.business.TipoAudienciaBusiness;
import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.FonteDadosPadrao;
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

@FXMLController(value = "/fxml/CadastrarSessaoImportar.fxml", title = "Importar sessão")
public class CadastrarSessaoImportarController extends FormularioImportacaoController {

	static final Logger logger = Logger.getLogger(CadastrarSessaoImportarController.class);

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

	/**
	 * Captured once when the controller is created; it supplies the default date and hour.
	 */
	final Date hoje = new Date();

	@PostConstruct
	public void init() throws FlowException, VetoException {
		initialize(context, this);

		// limpa sessao
		AudienciaDigitalApp.getInstance().setAudienciaSelecionado(null);

		initComponent();
		carregarEventos();
	}

	private void initComponent() {
		// desliga o alerta
		paneAlerta.setVisible(false);

		// tipo de audiencia
		ObservableList<TipoAudienciaEntity> tipoAudiencia = FXCollections
				.observableArrayList(new TipoAudienciaBusiness().getTipoAudienciaAll());

		// juiz
		final ObservableList<UsuarioEntity> juizes = FXCollections
				.observableArrayList(new UsuarioBusiness().listarJuizes());

		// salas
		ObservableList<SalaEntity> salaEntity = FXCollections.observableArrayList(new SalaBusiness().listar());
		comboSala.setItems(salaEntity);

		// With a single room it is preselected, so the room check passes without a user choice.
		if (salaEntity.size() == 1) {
			comboSala.setValue(salaEntity.get(0));
		}
		MaskFieldUtil.hourField(txtHora);

		// The pattern passed in is today's date already formatted, made only of digits and
		// slashes, so toPattern returns that text and the prompt shows today's date in
		// day/month/year form.
		SimpleDateFormat format = new SimpleDateFormat(new SimpleDateFormat("dd/MM/yyyy").format(hoje));
		dtAudiencia.setPromptText(format.toPattern());
		// The default hour is the current time as HH:mm, for example 14:07.
		txtHora.setText(new SimpleDateFormat("HH:mm").format(hoje));
	}

	@Override
	protected boolean isCamposValidos() {
		hideAlerta();

		// Short-circuit chain in the order date and hour, chosen file, room; once a check returns
		// false the later ones do not run.
		return validarData(dtAudiencia, txtHora, DataUtil::isDataPassado, "nova.audiencia.data.posterior.invalida")
				&& validarCampoNulo(arquivoEscolhido, "nova.audiencia.arquivo.empty")
				&& validarCampoNulo(comboSala.getValue(), "nova.audiencia.sala.invalido");
	}

	@Override
	protected void popularMidia() {
		FonteDadosPadrao dadosPadrao = new FonteDadosPadrao();

		// configura o tipo da mídia
		TipoAudienciaBusiness tipoAudienciaBusiness = new TipoAudienciaBusiness();

		// The process number and judge come from FonteDadosPadrao rather than from the form, and
		// the type comes from pesquisarTipoSessao.
		AudienciaEntity midia = new AudienciaEntity(false, dadosPadrao.getNumeroProcesso(), dadosPadrao.getJuiz(),
				tipoAudienciaBusiness.pesquisarTipoSessao(), txtDescricao.getText(), comboSala.getValue());

		// The date text is the picker's prompt text, which initComponent set to today's date,
		// joined with the hour field.
		Date dataHoraGravacao = DataUtil.formatarData(dtAudiencia.getPromptText(), txtHora.getText());
		midia.preencherCamposGravacao(dataHoraGravacao);

		// Stored as the selected hearing before the import runs.
		AudienciaDigitalApp.getInstance().setAudienciaSelecionado(midia);

		// importa a mídia com o anexo
		ImportacaoMidia importacaoMidia = new ImportacaoMidia();
		importacaoMidia.salvarMidiaComAnexo(midia, arquivoEscolhido);

	}
}
