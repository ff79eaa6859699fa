/*
 * Runs the JavaFX screen for registering rooms, laid out like the judge screen. start loads the
 * FXML layout into an 800x600 scene and keeps the stage statically. initialize wires the table,
 * buttons and alert pane around one SalaBusiness instance. A save needs a non-empty name that
 * getPorNome does not already find, then clears the field and reloads the table. Every listed room
 * gets a delete button. Back returns to the judge screen and Finalizar goes on through
 * TelaInicialMain.showAplication.
 */
package br.jus.cnj.ad;

import br.jus.cnj.ad.model.business.SalaBusiness;
import br.jus.cnj.ad.model.entity.SalaEntity;
import br.jus.cnj.ad.util.AlertaUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MaskFieldUtil;

import com.jfoenix.controls.JFXButton;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Application;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;
import javafx.util.Callback;

public class TelaConfiguracaoSalaMain extends Application implements Initializable{
	@FXML
    private TableView<SalaEntity> tabSalas;
	@FXML
	private TableColumn<SalaEntity, String> colNome;
	@FXML
	private TableColumn<SalaEntity, Integer> colExcluir;

    @FXML
    private TextField txtNome;

    @FXML
    private JFXButton btnLimpar;

    @FXML
    private JFXButton btnCadastrar;

    @FXML
    private JFXButton btnVoltar;

    @FXML
    private JFXButton btnFinalizar;

    @FXML
    private AnchorPane paneAlerta;

    @FXML
    private Label labelAlerta;
    
    @FXML
    private ImageView btnAlertaFechar;
    
    @FXML
    private ImageView iconAlerta;
    /**
     * Static so the stage stored in start can be read through getStage and passed to
     * TelaInicialMain by the navigation methods.
     */
    private static Stage stageRoot;
    private SalaBusiness salaBusiness;
    
	public static void main(String[] args) {
		launch(args);
	}
	
	@Override
	public void start(Stage primaryStage) throws Exception {
		Parent root = null;
		try {
			root = FXMLLoader.load(getClass().getResource("/fxml/TelaConfiguracaoSala.fxml"));
		} catch (IOException e) {
			// The stack trace is printed and the error rethrown, so start ends before the stage is
			// shown.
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

	@Override
	public void initialize(URL url, ResourceBundle bundle) {
		// The alert pane and business object are set up before the columns, handlers and list load
		// use them.
		AlertaUtil.init(btnAlertaFechar, paneAlerta);
		salaBusiness = new SalaBusiness();
		carregarComponentesVisual();
		carregarEventos();
		carregarListas();
	}
	
	private void carregarListas() {
		listarSalas();
	}

	private void listarSalas() {
		try {
			ObservableList<SalaEntity> salaEntities = 
					FXCollections.observableList(salaBusiness.listar());
			tabSalas.setItems(salaEntities);
			tabSalas.refresh();
		} catch (Exception e) {
			// A failure is only printed, and the table keeps its previous items.
			e.printStackTrace();
		}
		
	}

	private void carregarComponentesVisual() {
		// The name field is masked with numericField, and the validation message calls it
		// "Número".
		MaskFieldUtil.numericField(txtNome);
		colNome.setCellValueFactory(cellData -> cellData.getValue().descricaoProperty());
		// The delete column's cell value is the room id, which the cell factory turns into a
		// button.
		colExcluir.setCellValueFactory(cellData -> cellData.getValue().idProperty().asObject());			
	}

	private void carregarEventos() {
		btnLimpar.setOnMouseClicked(e-> limparCampo());
		btnCadastrar.setOnMouseClicked(e-> salvarSala());
		btnVoltar.setOnMouseClicked(e-> voltarTela());
		btnFinalizar.setOnMouseClicked(e-> proximaTela());
		
		colExcluir.setCellFactory(new Callback<TableColumn<SalaEntity,Integer>, TableCell<SalaEntity, Integer>>() {
		    @Override
		    public TableCell<SalaEntity, Integer> call(final TableColumn<SalaEntity, Integer> acao) {
		        return new TableCell<SalaEntity, Integer>() {
		        	// Each cell keeps a single image view and button, reused when the cell is
		        	// recycled.
		        	ImageView buttonGraphicExcluir = new ImageView();
		        	Image excluirImage = new Image("img/excluir.png");

		        	JFXButton excluir  = new JFXButton();
		        	{
		        		excluir.setGraphic(buttonGraphicExcluir);
		        		excluir.setMaxWidth(10);
		        		excluir.setMaxHeight(10);
		             }
		            @Override
		            public void updateItem(Integer idSala, boolean empty) {
		                super.updateItem(idSala, empty);
		                // Cleared first, so empty or recycled rows show no button.
		                setGraphic(null);
		                if (idSala != null) {
		                	// The entity is fetched again by id on each update. The handler set
		                	// below is replaced each time, so it always deletes the room the cell
		                	// currently shows.
		                	SalaEntity salaEntity = salaBusiness.getPorId(idSala);
		                	buttonGraphicExcluir.setImage(excluirImage);
		                	setGraphic(excluir);
		                    excluir.setOnAction(new EventHandler<ActionEvent>() {
		                        @Override
		                        public void handle(ActionEvent event) {
		                        	try {
		                        		salaBusiness.excluir(salaEntity);
										// The list is reloaded after a delete so the table drops
										// the removed row.
										listarSalas();
										AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta, "Sala excluido com sucesso.");
									} catch (Exception e) {
										// The alert is hidden before the error is shown. The
										// exception itself is neither logged nor shown.
										AlertaUtil.hide(paneAlerta);
										AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, "Sala não pode ser excluido.");	
									}
		                        }
		                    });
		                }
		            }
		        };
		    }
		});
	}

	
	
	private void salvarSala() {
		try {
			if(validarTela()) {
				// A new entity is always created, so this screen only adds rooms and never edits
				// an existing one.
				SalaEntity sala = new SalaEntity();
				sala.setDescricao(txtNome.getText());
				salaBusiness.salvar(sala );
				// The field is cleared before the reload, so it is empty once the success message
				// appears.
				limparCampo();
				listarSalas();
				AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta, "Sala cadastrado com sucesso!");
			}
		} catch (Exception e) {
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, "Erro ao cadastrar Sala.");
		}
		

	}


	private void limparCampo() {
		// Only the text is cleared. Any alert currently shown stays visible.
		txtNome.clear();
	}
	
	private void proximaTela() {
		 TelaInicialMain.showAplication(stageRoot);
	}
	
	private void voltarTela() {
		 TelaInicialMain.showConfiguracaoJuiz(stageRoot);
	}
	
	private boolean validarTela() {
		AlertaUtil.hide(paneAlerta);
		// A null or empty name fails, and any single character passes.
		if(txtNome.getText() == null || txtNome.getText().length() < 1) {
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, "Campo \"Número\" é obrigatório!");
			return false;
		}
		// The duplicate check uses the text exactly as typed, so a name getPorNome already returns
		// is rejected before any save.
		if(salaBusiness.getPorNome(txtNome.getText()) != null) {
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, "\"Sala\" já cadastrado!");
			return false;
		}
		return true;
	}

}
