/*
 * Moves the files of a new version over an installed application tree and then relaunches the
 * application. The constructor reads two directory paths from the arguments and checks that both
 * exist. It then calls atualizarAplicacao, which recurses through the new-version tree, and logs
 * every per-file error it returns. Whether or not the update succeeded, it then works out the
 * application directory, falling back to the directory holding this class's own JAR. It hands that
 * directory to InicializadorUtils to start pjeOffice, or exits if no directory can be found.
 */
package br.jus.cnj.pje.office;

import br.jus.cnj.pje.office.utils.InicializadorUtils;
import br.jus.cnj.pje.office.utils.LogUtils;
import br.jus.cnj.pje.office.utils.swing.JFrameUtils;
import br.jus.cnj.pje.office.utils.swing.UIManagerUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class PJeOfficeAtualizador {

	static {
		// Static initializers run in textual order, so logging is configured before the Logger
		// field below is obtained.
		LogUtils.configurarLog4j();
	}

	private static Logger logger = Logger.getLogger(PJeOfficeAtualizador.class);

	public static void main(String[] args) {
		new PJeOfficeAtualizador(args);
	}

	public PJeOfficeAtualizador(String[] args) {
		UIManagerUtils.configurarLookAndFeel();

		// Declared outside the try so the launch step can still use it after an update failure; it
		// stays null when the argument count is wrong.
		File dirAplicacao = null;
		logger.info("Iniciando o processo de atualização");
		try {
			// Expects exactly two arguments: args[0] is the installed application directory and
			// args[1] is the directory holding the new version.
			if (args.length != 2) {
				throw new Exception("Não foi possível atualizar o sistema a quantidade de parâmetros é inválida!");
			}

			logger.info("DirAplicacao: " + args[0]);
			logger.info("DirNovaVersao: " + args[1]);

			dirAplicacao = new File(args[0]);
			File dirNovaVersao = new File(args[1]);

			if (!dirAplicacao.exists()) {
				throw new Exception(
						MessageFormat.format("O diretório da aplicação ({0}) é inválido!", dirAplicacao.getAbsolutePath()));
			}

			if (!dirNovaVersao.exists()) {
				throw new Exception(
						MessageFormat.format("O diretório da nova versão ({0}) é inválido!", dirNovaVersao.getAbsolutePath()));
			}

			logger.info("Iniciando a copia dos arquivos");
			List<String> erros = atualizarAplicacao(dirAplicacao, dirNovaVersao);
			logger.info("Copia dos arquivos concluida");

			// Per-file failures do not stop the update or show a dialog; they are only logged
			// here.
			if (erros.size() > 0) {
				for (String erro : erros) {
					logger.error(erro);
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			JFrameUtils.showError("Atualização",
					"Não foi possível realizar a atualização da aplicação!\nMensagem interna: " + e.getMessage());
		}

		// Falls back to the directory of this class's JAR when the arguments were missing or named
		// a directory that does not exist.
		if (dirAplicacao == null || !dirAplicacao.exists()) {
			try {
				dirAplicacao = recuperarDiretorioAplicacao();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}

		if (dirAplicacao != null && dirAplicacao.exists()) {
			logger.info("Iniciando a aplicação...");
			InicializadorUtils inicializador = new InicializadorUtils(dirAplicacao);
			inicializador.iniciar(InicializadorUtils.APP_PJE_OFFICE, new String[0]);
		} else {
			logger.error("Não foi possível determinar o diretorio da aplicação.");
			System.exit(0);
		}
	}

	/**
	 * Mirrors dirNovaVersao into dirAplicacao, creating missing subdirectories and descending into
	 * them, then moving each file so that it replaces any existing one. Because files are moved,
	 * they leave the new-version tree. A failure on one file is recorded as a message and the loop
	 * continues. For example, with a.jar and lib/b.jar, lib is created if absent and b.jar lands
	 * in it; the returned list is empty when every move succeeded.
	 */
	private List<String> atualizarAplicacao(File dirAplicacao, File dirNovaVersao) {
		logger.info("Atualizando o diretorio: " + dirAplicacao.getAbsolutePath());

		File[] arqsNovaVersao = dirNovaVersao.listFiles();
		List<String> erros = new ArrayList<String>();

		for (File arqNovaVersao : arqsNovaVersao) {
			File arqAtual = new File(dirAplicacao, arqNovaVersao.getName());

			if (arqNovaVersao.isDirectory()) {
				// If the directory cannot be created, the moves into it fail and are reported
				// through the error list.
				if (!arqAtual.exists()) {
					arqAtual.mkdir();
				}
				erros.addAll(atualizarAplicacao(arqAtual, arqNovaVersao));
			} else {
				try {
					logger.info("Atualizando o arquivo: " + arqAtual.getAbsolutePath());
					Files.move(arqNovaVersao.toPath(), arqAtual.toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (Exception e) {
					erros.add(
							MessageFormat.format(
									"Erro ao copiar o arquivo ({0}) da nova versão para o diretório do sistema!\nMensagem interna: {1}",
									arqNovaVersao.getName(), e.getMessage()));
				}
			}
		}
		return erros;
	}

	/**
	 * Derives the install directory as the parent of the JAR or class directory this class was
	 * loaded from; toURI().getPath() decodes escapes such as %20. Any failure is rethrown as a
	 * RuntimeException carrying the message.
	 */
	public File recuperarDiretorioAplicacao() {
		try {
			File jarArquivo = new File(
					PJeOfficeAtualizador.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
			logger.info("Classe Arquivo: " + jarArquivo.getAbsoluteFile());
			
			File dirAplicacao = jarArquivo.getParentFile();
			logger.info("Diretorio da aplicação: " + dirAplicacao.getAbsoluteFile());
			
			return dirAplicacao;
		} catch (Exception e) {
			throw new RuntimeException(
					"Não foi possível recuperar o diretório da instalação do sistema, mensagem interna: "
							+ e.getMessage());
		}
	}
}
