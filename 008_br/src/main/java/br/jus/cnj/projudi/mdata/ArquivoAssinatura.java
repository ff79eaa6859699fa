/*
 * Signs a document as CMS (PKCS#7) signed data with Bouncy Castle, adding one SHA-256 signature
 * for each keystore entry (Chaveiro) registered through adicionaChaveiro. The constructor checks
 * whether the bytes already parse as signed data; if so, new signatures join the existing ones,
 * and otherwise the raw bytes become the encapsulated content. montarCMSProcessableByte chains the
 * signers, feeding each generated structure into the next generation so earlier signer infos and
 * certificates are carried forward. The result is returned as bytes through getCmsProcessable or
 * toArquivoAssinaturaStruct, or written beside the original as a .p7s file, and at least one
 * Chaveiro must be added before any of these.
 */
package br.jus.cnj.projudi.mdata;

import br.jus.cnj.projudi.ArquivoAssinaturaStruct;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.NoSuchStoreException;
import org.bouncycastle.x509.X509Store;

public class ArquivoAssinatura extends ArquivoAssinaturaStruct {
	private static final Logger log = Logger.getLogger(ArquivoAssinatura.class);
	/**
	 * Entries to sign with, one signature each; as a HashSet, signing order follows hash iteration
	 * rather than insertion order.
	 */
	private Set<Chaveiro> listaChaveiro;
	/**
	 * Set only when the input parsed as signed data; exactly one of this field and
	 * cmsProcessableByteArray is non-null after construction.
	 */
	private CMSSignedData cmsSignedData;
	private CMSProcessableByteArray cmsProcessableByteArray;

	/**
	 * Runs the whole signing chain on every call, so the struct carries null signed bytes if any
	 * step fails.
	 */
	public ArquivoAssinaturaStruct toArquivoAssinaturaStruct(){
		return new ArquivoAssinaturaStruct(getDocumentoOriginal(),getNomeArquivoOriginal(),getCmsProcessable());
	}

	/**
	 * Reads the full file into memory; the path string is kept as the name, which getArquivoP7s
	 * later uses to place the output.
	 */
	public ArquivoAssinatura(String nomeArquivoOriginal) throws IOException {
		this(abreArquivo(new File(nomeArquivoOriginal)),nomeArquivoOriginal);
	}

	public ArquivoAssinatura(byte[] documentoOriginal,String nomeArquivoOriginal){
		this.documentoOriginal = documentoOriginal;
		this.nomeArquivoOriginal = nomeArquivoOriginal;
		// Verifica se o documento ja esta assinado!
		try {
			// A successful parse marks the input as already signed, so later signatures are
			// co-signatures over its content.
			cmsSignedData = new CMSSignedData(documentoOriginal);
		} catch (CMSException e) {
			// Not CMS: the raw bytes become the content that the first signer encapsulates.
			cmsProcessableByteArray = new CMSProcessableByteArray(documentoOriginal);
		}
	}

	public void escreveArquivoP7s() throws UnrecoverableKeyException, CertStoreException, NoSuchAlgorithmException, NoSuchProviderException,IllegalArgumentException, KeyStoreException, InvalidAlgorithmParameterException, IOException, CMSException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		File file = getArquivoP7s();

		FileOutputStream envfos = new FileOutputStream(file);
		try {
			// A NoSuchStoreException from building is logged rather than thrown, and the stream is
			// still closed by the finally block.
			envfos.write(montarCMSProcessableByte());
		} catch (NoSuchStoreException e) {
			log.error(e);
		} finally {
			envfos.close();
		}
	}

	/**
	 * Replaces only the last extension: "docs/a.tar.gz" gives "docs/a.tar.p7s"; a name with no
	 * dot, or whose only dot is at index 0 such as ".config", gives null.
	 */
	public File getArquivoP7s() {
		if(nomeArquivoOriginal == null) return null;
		if(nomeArquivoOriginal.lastIndexOf('.') <= 0) return null;
		return new File(nomeArquivoOriginal.substring(0, nomeArquivoOriginal.lastIndexOf('.')) + ".p7s");
	}

	/**
	 * Creates the set lazily and returns this so calls can be chained; keystore loading errors
	 * propagate to the caller.
	 */
	public ArquivoAssinatura adicionaChaveiro(String caminhoCertificado,String senha) throws UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException, CertificateException{
		if (listaChaveiro==null) {
			listaChaveiro = new HashSet<Chaveiro>();
		}
		listaChaveiro.add(new Chaveiro(caminhoCertificado, senha));
		return this;
	}

	public ArquivoAssinatura adicionaChaveiro(Chaveiro chaveiro){
		if (listaChaveiro==null) {
			listaChaveiro = new HashSet<Chaveiro>();
		}
		listaChaveiro.add(chaveiro);
		return this;		
	}

	/**
	 * Any failure is logged and reported as null instead of an exception.
	 */
	public byte[] getCmsProcessable() {
		try {
			return montarCMSProcessableByte();
		} catch (Exception e) {
			log.error(e);
			return null;
		}
	}

	/**
	 * For an unsigned document and two entries, the first pass signs the raw content, giving one
	 * signer, and the second re-signs that output, giving two; an already signed input starts from
	 * its own encoding instead; an empty set returns null.
	 */
	private byte[] montarCMSProcessableByte() throws UnrecoverableKeyException,CertStoreException, NoSuchAlgorithmException, NoSuchProviderException,IllegalArgumentException, KeyStoreException, InvalidAlgorithmParameterException,CMSException, InstantiationException, IllegalAccessException,ClassNotFoundException, NoSuchStoreException, IOException{
		byte[] arquivoAssinado = null;
		
		for (Chaveiro atual : listaChaveiro) {
			boolean isToken = false;
			// A non-blank alias marks a key held in a Windows store or token, which switches
			// generation to the SunMSCAPI provider.
			if(atual.getAlias()!=null && !atual.getAlias().trim().isEmpty()){
				isToken = true;
			}
			if(arquivoAssinado==null && cmsSignedData==null){
				arquivoAssinado = getCMSSignedDataByte(null, atual.getChavePrivada(),atual.getCertificadoEmissor(),atual.getCertStore("BC"),isToken);
			}else if(arquivoAssinado==null && cmsSignedData != null){
				arquivoAssinado = cmsSignedData.getEncoded();
				arquivoAssinado = getCMSSignedDataByte(arquivoAssinado, atual.getChavePrivada(),atual.getCertificadoEmissor(),atual.getCertStore("BC"),isToken);
			}else{
				arquivoAssinado = getCMSSignedDataByte(arquivoAssinado, atual.getChavePrivada(),atual.getCertificadoEmissor(),atual.getCertStore("BC"),isToken);
			}
		}
		return arquivoAssinado;
	}

	/**
	 * Adds the new signer with SHA-256 plus its certificate store; given prior signed bytes, it
	 * also copies their certificates and signer infos and re-signs their encapsulated content;
	 * otherwise it signs the constructor's raw content. Any failure is logged and rethrown as
	 * IllegalStateException.
	 */
	public byte[] getCMSSignedDataByte(byte[] cmsSignedDataByte,PrivateKey chavePrivada, X509Certificate certificadoEmissor,CertStore certStore, boolean isToken) {
		byte[] arquivoAssinado = null;
		try {
			CMSSignedDataGenerator gerador = new CMSSignedDataGenerator();
			CMSSignedData cmsSignedDataRetorno = null;
			gerador.addSigner(chavePrivada, certificadoEmissor, CMSSignedDataGenerator.DIGEST_SHA256);
			gerador.addCertificatesAndCRLs(certStore);
			
			if(cmsSignedDataByte!=null){
				CMSSignedData cmsSignedDataLocal = new CMSSignedData(cmsSignedDataByte);
				adicionarAssinaturasAntigas(cmsSignedDataLocal,gerador);
				// Reusing the embedded content keeps every signer covering the same bytes, and
				// true keeps that content encapsulated in the output.
				cmsSignedDataRetorno = gerador.generate(cmsSignedDataLocal.getSignedContent(), true,getProvider(isToken));
			}else{
				cmsSignedDataRetorno = gerador.generate(this.cmsProcessableByteArray, true,getProvider(isToken));
			}
			arquivoAssinado = cmsSignedDataRetorno.getEncoded(); 
		} catch (Exception e) {
			log.error(e);
			throw new IllegalStateException(e);
		}

		return arquivoAssinado;
	}

	/**
	 * Security.addProvider does nothing when a provider of that name is already installed, so
	 * repeated calls register it once.
	 */
	private String getProvider (boolean isToken){
		if (isToken) {
			try {
				Security.addProvider((Provider)Class.forName("sun.security.mscapi.SunMSCAPI").newInstance());
			} catch (Exception e) {
				log.error(e);
			}
			// The name is returned even when loading the class failed, so the later generate call
			// fails and is wrapped as IllegalStateException.
			return "SunMSCAPI";
		}else{
			Security.addProvider(new BouncyCastleProvider());
			return "BC";
		}
	}

	/**
	 * Reads the existing certificates, CRLs, attribute certificates and signer infos through the
	 * BC provider and hands them all to the generator so prior signatures survive regeneration.
	 */
	private void adicionarAssinaturasAntigas(CMSSignedData cmsSignedData,CMSSignedDataGenerator gerador){ 
		CertStore certStoreLocal = null;
		X509Store x509Store = null;
		try {
			certStoreLocal = cmsSignedData.getCertificatesAndCRLs("Collection", "BC");
			x509Store = cmsSignedData.getAttributeCertificates("Collection", "BC");
			gerador.addCertificatesAndCRLs(certStoreLocal);
			gerador.addAttributeCertificates(x509Store);
			gerador.addSigners(cmsSignedData.getSignerInfos());
		} catch (Exception e) {
			log.error(e);
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The length is cast to int, and the loop adds each read count until the buffer holds fileSize
	 * bytes.
	 */
	private static byte[] abreArquivo(File arquivo) throws IOException {
		FileInputStream fileStream = new FileInputStream(arquivo);
		try{
			int fileSize = (int) arquivo.length();
			byte[] data = new byte[fileSize];
			for (int bytesRead = 0; bytesRead < fileSize;bytesRead += fileStream.read(data, bytesRead, fileSize	- bytesRead)) {	}
			return data;
		} finally {
			fileStream.close();
		}
	}

	/*
	 * Gets e Sets
	 */
	public byte[] getDocumentoOriginal() {
		return documentoOriginal;
	}
	public void setDocumentoOriginal(byte[] documentoOriginal) {
		this.documentoOriginal = documentoOriginal;
	}
	/**
	 * Returns the live set, so changes made by the caller affect the next signing run.
	 */
	public Set<Chaveiro> getListaChaveiro() {
		return listaChaveiro;
	}
	public void setListaChaveiro(Set<Chaveiro> listaChaveiro) {
		this.listaChaveiro = listaChaveiro;
	}
}
