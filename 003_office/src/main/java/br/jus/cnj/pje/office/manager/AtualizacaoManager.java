/*
 * Checks for and installs new releases of the application. verificarAtualizacoes reads the
 * installed properties beside the running JAR, downloads the update properties from their
 * update.url and compares versions. iniciarAtualizacao then downloads the package and checks its
 * hash. It unzips the package into a timestamped temporary folder, checks each extracted file's
 * hash against the update properties, stops the web server, replaces pjeOfficeAtualizador.jar and
 * launches it with the install and new-version folders. Download progress and each step are
 * reported through the manager's LogProgresso.
 */
package br.jus.cnj.pje.office.manager;

import br.jus.cnj.pje.office.modelo.PJeOfficeAtualizacao;
import br.jus.cnj.pje.office.modelo.Versao;
import br.jus.cnj.pje.office.utils.InicializadorUtils;
import br.jus.cnj.pje.office.utils.arquivo.Downloader;
import br.jus.cnj.pje.office.utils.arquivo.FileUtils;
import br.jus.cnj.pje.office.utils.interfaces.DownloadClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

public class AtualizacaoManager extends BaseManager {
	
	private Logger logger  = Logger.getLogger(AtualizacaoManager.class);
	
	public AtualizacaoManager(Manager manager) {
		super(manager);
	}
	
	public PJeOfficeAtualizacao verificarAtualizacoes() throws Exception {
		File dirAplicacao = recuperarDiretorioAplicacao();
		
		Properties pjeOfficeProperties = getManager().getPropertiesManager().carregarPJeOfficePropertiesExterno(dirAplicacao);
		
		// update.url in the local properties points at the remote properties file, while
		// update.url inside that file points at the package itself.
		String updateUrl = pjeOfficeProperties.getProperty("update.url");
		Properties updateProperties = carregarUpdateProperties(updateUrl);
		
		Versao appVersion = new Versao(pjeOfficeProperties.getProperty("app.version"));
		Versao newVersion = new Versao(updateProperties.getProperty("app.version"));
		
		// The result carries the install folder, both versions, the package URL and hash, and the
		// full update properties, which iniciarAtualizacao needs later; when the remote version is
		// not greater, a bare no-update result is returned.
		if(newVersion.compareTo(appVersion) > 0) {
			return new PJeOfficeAtualizacao(
					true, dirAplicacao, appVersion, newVersion, 
					updateProperties.getProperty("update.url"),
					updateProperties.getProperty("update.hash"), 
					updateProperties);
		}
		
		return new PJeOfficeAtualizacao(false);
	}

	public File recuperarDiretorioAplicacao() {
		
		try {
			// The code source location is the JAR or class folder this class was loaded from; its
			// parent is taken as the install folder.
			File jarArquivo = new File(AtualizacaoManager.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
			logger.info("Classe Arquivo: " + jarArquivo.getAbsoluteFile());
			
			File dirAplicacao = jarArquivo.getParentFile();
			logger.info("Diretorio da aplicação: " + dirAplicacao.getAbsoluteFile());
			
			return dirAplicacao;
			
		} catch (Exception e) {
			// Any failure, including a bad URI, becomes an unchecked exception with the inner
			// message appended.
			throw new RuntimeException("Não foi possível recuperar o diretório da instalação do sistema, mensagem interna: " + e.getMessage());
		}

	}
	
	public Properties carregarUpdateProperties(final String updatePath) throws Exception {
		
		ByteArrayOutputStream bos = null;
		
		try {
			Downloader downloader = new Downloader(new DownloadClient() {
				
				// The dialog opens at download start and closes at the end, so this download
				// manages its own progress dialog.
				public void onStartDownload(int fileSize) {
					getManager().getLogProgresso().mostrarDlgProgresso();
					getManager().getLogProgresso().printLogAndProgress("Iniciando o download do arquivo: " + updatePath);
				}
				
				public void onEndDownload() {
					getManager().getLogProgresso().printLogAndProgress("O download do arquivo: " + updatePath + " foi finalizado com sucesso!");
					getManager().getLogProgresso().fecharDlgProgresso();
				}
				
				public void onDownloadStatus(int fileSize, int bytesRead) {
					// Integer percentage, e.g. 512 of 2048 bytes read gives 51200 / 2048 = 25.
					int x = (bytesRead * 100) / fileSize;
					getManager().getLogProgresso().printProgress(MessageFormat.format("Baixando {0}% ", x));
				}
			});
			
			bos = downloader.download(updatePath);
			
		} catch (Exception e) {
			throw new Exception("Erro ao realizar o download do update.properties, mensagem interna: " + e.getMessage());
		}
		
		// A download that returns no buffer is treated as a failure instead of parsing empty
		// properties.
		if(bos == null) {
			throw new Exception("Erro ao realizar o download do update.properties!");
		}
		
		// The downloaded bytes are parsed as properties, with update.properties passed along as
		// their name.
		return getManager().getPropertiesManager().carregarProperties(new ByteArrayInputStream(bos.toByteArray()), "update.properties");
	}
	
	public void iniciarAtualizacao(PJeOfficeAtualizacao pjeOfficeAtualizacao) throws Exception {
		
		getManager().getLogProgresso().mostrarDlgProgresso();
		getManager().getLogProgresso().printLogAndProgress("Iniciando o processo de atualização.");
		
		ByteArrayOutputStream up = realizarDownloadDoPacoteAtualizacao(pjeOfficeAtualizacao.getUpdateUrl());
		byte[] pacoteAtualizacao = up.toByteArray();
		
		getManager().getLogProgresso().printLogAndProgress("Verificando a integridade do pacote de atualização baixado.");
		String hash = FileUtils.gerarHash(pacoteAtualizacao);
		// The hash of the whole package must equal update.hash from the update properties before
		// anything is extracted.
		if(!pjeOfficeAtualizacao.getUpdateHash().equals(hash)) {
			throw new Exception("O hash do arquivo baixado não corresponde ao hash do arquivo da versão!");
		}
		
		getManager().getLogProgresso().printLogAndProgress("O pacote de atualização foi baixado com sucesso.");
		
		File dirNovaVersao = extrairPacoteAtualizacao(pacoteAtualizacao);
		
		getManager().getLogProgresso().printLogAndProgress("Iniciar o processo de verificação de integridade dos arquivos extraidos do pacote de atualização.");
		
		verificarIntegridadePorDiretorio(dirNovaVersao, "", pjeOfficeAtualizacao);
		
		// Reached only after the package hash and every extracted file hash match, so any mismatch
		// throws while the web server is still running.
		getManager().getLogProgresso().printLogAndProgress("Parando o servidor WEB.");
		getManager().getServidorWebManager().pararServidorWeb();
		
		getManager().getLogProgresso().printLogAndProgress("Atualizando o JAR pjeOfficeAtualizador.jar.");
		// The updater JAR is replaced from the new version first, so the copy launched next is the
		// new one.
		atualizarJarPjeOfficeAtualizador(pjeOfficeAtualizacao.getDiretorioAplicacao(), dirNovaVersao);
		
		getManager().getLogProgresso().printLogAndProgress("Executando o JAR pjeOfficeAtualizador.jar.");
		executarJarPjeOfficeAtualizador(pjeOfficeAtualizacao.getDiretorioAplicacao(), dirNovaVersao);
		
	}
	
	/**
	 * Walks the extracted tree depth first. path holds the folder prefix relative to the
	 * extraction root: a file in lib/ext is looked up with path lib/ext/, which
	 * getPropertyUpdateArquivoHash uses to find the expected hash.
	 */
	private void verificarIntegridadePorDiretorio(File dirAtual, String path, PJeOfficeAtualizacao pjeOfficeAtualizacao) throws Exception {
		
		getManager().getLogProgresso().printLogAndProgress("Verificando a integridade dos arquivos do diretorio: " + dirAtual.getAbsolutePath());
		
		File[] files = dirAtual.listFiles();
		
		for (File file : files) {
			if(file.isDirectory()) {
				verificarIntegridadePorDiretorio(file, path + file.getName() + "/", pjeOfficeAtualizacao);
			} else {
				getManager().getLogProgresso().printLogAndProgress("Verificando a integridade do arquivo: " + file.getAbsolutePath());
				String arquivoHash = FileUtils.gerarHash(file);
				String updateArquivoHash = pjeOfficeAtualizacao.getPropertyUpdateArquivoHash(path, file);
				
				// A single mismatch stops the walk and the whole update.
				if(!updateArquivoHash.equals(arquivoHash)) {
					throw new Exception("Não foi possível validar a integridade do arquivo: " + file.getName());
				}
			}
		}
		
	}
	
	private void executarJarPjeOfficeAtualizador(File dirAplicacao, File dirNovaVersao) {
		InicializadorUtils inicializador = new InicializadorUtils(dirAplicacao);
		// The launched updater receives the install folder and the new-version folder as its two
		// arguments.
		inicializador.iniciar("pjeOfficeAtualizador.jar", new String[]{dirAplicacao.getAbsolutePath(), dirNovaVersao.getAbsolutePath()});
	}
	
	private void atualizarJarPjeOfficeAtualizador(File dirAplicacao, File dirNovaVersao) {
		File arqAtual = new File(dirAplicacao, "pjeOfficeAtualizador.jar");
		File arqNovaVersao = new File(dirNovaVersao, "pjeOfficeAtualizador.jar");
		
		// If the package holds no updater JAR, the current one is left untouched.
		if(arqNovaVersao.exists()) {
			if(arqAtual.exists()) {
				arqAtual.delete();
			}
			
			// Rename is tried first; when it fails, as it can across file systems, the file is
			// copied over the destination instead.
			if(!arqNovaVersao.renameTo(arqAtual)) {
				try {
					Files.copy(arqNovaVersao.toPath(), arqAtual.toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
					throw new RuntimeException("Não foi possível atualizar o pjeOfficeAtualizador.jar, mensagem interna: " + e.getMessage());
				}
			}
		}
	}
	
	//O método abaixo retorna os bytes do arquivo.
	public ByteArrayOutputStream realizarDownloadDoPacoteAtualizacao(final String url) throws Exception {
		try {
			this.getManager().getLogProgresso().mostrarDlgProgresso();
			Downloader downloader = new Downloader(new DownloadClient() {
				
				public void onStartDownload(int fileSize) {
					getManager().getLogProgresso().printLogAndProgress("Iniciando o download do arquivo: " + url);
				}
				
				public void onEndDownload() {
					getManager().getLogProgresso().printLogAndProgress("Download finalizado com sucesso!");
				}
				
				public void onDownloadStatus(int size, int bytesRead) {
					// Multiplying by 100L keeps the product in long range: 30,000,000 bytes times
					// 100 exceeds int, yet the division returns a valid percentage.
					int x = (int) ((bytesRead * 100L) / size);
					getManager().getLogProgresso().printProgress(MessageFormat.format("Baixando {0}% ", x));
				}
			});
			// Unlike the properties download, the dialog is opened before the downloader and is
			// not closed here.
			return downloader.download(url);
		} catch (Exception e) {
			throw new Exception("Erro ao realizar o download do pacote de atualização, mensagem interna: " + e.getMessage());
		}
	}
	
	public File extrairPacoteAtualizacao(byte[] bytes) throws Exception {
		
		getManager().getLogProgresso().printLogAndProgress("Iniciando o processo de extração dos arquivos do pacote de atualização.");
		
		File dirTmp = FileUtils.getTempDir();
		getManager().getLogProgresso().printLogAndProgress("Diretório de arquivos temporários do sistema: " + dirTmp.getAbsolutePath());
		
		SimpleDateFormat df = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
		// The folder name carries the current time to the second, so separate runs normally get
		// separate folders.
		File dirNovaVersao = new File(dirTmp, "pjeOffice-" + df.format(new Date()));
		getManager().getLogProgresso().printLogAndProgress("Diretório temporário da nova versão: " + dirNovaVersao.getAbsolutePath());
		
		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(bytes));
		ZipEntry ze;
		
		if(!dirNovaVersao.exists()) {
			dirNovaVersao.mkdir();
		}
		
		byte[] buffer = new byte[1024];
		int len;
		// The trailing separator makes the prefix check below reject sibling folders whose names
		// merely start with the same text.
		String dirNovaVersaoCanonico = dirNovaVersao.getCanonicalPath() + File.separator;
		
		try {
			while ((ze = zis.getNextEntry()) != null) {
				String name = ze.getName();
				File arqExtraido = new File(dirNovaVersao + File.separator + name);
				
				// Each entry's resolved path must stay inside the extraction folder; a name with
				// .. that climbs out of it aborts the extraction.
				if(!arqExtraido.getCanonicalPath().startsWith(dirNovaVersaoCanonico)) {
					throw new Exception("O arquivo (" + name + ") do pacote de atualização está fora do diretório de extração!");
				}
				
				if(ze.isDirectory()) {
					getManager().getLogProgresso().printLogAndProgress("Diretório extraido: " + arqExtraido.getAbsolutePath());
					// Directory entries only create the folder and write nothing.
					arqExtraido.mkdir();
					continue;
				}
				
				getManager().getLogProgresso().printLogAndProgress("Arquivo extraido: " + arqExtraido.getAbsolutePath());
				
				try {
					FileOutputStream fos = new FileOutputStream(arqExtraido);
					try {
						// Reads the current entry in 1024-byte chunks until it is exhausted.
						while ((len = zis.read(buffer)) > 0) {
							fos.write(buffer, 0, len);
						}
					} finally {
						fos.close();
					}
				} catch (Exception e) {
					throw new Exception(MessageFormat.format(
							"Erro ao extrair o arquivo ({0}) do diretório!\nMensagem interna: {1}", 
							arqExtraido.getAbsoluteFile(), e.getMessage()));
				}
			}
			
			zis.closeEntry();
			zis.close();
			
			getManager().getLogProgresso().printLogAndProgress("O pacote de atualização foi extraidos com sucesso!");
			
			return dirNovaVersao;
			
		} catch (Exception e) {
			// Any failure in the loop, including the outside-folder rejection, is rewrapped with
			// the decompression message in front.
			throw new Exception("Erro ao descomprimir o arquivo da nova versão!\nMensagem interna: " + e.getMessage());
		}
	}
	

}
