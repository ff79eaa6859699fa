/*
 * Shows help entries in a table, filters them by typed text, and opens a help page as an image in
 * a modal when a row is clicked. init runs after injection: it binds the columns, creates the
 * business object, loads the full list, then wires the search button and the row click handler.
 * The search and the initial load both replace listaAjudas and hand it to the table. A row click
 * reads that row's page number, renders that PDF page to a Swing image, converts it to a JavaFX
 * image and passes both to ModalAjuda.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.modal.ModalAjuda;
import br.jus.cnj.ad.model.business.AjudaBusiness;
import br.jus.cnj.ad.model.entity.AjudaEntity;
import br.jus.cnj.ad.util.PDFUtil;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDialog;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;

import java.awt.image.BufferedImage;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.SwingFXUtils;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import javax.annotation.PostConstruct;

@FXMLController(value = "/fxml/AjudaPesquisar.fxml", title = "Ajuda")
public class AjudaPesquisarController extends BaseController {

	@FXML private JFXDialog dialog; 
	@FXML private AnchorPane ancorPesquisa;
	@FXML private Label labelDialog;
	@FXML private AnchorPane root; 
	@FXML private JFXButton btnPesquisar;
	@FXML private JFXButton acceptButton;
	
	@FXML private TableView<AjudaEntity> tblPesquisa;
	@FXML private TableColumn<AjudaEntity, String> capitulo;
	@FXML private TableColumn<AjudaEntity, String> tag;
	@FXML private TableColumn<AjudaEntity, String> resumo;
	@FXML private TextField txtPesqDescricao;
	private ObservableList<AjudaEntity> listaAjudas; 
	
	private AjudaBusiness ajudaBusiness;
	
	@FXMLViewFlowContext
	private ViewFlowContext context;
	
	@PostConstruct
	public void init() throws Exception {
		initialize(context, this); 
		
		//Carregar componentes do cabecalho
		carregarComponentes();
		
		// ajudaBusiness has to exist before listarAjuda runs, because listarAjuda calls listar()
		// on it at once.
		ajudaBusiness = new AjudaBusiness();
		listarAjuda();
		
		//Pesquisar ao clicar no botao
		btnPesquisar.setOnMouseClicked(e -> { 
			try {
				// Any exception is only printed, so a failed search leaves the previous rows in
				// the table.
				pesquisarAjudas();  
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}); 
		
		//Abrir a pagina da ajuda ao clicar na linha
		tblPesquisa.setRowFactory(tv -> {
		    // Each row gets its own handler, and getItem() is read at click time, so the handler
		    // follows whatever item the row shows when it is reused.
		    TableRow<AjudaEntity> row = new TableRow<>();
		    row.setOnMouseClicked(event -> {
		        // Empty filler rows below the data ignore clicks.
		        if (!row.isEmpty() ) {
		        	try{
		        		AjudaEntity ajuda = row.getItem();  
	        			BufferedImage img  = PDFUtil.pesquisaPDF(ajuda.getPagina());
			            Image imagem  = SwingFXUtils.toFXImage(img, null);
			            ModalAjuda modalAjuda = new ModalAjuda();
		 				// Image and page number go through static fields of ModalAjuda and are
		 				// assigned before start opens it in a new Stage.
		 				ModalAjuda.imagemPDF = imagem;
		 				ModalAjuda.numeroPagina = ajuda.getPagina();
		 				modalAjuda.start(new Stage());
		 			
		        	}
		        	catch(Exception e1){
		        		e1.printStackTrace();
		        	}
		        }
		    });
		    
		    return row ;
		});
		
		
	}
	
	/**
	 * Método responsável pela pesquisa da ajuda
	 *
	 */
	private void pesquisarAjudas(){
		
		// A fresh entity serves as the search filter, with only its tag set.
		AjudaEntity ajudaEntity = new AjudaEntity();
		
		//Carregando os dados da ajuda de acordo com a descricao digitada 
		if(txtPesqDescricao.getText() != null && !txtPesqDescricao.getText().isEmpty()){ 
			ajudaEntity.setTag(txtPesqDescricao.getText());
			listaAjudas = FXCollections.observableList(ajudaBusiness.pesquisar(ajudaEntity));  
		}else{
			listaAjudas = FXCollections.observableList(ajudaBusiness.listar());
		}
		
		tblPesquisa.setItems(listaAjudas);
		tblPesquisa.refresh();
			
    }
	
	
	/**
	 * Carregar os dados do cabecalho
	 * 
	 */
	private void carregarComponentes(){
		// Cells read the entity's JavaFX properties, so later changes to those properties show in
		// the table.
		resumo.setCellValueFactory(cellData -> cellData.getValue().resumoProperty());  
		capitulo.setCellValueFactory(cellData -> cellData.getValue().capituloProperty());
	}
	
	
	/**
	 * Carrega todas as ajudas
	 * 
	 */
	private void listarAjuda(){
		listaAjudas = FXCollections.observableList(ajudaBusiness.listar());
		tblPesquisa.setItems(listaAjudas);
		tblPesquisa.refresh();
		
	}

}
