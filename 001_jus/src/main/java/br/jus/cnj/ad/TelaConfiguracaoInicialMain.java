/*
 * Runs the first-time setup window of a JavaFX application. start loads the FXML layout into an
 * 800x600 scene and keeps the stage in a static field. initialize builds the business objects,
 * sets up the controls, wires events, fills the lists and restores saved values. Picking a
 * tribunal type reloads the tribunal combo for that type. The next button validates the form,
 * stores tribunal, unit and URLs as configuration entries, passes the URLs to the running
 * application, saves the checked processual systems and moves on to the judge configuration
 * screen.
 */
package br.jus.cnj.ad;

import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;
import br.jus.cnj.ad.model.business.SistemaProcessualBusiness;
import br.jus.cnj.ad.model.business.TipoTribunalBusiness;
import br.jus.cnj.ad.model.business.TribunalBusiness;
import br.jus.cnj.ad.model.entity.SistemaProcessualEntity;
import br.jus.cnj.ad.model.entity.TipoTribunalEntity;
import br.jus.cnj.ad.model.entity.TribunalEntity;
import br.jus.cnj.ad.util.AlertaUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MaskFieldUtil;
import br.jus.cnj.ad.util.MensagemUtil;

import com.jfoenix.controls.JFXButton;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxListCell;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;
import javafx.util.Callback;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class TelaConfiguracaoInicialMain extends  Application implements Initializable  {

	static final Logger logger = Logger.getLogger(TelaConfiguracaoInicialMain.class);
	
	@FXML
	private ListView<SistemaProcessualEntity> listaViewSistemaProcessual;

	@FXML
	private ComboBox<TipoTribunalEntity> comboTipoTribunal;
	
	@FXML
	private ComboBox<TribunalEntity> comboTribunal;
	
	@FXML
	private CheckBox checkAutoImportar;
	
	@FXML
	private TextField txtUnidadeJudiciaria;
	
	@FXML
	private TextField txtURLPortal;
	
	@FXML
	private TextField txtURLServico;

	@FXML
	private JFXButton btnFechar;
	
	@FXML
	private JFXButton btnProximo;
	
	@FXML
	private  AnchorPane paneAlerta;
	
	@FXML
	private  Label labelAlerta;
	
	@FXML
	private  ImageView btnAlertaFechar;
	
	@FXML
	private  ImageView iconAlerta;
	
	/**
	 * Static so the stage saved in start stays reachable from getStage and from whichever instance
	 * handles the button clicks, which need not be the one start ran on.
	 */
	private static Stage  stageRoot;
	
	private TribunalBusiness  tribunalBusiness;
	
	private TipoTribunalBusiness tipoTribunalBusiness;
	
	private ConfiguracaoBusiness configuracaoBusiness;
	
	private SistemaProcessualBusiness sistemaProcessualBusiness;
	
	public static void main(String[] args) {
		launch(args);
	}
	
	public void start(Stage primaryStage) throws Exception{
		 Parent root=null;
			try {
				// A load failure is logged and rethrown, so the stage is never shown without a
				// layout.
				root = FXMLLoader.load(getClass().getResource("/fxml/TelaConfiguracaoInicial.fxml"));
			} catch (IOException e) {
				logger.error("error.start"+ e.getMessage());
				e.printStackTrace();
				throw e;
			}
			Scene scene = new Scene(root, 800, 600);
			ManipularTelaUtil.configureScene(primaryStage, scene);
			stageRoot = primaryStage;
			stageRoot.show(); 
	}
	
	public static Stage getStage() { 
		return stageRoot; 
	}
	
	public void initialize(URL url, ResourceBundle bundle) {
		AlertaUtil.init(btnAlertaFechar, paneAlerta);
		// The business objects are created before the carregar steps because each of those steps,
		// except carregarComponentesVisual, calls them.
		tribunalBusiness                         = new TribunalBusiness();
		tipoTribunalBusiness          = new TipoTribunalBusiness();
		configuracaoBusiness            = new ConfiguracaoBusiness();
		sistemaProcessualBusiness 	 = new SistemaProcessualBusiness();
		
		carregarComponentesVisual();
		carregarEventos();
		carregarListas();
		carregarDadosSalvo();
	}
	
	private void carregarDadosSalvo() {
		try {
			
			String unidade = configuracaoBusiness.getValor(ConfiguracaoBusiness.Chave.NOM_UNIDADE);
			// Trunca e regrava a unidade salva que exceda o limite do campo
			if(StringUtils.isNotBlank(unidade) && unidade.length() > 100) {
				unidade = StringUtils.left(unidade.trim(), 100);
				configuracaoBusiness.salvar(ConfiguracaoBusiness.Chave.NOM_UNIDADE, unidade);
			}
			
			this.txtUnidadeJudiciaria.setText(unidade);
			this.txtURLPortal.setText(configuracaoBusiness.getValor(ConfiguracaoBusiness.Chave.URL_PORTAL));
			this.txtURLServico.setText(configuracaoBusiness.getValor(ConfiguracaoBusiness.Chave.URL_SERVICO));
		} catch (Exception e) { 
			logger.error("error.carregarDadosSalvo"+ e.getMessage());
			e.printStackTrace();
		}
	}
	
	private void carregarListas() {
		try {
			// The tribunal combo is not filled here; pesquisarTribunais fills it once a type is
			// chosen.
			ObservableList<TipoTribunalEntity> listaTipoTribuanl = FXCollections.observableArrayList(tipoTribunalBusiness.listar());
			this.comboTipoTribunal.setItems(listaTipoTribuanl);
		
			ObservableList<SistemaProcessualEntity> listaSistemaProcessual = FXCollections.observableArrayList(sistemaProcessualBusiness.listar());
			this.listaViewSistemaProcessual.setItems(listaSistemaProcessual);
			
		} catch (Exception e) {
			logger.error("error.carregarListas"+ e.getMessage());
			e.printStackTrace();
		}
	}
	
	private void carregarComponentesVisual() {
		
		// Limits typed unit names to the same 100 characters that carregarDadosSalvo enforces on
		// stored values.
		MaskFieldUtil.maxField(this.txtUnidadeJudiciaria, 100);
		
		// Each row shows a check box bound to the item's onProperty, so ticking a row changes the
		// entity itself, which salvarConfiguracao later reads through isOn.
		listaViewSistemaProcessual.setCellFactory(CheckBoxListCell.forListView(new Callback<SistemaProcessualEntity, ObservableValue<Boolean>>() {
            @Override
            public ObservableValue<Boolean> call(SistemaProcessualEntity item) {
                return item.onProperty();
            }
        }));
		
	}

	private void carregarEventos() {
		// Closing exits the whole JavaFX application without saving anything.
		this.btnFechar.setOnMouseClicked(event -> { Platform.exit();});
		this.btnProximo.setOnMouseClicked(event -> { salvarConfiguracao();});

		this.comboTipoTribunal.valueProperty().addListener(new ChangeListener<TipoTribunalEntity>() {
		    public void changed(ObservableValue<? extends TipoTribunalEntity> observable, TipoTribunalEntity oldValue, TipoTribunalEntity newValue) {
		    	// Runs on every type change, replacing the tribunal combo's items with the
		    	// tribunals of the new type.
		    	pesquisarTribunais(newValue);
		    }
		});
		
	}

	private void pesquisarTribunais(TipoTribunalEntity tipoTribunal)  {
		try {
			ObservableList<TribunalEntity> listaTribuanl = FXCollections.observableArrayList(tribunalBusiness.pesquisarPorTipoTribunal(tipoTribunal));
			this.comboTribunal.setItems(listaTribuanl);
		} catch (Exception e) {
			logger.error("error.pesquisarTribunais"+ e.getMessage());
			e.printStackTrace();
		}
	}
	
	private void salvarConfiguracao() {
		if(validarTela()) {
			// comboTribunal.getValue cannot be null here because validarTela returns false for a
			// missing tribunal.
			configuracaoBusiness.salvar(ConfiguracaoBusiness.Chave.ID_TRIBUNAL, String.valueOf(this.comboTribunal.getValue().getId()));
			configuracaoBusiness.salvar(ConfiguracaoBusiness.Chave.NOM_TRIBUNAL, this.comboTribunal.getValue().getNome());
			configuracaoBusiness.salvar(ConfiguracaoBusiness.Chave.NOM_UNIDADE, this.txtUnidadeJudiciaria.getText());
			configuracaoBusiness.salvar(ConfiguracaoBusiness.Chave.URL_PORTAL, this.txtURLPortal.getText());
			configuracaoBusiness.salvar(ConfiguracaoBusiness.Chave.URL_SERVICO, this.txtURLServico.getText());
			
			// The URLs are also set on the running application instance so later screens can use
			// them without reading the configuration again.
			AudienciaDigitalApp.getInstance().setUrlPortal(this.txtURLPortal.getText());
			AudienciaDigitalApp.getInstance().setUrlServidor(this.txtURLServico.getText());
			
			// Only checked systems are saved; unchecked ones are skipped, not removed.
			for(SistemaProcessualEntity item :  listaViewSistemaProcessual.getItems() ) {
				if(item.isOn()) {
					sistemaProcessualBusiness.salvar(item);
				}
			}
			
			// Hands the stage kept by start to the judge configuration screen.
			TelaInicialMain.showConfiguracaoJuiz(stageRoot) ;
		}
	}
	
	private boolean validarTela() {
		
		// Clears any earlier alert so that only the first failing rule of this attempt is shown.
		AlertaUtil.hide(paneAlerta);

		// Rules are checked in order and stop at the first failure; the null check on the unit
		// text comes before its length check so length is never read from null. Example: a unit of
		// "AB" passes the null check and fails the 3-character minimum.
		if(this.comboTipoTribunal.getValue() == null){
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, MensagemUtil.getMensagem("campo.selecionar.tipo.tribunal"));
			return false;
		}else if(this.comboTribunal.getValue() == null) {
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, MensagemUtil.getMensagem("campo.selecionar.tribunal"));
			return false;
		}else if(this.txtUnidadeJudiciaria.getText() == null) {
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, MensagemUtil.getMensagem("campo.validar.unidade.judiciario"));
			return false;
		}else if(this.txtUnidadeJudiciaria.getText().length() < 3){
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, MensagemUtil.getMensagem("campo.minimo.unidade.judiciario"));
			return false;
		}
		
		return true;
	}
	
}
