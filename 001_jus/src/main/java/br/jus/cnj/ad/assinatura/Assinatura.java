package br.jus.cnj.ad.assinatura;

import br.jus.cnj.ad.assinatura.certificado.IRecuperarCertificado;
import br.jus.cnj.ad.assinatura.tipo.IAssinador;
import br.jus.cnj.ad.assinatura.tipo.SimpleSigner;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.dao.UsuarioDao;
import br.jus.cnj.ad.model.entity.AnexoEntity;
import br.jus.cnj.ad.model.entity.AssinaturaAnexoEntity;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.model.entity.UsuarioEntity;
import br.jus.cnj.ad.model.enums.EnumCadastroValidado;
import br.jus.cnj.ad.model.enums.EnumTipoAnexo;
import br.jus.cnj.ad.model.enums.TipoCriptografia;
import br.jus.cnj.ad.util.ManipularVideoUtil;
import br.jus.cnj.ad.util.exception.DaoException;
import br.jus.cnj.ad.util.exception.UserCanceledException;
import br.jus.cnj.certificado.CertificadoException;
import br.jus.cnj.certificado.CertificadoPessoaFisica;
import br.jus.cnj.certificado.Signer;
import br.jus.cnj.certificado.SigningUtilities;
import br.jus.csjt.assinadorjt.pojo.Certificado;

import com.nakov.certificate.CertificateVerificationException;
import com.nakov.certificate.CertificateVerifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;


public class Assinatura implements CancellationAware {

	/* Instância para gerar log para essa classe. */
	private static Logger logger = Logger.getLogger(Assinatura.class);

	/* Indica o algoritmo de assinatura SHA256withRSA */
	protected Signer.SignatureAlgorithm signatureAlgorithm = Signer.SignatureAlgorithm.SHA256withRSA;

	/* Indica o HASH do arquivo. */
	private String hashDocumento;

	/* Indica o algoritmo SHA-256 de resumo */
	private String algoritmoHash = "SHA-256";

	protected boolean cancel = false;

	/** Indica se a operação foi cancelada. */
	protected boolean cancelOperation = false;

	private StringBuilder messageReturn;

	Map<Boolean, String> result = new HashMap<Boolean, String>();

	/* Instância de IRecuperarCertificado */
	private IRecuperarCertificado recuperarCertificado;

	/**
	 * <p>
	 * Assina os anexos de vídeo das audiências informadas.
	 * </p>
	 * 
	 * @return HashMap<Boolean,String> Informa o sucesso da operação de
	 *         assinatura ou a mensagem de erro ocorrido durante a tentativa.
	 * 
	 * @param certificadoSelecionado Indica a alias selecionada.
	 * @param midias                 As audiências cujos arquivos serão assinados e
	 *                               verificados.
	 * 
	 * @throws Exception Caso não seja possível recuperar o certificado.
	 * 
	 */
	public HashMap<Boolean, String> assinar(String certificadoSelecionado, AudienciaEntity... midias) throws Exception {

		final Certificado certificado = this.recuperarCertificado.getCertificado(certificadoSelecionado);

		HashMap<Boolean, String> resultados = Arrays.stream(midias)
				.map(m -> assinarAnexosAudiencia(certificado, m))
				.reduce(new HashMap<Boolean, String>(), (subtotal, element) -> {
					if (element != null) {
						subtotal.putAll(element);
					}
					return subtotal;
				});

		return resultados;

	}

	/**
	 * Realiza a assinatura dos anexos da audiencia.
	 * 
	 * @param certificadoSelecionado
	 * @param audienciaDaVez
	 * @return resultado da assinatura do último anexo suportado, ou {@code null}
	 *         se nenhum anexo foi assinado.
	 */
	private HashMap<Boolean, String> assinarAnexosAudiencia(final Certificado certificadoSelecionado,
			final AudienciaEntity audienciaDaVez) {

		HashMap<Boolean, String> retorno = null;
		if (audienciaDaVez != null) {

			for (AnexoEntity anexo : audienciaDaVez.getAnexos()) {
				if (EnumTipoAnexo.getSupportedTypes().contains(anexo.getTipoAnexo())) {
					retorno = assinarAnexoVideo(certificadoSelecionado, audienciaDaVez, anexo);
				}
			}
		}
		return retorno;
	}

	private HashMap<Boolean, String> assinarAnexoVideo(Certificado certificadoSelecionado,
			AudienciaEntity audiencia, AnexoEntity anexo) {

		result.clear();

		messageReturn = new StringBuilder();
		try {

			/* Recupera somente o vídeo da lista de arquivos */
			File videoAudiencia = ManipularVideoUtil.getArquivoVideo(audiencia);

			/* Gera o hash SHA-256 do arquivo */
			hashDocumento = gerarHash(videoAudiencia);

			byte[] dataByte = hashDocumento.getBytes();

			assinarArquivo(certificadoSelecionado, audiencia, anexo, dataByte);

			logger.info("Audiencia assinada com sucesso.");

			result.put(true, messageReturn.append("Processo de assinatura concluído com sucesso.").toString());

		} catch (UserCanceledException e) {
			logger.error("Ação cancelada pelo usuário.");
			result.put(false, messageReturn.append("Ação cancelada pelo usuário.").toString());
			return (HashMap<Boolean, String>) result;
		} catch (Exception e) {
			Throwable cause = e.getCause();
			logger.error("Causa do erro: ", cause);
			logger.error(e.getClass().getCanonicalName() + ": " + e.getLocalizedMessage(), e);
			this.setLoad(true);
			result.put(false, messageReturn.append("Erro ao assinar vídeo.").toString());

			return (HashMap<Boolean, String>) result;
		}

		return (HashMap<Boolean, String>) result;
	}

	public String gerarHash(File f) throws NoSuchAlgorithmException, FileNotFoundException {

		MessageDigest digest = MessageDigest.getInstance(algoritmoHash);

		InputStream is = new FileInputStream(f);

		byte[] buffer = new byte[8192];

		int read = 0;

		String output = null;

		try {

			while ((read = is.read(buffer)) > 0) {

				digest.update(buffer, 0, read);

			}

			byte[] resumo = digest.digest();

			BigInteger bigInt = new BigInteger(1, resumo);

			output = String.format("%064x", bigInt);

			System.out.println("SHA-256: " + output);
		} catch (IOException e) {
			logger.error("Não foi possível processar o arquivo :" + e.getMessage());
			throw new RuntimeException("Não foi possível processar o arquivo.", e);
		} finally {

			try {

				is.close();
			} catch (IOException e) {
				logger.error("Não foi possível fechar o arquivo :" + e.getMessage());
				throw new RuntimeException("Não foi possível fechar o arquivo", e);
			}

		}

		return output;
	}

	/***
	 * <p>
	 * Registra uma mensagem de log em nível de depuração.
	 * </p>
	 * 
	 * @param text Mensagem a ser registrada.
	 */
	public void log(String text) {
		logger.debug("Script enabled: [" + text + "].");
	}

	/**
	 * Assina os dados informados usando o certificado selecionado, verifica a
	 * assinatura e grava os dados da assinatura no anexo da audiência.
	 * 
	 * @param certificado Indica o certificado que será utilizado na assinatura.
	 * @param audiencia   Audiência à qual o anexo pertence.
	 * @param anexo       Anexo que está sendo assinado.
	 * @param data        {@link byte[][]} de dados a serem assinados.
	 * 
	 * @throws Exception             Erros não tratados durante a assinatura ou a
	 *                               gravação.
	 * @throws UserCanceledException Exceção lançada se o usuário cancelar a
	 *                               operação de assinatura.
	 */
	protected void assinarArquivo(final Certificado certificado, AudienciaEntity audiencia, AnexoEntity anexo,
			final byte[]... data) throws Exception {

		result.clear();

		try {

			PrivateKey pk = certificado.getChaveSecreta();
			Certificate[] certChain = certificado.getCadeiaCertificados();
			X509Certificate cert = certificado.getX509Certificate();

			CertificadoPessoaFisica cpf = new CertificadoPessoaFisica(cert);

			String msg = String.format("\nOwner: \t%s\nCPF:\t%s\nRG:\t%s\nTit. eleit.:\t%s\n", cpf.getNome(),
					cpf.getInscricaoMF(), cpf.getCodigoRG(), cpf.getNumeroTituloEleitoral());
			logger.debug(msg);

			logger.debug("Encontrado [" + certChain.length + "] certificados.");

			/* Verifica os certificados removendo os auto assinados a priori */
			Set<X509Certificate> set = new HashSet<X509Certificate>();

			for (Certificate c : certChain) {
				if (!CertificateVerifier.isSelfSigned((X509Certificate) c))
					set.add((X509Certificate) c);
			}

			logger.info("Verificando a cadeia de certificação.");

			try {
				CertificateVerifier.verifyCertificate(cert, set, 0);
				logger.info("Certificado válido!");
			} catch (CertificateVerificationException e) {
				logger.error(e.getLocalizedMessage(), e);
			}

			if (pk != null) {
				logger.debug("Chave privada obtida: [" + pk.getAlgorithm() + "].");
			}

			byte[][] sig = null;

			logger.info("Assinando arquivo...");

			IAssinador assinador = new SimpleSigner();

			sig = assinador.sign(pk, cert, signatureAlgorithm.name(), certChain, data);

			if (sig[0] == null) {
				throw new UserCanceledException();
			}

			UsuarioEntity usuario = buscarUsuarioPorCPF(cpf);
			
			if (assinador.verify(sig[0], data[0], cert, signatureAlgorithm)) {
				
				salvaDadosAssinaturaDocumento(sig, usuario, cert, audiencia, anexo);
				
			}else {
				throw new Exception("Erro ao validar assinatura.");
			}			

		} catch (CertificateParsingException | IOException | CertificadoException | NoSuchAlgorithmException
				| ProviderException | NoSuchProviderException e) {

			logger.error(e.getMessage(), e);
			throw e;

		}

	}

	private void salvaDadosAssinaturaDocumento(byte[][] sig,UsuarioEntity usuario
			,Certificate cert, AudienciaEntity audiencia,AnexoEntity anexo
			) throws CertificateEncodingException {
		
		
		AssinaturaAnexoEntity assinaturaAnexo = new AssinaturaAnexoEntity();		
		
		assinaturaAnexo.setAnexo(anexo);
		assinaturaAnexo.setUsuario(usuario);
		assinaturaAnexo.setChavePublica(cert.getPublicKey().toString());
		assinaturaAnexo.setHashAnexo(hashDocumento); 
		assinaturaAnexo.setTipoCriptografia(TipoCriptografia.SHA256.getValor());
		assinaturaAnexo.setHashAnexoAssinado(Base64.getEncoder().encodeToString(sig[0]));
		assinaturaAnexo.setDataAssinatura(new Date());
		
		byte[] certificado = cert.getEncoded();
		
		assinaturaAnexo.setCertificado(convertByteToBase64(certificado));
		
		for(AnexoEntity a : audiencia.getAnexos()) {
			if(a.getId() == anexo.getId()) {
				List<AssinaturaAnexoEntity> lista = null; 
				if (null != a.getAssinaturas()) {
					lista = a.getAssinaturas();
				}else {
					lista = new ArrayList<AssinaturaAnexoEntity>();
				}
				
				lista.add(assinaturaAnexo);
				a.setAssinaturas(lista);				
			}			
		}
		
		AudienciaBusiness audienciaBusiness = new AudienciaBusiness();
		audienciaBusiness.salvar(audiencia);	
		
	}


	private UsuarioEntity buscarUsuarioPorCPF(CertificadoPessoaFisica cpf) {
			
		UsuarioDao dao = new UsuarioDao();	
		UsuarioEntity usuario = new UsuarioEntity();
		
		try {
			
			usuario = dao.getPorCpf(cpf.getInscricaoMF());			
			
			if(usuario != null) {
				return usuario;				
			}else {				
				usuario = new UsuarioEntity();
				usuario.setCpf(cpf.getInscricaoMF());
				usuario.setNome(cpf.getNome());
				usuario.setCadastroValidado(EnumCadastroValidado.S);
				usuario.setTipoUsuario(3);
				
				dao.persistirEntidade(usuario);					
			}
			
		} catch (DaoException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		return usuario;
		
	}

	/**
	 * Método para converter array de bytes em string.
	 *
	 * @param signaturesData Array de bytes a ser convertido para string.
	 */
	private String convertByteParaString(byte[][] signaturesData) {

		String singleEncodedSignatures = new String();

		if (signaturesData != null) {

			try {

				singleEncodedSignatures = SigningUtilities.encodeDataArray(signaturesData)[0];

				logger.debug("Definir dados de assinatura para: [" + singleEncodedSignatures + "]");

			} catch (Exception e) {
				logger.debug("Exceção lançada durante a configuração de dados de assinatura: "
						+ e.getLocalizedMessage());
			}
		}

		return singleEncodedSignatures;
	}

	private String convertByteToBase64(byte[] dataByte) {

		String stringBase64 = new String();

		if (dataByte != null) {

			try {

				stringBase64 = Base64.getMimeEncoder().encodeToString(dataByte);

			} catch (Exception e) {
				logger.debug("Exceção lançada durante a configuração de dados de assinatura: "
						+ e.getLocalizedMessage());
			}
		}

		return stringBase64;
	}

	@Override
	public void setCanceled(boolean cancel) {
		this.cancelOperation = cancel;
	}

	public List<String> carregaTodosTokens() throws Exception {
		return this.recuperarCertificado.getPossiveisSignatarios();
	}
	
	public void setLoad(boolean load) {
		this.recuperarCertificado.setLoad(load);
	}

	public void setRecuperarCertificado(IRecuperarCertificado recuperarCertificado) {
		this.recuperarCertificado = recuperarCertificado;
	}
}
