package br.jus.cnj.ad.assinatura;

import br.jus.cnj.ad.util.DialogUtil;
import br.jus.cnj.ad.util.ManipularArquivoUtil;

import com.jfoenix.controls.JFXTextField;

import java.io.File;
import java.util.Optional;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.layout.GridPane;

/**
 * GUI de diálogo que permite ao usuário selecionar o driver da leitora de
 * smartcards ou optar por utilizar um Certificado A1.
 */
public class ChooseDriverDialog {

	private JFXTextField fileName;
	private File novoCertificado;

	/**
	 * Exibe o diálogo e retorna o driver selecionado pelo usuário.
	 * 
	 * @return driver selecionado pelo usuário.
	 */
	public DriverDto getDriver() {

		Optional<DriverDto> resultado = createDialog().showAndWait();

		return resultado.orElse(null);
	}

	/**
	 * Cria o {@link Dialog} com os componentes necessários para exibição.
	 * 
	 * O diálogo é retornado <b>sem ser exibido</b>.
	 * 
	 * @return {@link Dialog}.
	 */
	protected Dialog<DriverDto> createDialog() {

		Dialog<DriverDto> dialog = new Dialog<DriverDto>();

		/*
		 * Configura os atributos simples: título, ícone e botões
		 */
		DialogUtil.configureSimpleDialog(dialog);

		/*
		 * Configura o layout do diálogo em grid pane.
		 */
		final GridPane grid = DialogUtil.configureSimpleGridPane();

		/*
		 * Tipos de botão a serem adicionados
		 */
		dialog.getDialogPane().getButtonTypes().add(new ButtonType("Utilizar A1", ButtonBar.ButtonData.OTHER));

		/*
		 * Configura e adiciona campos ao diálogo
		 */
		dialog.setHeaderText(
				"Nenhum driver de leitora de smartcards conhecido foi encontrado em sua máquina.\n"
				+ "Selecione o arquivo que representa o driver da leitora de cartões instalado:");

		this.fileName = new JFXTextField();
		this.fileName.setPromptText("Selecione o driver");
		grid.add(this.fileName, 0, 1, 3, 1);

		Button trocarCertificado = new Button("Selecionar Driver");

		trocarCertificado.setOnAction(e -> {

			File driverCandidato = ManipularArquivoUtil.escolherArquivo("Driver de Certificado", null);

			if (driverCandidato != null) {
				this.fileName.setText(driverCandidato.getName());

				this.novoCertificado = driverCandidato;
			}
		});

		grid.add(trocarCertificado, 4, 1);

		/*
		 * Mecanismo que faz com que o botão de Login fique desabilitado enquanto dados
		 * cruciais estejam ausentes.
		 */
		final Node loginButton = dialog.getDialogPane().lookupButton(DialogUtil.LOGIN_BUTTON_TYPE);

		loginButton.disableProperty().bind(this.fileName.textProperty().isEmpty());

		this.fileName.setDisable(true);
		dialog.getDialogPane().setContent(grid);

		/*
		 * Mapeamento dos botões para o resultado do diálogo.
		 */
		dialog.setResultConverter(dialogButton -> {
			if (dialogButton == DialogUtil.LOGIN_BUTTON_TYPE) {

				dialog.hide();
				
				DriverDto dto = new DriverDto(true, this.novoCertificado);
				
				this.novoCertificado = null;
				
				return dto;
			}
			
			return new DriverDto();
		});

		return dialog;
	}
}
