/*
 * Drives the settings screen: after injection, init creates the business objects, limits the unit
 * field, puts checkboxes in the process-system list, registers the save and type-change handlers,
 * fills the type combo and system list, and then loads the stored values. Loading the stored court
 * sets the type combo, which fires the type listener that refills the court combo with courts of
 * that type. Saving validates the screen, writes each setting under its key, passes the two URLs
 * to the app instance and saves only the ticked process systems. Errors while loading are logged
 * and printed rather than shown to the user.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness.Chave;
import br.jus.cnj.ad.model.business.SistemaProcessualBusiness;
import br.jus.cnj.ad.model.business.TipoTribunalBusiness;
import br.jus.cnj.ad.model.business.TribunalBusiness;
import br.jus.cnj.ad.model.entity.SistemaProcessualEntity;
import br.jus.cnj.ad.model.entity.TipoTribunalEntity;
import br.jus.cnj.ad.model.entity.TribunalEntity;
import br.jus.cnj.ad.util.MaskFieldUtil;

import com.jfoenix.controls.JFXButton;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxListCell;
import javafx.util.Callback;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;

@FXMLController(value = "/fxml/Configuracao.fxml", title = "Configuração")
public class ConfiguracaoController extends BaseController{

	static final Logger logger = Logger.getLogger(ConfiguracaoController.class);
	
	@FXML //injeção do ListView
	private ListView<SistemaProcessualEntity> listaViewSistemaProcessual;
	
	@FXML //injeção do ComboBox
	private ComboBox<TipoTribunalEntity> comboTipoTribunal;
	
	@FXML //injeção do ComboBox
	private ComboBox<TribunalEntity> comboTribunal;
	
	@FXML //injeção do CheckBox
	private CheckBox checkAutoImportar;
	
	@FXML //injeção do TextField
	private TextField txtUnidadeJudiciaria;
	
	@FXML //injeção do TextField
	private TextField txtURLPortal;
	
	@FXML //injeção do TextField
	private TextField txtURLServico;
	
	@FXML //injeção do JFXButton
	private JFXButton btnSalvar;
	
	@FXMLViewFlowContext
	private ViewFlowContext context;
	
	private TribunalBusiness tribunalBusiness;
	
	private TipoTribunalBusiness tipoTribunalBusiness;
	
	private ConfiguracaoBusiness configuracaoBusiness;
	
	private SistemaProcessualBusiness sistemaProcessualBusiness;
	
	
	@PostConstruct
	public void init() throws FlowException, VetoException {
		
		// Runs before anything else so the base controller is set up before any showAlerta or
		// hideAlerta call can happen.
		initialize(context, this);
		tribunalBusiness = new TribunalBusiness();
		tipoTribunalBusiness = new TipoTribunalBusiness();
		configuracaoBusiness = new ConfiguracaoBusiness();
		sistemaProcessualBusiness = new SistemaProcessualBusiness();
		// carregarEventos must run before carregarDadosSalvo, or setting the saved type would not
		// trigger the listener and the court combo would get no items.
		carregarComponentesVisual();
		carregarEventos();
		carregarListas();
		carregarDadosSalvo();

	}
	
	/**
	 * Carregar lista que geramente são usadas 
	 */
	private void carregarListas() {
		// One try covers both loads, so if the type listing throws, the process-system list is
		// never filled.
		try {
			//Carregar Tipo Tribunal
			ObservableList<TipoTribunalEntity> listaTipoTribuanl = FXCollections.observableArrayList(tipoTribunalBusiness.listar());
			comboTipoTribunal.setItems(listaTipoTribuanl);
			//Carregar Sistemas Processuais
			ObservableList<SistemaProcessualEntity> listaSistemaProcessual = FXCollections.observableArrayList(sistemaProcessualBusiness.listar());
			listaViewSistemaProcessual.setItems(listaSistemaProcessual);
		} catch (Exception e) {
			logger.error( "error.carregarListas.error: "+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Carregar componentes de tela, como maskfield
	 */
	private void carregarComponentesVisual() {
		//limitar o tamanho do campo de unidade judiciária
		MaskFieldUtil.maxField(txtUnidadeJudiciaria, 200);
		//Usar CheckBox nas células do list view, ligado à propriedade "on" de cada item
		listaViewSistemaProcessual.setCellFactory(CheckBoxListCell.forListView(new Callback<SistemaProcessualEntity, ObservableValue<Boolean>>() {
	            @Override
	            public ObservableValue<Boolean> call(SistemaProcessualEntity item) {
	                // The checkbox in each cell follows this value, and salvarConfiguracao saves
	                // only items whose isOn is true.
	                return item.onProperty();
	            }
	        }));
	}

	/**
	 * Carregar dados de configuração salvos
	 */
	private void carregarDadosSalvo() {
		// Steps run in order and any exception stops the rest; for example a stored ID_TRIBUNAL
		// that is not an integer makes parseInt throw, so the text fields are filled but both
		// combos stay empty.
		try {
			txtUnidadeJudiciaria.setText(configuracaoBusiness.getValor(Chave.NOM_UNIDADE));
			txtURLPortal.setText(configuracaoBusiness.getValor(Chave.URL_PORTAL));
			txtURLServico.setText(configuracaoBusiness.getValor(Chave.URL_SERVICO));
			// parseBoolean gives true only for "true" in any case; null or other text gives false.
			checkAutoImportar.setSelected(Boolean.parseBoolean(configuracaoBusiness.getValor(Chave.OPC_AUTO_IMPORTAR_PAUTA)));
			TribunalEntity tribunal = tribunalBusiness.getPorId(Integer.parseInt(configuracaoBusiness.getValor(Chave.ID_TRIBUNAL)));
			comboTribunal.setValue(tribunal);
			// Set after the court; the type listener then replaces the court combo's items with
			// the courts of this type.
			comboTipoTribunal.setValue(tribunal.getTipo());
		} catch (Exception e) {
			logger.error("error.carregarDadosSalvo"+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Carregar Eventos da tela de Configuração
	 */
	private void carregarEventos() {
		
		btnSalvar.setOnMouseClicked(event -> {
			salvarConfiguracao();
		});
		//Listener do comboBox Tipo Tribunal
		comboTipoTribunal.valueProperty().addListener(new ChangeListener<TipoTribunalEntity>() {
            @Override 
            public void changed(ObservableValue ov, TipoTribunalEntity oldValue, TipoTribunalEntity newValue){
                // newValue is null if the type selection is cleared, and is passed on unchanged.
                pesquisarTribunais(newValue);
            }
        });
	}

	/**
	 * Pesquisar Tribunais a partir do Tipo de Tribunal Selecionado
	 * @param tipoTribunal
	 */
	private void pesquisarTribunais(TipoTribunalEntity tipoTribunal) {
		try {
			// Each call replaces the court items; if the search throws, the previous items remain.
			ObservableList<TribunalEntity> listaTribuanl = FXCollections.observableArrayList
					(tribunalBusiness.pesquisarPorTipoTribunal(tipoTribunal));
			comboTribunal.setItems(listaTribuanl);
		} catch (Exception e) {
			logger.error("error.pesquisarTribunais"+e.getMessage());
			e.printStackTrace();
		}
		
	}

	/**
	 * Salvar Configuração
	 */
	private void salvarConfiguracao() {
		//Validar tela antes de realizar a função
		if (validarTela()) {
			// validarTela has already checked that a court is selected, so getValue() is not null
			// here; this id is what carregarDadosSalvo parses back to reload the court.
			configuracaoBusiness.salvar(Chave.ID_TRIBUNAL, String.valueOf(comboTribunal.getValue().getId()));
			configuracaoBusiness.salvar(Chave.NOM_TRIBUNAL, comboTribunal.getValue().getNome());
			configuracaoBusiness.salvar(Chave.NOM_UNIDADE, txtUnidadeJudiciaria.getText());
			// Stored as a Boolean here and read back with Boolean.parseBoolean in
			// carregarDadosSalvo.
			configuracaoBusiness.salvar(Chave.OPC_AUTO_IMPORTAR_PAUTA, Boolean.valueOf(checkAutoImportar.isSelected()));
			configuracaoBusiness.salvar(Chave.URL_PORTAL, txtURLPortal.getText());
			configuracaoBusiness.salvar(Chave.URL_SERVICO, txtURLServico.getText());
			
			// Besides being saved, the URLs are set on the app instance so the running session
			// uses the new values.
			AudienciaDigitalApp.getInstance().setUrlPortal(txtURLPortal.getText());
			AudienciaDigitalApp.getInstance().setUrlServidor(txtURLServico.getText());
			
			//Salvar sistemas processuais, salva somente que está On (selecionados)
			for (SistemaProcessualEntity item : listaViewSistemaProcessual.getItems()) {
				// Unticked items are skipped, so this loop writes nothing for a system that has
				// been unticked.
				if (item.isOn()) {
					sistemaProcessualBusiness.salvar(item);
				}
			}
			showAlertaSucesso("Configurações salva com sucesso!");
		}
		
	}

	/**
	 * Validar tela de configuração 
	 * @return true se a tela estiver válida
	 */
	private boolean validarTela() {

		// Clears any previous alert first, so only the message of the first failing rule is shown.
		hideAlerta();
		
		// Rules are checked in order (type, court, unit) and the first failure returns false.
		if (comboTipoTribunal.getValue() == null) {
			showAlertaErro("Selecione o Tipo de Tribunal!");
			return false;
		} else if (comboTribunal.getValue()== null) {
			showAlertaErro("Selecione o Tribunal!");
			return false;
		} else if (txtUnidadeJudiciaria.getText() == null || txtUnidadeJudiciaria.getText().length() < 3) {
			showAlertaErro("Campo \"Unidade Judiciária\" obrigatório!");
			return false;
		}else {
			return true;
		}

	}
	
}
