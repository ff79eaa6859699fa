/*
 * Uploads recorded hearing media to a remote service on a background JavaFX Task while this screen
 * lists progress messages and drives a progress bar. The task handles each hearing in the
 * application's pending list in turn. First it splits the final video into numbered part files and
 * stores a hash record for each part, marked unsynchronized. Then it registers the hearing through
 * a JSON POST to get its remote id, and uploads each unsynchronized part as a multipart form, with
 * a second pass for parts still pending. Stored flags (files processed, remote id set) let a rerun
 * skip steps already done. The volatile cancel flag and mensagemErro carry state between the FX
 * thread and the worker, and button changes go through Platform.runLater.
 */
package br.jus.cnj.ad.controller;

import br.jus.cnj.ad.AudienciaDigitalApp;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.business.ConfiguracaoBusiness;
import br.jus.cnj.ad.model.business.ControleEnvioVideoBusiness;
import br.jus.cnj.ad.model.business.MarcacaoGravacaoBusiness;
import br.jus.cnj.ad.model.business.TribunalBusiness;
import br.jus.cnj.ad.model.business.UsuarioBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.ControleEnvioVideoEntity;
import br.jus.cnj.ad.model.entity.MarcacaoGravacaoEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.enums.EnumArquivosMesclado;
import br.jus.cnj.ad.model.enums.EnumArquivosProcessado;
import br.jus.cnj.ad.model.enums.EnumCadastroValidado;
import br.jus.cnj.ad.model.enums.EnumSincronizado;
import br.jus.cnj.ad.model.enums.EnumStatus;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.util.ManipularTelaUtil;
import br.jus.cnj.ad.util.ManipularVideoUtil;
import br.jus.cnj.ad.util.MaskUtil;
import br.jus.cnj.ad.util.MensagemUtil;
import br.jus.cnj.ad.util.SecurityUtil;
import br.jus.cnj.ad.ws.dto.AudienciaRequestDTO;
import br.jus.cnj.ad.ws.dto.AudienciaResponseDTO;
import br.jus.cnj.ad.ws.dto.EndPoints;
import br.jus.cnj.ad.ws.dto.ErroResponseDTO;
import br.jus.cnj.ad.ws.dto.MensagemResponseDTO;
import br.jus.cnj.ad.ws.dto.UploadResponseDTO;

import com.jfoenix.controls.JFXButton;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import io.datafx.controller.FXMLController;
import io.datafx.controller.flow.FlowException;
import io.datafx.controller.flow.context.FXMLViewFlowContext;
import io.datafx.controller.flow.context.ViewFlowContext;
import io.datafx.controller.util.VetoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Date;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressBar;

import javax.annotation.PostConstruct;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

/**
 * Bound to its FXML view and title by DataFX, which injects the flow context and the annotated
 * controls and then calls init.
 */
@FXMLController(value = "/fxml/SincronizarAudiencia.fxml", title = "Sincronizar Mídia")
public class SincronizarAudienciaController extends BaseController {

	final static Logger logger = Logger.getLogger(SincronizarAudienciaController.class);
	final String midia = "mídia";
	@FXML
	private ListView<String> listTarefas;
	@FXML
	private ProgressBar barraExecucao;
	@FXML
	private JFXButton btnInciar;
	@FXML
	private JFXButton btnCancelar;
	@FXML
	private JFXButton btnFechar;

	/**
	 * Flow context injected by DataFX; init passes it to the base controller, and the Close button
	 * uses it to navigate back to the search screen.
	 */
	@FXMLViewFlowContext
	private ViewFlowContext context;

	/**
	 * A new Task is built for every start, because a JavaFX Task can run only once, so Repeat
	 * needs a fresh one.
	 */
	private Task<Boolean> taskSincronizarAudiencia;
	/**
	 * Replaced at the start of each run and bound to the list view; addRegistroLog adds to it only
	 * on the FX thread.
	 */
	private ObservableList<String> listaExecucao;
	private UsuarioBusiness usuarioBusiness;
	private ControleEnvioVideoBusiness gravacaoBusiness;
	private AudienciaBusiness audienciaBusiness;
	private ConfiguracaoBusiness configuracaoBusiness;
	private TribunalBusiness tribunalBusiness;
	private MarcacaoGravacaoBusiness marcacaoGravacaoBusiness;
	/**
	 * Pending hearings read from the application singleton in instanciaVariaveis; every run,
	 * including Repeat, iterates this same reference.
	 */
	private List<AudienciaEntity> listaAudienciaSincronizar;

	/**
	 * 3145728 is 3 × 1024 × 1024 bytes, so a 7 MiB video becomes parts of 3 MiB, 3 MiB and 1 MiB.
	 */
	public final static long TAMANHO_LOTE = 3145728;// 3 megas
	/**
	 * Suffix of every part file written by the splitter; it is also the filter used when the
	 * upload folder is listed back.
	 */
	public final static String FORMAT_FILE_UP = ".part";

	/**
	 * Volatile because the Cancel button sets it on the FX thread while the worker thread reads
	 * it; each start resets it to false.
	 */
	public volatile boolean isCancelarSincronizacao = false;
	/**
	 * Last failure text, written by cadastrarAudiencia and uploadArquivos and logged after a
	 * failed step; it is cleared only in init, so it can still hold an earlier hearing's message.
	 */
	private String mensagemErro;

	/**
	 * The base controller is initialized before the collaborators, buttons and handlers are set
	 * up, and only then does syncing start on its own. With a null or empty pending list, an alert
	 * is shown and no task runs.
	 */
	@PostConstruct
	public void init() throws FlowException, VetoException {
		mensagemErro = "";
		initialize(context, this);
		instanciaVariaveis();
		carregarComponentesVisual();
		carregarEventos();

		if (listaAudienciaSincronizar == null || listaAudienciaSincronizar.isEmpty()) {
			showAlertaErro(MensagemUtil.getMensagem("msg.alerta.sincronizar.audiencia.vazia"));
			btnInciar.setDisable(false);
			btnCancelar.setDisable(false);
			btnFechar.setDisable(true);
			return;
		}
		sincronizarAudiencia();
	}

	private void carregarComponentesVisual() {
		// Cancel and Close stay disabled until a run starts and its outcome sets the buttons
		// again.
		btnCancelar.setDisable(true);
		btnFechar.setDisable(true);
	}

	private void instanciaVariaveis() {
		usuarioBusiness = new UsuarioBusiness();
		gravacaoBusiness = new ControleEnvioVideoBusiness();
		audienciaBusiness = new AudienciaBusiness();
		configuracaoBusiness = new ConfiguracaoBusiness();
		marcacaoGravacaoBusiness = new MarcacaoGravacaoBusiness();
		tribunalBusiness = new TribunalBusiness();
		listaAudienciaSincronizar = AudienciaDigitalApp.getInstance().getListaAudienciaSincronizar();
	}

	private void carregarEventos() {
		// Restarts the whole run; hearings whose parts are already processed or which already have
		// a remote id skip those steps.
		btnInciar.setOnMouseClicked(e -> {
			sincronizarAudiencia();
		});

		// Only raises the flag. The task sees it at its next check, so a part upload already in
		// progress still finishes.
		btnCancelar.setOnMouseClicked(e -> {
			isCancelarSincronizacao = true;
		});

		btnFechar.setOnMouseClicked(e -> {
			ManipularTelaUtil.showControler(context, ManipularTelaUtil.TELA.PESQUISAR_AUDIENCIA);
		});
	}

	/**
	 * Resets the cancel flag and the log list, sets the buttons for a running state, then starts a
	 * new task on a plain thread so the FX thread stays responsive.
	 */
	private void sincronizarAudiencia() {
		try {
			isCancelarSincronizacao = false;
			btnInciar.setDisable(true);
			btnCancelar.setDisable(false);
			btnFechar.setDisable(true);
			listaExecucao = FXCollections.observableArrayList("Iniciando processo de sincronização...");
			listTarefas.setItems(listaExecucao);

			taskSincronizarAudiencia = TaskSincronizarAudiencia();

			// Moves the bar off any earlier task's progress and onto the new task's progress.
			barraExecucao.progressProperty().unbind();
			barraExecucao.progressProperty().bind(taskSincronizarAudiencia.progressProperty());
			new Thread(taskSincronizarAudiencia).start();
		} catch (Exception e) {
			logger.error("SincronizarAudienciaController.sincronizarAudiencia.error: " + e.getMessage());
		}
	}

	/**
	 * The log4j line is written at once from the calling thread, while the list update is queued
	 * on the FX thread; runLater keeps the order, so screen entries match log order.
	 */
	private void addRegistroLog(final String log) {
		Platform.runLater(new Runnable() {
			public void run() {
				listaExecucao.add(log);
				listTarefas.scrollTo(listaExecucao.size());
			}
		});
		logger.info(log);
	}

	/**
	 * Factory that returns a fresh Task on each call; its call body runs on the worker thread
	 * started by sincronizarAudiencia.
	 */
	public Task<Boolean> TaskSincronizarAudiencia() {
		return new Task<Boolean>() {

			@Override
			protected Boolean call() throws Exception {

				// Becomes false as soon as any hearing fails a step; the loop still goes on to the
				// following hearings.
				boolean isSucessoSincronizar = true;

				addRegistroLog("Quantidade de mídias a sincronizar :  " + listaAudienciaSincronizar.size());

				for (AudienciaEntity audienciaSelecionado : listaAudienciaSincronizar) {

					final String processo = MaskUtil.mask(audienciaSelecionado.getProcesso(), "NNNNNNN-NN.NNNN.N.NN.NNNN");

					Thread.sleep(750);
					addRegistroLog("Processar arquivos para upload da mídia: " + processo);
					// Progress runs on a 0–10 scale and restarts for each hearing: 1–2 splitting,
					// 3–4 registering, 5 first upload pass, 6 retry pass, 10 done.
					updateProgress(1, 10);
					if (!processarArquivosUpload(audienciaSelecionado)) {
						addRegistroLog("Erro ao processar arquivos!");
						updateProgress(2, 10);
						isSucessoSincronizar = false;
						// A failed split skips registration and upload for this hearing only, and
						// the loop moves to the next one.
						continue;
					}
					addRegistroLog("Arquivos processados com sucesso!");
					updateProgress(2, 10);

					// A cancel stops the whole loop with false, so neither sincronizacaoSucesso
					// nor sincronizacaoError runs and isCancelamendoSincronizacao alone sets the
					// buttons.
					if (isCancelamendoSincronizacao()) {
						return false;
					}

					Thread.sleep(750);
					addRegistroLog("Cadastrando mídia do processo: " + processo);
					updateProgress(3, 10);
					if (!cadastrarAudiencia(audienciaSelecionado)) {
						addRegistroLog("Erro ao cadastrar mídia do processo: " + processo);
						addRegistroLog(mensagemErro);
						updateProgress(4, 10);
						isSucessoSincronizar = false;
						continue;
					}
					addRegistroLog("mídia do processo: " + processo + " cadastrada com sucesso!");
					updateProgress(4, 10);

					if (isCancelamendoSincronizacao()) {
						return false;
					}

					String msg_preparando_o_envio_dos_arquivos = "Preparando o envio dos arquivos";
					// Upload URL is the hearing's upload service base URL followed by the
					// EndPoints.UPLOAD path, and both passes use it.
					final String urlUpload = tribunalBusiness.getUrlServicoUpload(audienciaSelecionado) + EndPoints.UPLOAD;
					int etapaEnvio = 5;
					enviarArquivos(audienciaSelecionado, msg_preparando_o_envio_dos_arquivos, urlUpload, etapaEnvio);

					if (isCancelamendoSincronizacao()) {
						return false;
					}

					Thread.sleep(750);
					// Reenvia as gravações que ainda não foram sincronizadas
					String msg_arquivos_não_sincronizados = "Tentando enviar arquivos não sincronizados";
					etapaEnvio = 6;
					// Queries the database again, so this pass sends only the parts the first pass
					// left unsynchronized.
					enviarArquivos(audienciaSelecionado, msg_arquivos_não_sincronizados, urlUpload, etapaEnvio);

					if (isCancelamendoSincronizacao()) {
						return false;
					}

					// Any part still unsynchronized after both passes marks the hearing failed,
					// and it keeps the status set during registration.
					List<ControleEnvioVideoEntity> listGravacao = gravacaoBusiness.pesquisaPorAudienciaNaoSincronizado(audienciaSelecionado);
					if (!listGravacao.isEmpty()) {
						addRegistroLog("Erro ao sincronizar mídia!");
						addRegistroLog(mensagemErro);
						updateProgress(10, 10);
						isSucessoSincronizar = false;
					} else {
						addRegistroLog("mídia sincronizada com sucesso!");
						updateProgress(10, 10);
						salvarAudienciaSucesso(audienciaSelecionado);
					}

					if (isCancelamendoSincronizacao()) {
						return false;
					}
				}

				if (isSucessoSincronizar) {
					sincronizacaoSucesso();
				} else {
					sincronizacaoError();
				}

				// Returns true even when some hearings failed; the outcome reaches the user only
				// through the success or error UI calls above.
				return true;
			}

			// Loads the hearing's unsynchronized parts and uploads them in order, stopping early
			// when the cancel flag is set. Each successful upload marks its record synchronized
			// inside uploadArquivos, which is how later queries learn the result.
			private void enviarArquivos(AudienciaEntity audienciaSelecionado, final String msg_envio, final String urlUpload, int etapaEnvio) throws InterruptedException {
				List<ControleEnvioVideoEntity> listGravacao = gravacaoBusiness.pesquisaPorAudienciaNaoSincronizado(audienciaSelecionado);
				Thread.sleep(750);
				if (!listGravacao.isEmpty()) {
					addRegistroLog(msg_envio);
					updateProgress(etapaEnvio, 10);
					for (int i = 0; i < listGravacao.size() && !isCancelarSincronizacao; i++) {
						addRegistroLog("Enviando arquivo " + (i + 1) + " de " + listGravacao.size());
						uploadArquivos(audienciaSelecionado, listGravacao.get(i), urlUpload);
					}
				}
			}
		};
	}

	/**
	 * Makes sure a final video exists, merging the recordings if needed. It then replaces any old
	 * part records and files with fresh parts cut from the video, saving one unsynchronized record
	 * per part. It returns true without doing anything when the hearing is already marked
	 * processed.
	 */
	private boolean processarArquivosUpload(AudienciaEntity audienciaSelecionado) {
		try {
			// Already processed, so the part files and records from an earlier run are reused as
			// they stand.
			if (audienciaSelecionado.getArquivosProcessado() == EnumArquivosProcessado.S) {
				return true;
			}

			logger.info("Buscando video gravacao final da mídia.");
			File videoFinal = ManipularVideoUtil.getArquivoVideo(audienciaSelecionado);

			// When no single file is generated, this task merges all the files
			if (!videoFinal.exists()) {
				// Re-fetched after merging because the merge may have just created the final
				// video.
				mesclarVideo(audienciaSelecionado);
				videoFinal = ManipularVideoUtil.getArquivoVideo(audienciaSelecionado);
			}

			// If no final video exists even after merging, this reports failure without
			// creating any parts.
			if (!videoFinal.exists()) {
				return false;
			}

			// Deleta os dados que possam ter no banco;
			int qtdRegistro = gravacaoBusiness.deletarGravacoesPorAudiencia(audienciaSelecionado);

			// Number of old part records deleted for this hearing.
			logger.info("Quantidade de Registro: " + qtdRegistro);

			// ------------- QUEBRANDO ARQUIVO
			ManipularArquivoUtil.criarPastaUpload(audienciaSelecionado.getDiretorioVideo());

			logger.info("Tamanho do vídeo : " + videoFinal.length());

			// Folder for the part files; deleteAll below removes leftovers so the listing further
			// down finds only this run's parts.
			final String urlPastaUpload = ManipularArquivoUtil.getPastaUpload(audienciaSelecionado.getDiretorioVideo());

			// deleta a pasta de upload do vídeo, caso já exista, para limpar
			// todos os eventuais .part que estejam na pasta.
			ManipularArquivoUtil.deleteAll(urlPastaUpload);

			File inputFile = videoFinal;
			FileInputStream inputStream = null;
			String newFileName;
			FileOutputStream filePart = null;
			long fileSize = inputFile.length();
			byte[] byteChunkPart;
			// readLength starts at the batch size and is reduced to the remaining byte count for
			// the last part.
			int nChunks = 0, read = 0, readLength = (int) TAMANHO_LOTE;
			try {
				inputStream = new FileInputStream(inputFile);
				// Trace for a 7340032-byte file: reads of 3145728, 3145728 and 1048576 bytes,
				// leaving fileSize at 0 and nChunks at 3.
				while (fileSize > 0) {
					if (fileSize <= readLength) {
						readLength = (int) fileSize;
					}
					byteChunkPart = new byte[readLength];
					read = inputStream.read(byteChunkPart, 0, readLength);
					fileSize -= read;
					assert (read == byteChunkPart.length);
					nChunks++;
					// Zero-padded nine-digit index from 0, e.g. Upload.000000000.part then
					// Upload.000000001.part, so names sort in file order.
					newFileName = urlPastaUpload + File.separator + "Upload." + String.format("%09d", nChunks - 1) + FORMAT_FILE_UP;
					filePart = new FileOutputStream(new File(newFileName));
					filePart.write(byteChunkPart);
					filePart.flush();
					// Each part is closed inside the loop and the reference is then nulled, so the
					// finally block closes only a part left open by an exception.
					filePart.close();
					byteChunkPart = null;
					filePart = null;
				}

			} catch (IOException exception) {
				logger.error(exception.getMessage());
				// Any read or write error reports failure; part files already written stay in the
				// folder until the next run's deleteAll.
				return false;
			} finally {
				if (filePart != null) {
					filePart.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			}

			File pastaUpload = new File(urlPastaUpload);
			// File.listFiles makes no promise about order, so records are saved in whatever order
			// the file system returns them.
			File[] videosUpload = pastaUpload.listFiles();
			logger.info(videosUpload.length);

			for (int i = 0; i < videosUpload.length; i++) {
				if (videosUpload[i].getPath().endsWith(FORMAT_FILE_UP)) {
					try {
						File arquivo = new File(videosUpload[i].getPath());
						Path file = Paths.get(arquivo.getPath());
						BasicFileAttributes attr = Files.readAttributes(file, BasicFileAttributes.class);
						String digest = SecurityUtil.md5(arquivo.getPath());
						logger.info("MD5: " + digest);
						logger.info("Date: " + new java.util.Date(attr.creationTime().toMillis()));
						logger.info("Name: " + arquivo.getName());

						// One record per part, tied to the hearing, storing its name, hash and
						// creation time and starting unsynchronized.
						ControleEnvioVideoEntity gravacao = new ControleEnvioVideoEntity();
						gravacao.setAudiencia(audienciaSelecionado);
						gravacao.setDataCriacao(new java.util.Date(attr.creationTime().toMillis()));
						gravacao.setHash(digest);
						gravacao.setNomeArquivo(arquivo.getName());
						gravacao.setSincronizado(EnumSincronizado.N);
						gravacaoBusiness.salvar(gravacao);
					} catch (Exception e) {
						logger.error(e.getMessage());
						// Records saved before the error remain, but the processed flag is not
						// set, so the next run deletes them and splits the video again.
						return false;
					}
				}
			}

			// Set only after every part has a record, which is what lets a later run skip this
			// whole method.
			audienciaSelecionado.setArquivosProcessado(EnumArquivosProcessado.S);
			audienciaBusiness.salvar(audienciaSelecionado);

			return true;

		} catch (Exception ex) {
			logger.error(ex);
		}
		// Reached only when an exception escaped the steps above.
		return false;
	}

	/**
	 * Marks the hearing as merged only when the generator reports success; the caller checks for
	 * the final file either way.
	 */
	private void mesclarVideo(AudienciaEntity audienciaSelecionado) {
		if (ManipularVideoUtil.gerarArquivoVideoFinal(audienciaSelecionado.getDiretorioVideo())) {
			audienciaSelecionado.setArquivosMesclado(EnumArquivosMesclado.S);
			audienciaBusiness.salvar(audienciaSelecionado);
		}
	}

	/**
	 * Sends the hearing, its markers and part records, plus the configured court and unit names
	 * and the session token, to the registration endpoint. On success it stores the returned
	 * remote id, which later uploads send as SEQ_AUDIENCIA.
	 */
	private boolean cadastrarAudiencia(AudienciaEntity audienciaSelecionado) {

		try {
			// A positive remote id means the hearing was already registered, so the POST is
			// skipped and its id is reused.
			if (audienciaSelecionado.getIdWeb() != null && audienciaSelecionado.getIdWeb() > 0) {
				return true;
			}

			List<ControleEnvioVideoEntity> listGravacao = gravacaoBusiness.pesquisaPorAudiencia(audienciaSelecionado);
			List<MarcacaoGravacaoEntity> listaMarcacao = marcacaoGravacaoBusiness.pesquisaPorAudiencia(audienciaSelecionado);

			String tribunal = configuracaoBusiness.getValor(ConfiguracaoBusiness.Chave.NOM_TRIBUNAL);
			String unidadeJudiciario = configuracaoBusiness.getValor(ConfiguracaoBusiness.Chave.NOM_UNIDADE);

			AudienciaRequestDTO audienciaRequest = AudienciaRequestDTO.entityToRequest(audienciaSelecionado, listaMarcacao, listGravacao, tribunal, unidadeJudiciario,
					AudienciaDigitalApp.getInstance().getToken());

			Client client = Client.create();
			ClientResponse response = null;
			try {
			// Path is appended directly to the same base URL used for uploads.
			String url = tribunalBusiness.getUrlServicoUpload(audienciaSelecionado) + "audiencia/sicronizar";
			WebResource webResource = client.resource(url);
			response = webResource.type("application/json").header("txt_token", AudienciaDigitalApp.getInstance().getToken()).post(ClientResponse.class,
					audienciaRequest.toJson());

			logger.info("SincronizarAudienciaController.cadastrarAudiencia.url: " + url);
			logger.info("SincronizarAudienciaController.cadastrarAudiencia.status: " + response.getStatus());
			logger.info("SincronizarAudienciaController.cadastrarAudiencia.send: " + audienciaRequest.toJson());

			// On 200 or 201, the judge's name is taken from the response and marked validated, and
			// the remote id is parsed as an int and saved with status EM_PROCESSO_SINCRONIZACAO. A
			// non-numeric id throws and goes to the outer catch.
			if (response.getStatus() == 200 || response.getStatus() == 201) {
				String output = response.getEntity(String.class);
				logger.info(output);

				AudienciaResponseDTO audienciaResponse = AudienciaResponseDTO.toObject(output);

				UsuarioEntity juizEntity = audienciaSelecionado.getJuiz();
				juizEntity.setNome(audienciaResponse.JUIZ.NOM_USUARIO);
				juizEntity.setCadastroValidado(EnumCadastroValidado.S);
				usuarioBusiness.salvar(juizEntity);

				audienciaSelecionado.setIdWeb(Integer.parseInt(audienciaResponse.SEQ_AUDIENCIA));
				audienciaSelecionado.setStatus(EnumStatus.EM_PROCESSO_SINCRONIZACAO.getStatus());
				audienciaBusiness.salvar(audienciaSelecionado);

				return true;

			} else if (response.getStatus() == 400) {
				String output = response.getEntity(String.class);
				logger.error("Code: " + response.getStatus() + " | Output: " + output);
				MensagemResponseDTO mensagemDTO = MensagemResponseDTO.toObject(output);
				for (final String msg : mensagemDTO.mensagem) {
					addRegistroLog("Erro: " + msg);
				}
			} else if (response.getStatus() == 500) {
				// On 500, it alerts and logs the server's error message; if the body does not
				// parse, it logs a generic server error with the code instead.
				try {
					String output = response.getEntity(String.class);
					logger.error("Code: " + response.getStatus() + " | Output: " + output);
					showAlertaErro("Erro de conexão - Código: " + response.getStatus() + " . Verifique políticas de segurança de Proxy junto à equipe de Informática do seu tribunal.");
					
					ErroResponseDTO erroResponseDTO = ErroResponseDTO.toObject(output);
					addRegistroLog(erroResponseDTO.message);
				} catch (Exception e) {
					addRegistroLog("Erro no servidor: Código " + response.getStatus());
					String output = response.getEntity(String.class);
					logger.error("Code: " + response.getStatus() + " | Output: " + output);
					showAlertaErro("Erro ao sincronizar mídias. Favor, verifique políticas de segurança de PROXY junto à equipe de informática.");
				}
			}
			} finally {
				// Runs for every outcome, exceptions included, so the response and the Jersey
				// client are always released.
				if (response != null) {
					response.close();
				}
				client.destroy();
			}

		} catch (Exception ex) {
			// Stores the exception text so the task can show it below its own error line.
			mensagemErro = ex.getMessage();
			logger.error("SincronizarAudienciaController.cadastrarAudiencia.error: " + ex.getMessage(), ex);
		}
		return false;
	}

	/**
	 * Posts one part file as a multipart form. It marks the part's record synchronized only when
	 * the server's JSON reports success, and returns false with the reason logged otherwise.
	 */
	private boolean uploadArquivos(AudienciaEntity audienciaSelecionado, ControleEnvioVideoEntity gravacao, String url) {
		try {
			final String urlPastaUpload = ManipularArquivoUtil.getPastaUpload(audienciaSelecionado.getDiretorioVideo());
			// The part is found by the file name stored in its record, inside the hearing's upload
			// folder.
			String pathUploadFile = urlPastaUpload + gravacao.getNomeArquivo();

			File uploadFile = new File(pathUploadFile);

			HttpPost httppost = new HttpPost(url);

			FileBody video = new FileBody(uploadFile);
			StringBody SEQ_AUDIENCIA = new StringBody(audienciaSelecionado.getIdWeb().toString(), ContentType.TEXT_PLAIN);
			StringBody HASH = new StringBody(gravacao.getHash(), ContentType.TEXT_PLAIN);

			// Form fields: the file as "video", the remote hearing id as SEQ_AUDIENCIA, and the
			// stored part hash as HASH.
			HttpEntity reqEntity = MultipartEntityBuilder.create().addPart("video", video).addPart("SEQ_AUDIENCIA", SEQ_AUDIENCIA).addPart("HASH", HASH).build();

			logger.info("Nome vídeo: " + video.getFilename());
			logger.info("Código audiencia:" + audienciaSelecionado.getIdWeb().toString());
			logger.info("Hash do arquivo: " + gravacao.getHash());

			// A new client is created for each part and closed on every path below.
			CloseableHttpClient httpclient = HttpClients.createDefault();
			httppost.setEntity(reqEntity);

			CloseableHttpResponse response;
			try {
				response = httpclient.execute(httppost);
			} catch (IOException e) {
				// If the request itself fails, the client is closed here because the finally block
				// below is not reached, and the error is rethrown to the outer catch.
				httpclient.close();
				throw e;
			}
			try {
				logger.info("SincronizarAudienciaController.uploadArquivos.status: " + response.getStatusLine());

				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {

					String json = EntityUtils.toString(resEntity);
					logger.info("SincronizarAudienciaController.uploadArquivos.http: " + json);

					UploadResponseDTO uploadResponseDTO = UploadResponseDTO.toObject(json);

					// Saving the record as S removes this part from the unsynchronized query used
					// by the retry pass and the final check.
					if (uploadResponseDTO.sucesso) {
						gravacao.setSincronizado(EnumSincronizado.S);
						gravacaoBusiness.salvar(gravacao);
						return true;
					} else {
						// Shows the server's reason, using mensagem when present and message
						// otherwise.
						addRegistroLog(uploadResponseDTO.mensagem != null ? uploadResponseDTO.mensagem : uploadResponseDTO.message);
					}
				}
			} finally {
				response.close();
				httpclient.close();
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			mensagemErro = e.getMessage();
		}

		return false;
	}

	/**
	 * Marks the hearing SINCRONIZADO; a save failure is only logged, so the task still counts the
	 * hearing as done.
	 */
	private void salvarAudienciaSucesso(AudienciaEntity audienciaSelecionado) {
		try {
			audienciaSelecionado.setStatus(EnumStatus.SINCRONIZADO.getStatus());
			audienciaBusiness.salvar(audienciaSelecionado);
		} catch (Exception e) {
			logger.error("SincronizarAudienciaController.salvarAudienciaSucesso.error: " + e.getMessage());
		}
	}

	/**
	 * Final state after a run with no failures: only Close is enabled, and a success alert is
	 * shown.
	 */
	private void sincronizacaoSucesso() {
		try {
			Platform.runLater(new Runnable() {
				public void run() {
					btnInciar.setDisable(true);
					btnCancelar.setDisable(true);
					btnFechar.setDisable(false);
					showAlertaSucesso(MensagemUtil.getMensagem("msg.alerta.sincronizar.sucesso"));
				}
			});
		} catch (Exception e) {
			logger.error("error.sincronizacaoSucesso" + e.getMessage());
		}
	}

	/**
	 * Final state after any failure: Start is enabled and relabelled "Repetir" so the user can
	 * rerun, which resumes from the stored flags.
	 */
	private void sincronizacaoError() {
		Platform.runLater(new Runnable() {
			public void run() {
				btnInciar.setDisable(false);
				btnCancelar.setDisable(true);
				btnFechar.setDisable(false);
				btnInciar.setText("Repetir");
			}
		});
	}

	/**
	 * Returns the cancel flag. When it is set, it also queues a button reset and a cancellation
	 * alert, and this happens on every call that finds it true.
	 */
	private boolean isCancelamendoSincronizacao() {
		if (isCancelarSincronizacao) {
			Platform.runLater(new Runnable() {
				public void run() {
					btnInciar.setDisable(false);
					btnCancelar.setDisable(true);
					btnFechar.setDisable(false);
					showAlertaErro(MensagemUtil.getMensagem("msg.alerta.sincronizar.cancelado"));
				}
			});
		}

		return isCancelarSincronizacao;
	}
}
