/*
 * Carries out a signing task in one of two ways, chosen by the task's mode. Both end in the
 * private assinar, which builds one CMS signature per file with the key and chain from the
 * assinador's key store. LOCAL writes its results to disk and returns before any network use. The
 * other mode downloads each listed file with the request's session, signs it in memory, and posts
 * all signatures at once as a JSON array of path and Base64 signature pairs.
 */
package br.jus.cnj.pje.office.manager;

import br.jus.cnj.pje.office.Assinador;
import br.jus.cnj.pje.office.modelo.AssinadorBase64ArquivoAssinado;
import br.jus.cnj.pje.office.modelo.AssinadorModo;
import br.jus.cnj.pje.office.modelo.AssinadorTipoAssinatura;
import br.jus.cnj.pje.office.modelo.Requisicao;
import br.jus.cnj.pje.office.modelo.TarefaAssinador;
import br.jus.cnj.pje.office.utils.arquivo.Downloader;
import br.jus.cnj.pje.office.utils.interfaces.DownloadClient;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.jsign.keystore.KeyStoreHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSSignedDataStreamGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * Assinatura CMS (PKCS#7) de arquivos. No modo LOCAL o usuário escolhe os arquivos e cada assinatura é gravada ao
 * lado, em &lt;arquivo&gt;.p7s; no modo REMOTO os arquivos são baixados do servidor e as assinaturas enviadas a ele.
 */
public class TarefaAssinadorManager extends BaseManager {

	/**
	 * Provider consultado só pelo nome do algoritmo de hash (OID): criado na primeira assinatura, não na partida do agente.
	 */
	private static class Nomes {
		/**
		 * Only its property table is read; the provider is not added to the Security class, so
		 * other provider lookups are unaffected.
		 */
		static final BouncyCastleProvider BC = new BouncyCastleProvider();
	}

	public TarefaAssinadorManager(Manager manager) {
		super(manager);
	}

	public void executarTarefa(Requisicao requisicao, TarefaAssinador tarefa, Assinador assinador) throws Exception {
		if (tarefa.getModo() == AssinadorModo.LOCAL) {
			File[] arquivos = assinador.selecionarArquivos();
			// An empty or cancelled selection stops the task before the key store is opened.
			if (arquivos == null || arquivos.length == 0) {
				throw new Exception("Nenhum arquivo foi selecionado.");
			}
			KeyStoreHelper keyStoreHelper = assinador.initKeyStore();
			for (File arquivo : arquivos) {
				File assinatura = new File(arquivo.getPath() + ".p7s");
				// The whole file is read into memory, and any existing .p7s beside it is
				// overwritten, since Files.write truncates by default.
				Files.write(assinatura.toPath(), assinar(tarefa, keyStoreHelper, Files.readAllBytes(arquivo.toPath())));
				getManager().getLogProgresso().printLog("Assinatura gravada em " + assinatura);
			}
			return;
		}
		KeyStoreHelper keyStoreHelper = assinador.initKeyStore();
		List<AssinadorBase64ArquivoAssinado> assinaturas = new ArrayList<AssinadorBase64ArquivoAssinado>();
		for (final String arquivo : tarefa.getArquivos()) {
			// The download callbacks only log the start of each file; progress and end events are
			// ignored.
			byte[] conteudo = new Downloader(new DownloadClient() {
				public void onStartDownload(int max) {
					getManager().getLogProgresso().printLogAndProgress("Baixando o arquivo {0}.", arquivo);
				}

				public void onDownloadStatus(int progress, int max) {
				}

				public void onEndDownload() {
				}
			}, requisicao.getSessao()).download(requisicao.getServidor() + arquivo).toByteArray();
			getManager().getLogProgresso().printLogAndProgress("Assinando o arquivo {0}.", arquivo);
			byte[] assinatura = assinar(tarefa, keyStoreHelper, conteudo);
			// Each path given by the server is sent back with its signature, in the order of
			// tarefa.getArquivos.
			assinaturas.add(new AssinadorBase64ArquivoAssinado(arquivo,
					getManager().getTarefaAssinadorBase64Manager().converterArquivoAssinadoDeBytesParaBase64(assinatura)));
		}
		getManager().getLogProgresso().printLogAndProgress("Enviando arquivos assinados.");
		getManager().getTarefaAssinadorBase64Manager().realizarPostArquivosAssinados(requisicao.getServidor() + tarefa.getUploadUrl(),
				new ObjectMapper().writeValueAsString(assinaturas), requisicao.getSessao(), requisicao.getHeaderUserAgent());
	}

	/**
	 * Gera a assinatura CMS do conteúdo com o algoritmo de hash (OID) e o tipo de assinatura da tarefa.
	 */
	private byte[] assinar(TarefaAssinador tarefa, KeyStoreHelper keyStoreHelper, byte[] conteudo) throws Exception {
		// The task's hash identifier is looked up as an alias in BouncyCastle's table, giving a
		// name such as SHA-256; an unknown one gives null and fails before the key is read.
		String hash = Nomes.BC.getProperty("Alg.Alias.MessageDigest." + tarefa.getAlgoritmoHash());
		if (hash == null) {
			throw new Exception(MessageFormat.format("O algoritmo {0} utilizado é inválido!", tarefa.getAlgoritmoHash()));
		}
		PrivateKey privateKey = keyStoreHelper.getPrivateKey();
		Certificate[] cadeia = keyStoreHelper.getCertsChain();
		CMSSignedDataStreamGenerator gerador = new CMSSignedDataStreamGenerator();
		// The signature algorithm name joins the hash and key names, so SHA-256 with an RSA key
		// gives SHA256withRSA; the first certificate of the chain is taken as the signer's.
		gerador.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build()).build(
				new JcaContentSignerBuilder(hash.replace("-", "") + "with" + privateKey.getAlgorithm()).build(privateKey),
				(X509Certificate) cadeia[0]));
		gerador.addCertificates(new JcaCertStore(Arrays.asList(cadeia)));
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		// The content is encapsulated only for ATTACHED; otherwise the output holds just the
		// signature, without the file.
		OutputStream out = gerador.open(saida, tarefa.getTipoAssinatura() == AssinadorTipoAssinatura.ATTACHED);
		out.write(conteudo);
		// Closing the stream writes the signer info, so the buffer is read only after this.
		out.close();
		return saida.toByteArray();
	}
}
