package br.jus.cnj.projudi;

import br.jus.cnj.projudi.exceptions.DocumentSignException;
import br.jus.cnj.projudi.exceptions.SignerException;
import br.jus.cnj.projudi.gui.DialogoArquivoSenha;
import br.jus.cnj.projudi.gui.common.DialogoArquivoSenhaA1A3;
import br.jus.cnj.projudi.mdata.ChavePrivadaCadeia;
import br.jus.cnj.projudi.mdata.ResultadoAssinatura;
import br.jus.cnj.projudi.util.CertificadoUtil;
import br.jus.cnj.projudi.util.DialogoArquivoOnlineSenhaA1A3;
import br.jus.cnj.projudi.util.EncodingUtil;
import br.jus.cnj.projudi.util.IOUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessable;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class Controller
{
	private static Logger				log			= Logger.getLogger(Controller.class);
	private static CMSSignedData		signature	= null;

	public ResultadoAssinatura assinaArquivo(String conteudo) throws DocumentSignException, GeneralSecurityException, SignerException
	{
		ResultadoAssinatura resulAssinatura = null;

		if((conteudo == null) || conteudo.equalsIgnoreCase(""))
			resulAssinatura = dialogoArquivoSenhaA1A3();
		else
			resulAssinatura = dialogoArquivoOnlineSenhaA1A3(conteudo);

		return resulAssinatura;
	}

	public static ResultadoAssinatura dialogoArquivoSenhaA1A3(DialogoArquivoSenha dialog, byte[] documentToSign) throws DocumentSignException, SignerException
	{
		ResultadoAssinatura				signingResult							= new ResultadoAssinatura();
		ChavePrivadaCadeia		privateKeyAndCertificationChain		= null;
		String					password								= dialog.getPassword();

		// Get certification chain and private key.
		privateKeyAndCertificationChain = CertificadoUtil.parseCertificado(dialog, password);
		// Check if the private key has a correct format.
		CertificadoUtil.isPrivateKeyValid(privateKeyAndCertificationChain);
		try
		{
			Security.addProvider(new BouncyCastleProvider());

			// Get all certificates in the certification chain
			ArrayList<Certificate> certList = CertificadoUtil.makeCertChainList(documentToSign, privateKeyAndCertificationChain);

			// Create a new digital signature.
			CMSProcessable msg = new CMSProcessableByteArray(documentToSign);
			X509Certificate origCert = privateKeyAndCertificationChain.mOrigCert;
			CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
			PrivateKey privateKey = privateKeyAndCertificationChain.mPrivateKey;
			gen.addSigner(privateKey,origCert ,CMSSignedDataGenerator.DIGEST_SHA256);
			CertStore certs = CertStore.getInstance("Collection", new CollectionCertStoreParameters(certList), "BC");
			gen.addCertificatesAndCRLs(certs);
			signature = gen.generate(msg, true, CertificadoUtil.PROVIDER_NAME);

			//realiza logout caso nao seja A1
			if(!dialog.getAba1())
				CertificadoUtil.authProviderLogout();

			//Verifica se foi marcado o botão para coassinar
			//Verifica se a assinatura posterior foi solicitada e processa
			signature = processCoAssinatura(dialog, msg);

			//gets the resulting signature - return it in a byte array
			signingResult.conteudo = signature.getEncoded();

			//verifica se o botão coassinar foi marcado (se foi false) e no caso do botão "Concluir" ter sido apertado envia o resultado para o usuario
			if ((dialog.getCoAssinatura() == Boolean.FALSE) && (dialog.getConcluir() == Boolean.TRUE))
				signingResult.assinatura = EncodingUtil.codificaBase64(signature.getEncoded());
			else
				signingResult = null;
			return signingResult;
		}
		catch (Exception e)
		{
			log.error(e);
			throw new SignerException("Erro ao assinar dados!\n" + e);
		}
	}

	@SuppressWarnings("unchecked")

	public static CMSSignedData processCoAssinatura(DialogoArquivoSenha dialog, CMSProcessable msg) throws IOException, DocumentSignException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException, CMSException, CertStoreException, IllegalArgumentException
	{
		while(dialog.getCoAssinatura() == Boolean.TRUE)
			if(dialog.run(Boolean.TRUE))
			{
				ChavePrivadaCadeia	privateKeyAndCertificationChainCo		= null;
				String				passwordCoAssinatura 					= dialog.getPassword();
				//Carrega a assinatura principal
				ByteArrayInputStream bIn = new ByteArrayInputStream(signature.getEncoded());
				ASN1InputStream	 aIn = new ASN1InputStream(bIn);
				CMSSignedData oldSd = new CMSSignedData(ContentInfo.getInstance(aIn.readObject()));
				ArrayList<X509Certificate> certListNewAssinante = new ArrayList<X509Certificate>();
				//Pega a chave privada e a cadeia de certificados de quem irá coassinar
				privateKeyAndCertificationChainCo = CertificadoUtil.parseCertificado(dialog, passwordCoAssinatura);
				PrivateKey privateKeyCo = privateKeyAndCertificationChainCo.mPrivateKey;
				//confima o resultado da obtenção da chave privada
				if (privateKeyCo == null)
				{
					String errorMessage = "Can not find private key in the specified file.";
					throw new DocumentSignException(errorMessage);
				}
				//confima o resultado da obtenção da cadeia de certificados
				Certificate[] certChainCo = privateKeyAndCertificationChainCo.mCertificationChain;
				if (certChainCo == null)
				{
					String errorMessage = "Can not find neither certificate nor certification chain in the specified file.";
					throw new DocumentSignException(errorMessage);
				}
				//confima o resultado da obtenção do certificado principal
				X509Certificate origCertCo = privateKeyAndCertificationChainCo.mOrigCert;
				if (origCertCo == null)
				{
					String errorMessage = "Can not find neither certificate  chain in the specified file.";
					throw new DocumentSignException(errorMessage);
				}
				// Filling the certificate list to generate the certification chain.
				if ((certChainCo == null) || (certChainCo.length == 0))
				{
					certListNewAssinante.add(origCertCo);
				}
				else
				{
					for (int i = 0; i < certChainCo.length; i++)
					{
						Boolean aux = Boolean.TRUE;
						X509Certificate cert = (X509Certificate)certChainCo[i];

						Iterator<X509Certificate> iterator2 = certListNewAssinante.listIterator();
						while (iterator2.hasNext())
						{
							X509Certificate certsFinal = (X509Certificate)iterator2.next();
							if(certsFinal.equals(cert))
							{
								aux = Boolean.FALSE;
								break;
							}
						}
						if(aux)
						{
							certListNewAssinante.add(cert);
						}
					}
				}

				//monta um CertStore com o(s) certificado(s) do novo assinante
				@SuppressWarnings("deprecation")
				CertStore certs2 = CertStore.getInstance("Collection", new CollectionCertStoreParameters(certListNewAssinante), "BC");
				//monta um CertStore com o(s) certificado(s) da assinatura original
				CertStore certs3 = oldSd.getCertificatesAndCRLs("Collection", "BC");
				//gera a nova assinatura
				CMSSignedDataGenerator genF = new CMSSignedDataGenerator();
				//adiciona os assinantes originais
				genF.addSigners(oldSd.getSignerInfos());
				//adiciona os certificados todos
				genF.addCertificatesAndCRLs(certs2);
				genF.addCertificatesAndCRLs(certs3);
				//adiciona o novo assinante
				genF.addSigner(privateKeyCo, origCertCo, CMSSignedDataGenerator.DIGEST_SHA256);
				signature = genF.generate(msg, true, CertificadoUtil.PROVIDER_NAME);
			}
		return signature;
	}

	public ResultadoAssinatura dialogoArquivoSenhaA1A3() throws DocumentSignException, GeneralSecurityException, SignerException
	{
		DialogoArquivoSenhaA1A3			dialog									= new DialogoArquivoSenhaA1A3();
		ResultadoAssinatura ret = null;
		if(dialog.run(false))
		{
			byte[]					documentToSign							= null;
			ResultadoAssinatura				signingResult							= new ResultadoAssinatura();
			String					p7sFileName								= null;
			try
			{
				//Checks if the target file has a correct name.
				if ((dialog.getFileName() != null) && !dialog.getFileName().equals(""))
				{
					//Gets a file name with path extension.
					p7sFileName = dialog.getFileNameP7s();
					// Getting the document to be signed.
					documentToSign = IOUtil.abreArquivo(dialog.getFileName(), signingResult);
				}
			}
			catch (IOException e)
			{
				log.error(e);
				throw new DocumentSignException("Erro ao abrir o arquivo a ser assinado.", e);
			}
			ret = dialogoArquivoSenhaA1A3(dialog, documentToSign);
			if (ret != null)
			{
				ret.p7sFileName = p7sFileName;
				//Retirando o nome do arquivo do path para acrecentar o nome junto com a assinatura
				String p7sFileNameNoPath = new File(p7sFileName).getName();
				ret.tempP7sFileName = p7sFileNameNoPath;
			}
		}
		return ret;
	}

	public ResultadoAssinatura dialogoArquivoOnlineSenhaA1A3(String conteudo) throws DocumentSignException, GeneralSecurityException, SignerException
	{
		DialogoArquivoOnlineSenhaA1A3	dialog	= new DialogoArquivoOnlineSenhaA1A3();
		byte[]							documentToSign			= null;
		try
		{
			//Define o locale padrão como o do Brasil.
			Locale.setDefault(new Locale("pt","BR"));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			PrintStream p = new PrintStream(out,true, "ISO8859_1");
			p.print(conteudo);
			p.close();
			documentToSign = out.toByteArray();
		}
		catch (IOException e)
		{
			log.error(e);
			throw new DocumentSignException("Erro ao abrir o arquivo a ser assinado.", e);
		}
		return dialogoArquivoSenhaA1A3(dialog, documentToSign);
	}
}
