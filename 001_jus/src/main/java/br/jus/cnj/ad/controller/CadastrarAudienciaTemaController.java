/*
 * Lets the user choose which themes (temas) are attached to the hearing held in the
 * AudienciaDigitalApp singleton, then saves the hearing and opens the next screen. init reads that
 * hearing and fills two tables: tbTemas holds the themes still available, and tbTemasAudiencia
 * holds the linked themes, taken either from the hearing's own list or from the judge's stored
 * themes. Add and remove move a theme between the two tables and keep the hearing's theme list in
 * step with tbTemasAudiencia. The selection listeners decide which of the add and remove buttons
 * is enabled, and salvar picks the status and the following screen from the recording start time.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.business.TemaBusiness;
import br.jus.cnj.ad.model.business.UsuarioTemaBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.AudienciaTemaEntity;
import br.jus.cnj.ad.model.entity.StatusAudienciaEntity;
import br.jus.cnj.ad.model.entity.TemaEntity;
import br.jus.cnj.ad.model.entity.UsuarioTemaEntity;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MensagemUtil;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextField;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.AnchorPane;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;

@FXMLController(value = "/fxml/CadastrarAudienciaTema.fxml", title = "Cadastrar Audiencia")
public class CadastrarAudienciaTemaController extends BaseController {

	@FXML
	private JFXButton btnSalvar;

	@FXML
	private JFXButton btnVoltar;

	@FXML
	private AnchorPane paneAlerta;

	@FXML
	private Label labelAlerta;

	@FXML
	private TableView<AudienciaTemaEntity> tbTemasAudiencia;

	@FXML
	private TableView<TemaEntity> tbTemas;

	@FXML
	private TableColumn<TemaEntity, String> descricaoTema;

	@FXML
	private TableColumn<AudienciaTemaEntity, String> descricaoTemaAudiencia;

	@FXML
	private JFXButton btnAddTema;

	@FXML
	private JFXButton btnRemoveTema;
	
	@FXML
	private JFXButton btnAdicionarNovoTema;
	
	@FXML
	private JFXTextField txtNovoTema;
	
	@FXML
	private JFXButton btnCancelar;

	@FXMLViewFlowContext
	private ViewFlowContext context;

	/**
	 * Themes offered for adding; the same list backs tbTemas, so removerTemaAudiencia appends to
	 * it and adicionarTemaAudiencia removes from the table's items.
	 */
	private ObservableList<TemaEntity> temas;
	
	/**
	 * Judge-linked themes, turned into rows of tbTemasAudiencia once during init.
	 */
	private ObservableList<UsuarioTemaEntity> temasJuiz;

	private TemaBusiness temaBusiness;
	
	private UsuarioTemaBusiness temaJuizBusiness;

	private TemaEntity temaSelecionado;

	private AudienciaTemaEntity temaAudienciaSelecionado;
	
	/**
	 * Application singleton through which screens pass the current hearing; Voltar writes it back
	 * and Cancelar clears it.
	 */
	AudienciaDigitalApp audienciaApp = AudienciaDigitalApp.getInstance();

	/**
	 * Hearing edited here; it must be set in the singleton before this screen opens, since init
	 * reads its judge and theme list without a null check.
	 */
	AudienciaEntity audienciaSelecionado;

	@PostConstruct
	public void init() throws FlowException, VetoException {
		initialize(context, this);
		temaBusiness = new TemaBusiness();
		temaJuizBusiness = new UsuarioTemaBusiness();
		audienciaSelecionado = audienciaApp.getAudienciaSelecionado();
		// Both lists must exist before vincularTemasJuizParaAudiencia reads temasJuiz and before
		// tbTemas is given temas.
		carregaTemasVinculadosEmMemoriaOuBanco();
		vincularTemasJuizParaAudiencia();		
		descricaoTema.setCellValueFactory(cellData -> cellData.getValue().descricaoProperty());
		tbTemas.setItems(temas);
		// Both buttons start disabled until a row in one of the tables is selected.
		btnAddTema.setDisable(true);
		btnRemoveTema.setDisable(true);

		btnSalvar.setOnMouseClicked(e -> salvar());

		btnVoltar.setOnMouseClicked(e -> {
			// Keeps the edited hearing in the singleton so the previous screen can show it again.
			audienciaApp.setAudienciaSelecionado(audienciaSelecionado);
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.CADASTRAR_AUDIENCIA_PARTE);
		});

		btnCancelar.setOnMouseClicked(e -> {
			audienciaApp.setAudienciaSelecionado(null);
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
		});

		btnAddTema.setOnMouseClicked(e -> adicionarTemaAudiencia(temaSelecionado));

		btnRemoveTema.setOnMouseClicked(e -> removerTemaAudiencia());
		
		btnAdicionarNovoTema.setOnMouseClicked(e -> adicionarNovoTema());

		tbTemas.getSelectionModel().selectedItemProperty()
				.addListener((ChangeListener<? super TemaEntity>) (observable, oldValue, newValue) -> setTemaSelecionado(
						(TemaEntity) newValue));

		tbTemasAudiencia.getSelectionModel().selectedItemProperty().addListener(
				(ChangeListener<? super AudienciaTemaEntity>) (observable, oldValue, newValue) -> setTemaAudienciaSelecionado(
						(AudienciaTemaEntity) newValue));

		hideAlerta();
	}

	/**
	 * Builds temas and temasJuiz; when the hearing already has themes, those become the
	 * judge-linked rows instead of the judge's stored themes.
	 */
	private void carregaTemasVinculadosEmMemoriaOuBanco() {
		if (null != audienciaSelecionado.getAudienciaTema()
				&& !audienciaSelecionado.getAudienciaTema().isEmpty()) {
			List<UsuarioTemaEntity> temasJuizJaAdicionados = new ArrayList<UsuarioTemaEntity>();
			List<TemaEntity> temasSemVinculoComJuiz = temaBusiness.buscarTemasSemVinculoComJuiz(audienciaSelecionado.getJuiz().getId());
			List<TemaEntity> temasDisponiveis = new ArrayList<TemaEntity>();
			temasDisponiveis.addAll(temasSemVinculoComJuiz);
			for(AudienciaTemaEntity at : audienciaSelecionado.getAudienciaTema()) {
				UsuarioTemaEntity ut = new UsuarioTemaEntity();
				ut.setUsuario(audienciaSelecionado.getJuiz());
				ut.setTema(at.getTema());
				temasJuizJaAdicionados.add(ut);
			}
			// Iterates the unchanged query result while removing from the copy temasDisponiveis,
			// so the loop never modifies the list it walks; matching relies on TemaEntity.equals.
			// Example: unlinked themes A, B, C and hearing theme B leave A and C on offer.
			for(AudienciaTemaEntity at : audienciaSelecionado.getAudienciaTema()) {
				Iterator<TemaEntity> it = temasSemVinculoComJuiz.iterator();
				while(it.hasNext()) {
					if(it.next().equals(at.getTema()))
						temasDisponiveis.remove(at.getTema());
				}
			}
			temasJuiz = FXCollections.observableArrayList(temasJuizJaAdicionados);
			temas = FXCollections.observableArrayList(temasDisponiveis);
		} else {
			temas = FXCollections.observableArrayList(temaBusiness.buscarTemasSemVinculoComJuiz(audienciaSelecionado.getJuiz().getId().intValue()));
			temasJuiz = FXCollections.observableArrayList(temaJuizBusiness.pesquisarPorJuiz(audienciaSelecionado.getJuiz()));
		}
	}
	
	/**
	 * Wraps each non-null judge theme in an AudienciaTemaEntity for this hearing, appends it to
	 * tbTemasAudiencia and passes the table's item list to the hearing after each add. The
	 * column's cell factory is set only here and in adicionarTemaAudiencia, so it is installed
	 * once the first row is added.
	 */
	private void vincularTemasJuizParaAudiencia() {
		for(UsuarioTemaEntity temaJuiz : temasJuiz) {
			if(temaJuiz != null) {
				AudienciaTemaEntity audienciaTema = new AudienciaTemaEntity();
					audienciaTema.setTema(temaJuiz.getTema());
					audienciaTema.setAudiencia(audienciaSelecionado);
					descricaoTemaAudiencia.setCellValueFactory(cellData -> cellData.getValue().descricaoProperty());
					tbTemasAudiencia.getItems().add(audienciaTema);
					List<AudienciaTemaEntity> temasAudiencia = tbTemasAudiencia.getItems();
					audienciaSelecionado.setAudienciaTema(temasAudiencia);
			}
		}
	}
	
	/**
	 * Persists a theme typed by the user and offers it in tbTemas; blank or whitespace-only text
	 * only shows an error. setTemaSelecionado(null) enables the add button with nothing chosen,
	 * and adicionarTemaAudiencia ignores such a click through its null check.
	 */
	private void adicionarNovoTema() {
		if (StringUtils.isBlank(txtNovoTema.getText())) {
			showAlertaErro(MensagemUtil.getMensagem("nova.audiencia.tema.empty"));
		} else {
			temaBusiness = new TemaBusiness();
			TemaEntity novoTema = new TemaEntity();
			novoTema.setDescricao(txtNovoTema.getText());
			temaBusiness.salvar(novoTema);
			tbTemas.getItems().add(novoTema);
			txtNovoTema.setText("");
			setTemaSelecionado(null);
		}
	}

	/**
	 * Moves the selected hearing theme back to the available list; it does nothing when no row is
	 * selected.
	 */
	private void removerTemaAudiencia() {
		AudienciaTemaEntity temaAudiencia = getTemaAudienciaSelecionado();
		TemaEntity temaAdd = temaAudiencia != null ? temaAudiencia.getTema() : null;
		Optional<AudienciaTemaEntity> temaOptional = Optional.ofNullable(temaAudiencia);
		if (temaOptional.isPresent()) {
			temas.add(temaAdd);
			tbTemas.setItems(temas);
			audienciaSelecionado.getAudienciaTema().remove(temaAudiencia);
			tbTemasAudiencia.getItems().remove(temaAudiencia);
			btnRemoveTema.setDisable(false);
			// Clearing the selection fires the listener with null, so temaAudienciaSelecionado
			// becomes null and a repeated click does nothing.
			tbTemasAudiencia.getSelectionModel().clearSelection();
		}
	}

	/**
	 * Builds the link entity, appends it to tbTemasAudiencia, passes the table items to the
	 * hearing and drops the theme from the available list. A null argument, as when nothing is
	 * selected, is ignored.
	 */
	private void adicionarTemaAudiencia(TemaEntity tema) {
		Optional<TemaEntity> temaOptional = Optional.ofNullable(tema);
		if (temaOptional.isPresent()) {
			AudienciaTemaEntity audienciaTema = new AudienciaTemaEntity();
			audienciaTema.setTema(tema);
			audienciaTema.setAudiencia(audienciaSelecionado);
			descricaoTemaAudiencia.setCellValueFactory(cellData -> cellData.getValue().descricaoProperty());
			tbTemasAudiencia.getItems().add(audienciaTema);
			List<AudienciaTemaEntity> temasAudiencia = tbTemasAudiencia.getItems();
			audienciaSelecionado.setAudienciaTema(temasAudiencia);
			// Removes temaSelecionado, which is the same value the add button passes in as the
			// argument.
			tbTemas.getItems().remove(temaSelecionado);
			btnAddTema.setDisable(true);
			btnRemoveTema.setDisable(true);
			tbTemas.getSelectionModel().clearSelection();
		}
	}

	/**
	 * Ends the recording at the current time, sets the video directory derived from the recording
	 * start date, then picks the status, saves and navigates.
	 */
	private void salvar() {
		AudienciaBusiness audienciaBusiness = new AudienciaBusiness();

		// finaliza a gravação
		audienciaSelecionado.finalizarGravacao(new Date());

		// pega o caminho que será salvo a gravação e atualiza a audiencia
		try {
			final String repositorioVideo = ManipularArquivoUtil
					.criaRepositorioVideoPelaDataAudiencia(audienciaSelecionado.getDataInicioGravacao()).toString()
					+ File.separator;
			audienciaSelecionado.setDiretorioVideo(repositorioVideo);
		} catch (Exception e) {

			// A failure is only printed; the directory is not updated and the hearing is still
			// saved below.
			e.printStackTrace();
		}

		StatusAudienciaEntity status = new StatusAudienciaEntity();

		// se a data atual for maior que a data de início da gravação tem-se que a audiencia vai
		// ser agora e esta configuração será feita no proximo formulario
		Date hoje = new Date();
		// Example: with a start at 10:00 and the current time 10:05, compareTo is positive and the
		// status is NOVO; at exactly 10:00 or earlier it is AGENDADO.
		if (hoje.compareTo(audienciaSelecionado.getDataInicioGravacao()) > 0) {
			status = EnumStatus.NOVO.getStatus();
			audienciaSelecionado.setStatus(status);
			audienciaBusiness.salvar(audienciaSelecionado);
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.CONFIGURACAO_AUDIO_VIDEO);
		} else { // se não então a audiência será agendada
			status = EnumStatus.AGENDADO.getStatus();
			audienciaSelecionado.setStatus(status);
			audienciaBusiness.salvar(audienciaSelecionado);
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
		}
	}

	public TemaEntity getTemaSelecionado() {
		return temaSelecionado;
	}

	/**
	 * Called by the tbTemas selection listener, also with null when the selection clears; enabling
	 * add while disabling remove keeps the two buttons mutually exclusive.
	 */
	public void setTemaSelecionado(TemaEntity temaSelecionado) {
		btnAddTema.setDisable(false);
		btnRemoveTema.setDisable(true);
		this.temaSelecionado = temaSelecionado;
	}

	public AudienciaTemaEntity getTemaAudienciaSelecionado() {
		return temaAudienciaSelecionado;
	}

	/**
	 * Mirror of setTemaSelecionado for the hearing table: only the remove button is left enabled.
	 */
	public void setTemaAudienciaSelecionado(AudienciaTemaEntity temaAudienciaSelecionado) {
		btnAddTema.setDisable(true);
		btnRemoveTema.setDisable(false);
		this.temaAudienciaSelecionado = temaAudienciaSelecionado;
	}

}
