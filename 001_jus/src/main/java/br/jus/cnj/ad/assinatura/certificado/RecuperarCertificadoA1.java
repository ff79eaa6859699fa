/*
 * Supplies an A1 certificate from a PKCS#12 file, asking the user for the file and its PIN.
 * obterCertificadoA1 resets the cached keystore and PIN, takes the saved file path or opens a
 * chooser, and prompts for the PIN until the file loads. It then returns the first alias that
 * GerenciadorKeystore turns into a certificate. The keystore and PIN stay cached, so the list and
 * lookup methods reuse them and reload only when nothing is cached or a lookup returns nothing.
 * Cancelling the chooser or the PIN prompt throws UserCanceledException.
 */
package br.jus.cnj.ad.assinatura.certificado;

import br.jus.cnj.ad.assinatura.PKCS11CallbackHandler;
import br.jus.cnj.ad.assinatura.PinDto;
import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.cnj.ad.util.exception.UserCanceledException;
import br.jus.csjt.assinadorjt.componente.GerenciadorKeystore;
import br.jus.csjt.assinadorjt.componente.UsuarioProperties;
import br.jus.csjt.assinadorjt.exception.AssinadorException;
import br.jus.csjt.assinadorjt.pojo.Certificado;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javafx.scene.control.Alert;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class RecuperarCertificadoA1 implements IRecuperarCertificado {
	
	Logger log = Logger.getLogger(RecuperarCertificadoA1.class);
	
	/**
	 * Set after a successful load; a non-null pin marks the keystore as opened.
	 */
	private char[] pin;
	private KeyStore keystore;

	@Override
	public List<String> getPossiveisSignatarios() throws Exception {
		// Reuses a cached keystore; otherwise runs the full load, with its file and PIN prompts,
		// before listing aliases.
		if (keystore != null) {
			return Collections.list(keystore.aliases());
		}
		obterCertificadoA1();
		return Collections.list(keystore.aliases());
	}

	@Override
	public Certificado getCertificado(String certificadoSelecionado) throws Exception {
		Certificado certificadoFromKeystore = null;
		// The cached keystore is used only when both it and the PIN are set; a null result
		// triggers a full reload, which returns the first usable certificate rather than the
		// selected alias.
		if (keystore != null && pin != null) {
			certificadoFromKeystore = GerenciadorKeystore.getInstance().getCertificado(certificadoSelecionado, keystore, pin);
		}
		return certificadoFromKeystore != null ? certificadoFromKeystore : obterCertificadoA1();		
	}
	
	/**
	 * Does nothing; this source keeps its cached keystore regardless of the flag.
	 */
	@Override
	public void setLoad(boolean load) {
		
	}
	
	@NotNull
	private String escolherArquivoCertificado() throws IOException {
		File certificadoA1 = ManipularArquivoUtil.escolherArquivo("Certificados A1", null);
		String localCertificado = validarArquivoCertificado(certificadoA1);
		return localCertificado;
	}
	
	@NotNull
	private String validarArquivoCertificado(File certificadoA1) throws IOException {
		// A null file means the chooser was cancelled; a chosen file's absolute path is saved
		// under local.certificado.a1 so later runs skip the chooser.
		if (certificadoA1 != null) {
			String localCertificado = certificadoA1.getAbsolutePath();
			UsuarioProperties.gravar("local.certificado.a1", localCertificado);
			return localCertificado;
		} else {
			throw new UserCanceledException();
		}
	}
	
	@NotNull
	private Certificado obterCertificadoA1() throws AssinadorException, IOException {
		log.debug("Tipo de certificado A1");
		try {
			// Clears cached state first so a failed attempt does not leave a previous keystore and
			// PIN in use.
			this.keystore = null;
			log.debug("Zerar o pin interno");
			this.pin = null;
			log.debug("Obter local do certificado A1");
			String localCertificado = UsuarioProperties.get("local.certificado.a1");
			if(StringUtils.isBlank(localCertificado)) {							
				localCertificado = escolherArquivoCertificado();
			}
			log.trace("Local Certificado A1: " + localCertificado);
			log.debug("Obter Keystore PKCS12");
			this.keystore = KeyStore.getInstance("pkcs12");
			// The file name after the last separator is shown in the PIN prompt, so
			// "/home/u/cert.p12" gives "cert.p12"; with no separator the whole path is kept.
			String nomeDoArquivo = localCertificado.substring(localCertificado.lastIndexOf(System.getProperty("file.separator")) + 1,localCertificado.length());
			log.trace("Nome arquivo para seleção do PIN: " + nomeDoArquivo);
			log.debug("Criar tela de digitação do PIN");
			// The cancellation callback does nothing here.
			PKCS11CallbackHandler handler = new PKCS11CallbackHandler(nomeDoArquivo, c->{});
			do {
				log.debug("Iniciar digitação/validação do PIN");
				char[] pinCandidato = pin;
				log.debug("Solicitar o PIN");
				PinDto pinDto = handler.solicitarPIN(true);
				if (pinDto.isUserConfirmed()) {
					pinCandidato = pinDto.getPin();
					if(pinDto.getNovoCertificado() != null) {
						// The PIN dialog can supply another certificate file, which replaces the
						// path and is saved before loading.
						localCertificado = validarArquivoCertificado(pinDto.getNovoCertificado());
					}
				} else {
					throw new UserCanceledException();
				}
				try {
					// KeyStore.load reports a wrong password as an IOException; a missing or
					// unreadable file lands in the same catch, shows the invalid-PIN alert and
					// asks again.
					try (InputStream entrada = new FileInputStream(localCertificado)) {
						log.debug("Carregar keystore");
						keystore.load(entrada, pinCandidato);
					} 
					log.debug("Keystore carregada com sucesso. Atualizar o PIN");
					this.pin = pinCandidato;
				} catch (IOException ex) {
					Alert alert = new Alert(Alert.AlertType.ERROR, "O PIN digitado não está correto!");
					alert.setTitle("PJe Mídias Desktop");
					alert.setHeaderText("PIN Inválido");
					alert.showAndWait();
					log.error("Erro ao fornecer a senha", ex);
					this.pin = null;
				}
			} while (this.pin == null);
			log.debug("Obter aliases");
			Enumeration<String> aliases = keystore.aliases();
			// An empty keystore fails at once, separately from a keystore whose aliases all lack a
			// usable certificate.
			if (!aliases.hasMoreElements()) {
				throw new AssinadorException("Token não possui certificados.");
			}
			Certificado cert;
			do {
				if (!aliases.hasMoreElements()) {
					throw new AssinadorException("Certificado(s) do token não possui(em) uma cadeia de certificados");
				}
				log.debug("Obter próximo alias");
				String aliasAtual = aliases.nextElement();
				log.trace("Alias: " + aliasAtual);
				log.debug("Carregando certificado X509");
				// Aliases whose certificate comes back null are skipped; the first non-null one is
				// returned, and running out of aliases raises the chain error.
				cert = GerenciadorKeystore.getInstance().getCertificado(aliasAtual, keystore, pin);
			} while (cert == null);

			return cert;
		} catch (KeyStoreException e) {
			throw GerenciadorKeystore.getInstance().tratarKeystoreException(e);
		} catch (UnrecoverableKeyException e) {
			throw new AssinadorException("Erro ao carregar chave da keystore: " + e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			throw new AssinadorException("Erro ao carregar chave com algoritmo com certificado A1: " + e.getMessage(), e);
		} catch (CertificateException e) {
			throw new AssinadorException("Erro ao preparar Keystore " + e.getMessage(), e);
		}
	}

}
