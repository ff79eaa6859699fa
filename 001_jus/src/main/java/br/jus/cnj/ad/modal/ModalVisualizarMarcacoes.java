/*
 * Opens a modal table of the selected hearing's markers, with a participant combo, a theme combo
 * and a time field below it. Selecting a row copies its values into those editors. Alterar writes
 * them back to that entity and saves it, and Excluir deletes it. After either action the table is
 * reloaded from the database and every registered Observer gets update with the hearing, so
 * registerObserver has to be called before the user acts on the window.
 */
package br.jus.cnj.ad.modal;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.interfaces.Observer;
import br.jus.cnj.ad.model.business.MarcacaoGravacaoBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.AudienciaTemaEntity;
import br.jus.cnj.ad.model.entity.MarcacaoGravacaoEntity;
import br.jus.cnj.ad.model.entity.ParteAudienciaEntity;
import br.jus.cnj.ad.model.entity.ParteEntity;
import br.jus.cnj.ad.model.entity.TemaEntity;
import br.jus.cnj.ad.util.DataUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.MaskFieldUtil;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextField;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Application;
import javafx.collections.FXCollections;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Lista as marcações da audiência selecionada; alterar (participante, tema e tempo) ou excluir uma
 * avisa as telas registradas, que recarregam as suas.
 */
public class ModalVisualizarMarcacoes extends Application {

	/**
	 * The screens to notify; filled by registerObserver and never emptied here.
	 */
	private final List<Observer> observers = new ArrayList<>();
	private final MarcacaoGravacaoBusiness marcacaoGravacaoBusiness = new MarcacaoGravacaoBusiness();

	public void registerObserver(Observer observer) {
		observers.add(observer);
	}

	@Override
	public void start(Stage stage) throws Exception {
		AudienciaEntity audiencia = AudienciaDigitalApp.getInstance().getAudienciaSelecionado();
		TableView<MarcacaoGravacaoEntity> tabela = new TableView<>();
		tabela.getColumns().add(coluna("Tempo", "tempo"));
		tabela.getColumns().add(coluna("Participante", "autor"));
		tabela.getColumns().add(coluna("Tema", "tema"));
		tabela.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
		tabela.setItems(FXCollections.observableList(marcacaoGravacaoBusiness.pesquisaPorAudiencia(audiencia)));

		JFXButton btnExcluir = new JFXButton("Excluir");
		btnExcluir.getStyleClass().addAll("btn", "btn-primary");
		// With no row selected Excluir is disabled, and so is Alterar through the bind below, so
		// both handlers always find a selected item.
		btnExcluir.disableProperty().bind(tabela.getSelectionModel().selectedItemProperty().isNull());
		btnExcluir.setOnAction(event -> {
			marcacaoGravacaoBusiness.excluir(tabela.getSelectionModel().getSelectedItem());
			// A freshly read list replaces the items instead of removing one row, so the table
			// matches the database after the delete.
			tabela.setItems(FXCollections.observableList(marcacaoGravacaoBusiness.pesquisaPorAudiencia(audiencia)));
			observers.forEach(observer -> observer.update(audiencia));
		});
		ComboBox<ParteEntity> combParticipantes = new ComboBox<>();
		// The combos list only the parties and themes linked to this hearing.
		audiencia.getParteAudiencia().stream().map(ParteAudienciaEntity::getParte).forEach(combParticipantes.getItems()::add);
		ComboBox<TemaEntity> combTemas = new ComboBox<>();
		audiencia.getAudienciaTema().stream().map(AudienciaTemaEntity::getTema).forEach(combTemas.getItems()::add);
		JFXTextField textTempo = new JFXTextField();
		// The time field gets the hour-and-seconds mask; Alterar converts its text with
		// DataUtil.timeToMilliSeconds.
		MaskFieldUtil.hourSecondsField(textTempo);
		// A cleared selection, as after the items are replaced, leaves the editors holding their
		// last values.
		tabela.getSelectionModel().selectedItemProperty().addListener((obs, antiga, marcacao) -> {
			if (marcacao != null) {
				combParticipantes.getSelectionModel().select(marcacao.getParte());
				combTemas.getSelectionModel().select(marcacao.getTema());
				// horaMarcacao is held in milliseconds and shown as time text; Alterar does the
				// reverse conversion.
				textTempo.setText(DataUtil.millisecondsToTime(marcacao.getHoraMarcacao()));
			}
		});
		JFXButton btnAlterar = new JFXButton("Alterar");
		btnAlterar.getStyleClass().addAll("btn", "btn-primary");
		btnAlterar.disableProperty().bind(btnExcluir.disableProperty());
		btnAlterar.setOnAction(event -> {
			MarcacaoGravacaoEntity marcacao = tabela.getSelectionModel().getSelectedItem();
			// The editor values are set on the selected entity itself and then saved; an empty
			// combo sets null.
			marcacao.setParte(combParticipantes.getValue());
			marcacao.setTema(combTemas.getValue());
			marcacao.setHoraMarcacao(DataUtil.timeToMilliSeconds(textTempo.getText()));
			marcacaoGravacaoBusiness.salvar(marcacao);
			tabela.setItems(FXCollections.observableList(marcacaoGravacaoBusiness.pesquisaPorAudiencia(audiencia)));
			observers.forEach(observer -> observer.update(audiencia));
		});
		JFXButton btnFechar = new JFXButton("Fechar");
		btnFechar.getStyleClass().add("btn");
		btnFechar.setOnAction(event -> stage.close());

		HBox botoes = new HBox(10, combParticipantes, combTemas, textTempo, btnAlterar, btnExcluir, btnFechar);
		botoes.setAlignment(Pos.CENTER_RIGHT);
		VBox raiz = new VBox(10, tabela, botoes);
		raiz.setPadding(new Insets(15));

		Scene scene = new Scene(raiz, 640, 420);
		stage.initModality(Modality.APPLICATION_MODAL);
		ManipularTelaUtil.configureScene(stage, scene);
		stage.setTitle("Marcações da audiência");
		stage.show();
	}

	/**
	 * Builds a text column that reads the named property of each marker through
	 * PropertyValueFactory, which looks for a matching property or getter method.
	 */
	private TableColumn<MarcacaoGravacaoEntity, String> coluna(String titulo, String propriedade) {
		TableColumn<MarcacaoGravacaoEntity, String> coluna = new TableColumn<>(titulo);
		coluna.setCellValueFactory(new javafx.scene.control.cell.PropertyValueFactory<>(propriedade));
		return coluna;
	}
}
