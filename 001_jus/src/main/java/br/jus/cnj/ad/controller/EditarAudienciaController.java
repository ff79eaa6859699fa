/*
 * Drives the edit screen for one audiência taken from the application singleton. init loads its
 * recording markings, fills the form and combos from the entity, then locks or unlocks fields
 * according to the audiência's status. The markings table is backed by the shared marcacoes list.
 * Clicking a row loads that marking into the tempo, participant and theme fields and enables
 * Alterar and Excluir, which update or delete it through MarcacaoGravacaoBusiness. Salvar
 * validates the form, copies the fields into the audiência entity and persists it through
 * AudienciaBusiness. Each outcome is reported in the shared alert pane.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.business.MarcacaoGravacaoBusiness;
import br.jus.cnj.ad.model.business.ParteBusiness;
import br.jus.cnj.ad.model.business.QualificacaoBusiness;
import br.jus.cnj.ad.model.business.SalaBusiness;
import br.jus.cnj.ad.model.business.TemaBusiness;
import br.jus.cnj.ad.model.business.TipoAudienciaBusiness;
import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.AudienciaTemaEntity;
import br.jus.cnj.ad.model.entity.MarcacaoGravacaoEntity;
import br.jus.cnj.ad.model.entity.ParteAudienciaEntity;
import br.jus.cnj.ad.model.entity.ParteEntity;
import br.jus.cnj.ad.model.entity.SalaEntity;
import br.jus.cnj.ad.model.entity.TemaEntity;
import br.jus.cnj.ad.model.entity.TipoAudienciaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.enums.EnumSigilosa;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.util.AlertaUtil;
import br.jus.cnj.ad.util.DataUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MaskFieldUtil;
import br.jus.cnj.ad.util.MaskUtil;
import br.jus.cnj.ad.util.ValidadorUtil;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXTextField;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

@FXMLController(value = "/fxml/EditarAudiencia.fxml", title = "Editar Audiência")
public class EditarAudienciaController {

	static final Logger logger = Logger.getLogger(EditarAudienciaController.class);

	/**
	 * Injected by the DataFX flow. init reads the registered ContentPane from it, and the Voltar
	 * handler uses it to navigate.
	 */
	@FXMLViewFlowContext
    private ViewFlowContext context;

	@FXML
	private AnchorPane paneAlerta;
	
	@FXML
	private Label labelAlerta;
	
	@FXML
	private TableView<MarcacaoGravacaoEntity> tableViewMarcacoes;
	
	@FXML
	private JFXTextField txtNumeroProcesso;
	
	@FXML
	private ImageView btnAlertaFechar;
	
	@FXML
	private ImageView iconAlerta;
	
	/**
	 * Despite its name this is a table column, not a button; it is only hidden for a suspended
	 * audiência.
	 */
	@FXML
	private TableColumn<ParteEntity, Integer> btnEditar;
	
	@FXML
	private JFXButton btnFechar;
	
	@FXML
	private JFXButton btnAlterar;
	
	@FXML
	private JFXButton btnExcluir;
	
	@FXML
	private ComboBox<UsuarioEntity> cmbJuiz;
	
	@FXML
	private TableColumn<MarcacaoGravacaoEntity, String> tabColumnAutor;
	
	@FXML
	private TableColumn<MarcacaoGravacaoEntity, String> tabColumnTema;
	
	@FXML
	private TableColumn<MarcacaoGravacaoEntity, String> tabColumnTempo;
	
	@FXML
	private ComboBox<TemaEntity> combTemas;
	
	@FXML
	private JFXTextField txtHora;
	
	@FXML
	private JFXTextField textTempo;
	
	@FXML
	private JFXTextField txtDescricao;

	@FXML
	private ComboBox<TipoAudienciaEntity> cmbTipoAudiencia;
	
	@FXML
	private JFXCheckBox chkSigiloso;
	
	@FXML
	private ComboBox<SalaEntity> cmbSala;
	
	@FXML
	private DatePicker dtAudiencia;
	
	@FXML
	private JFXTextField txtNomeParticipante;	
	
	@FXML
	private JFXButton btnVoltar;
	
	@FXML
	private JFXButton btnSalvar;

	@FXML
	private ComboBox<ParteEntity> combParticipantes;

	private ParteEntity participante;
	private TemaEntity temaSelecionado;
	private AudienciaTemaEntity temaAudienciaSelecionado;
	/**
	 * A single list for the controller's lifetime: the table shows it, Excluir removes from it,
	 * and Alterar mutates its elements in place.
	 */
	private final ObservableList<MarcacaoGravacaoEntity> marcacoes = FXCollections.observableArrayList();

	List<ParteEntity> participantes = new ArrayList<>();
		
	List<TemaEntity> temasDisponiveis = new ArrayList<>();
	
	ObservableList<ParteEntity> partesAdicionadas;
	
	/**
	 * Read from the application singleton in init; every later method reads and mutates this same
	 * instance.
	 */
	AudienciaEntity audienciaSelecionado;
	
	/**
	 * Set by a row click and reset to null after a deletion; Alterar and Excluir act on it, and
	 * they are only enabled while a row is selected.
	 */
	MarcacaoGravacaoEntity marcacaoSelecionada;
	
	/**
	 * Each controller instance creates its own business objects.
	 */
	TipoAudienciaBusiness tipoAudienciaBusiness = new TipoAudienciaBusiness();
	SalaBusiness salaBusiness = new SalaBusiness();
	UsuarioBusiness juizBusiness = new UsuarioBusiness();
	QualificacaoBusiness qualificacaoBusiness = new QualificacaoBusiness();
	ParteBusiness parteBusiness = new ParteBusiness();
	TemaBusiness temaBusiness = new TemaBusiness();
	MarcacaoGravacaoBusiness marcacaoGravacaoBusiness = new MarcacaoGravacaoBusiness();

	@PostConstruct
    public void init() throws FlowException, VetoException {
		// The removal is queued with runLater, so it happens after init returns, on the FX thread,
		// once the current layout is in place.
		if(((Pane)context.getRegisteredObject("ContentPane")).getChildren().size() > 0) {
			// Remove o segundo filho do painel exibido no ContentPane
			Platform.runLater(() -> {
				Node node = ((Pane)((Pane)context
						.getRegisteredObject("ContentPane")).getChildren().get(0)).getChildren().remove(1);
			});
		}
		// Runs first, so the screen opens with no alert visible.
		hiderAlertaErro();
		MaskFieldUtil.hourSecondsField(textTempo);
		
		// Must come before carregarComponentesVisual, which queries markings by this audiência.
		audienciaSelecionado = AudienciaDigitalApp.getInstance().getAudienciaSelecionado();
		
		carregarComponentesVisual();
		
		MaskFieldUtil.processoField(txtNumeroProcesso);
		txtNumeroProcesso.setText(audienciaSelecionado.getProcesso());
		txtDescricao.setText(audienciaSelecionado.getDescricao());
		// Compares the enum values' strings ignoring case, so the box is ticked only when the
		// stored flag matches S.
		chkSigiloso.setSelected(audienciaSelecionado.getSigilosa().getValor().equalsIgnoreCase(EnumSigilosa.S.getValor()));		
		preencheCombos();
		
		preencheDataHoraAudiencia();
		preencheTabelaParticipantesVinculadosAudiencia();
		preencheTabelaTemasDisponiveis();		
		
		// Runs after the fields are filled, so status only changes what can be edited, not what is
		// shown.
		habilitaCamposConformeStatusAudiencia();
		
		// Participant combo choices are the partes linked to this audiência; a null link list
		// leaves the combo empty.
		ObservableList<ParteEntity> partes = FXCollections.observableArrayList();
		
		if (audienciaSelecionado.getParteAudiencia() != null) {
			for (ParteAudienciaEntity parteAudienciaEntity : audienciaSelecionado.getParteAudiencia()) {
				partes.add(parteAudienciaEntity.getParte());
			}			
		}
		
		combParticipantes.setItems(partes);
				
		// Navigates away without calling salvar.
		btnVoltar.setOnMouseClicked(e -> {
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.AUDIENCIA_VISUALIZAR);
	 	});	
		
		btnSalvar.setOnMouseClicked(e -> {
			salvar();
		});		
		
		// The store deletion comes first; if it throws, the marking stays in the list and the
		// error alert is shown instead.
		btnExcluir.setOnMouseClicked(e -> {
			try {			
				marcacaoGravacaoBusiness.excluir(marcacaoSelecionada);
				marcacoes.remove(marcacaoSelecionada);
								
				tableViewMarcacoes.setItems(marcacoes);
				limparCamposMarcacao();
				marcacaoSelecionada = null;
				// With the selection gone, both buttons are disabled again until another row is
				// clicked.
				btnExcluir.setDisable(true);
				btnAlterar.setDisable(true);
				
				
				AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta, "Marcação excluída com sucesso.");
			} catch (Exception e2) {
				logger.error("Erro ao excluir marcação : " + e2.getMessage());
				AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, "Erro ao excluír a marcação.");
			}
		});
		
		btnAlterar.setOnMouseClicked(e -> {
			try {
				
				// The total is multiplied by 1000 and passed as milliseconds to the same formatter
				// used for markings, so both values are compared as text of one layout.
				String tempoTotalVideo = DataUtil.millisecondsToTime((long) (audienciaSelecionado.getTempoTotalVideo()*1000.0));
				String tempoNovoMarcacao = textTempo.getText();
				
				// Dropping the colons turns each time into one number that orders like the time
				// when both strings share a layout, e.g. a total of 00:45:10 gives 4510 and a new
				// time of 01:02:03 gives 10203. An empty or malformed field makes BigDecimal
				// throw, which lands in the catch below.
				BigDecimal marc = new BigDecimal(tempoTotalVideo.replace(":", ""));
				BigDecimal marcNovo = new BigDecimal(tempoNovoMarcacao.replace(":", ""));
				
				int result = marc.compareTo (marcNovo);
				
				// For BigDecimal, compareTo returns -1, 0 or 1, so -1 means the new time exceeds
				// the total. In the example 4510 versus 10203 rejects the change. An equal time is
				// accepted.
				if(result == -1) {
					AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, "Tempo inserido não pode ser maior que o tempo total da audiência");
				} else {
					// Mutates the selected entity in place; the list itself is unchanged, so
					// refresh is needed to redraw the cells.
					marcacaoSelecionada.setParte(combParticipantes.getSelectionModel().getSelectedItem());
					marcacaoSelecionada.setTema(combTemas.getSelectionModel().getSelectedItem());
					marcacaoSelecionada.setHoraMarcacao(DataUtil.timeToMilliSeconds(textTempo.getText()));
					marcacaoGravacaoBusiness.salvar(marcacaoSelecionada);
					
					tableViewMarcacoes.refresh();
					
					AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta, "Marcação alterada com sucesso.");
				}				
			} catch (Exception e2) {
				logger.error("Erro ao alterar marcação : " + e2.getMessage());
				AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, "Erro ao alterar marcação.");
			}
		});
		
		// Updates the in-memory entity on every click; nothing is stored until salvar runs.
		chkSigiloso.setOnMouseClicked(e -> {
			defineAudienciaSigilosa();
		});		
		
		// Theme choices are only themes already linked to the audiência; a null link list leaves
		// the combo empty.
		ObservableList<TemaEntity> temas = FXCollections.observableArrayList();
		
		if (audienciaSelecionado.getAudienciaTema() != null) {
			for (AudienciaTemaEntity audienciaTema : audienciaSelecionado.getAudienciaTema()) {
				temas.add(audienciaTema.getTema());
			}
		}
		
		combTemas.setItems(temas);
		
		// Each row gets its own click handler, which loads that row's marking into the edit
		// fields.
		tableViewMarcacoes.setRowFactory( tv -> {
			
		    TableRow<MarcacaoGravacaoEntity> row = new TableRow<MarcacaoGravacaoEntity>();
		    row.setOnMouseClicked(e -> {		    	
		    	// Clicks on the filler rows below the last item are ignored and leave the current
		    	// selection as it was.
		    	if (!row.isEmpty()) {	    		
		    		textTempo.setText("");
		    		marcacaoSelecionada = null;
		    		
		    		marcacaoSelecionada = row.getItem();
		    		
		    		// The stored time is put into the field, so Alterar passes the check above
		    		// even when only the participant or theme changes.
		    		textTempo.setText(DataUtil.millisecondsToTime(marcacaoSelecionada.getHoraMarcacao()));
		    		combParticipantes.getSelectionModel().select(marcacaoSelecionada.getParte());
		    		combTemas.getSelectionModel().select(marcacaoSelecionada.getTema());
		    		
		    		// Salvar is enabled here too, along with the two marking buttons.
		    		btnSalvar.setDisable(false);
		    		btnExcluir.setDisable(false);
		    		btnAlterar.setDisable(false);
		    	}
		    });
		    
		    return row ;
		});
		
	}
	
	/**
	 * This clears only the combo selections, not the item lists themselves. Those lists are
	 * filled only in init.
	 */
	private void limparCamposMarcacao() {
		combParticipantes.getSelectionModel().clearSelection();	    		
		combTemas.getSelectionModel().clearSelection();
		textTempo.clear();	    		
		
		tableViewMarcacoes.refresh();
	}
	
	/**
	 * Both marking buttons start disabled until a row is clicked. The query results are appended,
	 * so the list relies on being filled once.
	 */
	private void carregarComponentesVisual() {		
		btnAlterar.setDisable(true);
		btnExcluir.setDisable(true);
		
		marcacoes.addAll(marcacaoGravacaoBusiness.pesquisaPorAudiencia(audienciaSelecionado));
		
		// The items are bound only when something was found; with no markings the table keeps the
		// items it had from FXML.
		if (!marcacoes.isEmpty()) {
			tableViewMarcacoes.setItems(marcacoes);	
		}
		
		// Each column reads a property exposed by the entity, so the cells show whatever values
		// those properties return.
		tabColumnTempo.setCellValueFactory(cellData -> cellData.getValue().tempoProperty());
		tabColumnAutor.setCellValueFactory(cellData -> cellData.getValue().autorProperty());
		tabColumnTema.setCellValueFactory(cellData -> cellData.getValue().temaProperty());
	}
	
	private void defineAudienciaSigilosa() {		
		audienciaSelecionado.setSigilosa(chkSigiloso.isSelected() ? EnumSigilosa.S : EnumSigilosa.N);
	}
	
	/**
	 * true disables and false enables the eight form fields. The Boolean is unboxed by setDisable,
	 * and the callers in this class pass only literals.
	 */
	private void desabilitaTodosCampos(Boolean status) {
		txtNumeroProcesso.setDisable(status);
		cmbJuiz.setDisable(status);
		chkSigiloso.setDisable(status);
		cmbTipoAudiencia.setDisable(status);
		txtDescricao.setDisable(status);
		dtAudiencia.setDisable(status);
		txtHora.setDisable(status);
		cmbSala.setDisable(status);
	}
	
	/**
	 * ANDAMENTO and SINCRONIZADO lock every field, NOVO and AGENDADO unlock them all, and
	 * FINALIZADO and SUSPENSO lock all and then reopen the process, judge, confidentiality, type
	 * and description fields. SUSPENSO also reopens the participant name and hides the edit column
	 * and delete button. Any other status leaves the fields as the FXML defined them.
	 */
	private void habilitaCamposConformeStatusAudiencia() {
		if (audienciaSelecionado.getStatus().equals(EnumStatus.ANDAMENTO.getStatus())
			|| audienciaSelecionado.getStatus().equals(EnumStatus.SINCRONIZADO.getStatus())) {
			
			desabilitaTodosCampos(true);							
		} else if (audienciaSelecionado.getStatus().equals(EnumStatus.NOVO.getStatus()) 
				|| audienciaSelecionado.getStatus().equals(EnumStatus.AGENDADO.getStatus())) {
			
			desabilitaTodosCampos(false);
		} else if (audienciaSelecionado.getStatus().equals(EnumStatus.FINALIZADO.getStatus())) {
			
			desabilitaTodosCampos(true);
			
			txtNumeroProcesso.setDisable(false);
			cmbJuiz.setDisable(false);
			chkSigiloso.setDisable(false);
			cmbTipoAudiencia.setDisable(false);
			txtDescricao.setDisable(false);
		} else if (audienciaSelecionado.getStatus().equals(EnumStatus.SUSPENSO.getStatus())) { 
			
			desabilitaTodosCampos(true);
			
			txtNumeroProcesso.setDisable(false);
			cmbJuiz.setDisable(false);
			chkSigiloso.setDisable(false);
			cmbTipoAudiencia.setDisable(false);
			txtDescricao.setDisable(false);
			txtNomeParticipante.setDisable(false);
			
			btnEditar.setVisible(false);
			btnExcluir.setVisible(false);
		}
	}
	
	private void preencheTabelaTemasDisponiveis() {
	
		// Replaces the initial empty list with the themes the business layer returns for this
		// audiência's id.
		temasDisponiveis = temaBusiness.buscarTemasSemVinculoComAudiencia(audienciaSelecionado.getId());
	}
	
	/**
	 * Both strings come from the recording start. The date goes into the picker's prompt text, not
	 * its value, so the value stays null until the user picks a date. The hour uses 24-hour HH:mm
	 * in the default time zone.
	 */
	private void preencheDataHoraAudiencia() {
		SimpleDateFormat data = new SimpleDateFormat("dd/MM/yyyy");
		dtAudiencia.setPromptText(data.format(audienciaSelecionado.getDataInicioGravacao()));
		
		SimpleDateFormat hora = new SimpleDateFormat("HH:mm");
		txtHora.setText(hora.format(audienciaSelecionado.getDataInicioGravacao()));
	}
	
	private void preencheTabelaParticipantesVinculadosAudiencia() {
		
		List<ParteEntity> partes = new ArrayList<ParteEntity>();
		
		// Audiências with no parte links return here before the loop.
		if (audienciaSelecionado.getParteAudiencia() == null ) {
			return;
		} 
		
		for (ParteAudienciaEntity parteAudienciaEntity : audienciaSelecionado.getParteAudiencia()) {
			 partes.add(parteAudienciaEntity.getParte());
		}
	}
	
	/**
	 * Each combo lists every judge, room or type, and is preselected with the audiência's current
	 * one.
	 */
	private void preencheCombos() {
	
		cmbJuiz.setItems(FXCollections.observableArrayList(juizBusiness.listarJuizes()));
		cmbJuiz.setValue(audienciaSelecionado.getJuiz());
		
		cmbSala.setItems(FXCollections.observableArrayList(salaBusiness.listar()));
		cmbSala.setValue(audienciaSelecionado.getSala());
		
		cmbTipoAudiencia.setItems(FXCollections.observableArrayList(tipoAudienciaBusiness.getTipoAudienciaAll()));
		cmbTipoAudiencia.setValue(audienciaSelecionado.getTipoAudiencia());
	}
	
	/**
	 * Persists only when validation passes; on failure the validator has already shown the error,
	 * and nothing is saved.
	 */
	private void salvar() {
		AudienciaBusiness audienciaBusiness = new AudienciaBusiness();
		
		if (verificaDadosAudiencia()) {
			audienciaBusiness.salvar(audienciaSelecionado);
			
			AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta, "Audiência editada com sucesso !");
		}
	}

	/**
	 * The checks run in order and stop at the first failure, before any field is copied, so a
	 * rejected form leaves the entity unchanged here. Confidentiality may already have changed
	 * through the checkbox handler.
	 */
	private boolean verificaDadosAudiencia() {	

		if (!ValidadorUtil.isNumeroProcessoValido(txtNumeroProcesso.getText())) {			
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, "Número do processo digitado é inválido !");
			return false;
		}
		
		if (StringUtils.isBlank(txtHora.getText())) {			
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, "Hora do processo é obrigatório !");
			return false;
		}
		
		// The date is required through the prompt text, which preencheDataHoraAudiencia always
		// fills, so this check depends on that method having run first.
		if (StringUtils.isBlank(dtAudiencia.getPromptText())) {			
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, "Data do processo é obrigatório !");
			return false;
		}
		
		// The process number is stored without its mask characters.
		audienciaSelecionado.setProcesso(MaskUtil.unmask(txtNumeroProcesso.getText()));
		audienciaSelecionado.setJuiz(cmbJuiz.getValue());
		audienciaSelecionado.setTipoAudiencia(cmbTipoAudiencia.getValue());		
		audienciaSelecionado.setDescricao(txtDescricao.getText());
		audienciaSelecionado.setSala(cmbSala.getValue());
		audienciaSelecionado.setSigilosa(chkSigiloso.isSelected() ? EnumSigilosa.S : EnumSigilosa.N);
		
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		
		// A picked date is written back into the prompt text as dd/MM/yyyy, keeping the prompt in
		// step with the picker's value.
		if (dtAudiencia.getValue() != null) {
			LocalDate date = dtAudiencia.getValue();
			dtAudiencia.setPromptText(formatter.format(date));
		}
			
		return true;
	}

	private void showAlertaErro(String mensagem) {
		paneAlerta.setVisible(true);
		labelAlerta.setText(mensagem);
	}
	
	private void hiderAlertaErro() {
		paneAlerta.setVisible(false);
		labelAlerta.setText("");
	}

	/**
	 * Lazily creates an empty ParteEntity, so this getter never returns null. The same instance
	 * comes back until setParticipante replaces it, and a null passed there makes the next call
	 * create a fresh one.
	 */
	public ParteEntity getParticipante() {

		if (participante == null) {
			participante = new ParteEntity();
		}

		return participante;
	}

	public void setParticipante(ParteEntity participante) {
		this.participante = participante;
	}

	public TemaEntity getTemaSelecionado() {
		return temaSelecionado;
	}

	public void setTemaSelecionado(TemaEntity temaSelecionado) {
		this.temaSelecionado = temaSelecionado;
	}

	public AudienciaTemaEntity getTemaAudienciaSelecionado() {
		return temaAudienciaSelecionado;
	}	
	
}
