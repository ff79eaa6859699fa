/*
 * Runs the batch signing screen for hearing media. It reads the hearings to sign from the app
 * singleton and lists them in one table, and shows the selected hearing's attachments and its
 * distinct signers in two more tables. On Sign it makes sure each hearing has its final merged
 * video, then signs all of them as one array. It shows an error or a success message and, on
 * success, may offer to synchronise them by moving to the authentication screen.
 * audienciaSelecionada and the observable list are shared by the load, row click, sign and refresh
 * paths.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.assinatura.certificado.ModoAssinaturaController;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.entity.AnexoEntity;
import br.jus.cnj.ad.model.entity.AssinaturaAnexoEntity;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.enums.EnumArquivosMesclado;
import br.jus.cnj.ad.util.AlertaUtil;
import br.jus.cnj.ad.util.DataUtil;
import br.jus.cnj.ad.util.DialogUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.ManipularVideoUtil;
import br.jus.cnj.ad.util.MaskUtil;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDialog;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;

import javax.annotation.PostConstruct;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.log4j.Logger;

@FXMLController(value = "/fxml/AssinaturaDocumentosLote.fxml", title = "Assinatura de Documentos - Mídia")
public class AssinaturaDocumentosLoteController extends BaseController {

	static final Logger logger = Logger.getLogger(AssinaturaDocumentosLoteController.class);
	@FXML
	private JFXButton btnCancelar;
	@FXML
	private JFXButton btnAssinar;
	@FXML
	private JFXButton btnAtualizar;

	@FXML
	private TableColumn<AudienciaEntity, String> colProcesso;
	@FXML
	private TableColumn<AudienciaEntity, String> colDataAudiencia;
	@FXML
	private TableColumn<AnexoEntity, String> colTipoAnexo;
	@FXML
	private TableColumn<AnexoEntity, String> colNomeAnexo;
	@FXML
	private TableColumn<AssinaturaAnexoEntity, String> colNomeAssinante;
	@FXML
	private TableColumn<AssinaturaAnexoEntity, String> colDataAssinatura;

	@FXML
	private TableView<AudienciaEntity> tblAudienciasSelecionadas;
	@FXML
	private TableView<AssinaturaAnexoEntity> tblAssinantes;
	@FXML
	private TableView<AnexoEntity> tblAnexos;

	@FXML
	private ImageView iconAlerta;
	@FXML
	private Label labelAlerta;
	@FXML
	private Label lblNumProcessoDetalhado;
	@FXML
	private Label lblDataAudiencia;
	@FXML
	private AnchorPane paneAlerta;

	@FXML
	private JFXDialog dialogProcesso;

	@FXML
	private ModoAssinaturaController assinaturaController;

	@FXMLViewFlowContext
	private ViewFlowContext context;

	/**
	 * Static, so it is shared across instances; Cancel goes to the hearing view screen when true
	 * and to the hearing search screen when false.
	 */
	public static boolean isTelaAnteriorVisualizar = true;
	private List<AudienciaEntity> audienciasParaAssinar;
	private ObservableList<AudienciaEntity> audienciasSelecionadasObservable;
	/**
	 * Hearing whose attachments and signers are shown; it is set on first load, on row click and
	 * again after signing.
	 */
	private AudienciaEntity audienciaSelecionada;

	private AudienciaBusiness audienciaBusiness = new AudienciaBusiness();

	@PostConstruct
	public void init() throws FlowException, VetoException {
		// The list is fetched before carregarComponentesVisual, which wraps it for the table.
		audienciasParaAssinar = AudienciaDigitalApp.getInstance().getAudienciasParaAssinar();
		initialize(this.context, this);
		carregarComponentesVisual();

		carregarEventos();
	}

	/**
	 * With an empty list, get(0) throws IndexOutOfBoundsException; carregarComponentesVisual
	 * catches and logs it and then skips its remaining steps.
	 */
	private void mostraPrimeiraAudienciaDaLista() {
		audienciaSelecionada = audienciasSelecionadasObservable.get(0);
		lblNumProcessoDetalhado.setText(
				MaskUtil.mask(audienciaSelecionada.getProcesso(), "NNNNNNN-NN.NNNN.N.NN.NNNN"));
		lblDataAudiencia.setText(DataUtil.formatarData(audienciaSelecionada.getDataTerminoGravacao(),
				new SimpleDateFormat("dd/MM/yyyy 'às' HH:mm")));
		detalhaAudienciaSelecionada(audienciaSelecionada);
	}

	/**
	 * Marks the hearing as merged and saves it only when the merge reports success, so after a
	 * failure the flag keeps its old value.
	 */
	protected void mesclarVideo(AudienciaEntity audiencia) {
		if (ManipularVideoUtil.gerarArquivoVideoFinal(audiencia.getDiretorioVideo())) {
			audiencia.setArquivosMesclado(EnumArquivosMesclado.S);
			audienciaBusiness.salvar(audiencia);
		}
	}

	protected void gerarVideoFinalAudiencias() {
		for (AudienciaEntity audiencia : this.audienciasSelecionadasObservable) {
			// A null or N flag means the videos have not been merged yet.
			if ((audiencia.getArquivosMesclado() == null) || (audiencia.getArquivosMesclado() == EnumArquivosMesclado.N)) {
				mesclarVideo(audiencia);
			}
			File arquivoVideo = ManipularVideoUtil.getArquivoVideo(audiencia);
			// Even a hearing flagged as merged is merged again if its final file is missing, and
			// the file is looked up afresh. Example: flag S but the file deleted leads to one more
			// merge. Only if the file is still missing is an error shown, and the loop goes on
			// with the next hearing.
			if (!arquivoVideo.exists()) {
				mesclarVideo(audiencia);
				arquivoVideo = ManipularVideoUtil.getArquivoVideo(audiencia);
			}
			if (!arquivoVideo.exists()) {
				showAlertaErro("Erro na geração do arquivo final da mídia. Algum vídeo pode estar corrompido.");
			}
		}
	}

	private void carregarComponentesVisual() {
		try {
			// Widths follow the table width, so each pair of columns takes 99% of it; a 600px
			// table gives 330 and 264.
			colProcesso.prefWidthProperty().bind(tblAudienciasSelecionadas.widthProperty().multiply(0.55D));
			colDataAudiencia.prefWidthProperty().bind(tblAudienciasSelecionadas.widthProperty().multiply(0.44D));

			colNomeAssinante.prefWidthProperty().bind(tblAssinantes.widthProperty().multiply(0.68D));
			colDataAssinatura.prefWidthProperty().bind(tblAssinantes.widthProperty().multiply(0.31D));

			colNomeAnexo.prefWidthProperty().bind(tblAnexos.widthProperty().multiply(0.68D));
			colTipoAnexo.prefWidthProperty().bind(tblAnexos.widthProperty().multiply(0.31D));

			// observableList wraps the singleton's list instead of copying it, so the table and
			// sincronizarAposAssinar see the same hearings; Refresh builds a new wrapper around
			// that same list.
			audienciasSelecionadasObservable = FXCollections.observableList(this.audienciasParaAssinar);
			tblAudienciasSelecionadas.setItems(audienciasSelecionadasObservable);
			// The first row is selected before its details load, so the highlighted row matches
			// the detail panel.
			tblAudienciasSelecionadas.getSelectionModel().selectFirst();
			
			mostraPrimeiraAudienciaDaLista();

			colProcesso.setCellValueFactory(cellData -> cellData.getValue().processoProperty());
			colDataAudiencia.setCellValueFactory(cellData -> cellData.getValue().dataTerminoProperty());

			carregarTokens();
		} catch (Exception e) {
			logger.error("Erro ao iniciar tela :" + e.getMessage());
			e.printStackTrace();
		}
	}

	private void carregarTokens() {
		// Sign stays disabled until a token is detected; Refresh runs this check again.
		boolean tokenLoaded = assinaturaController.hasTokenLoaded();

		btnAssinar.setDisable(!tokenLoaded);

		if (tokenLoaded) {
			AlertaUtil.hide(paneAlerta);
		} else {
			AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta,
					"Não foi detectado um token. Caso tenha conectado, clique em 'Atualizar tokens' novamente.");
		}
	}

	private void detalhaAudienciaSelecionada(AudienciaEntity audiencia) {
		// Both tables are cleared first, so switching hearings does not pile up rows.
		this.tblAnexos.getItems().clear();
		this.tblAssinantes.getItems().clear();

		// Holds signatures already shown; contains uses equals, so a signature that turns up on
		// several attachments is listed once.
		List<AssinaturaAnexoEntity> lista = new ArrayList<>();
		for (AnexoEntity anexo : audiencia.getAnexos()) {
			tblAnexos.getItems().add(anexo);
			this.colNomeAnexo.setCellValueFactory(cellData -> cellData.getValue().descricaoAnexoProperty());
			this.colTipoAnexo.setCellValueFactory(cellData -> cellData.getValue().tipoAnexoProperty());
			tblAnexos.refresh();
			// Attachments with a null signature list add no signer rows.
			if (null != anexo.getAssinaturas()) {
				for (AssinaturaAnexoEntity assinatura : anexo.getAssinaturas()) {
					if (!lista.contains(assinatura)) {
						lista.add(assinatura);

						tblAssinantes.getItems().add(assinatura);
						this.colDataAssinatura
								.setCellValueFactory(cellData -> cellData.getValue().dataProperty());
						this.colNomeAssinante.setCellValueFactory(
								cellData -> cellData.getValue().getUsuario().nomeProperty());
						tblAssinantes.refresh();
					}
				}
			}
		}
		
	}

	private void atualizaAudiencia(AudienciaEntity audiencia) {
		this.audienciaSelecionada = audiencia;
		detalhaAudienciaSelecionada(this.audienciaSelecionada);
	}

	private void carregarEventos() {

		// Row clicks repeat mostraPrimeiraAudienciaDaLista but format the date with a dash instead
		// of 'às'.
		tblAudienciasSelecionadas.setRowFactory(tv -> {
			TableRow<AudienciaEntity> row = new TableRow<>();
			row.setOnMouseClicked(event -> {
			    if (!row.isEmpty()) {
			    	audienciaSelecionada = row.getItem();
			    	lblNumProcessoDetalhado.setText(MaskUtil.mask(audienciaSelecionada.getProcesso(), "NNNNNNN-NN.NNNN.N.NN.NNNN"));
			    	lblDataAudiencia.setText(DataUtil.formatarData(audienciaSelecionada.getDataTerminoGravacao(), new SimpleDateFormat("dd/MM/yyyy '-' HH:mm")));
			    	detalhaAudienciaSelecionada(audienciaSelecionada);
			    }
			});
			return row;
		});

		btnAssinar.setOnMouseClicked(event -> {
			// The map is keyed by outcome: the true entry holds the success message and the false
			// entry the error text.
			Map<Boolean, String> result = null;
			AlertaUtil.hide(paneAlerta);
			DialogUtil.show(context, dialogProcesso);

			// Merging runs inside this handler before the array is built, so every listed hearing
			// gets its merge check first.
			gerarVideoFinalAudiencias();

			// Every hearing in the table is signed, not only the selected one.
			AudienciaEntity[] midias = audienciasSelecionadasObservable
					.toArray(new AudienciaEntity[audienciasSelecionadasObservable.size()]);
			try {
				result = assinaturaController.assinar(midias);
			} catch (Exception exception) {
				logger.error(exception.getMessage(), exception);
				// The error branch below shows why, e.g. a wrong PIN.
				result = Map.of(false, String.valueOf(exception.getMessage()));
			}

			// Reloads the details of the selected audience, so the panel keeps showing the row
			// that was selected.
			atualizaAudiencia(audienciaSelecionada);

			// Failure is a null result or any false entry; only otherwise is success shown, Sign
			// disabled and synchronisation offered.
			if (result == null || result.get(false) != null) {
				AlertaUtil.showErro(paneAlerta, iconAlerta, labelAlerta,
						"Ocorreu erro na assinatura de ao menos 1 mídia: " + (result == null ? "" : result.get(false)));
			} else {
				AlertaUtil.showSucesso(paneAlerta, iconAlerta, labelAlerta, result.get(true));
				btnAssinar.setDisable(true);
				sincronizarAposAssinar();
			}
			// Runs on both outcomes, so the progress dialog always closes.
			DialogUtil.hide(dialogProcesso);
		});

		btnCancelar.setOnAction(event -> {
			if (isTelaAnteriorVisualizar) {
				ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.AUDIENCIA_VISUALIZAR);
			} else {
				ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
			}
		});

		btnAtualizar.setOnAction(event -> {
			// Certificates are reloaded first, so the rebuilt view, which calls carregarTokens,
			// sees the new token state; it also reselects the first hearing.
			assinaturaController.carregarCertificados();
			carregarComponentesVisual();
		});

	}

	/**
	 * Synchronisation is offered only when none of the hearings is synchronised yet and
	 * verificaAudienciasNaoAssinadas returns null or an empty list; otherwise nothing happens.
	 */
	private void sincronizarAposAssinar() {

		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		alert.setTitle("PJe Mídias Desktop");
		alert.setHeaderText("Sincronização");
		alert.setContentText("Deseja sincronizar as mídias assinadas?");

		List<AudienciaEntity> audienciaAssinadas = AudienciaDigitalApp.getInstance().getAudienciasParaAssinar();

		long qtdAudienciasSincronizadas = audienciaAssinadas.stream().filter(AudienciaEntity::isSincronizado).count();

		if (qtdAudienciasSincronizadas == 0) {

			List<AudienciaEntity> audienciasNaoAssinadas = verificaAudienciasNaoAssinadas(audienciaAssinadas);

			if (CollectionUtils.isEmpty(audienciasNaoAssinadas)) {

				// The progress dialog is hidden before the blocking confirmation, and the Sign
				// handler hides it again afterwards.
				DialogUtil.hide(dialogProcesso);

				Optional<ButtonType> result = alert.showAndWait();

				// OK passes the hearings on for synchronisation, sets the authentication screen's
				// static flag to false and opens that screen; any other choice stays here.
				if (result.get() == ButtonType.OK) {

					AudienciaDigitalApp.getInstance().setListaAudienciaSincronizar(audienciaAssinadas);
					AutenticarAudienciaController.isTelaAnteriorVisualizar = false;
					ManipularTelaUtil.showControler(this.context, ManipularTelaUtil.TELA.AUTENTICAR_AUDIENCIA);

				}

			}

		}

	}
}
