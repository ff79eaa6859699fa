/*
 * Runs the local signing agent. The constructor builds the Manager and Assinador, loads the
 * external properties, publishes app.version in VERSAO and registers the task executors. iniciar
 * starts the web server, the tray icon and the update check. Each request the web server hands to
 * executarRequisicao is parsed from JSON, checked against the authorized servers using the Origin
 * or Referer header, routed to its executor by task id, and answered with a success or error
 * image. The class also implements LogProgresso, keeping an in-memory log and one progress dialog
 * shared by all tasks.
 */
package br.jus.cnj.pje.office;

import br.jus.cnj.pje.office.executor.TarefaExecutor;
import br.jus.cnj.pje.office.gui.SystemTrayPJeOffice;
import br.jus.cnj.pje.office.interfaces.LogProgresso;
import br.jus.cnj.pje.office.manager.AutorizacaoServidorManager;
import br.jus.cnj.pje.office.manager.Manager;
import br.jus.cnj.pje.office.manager.PJeOfficeManager;
import br.jus.cnj.pje.office.modelo.PJeOfficeAtualizacao;
import br.jus.cnj.pje.office.modelo.Requisicao;
import br.jus.cnj.pje.office.utils.LogUtils;
import br.jus.cnj.pje.office.utils.swing.JFrameUtils;
import br.jus.cnj.pje.office.utils.swing.UIManagerUtils;
import br.jus.cnj.pje.office.utils.arquivo.FileUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Agente local de assinatura: ícone na bandeja, servidor web local que recebe as requisições do PJe e executores
 * das tarefas.
 */
public class PJeOffice implements LogProgresso {

	/**
	 * Static and null until a PJeOffice is constructed; each construction overwrites it with
	 * app.version.
	 */
	public static String VERSAO;

	private static final Logger logger = Logger.getLogger(PJeOffice.class);

	private final Manager manager;
	private final Assinador assinador;
	private final Properties propriedades;
	/**
	 * Guarded by synchronizing on itself, since log calls arrive from the web server's and
	 * background threads.
	 */
	private final StringBuilder log = new StringBuilder();
	/**
	 * Unknown JSON fields are ignored, so extra request fields do not fail parsing.
	 */
	private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	private JDialog dlgProgresso;
	private JLabel lblProgresso;

	public PJeOffice() throws Exception {
		manager = new Manager(this);
		assinador = new Assinador(this);
		// Properties are loaded before VERSAO is read and before executors are registered, which
		// may use them.
		propriedades = manager.getPropertiesManager().carregarPJeOfficePropertiesExterno(manager.getAtualizacaoManager().recuperarDiretorioAplicacao());
		VERSAO = propriedades.getProperty("app.version");
		manager.getTarefaManager().registrarExecutores(this, this);
	}

	public static void main(String[] args) throws Exception {
		LogUtils.configurarLog4j();
		UIManagerUtils.configurarLookAndFeel();
		new PJeOffice().iniciar();
	}

	/**
	 * Inicia o servidor web, o ícone na bandeja e a verificação de atualizações.
	 */
	public void iniciar() throws IOException {
		// Integer.parseInt throws NumberFormatException when servidor.porta is missing or not
		// numeric, stopping startup.
		manager.getServidorWebManager().iniciarServidorWeb(this, Integer.parseInt(propriedades.getProperty("servidor.porta")),
				propriedades.getProperty("servidor.contexto"));
		SystemTrayPJeOffice systemTray = new SystemTrayPJeOffice(this, this);
		// parseBoolean of a missing property is false, so the menu appears only for "true", in any
		// letter case.
		if (Boolean.parseBoolean(propriedades.getProperty("desenvolvedor"))) {
			systemTray.habilitarMenuDesenvolvedor();
		}
		printLog("PJeOffice " + VERSAO + " iniciado.");
		// Runs last, on the calling thread, after the server and tray are up.
		verificarAtualizacoes();
	}

	private void verificarAtualizacoes() {
		PJeOfficeAtualizacao atualizacao;
		try {
			// A failed check is only logged and the agent keeps running without updating.
			atualizacao = manager.getAtualizacaoManager().verificarAtualizacoes();
		} catch (Exception e) {
			printLog("Não foi possível verificar atualizações: " + e.getMessage());
			fecharDlgProgresso();
			return;
		}
		// The confirmation is asked only when an update exists; a "no" skips installation.
		if (atualizacao.isPossuiAtualizacao() && confirmar(MessageFormat.format(
				"A versão {0} do PJeOffice está disponível (versão atual: {1}). Deseja atualizar agora?",
				atualizacao.getVersaoNova(), atualizacao.getVersaoAtual()))) {
			try {
				manager.getAtualizacaoManager().iniciarAtualizacao(atualizacao);
			} catch (Exception e) {
				// An installation failure is logged, the progress dialog is closed and the error
				// is shown.
				printLog("A atualização não foi realizada: " + e.getMessage(), e);
				fecharDlgProgresso();
				JFrameUtils.showError("Atualização", "A atualização não foi realizada: " + e.getMessage());
			}
		}
	}

	/**
	 * Executa a requisição recebida pelo servidor web. A query traz, no parâmetro "r", o JSON da {@link Requisicao}.
	 * Um servidor autorizado dispensa a confirmação só quando a página que fez a requisição é da sua origem (cabeçalho
	 * Origin ou, na falta dele, Referer, que o navegador preenche).
	 * 
	 * @return a imagem de sucesso ou a de erro
	 */
	public synchronized byte[] executarRequisicao(String query, Map<String, String> headers) {
		try {
			// Everything after the first "r=" is parsed as the Requisicao JSON, up to the end of
			// the query.
			Requisicao requisicao = mapper.readValue(query.substring(query.indexOf("r=") + 2), Requisicao.class);
			// Header names are matched ignoring case; if several match, the last one read wins.
			for (Map.Entry<String, String> header : headers.entrySet()) {
				if ("User-Agent".equalsIgnoreCase(header.getKey())) {
					requisicao.setHeaderUserAgent(header.getValue());
				}
			}
			// Authorization comes before the executor lookup, so a server is checked even when the
			// task id is unknown.
			if (!autorizarServidor(requisicao.getServidor(), getOrigem(headers))) {
				throw new Exception("O servidor " + requisicao.getServidor() + " não foi autorizado.");
			}
			TarefaExecutor<?> executor = manager.getTarefaManager().getExecutor(requisicao.getTarefaId());
			if (executor == null) {
				throw new Exception("Tarefa desconhecida: " + requisicao.getTarefaId());
			}
			printLog("Executando a tarefa " + executor.getTarefaDescricao() + " (" + executor.getTarefaId() + ") de " + requisicao.getServidor());
			executar(executor, requisicao);
			printLog("Tarefa " + executor.getTarefaId() + " executada com sucesso.");
			// Every exception falls to the error image, and finally closes the progress dialog on
			// both paths.
			return lerRecurso("/imagens/sucesso.png");
		} catch (Exception e) {
			printLog("Erro ao executar a requisição: " + e.getMessage(), e);
			return lerRecurso("/imagens/erro.png");
		} finally {
			fecharDlgProgresso();
		}
	}

	/**
	 * Binds T so the task JSON is parsed into the executor's own class before being passed to it.
	 */
	private <T> void executar(TarefaExecutor<T> executor, Requisicao requisicao) throws Exception {
		executor.executar(requisicao, mapper.readValue(requisicao.getTarefa(), executor.getTarefaClasse()));
	}

	private boolean autorizarServidor(String servidor, String origem) throws IOException {
		AutorizacaoServidorManager autorizacao = manager.getAutorizacaoServidorManager();
		// An authorized server from its own origin passes silently; otherwise the user is asked,
		// and a "yes" for a new server stores the authorization.
		boolean autorizado = autorizacao.isAutorizado(servidor);
		if (autorizado && isMesmaOrigem(servidor, origem)) {
			return true;
		}
		if (!confirmar("O servidor " + servidor + " solicita acesso ao PJeOffice. Deseja autorizá-lo?")) {
			return false;
		}
		if (!autorizado) {
			autorizacao.autorizar(servidor);
			printLog("Servidor autorizado: " + servidor);
		}
		return true;
	}

	/**
	 * @return a origem (esquema://host:porta) da página que fez a requisição, ou null se o navegador não a informou
	 */
	private static String getOrigem(Map<String, String> headers) {
		// Origin is preferred and Referer is the fallback. A missing header makes URI.create throw
		// NullPointerException, a malformed one IllegalArgumentException, and both give null. A
		// Referer with a path is cut down to scheme and authority.
		String pagina = headers.get("Origin") != null ? headers.get("Origin") : headers.get("Referer");
		try {
			URI uri = URI.create(pagina);
			return uri.getScheme() + "://" + uri.getRawAuthority();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean isMesmaOrigem(String servidor, String origem) {
		// The server must equal the origin or continue it with "/". A server with a context path
		// under the origin matches, but one whose host merely starts with the origin's text does
		// not.
		return origem != null && (servidor.equals(origem) || servidor.startsWith(origem + "/"));
	}

	/**
	 * @return true se a origem é a de um servidor autorizado
	 */
	public boolean isOrigemAutorizada(String origem) {
		// True when any authorized server matches the origin by the same rule.
		return manager.getAutorizacaoServidorManager().getServidoresAutorizados().stream().anyMatch(s -> isMesmaOrigem(s, origem));
	}

	private static byte[] lerRecurso(String nome) {
		try (InputStream in = PJeOffice.class.getResourceAsStream(nome)) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean confirmar(String mensagem) {
		return JOptionPane.showConfirmDialog(null, mensagem, "PJeOffice", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	/**
	 * @return a senha digitada, ou null se o usuário cancelar
	 */
	public char[] solicitarSenha(String mensagem) {
		JPasswordField campo = new JPasswordField(20);
		int opcao = JOptionPane.showConfirmDialog(null, new Object[] { mensagem, campo }, "PJeOffice", JOptionPane.OK_CANCEL_OPTION);
		// Returns the field's characters only on OK; closing or cancelling gives null.
		return opcao == JOptionPane.OK_OPTION ? campo.getPassword() : null;
	}

	public Manager getManager() {
		return manager;
	}

	public Assinador getAssinador() {
		return assinador;
	}

	public Image getIcone() {
		try {
			return ImageIO.read(PJeOffice.class.getResource("/imagens/pjeOffice.png"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void mostrarDlgConfiguracao() {
		PJeOfficeManager configuracao = manager.getPJeOfficeManager();
		String[] opcoes = { "A1 (arquivo .p12)", "A3 (token PKCS#11)" };
		String tipo = configuracao.getConfiguracao(Assinador.CERTIFICADO_TIPO);
		int opcao = JOptionPane.showOptionDialog(null, "Certificado em uso: " + (tipo == null ? "nenhum" : tipo + " - "
				+ configuracao.getConfiguracao("A3".equals(tipo) ? Assinador.CERTIFICADO_A3 : Assinador.CERTIFICADO_A1)),
				"Configuração de Certificado", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);
		// Closing the option dialog yields -1, which leaves the configuration unchanged.
		if (opcao < 0) {
			return;
		}
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(opcao == 0 ? "Arquivo do certificado A1 (.p12)" : "Biblioteca PKCS#11 do token A3");
		if (fileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			// Only the selected type's path is written; the other type's stored path stays.
			configuracao.setConfiguracao(Assinador.CERTIFICADO_TIPO, opcao == 0 ? "A1" : "A3");
			configuracao.setConfiguracao(opcao == 0 ? Assinador.CERTIFICADO_A1 : Assinador.CERTIFICADO_A3, fileChooser.getSelectedFile().getAbsolutePath());
			// Drops the cached keystore so the next initKeyStore opens the new certificate.
			assinador.logoutKeyStore();
			printLog("Certificado configurado: " + opcoes[opcao] + " " + fileChooser.getSelectedFile());
		} catch (IOException e) {
			printLog("Não foi possível gravar a configuração do certificado", e);
		}
	}

	public void mostrarDlgAutorizacaoServidor() {
		AutorizacaoServidorManager autorizacao = manager.getAutorizacaoServidorManager();
		String[] opcoes = { "Remover", "Fechar" };
		// The list is re-read after each removal; "Fechar", closing the dialog, or "Remover" with
		// nothing selected ends the loop.
		while (true) {
			JList<String> lista = new JList<String>(autorizacao.getServidoresAutorizados().toArray(new String[0]));
			int opcao = JOptionPane.showOptionDialog(null, new Object[] { "Servidores autorizados:", new JScrollPane(lista) },
					"Servidores Autorizados", JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, opcoes, opcoes[1]);
			if (opcao != 0 || lista.getSelectedValue() == null) {
				return;
			}
			try {
				autorizacao.remover(lista.getSelectedValue());
				printLog("Servidor removido: " + lista.getSelectedValue());
			} catch (IOException e) {
				printLog("Não foi possível remover o servidor", e);
			}
		}
	}

	/**
	 * Executa uma requisição digitada (a query recebida pelo servidor web), sem passar pelo navegador.
	 */
	public void mostrarDlgDesenvolvedor() {
		final String query = JOptionPane.showInputDialog(null, "Requisição (r={\"servidor\":...,\"tarefaId\":...,\"tarefa\":...}):",
				"Desenvolvedor", JOptionPane.PLAIN_MESSAGE);
		if (query != null) {
			// Runs on a new thread so the dialog does not hold the caller during the task. Success
			// is detected by comparing the returned bytes with the success image. With empty
			// headers getOrigem gives null, so the confirmation is always asked.
			new Thread(() -> {
				boolean sucesso = java.util.Arrays.equals(executarRequisicao(query, new HashMap<String, String>()), lerRecurso("/imagens/sucesso.png"));
				JOptionPane.showMessageDialog(null, sucesso ? "Tarefa executada com sucesso." : "Erro ao executar a tarefa (veja o Log).");
			}).start();
		}
	}

	public void mostrarDlgLog() {
		String texto;
		// The text is copied under the lock and shown outside it, so logging is not blocked while
		// the dialog is open.
		synchronized (log) {
			texto = log.toString();
		}
		mostrarTexto("Log", texto);
	}

	public void mostrarDlgSistema() {
		StringBuilder sistema = new StringBuilder();
		sistema.append("PJeOffice: ").append(VERSAO).append('\n');
		sistema.append("Sistema operacional: ").append(System.getProperty("os.name")).append(' ').append(System.getProperty("os.version"))
				.append(" (").append(System.getProperty("os.arch")).append(")\n");
		sistema.append("Java: ").append(System.getProperty("java.version")).append(" - ").append(FileUtils.getJavaExecutavel()).append('\n');
		sistema.append("Diretório da aplicação: ").append(manager.getAtualizacaoManager().recuperarDiretorioAplicacao()).append('\n');
		sistema.append("Diretório temporário: ").append(FileUtils.getTempDir()).append('\n');
		sistema.append("Servidor web: porta ").append(propriedades.getProperty("servidor.porta")).append(", contexto ")
				.append(propriedades.getProperty("servidor.contexto")).append('\n');
		sistema.append("Atualizações: ").append(propriedades.getProperty("update.url")).append('\n');
		sistema.append("Tarefas: ").append(manager.getTarefaManager().getExecutores().keySet()).append('\n');
		mostrarTexto("Sistema", sistema.toString());
	}

	private void mostrarTexto(String titulo, String texto) {
		JTextArea area = new JTextArea(texto);
		area.setEditable(false);
		JScrollPane scroll = new JScrollPane(area);
		scroll.setPreferredSize(new Dimension(700, 400));
		JOptionPane.showMessageDialog(null, scroll, titulo, JOptionPane.PLAIN_MESSAGE);
	}

	@Override
	public void printLog(String mensagem) {
		logger.info(mensagem);
		synchronized (log) {
			log.append(new Date()).append(' ').append(mensagem).append('\n');
		}
	}

	@Override
	public void printLog(String mensagem, Throwable erro) {
		logger.error(mensagem, erro);
		synchronized (log) {
			log.append(new Date()).append(' ').append(mensagem).append(": ").append(erro).append('\n');
		}
	}

	@Override
	public void printLogAndProgress(String mensagem, Object... parametros) {
		// The message is a MessageFormat pattern; for example "{0} de {1}" with 3 and 10 gives "3
		// de 10".
		String texto = MessageFormat.format(mensagem, parametros);
		printLog(texto);
		printProgress(texto);
	}

	@Override
	public void printProgress(final String mensagem) {
		// Updates run on the event thread. If mostrarDlgProgresso was called first, its queued
		// task runs earlier and the label exists; otherwise the message is dropped.
		SwingUtilities.invokeLater(() -> {
			if (lblProgresso != null) {
				lblProgresso.setText(mensagem);
			}
		});
	}

	@Override
	public void mostrarDlgProgresso() {
		SwingUtilities.invokeLater(() -> {
			// Built lazily once and reused by every later task.
			if (dlgProgresso == null) {
				lblProgresso = new JLabel(" ");
				dlgProgresso = new JDialog((JDialog) null, "PJeOffice");
				dlgProgresso.add(lblProgresso);
				dlgProgresso.setSize(600, 80);
				dlgProgresso.setLocationRelativeTo(null);
			}
			dlgProgresso.setVisible(true);
		});
	}

	@Override
	public void fecharDlgProgresso() {
		SwingUtilities.invokeLater(() -> {
			// Only hidden, not disposed, so the next mostrarDlgProgresso shows the same dialog.
			if (dlgProgresso != null) {
				dlgProgresso.setVisible(false);
			}
		});
	}
}
