/*
 * Manages themes on one screen: a single description field saves new themes or edits existing
 * ones, and a table lists all themes or those matching a search text, with edit and delete buttons
 * on each row. The field tema carries state between the handlers. When it is null or has no id,
 * the next save inserts; when a row's edit button has loaded an entity into it, the save is an
 * update. Each successful save or delete goes through TemaBusiness and then reloads the table
 * through popularTabela, and outcomes show in the alert pane through AlertaUtil.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.model.business.TemaBusiness;
import br.jus.cnj.ad.model.entity.TemaEntity;
import br.jus.cnj.ad.util.AlertaUtil;
import br.jus.cnj.ad.util.MensagemUtil;

import com.jfoenix.controls.JFXButton;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.util.Callback;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;

@FXMLController(value = "/fxml/CadastrarTema.fxml", title = "Cadastrar Tema")
public class TemaController {
	final static Logger logger = Logger.getLogger(TemaController.class);
	@FXML
    private Label labelAlerta;
    @FXML
    private TableColumn<TemaEntity, Integer> acaoEditar;
    @FXML
    private TableColumn<TemaEntity, Integer> acaoExcluir;
    @FXML
    private TextField txtDescricao;
    @FXML
    private JFXButton btnPesquisar;
    @FXML
    private TableView<TemaEntity> tblPesquisa;
    @FXML
    private TableColumn<TemaEntity, String> descricao;
    @FXML
    private JFXButton btnSalvar;
    @FXML
    private AnchorPane ancorPesquisa;
    @FXML
    private TableColumn<TemaEntity, Integer> id;
    @FXML
	private JFXButton btnLimpar;
    @FXML
    private TextField txtPesqDescricao;
    
    /**
     * Entity the form edits. A row's edit button sets it, and it is reset to null after each
     * successful save and by the clear button. The save handler recreates it when needed.
     */
    private TemaEntity tema;
    
    private TemaBusiness temaBusiness;
    
	@FXMLViewFlowContext
	private ViewFlowContext context;
    
	@FXML
	private AnchorPane paneAlerta;
	@FXML
	private ImageView btnAlertaFechar;
	@FXML
	private ImageView iconAlerta;
	
	/**
	 * Loaded once and shared by every action cell, so row updates do not reload the image files.
	 */
	private final Image editarImage = new Image("img/editar.png");
	private final Image excluirImage = new Image("img/excluir.png");
	
	@PostConstruct
	public void init() throws FlowException, VetoException {
		
		// When the shared ContentPane has children, the second child of its first child is
		// removed, and remove(1) needs at least two children there. runLater queues the removal on
		// the JavaFX application thread instead of doing it inside init.
		if (((Pane) context.getRegisteredObject("ContentPane")).getChildren()
				.size() > 0) {
			Platform.runLater(() -> {
				Node node = ((Pane) ((Pane) context
						.getRegisteredObject("ContentPane")).getChildren().get(0)).getChildren()
						.remove(1);
				});
		}
			
		id.setCellValueFactory(cellData -> cellData.getValue().idProperty().asObject());
		descricao.setCellValueFactory(cellData -> cellData.getValue().descricaoProperty());
		tema = new TemaEntity();
		temaBusiness = new TemaBusiness();
		AlertaUtil.init(btnAlertaFechar, paneAlerta);
		
		// The description column takes 77% of the table width, for example 770 px of a 1000 px
		// table, and follows later resizes.
		descricao.prefWidthProperty().bind(tblPesquisa.widthProperty().multiply(0.77)); 
		
		popularTabela();
		AlertaUtil.hide(paneAlerta);
		// Both action columns use the row's id as their cell value, so each button cell receives
		// the id and looks up its own entity.
		acaoEditar.setCellValueFactory(cellData -> cellData.getValue().idProperty().asObject());
		acaoExcluir.setCellValueFactory(cellData -> cellData.getValue().idProperty().asObject());
		//passo 1 - populando as imagens
		acaoEditar.setCellFactory(
	            new Callback<TableColumn<TemaEntity, Integer>, TableCell<TemaEntity, Integer>>() {
	                @Override
	                public TableCell<TemaEntity, Integer> call(TableColumn<TemaEntity, Integer> acao) {
	                	return editarTema(acao);
	                }
	            }	
	         );
		acaoExcluir.setCellFactory(
	            new Callback<TableColumn<TemaEntity, Integer>, TableCell<TemaEntity, Integer>>() {
	                @Override
	                public TableCell<TemaEntity, Integer> call(TableColumn<TemaEntity, Integer> acao) {
	                	return excluirTema(acao);
	                }
	            }	
	         );
		
		btnPesquisar.setOnMouseClicked(e -> {
			popularTabela();
		});
		
		btnSalvar.setOnMouseClicked(e -> {
			// tema is null after a save or a clear, so a fresh entity without id is created and
			// the save becomes an insert.
			if(tema==null)
				tema = new TemaEntity();				
			
			tema.setDescricao(txtDescricao.getText());
			
			// An id means the entity came from a row's edit button, so this is an update, and the
			// id is passed on to the duplicate lookup in isValido.
			if(tema.getId()!=null){
				if(isValido(tema.getId())){
					try {
						temaBusiness.editar(tema);
						AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta, MensagemUtil.getMensagem("tema.atualizado.sucesso"));
						txtDescricao.setText(null);
						popularTabela();
						// Dropping the edited entity makes the next save an insert rather than
						// another update of this row.
						tema=null;
					} catch (Exception ex) {
						logger.error("error.bindNodeToController" + ex.getMessage());
						AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, MensagemUtil.getMensagem("tema.atualizado.erro"));
						ex.printStackTrace();
					}
				}
			}else{
				// New themes have no id, so the duplicate lookup receives null.
				if(isValido(null)){
					 try {
						 temaBusiness.salvar(tema);
						 txtDescricao.setText(null);
						 AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta, MensagemUtil.getMensagem("tema.cadastro.sucesso"));
						 popularTabela();
						 tema=null;
					} catch (Exception ex) {
						AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, MensagemUtil.getMensagem("tema.cadastro.erro"));
						ex.printStackTrace();
					}
				}
			}
		});
		
		//metodo para limpar os dados inseridos no forumulario
		btnLimpar.setOnMouseClicked(e -> {
			// Clearing the text and tema puts the form back in insert mode.
			txtDescricao.setText("");
			tema = null;
		});
		
	}
	
	//Passo 2 - colocando as imagens na tabela
	protected TableCell<TemaEntity, Integer> excluirTema(TableColumn<TemaEntity, Integer> acao) {
		// Each cell owns its own button and image view, created once and reused as the table
		// recycles the cell for other rows.
		return new TableCell<TemaEntity, Integer>() {

			private ImageView buttonGraphicExcluir = new ImageView();
            private JFXButton excluir = new JFXButton();
            {
            	excluir.setGraphic(buttonGraphicExcluir);
                excluir.setMaxWidth(10.0);
                excluir.setMaxHeight(10.0);
            }
            @Override
            public void updateItem(Integer id, boolean empty) {
                super.updateItem(id, empty);
                if (id != null) {
                	
                	// getPorId runs on every non-null update, so each reload or scroll makes one
                	// lookup per visible row. The handler is replaced on each update, so the
                	// button always deletes the row the cell currently shows.
                	final TemaEntity temaEntity = temaBusiness.getPorId(id);
                	
                	buttonGraphicExcluir.setImage(excluirImage);
                	setGraphic(excluir);
                	excluir.setOnAction(new EventHandler<ActionEvent>() {
						
						@Override
						public void handle(ActionEvent actionEvent) {
							try {
								temaBusiness.excluir(temaEntity);
								// Reloading applies the current search text, so the deleted row
								// disappears and the filter stays in place.
								popularTabela();
								AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta, MensagemUtil.getMensagem("tema.exclusao.sucesso"));
							} catch (Exception e) {
								AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, MensagemUtil.getMensagem("tema.exclusao.erro"));
							}
						}
					});
                	
                } else {
                	// Empty rows (null id) show no button.
                	setGraphic(null);
                }
            }

			
		};
	}

	/**
	 * Builds the edit cell the same way as the delete cell. Clicking copies the row's description
	 * into the form and makes tema that entity, which sends the next save down the update branch.
	 */
	protected TableCell<TemaEntity, Integer> editarTema(TableColumn<TemaEntity, Integer> acao) {
		return new TableCell<TemaEntity, Integer>() {

			private ImageView buttonGraphicEditar = new ImageView();
            private JFXButton editar = new JFXButton();
            {
            	editar.setGraphic(buttonGraphicEditar);
                editar.setMaxWidth(10.0);
                editar.setMaxHeight(10.0);
        	}
            @Override
            public void updateItem(Integer id, boolean empty) {
                super.updateItem(id, empty);
                if (id!=null) {
                	
                	final TemaEntity temaEntity = temaBusiness.getPorId(id);
                	
                	buttonGraphicEditar.setImage(editarImage);
                	setGraphic(editar);
                	editar.setOnMouseClicked(e -> {
						txtDescricao.setText(temaEntity.getDescricao());
						tema = temaEntity;
						
					});
                } else {
                	setGraphic(null);
                }
                
            }
        };
	}
	
	//Passo 3 - Define ações validacao formulario
			private Boolean isValido(Integer temaId){
				
				// Hides any earlier alert so only this check's message shows. A null or empty
				// description fails first, but whitespace such as "  " passes because isEmpty is
				// false for it. Otherwise a non-null result from getPorDescricao for this text and
				// temaId counts as a duplicate and returns false with the tema.duplicado message.
				AlertaUtil.hide(paneAlerta);
				Boolean result = true;//campo valido
				
				if(txtDescricao.getText() == null || txtDescricao.getText().isEmpty()){
					AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta, MensagemUtil.getMensagem("campo.nome"));
					result=false;//campo invalido
				}else if(temaBusiness.getPorDescricao(txtDescricao.getText(), temaId )!=null){
					AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta,
							MensagemUtil.getMensagem("tema.duplicado"));
					result=false;
				}
		
				return result;
			}
	
	
	// Passo 4 - Popula a tabela de temas
		private void popularTabela() {
			// Items are cleared before the new list is set, and refresh then makes every cell run
			// updateItem again, so the action buttons bind to the reloaded rows.
			tblPesquisa.setItems(null);
			ObservableList<TemaEntity> temaEntityEntities;
			
			// Non-empty search text is sent as a probe entity holding only the description. Empty
			// text lists every theme.
			if(!txtPesqDescricao.getText().isEmpty()){
				
				TemaEntity temaEntity = new TemaEntity();
				temaEntity.setDescricao(txtPesqDescricao.getText());
				temaEntityEntities = FXCollections.<TemaEntity> observableList(temaBusiness.pesquisar(temaEntity));
			}else{
				temaEntityEntities = FXCollections.<TemaEntity> observableList(temaBusiness.listar());
			}
			
			tblPesquisa.setItems(temaEntityEntities);
			tblPesquisa.refresh();
		}
    
    
}
