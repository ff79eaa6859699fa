/*
 * Finds signing certificates on hardware tokens through PKCS#11 drivers or in the Windows
 * certificate store, then opens a keystore for the chosen alias so its private key and chain can
 * be used. obterCertificado first calls encontrarCertificados, which builds an
 * alias-to-Certificado map from carregarCertificados (one GerenciadorLeitora per driver path) or
 * from obtemCertificadosMSCAPI. obterCertificado then saves the driver and alias in the user
 * properties and opens the keystore through prepararKeystore, where a PIN callback logs in to the
 * token. The shared instance keeps the chosen driver name and path, the last keystore and a cancel
 * flag. The PIN handler sets that flag through setCanceled, and prepararKeystore reads it to turn
 * a failed login into UserCanceledException.
 */
package br.jus.csjt.assinadorjt.componente;

import br.jus.cnj.ad.assinatura.CancellationAware;
import br.jus.cnj.ad.assinatura.ChooseDriverDialog;
import br.jus.cnj.ad.assinatura.DriverDto;
import br.jus.cnj.ad.assinatura.PKCS11CallbackHandler;
import br.jus.cnj.ad.util.StringUtil;
import br.jus.cnj.ad.util.exception.UserCanceledException;
import br.jus.csjt.assinadorjt.exception.AssinadorException;
import br.jus.csjt.assinadorjt.exception.ConfiguracaoLeitoraException;
import br.jus.csjt.assinadorjt.exception.KeyStoreFromProviderException;
import br.jus.csjt.assinadorjt.exception.TokenAusenteException;
import br.jus.csjt.assinadorjt.pojo.Certificado;
import br.jus.csjt.assinadorjt.pojo.DriverLeitora;
import br.jus.csjt.assinadorjt.pojo.InformacaoLeitora;
import br.jus.csjt.assinadorjt.pojo.MecanismoAcesso;
import br.jus.csjt.assinadorjt.provider.MSCAPIKeyStoreProvider;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.login.FailedLoginException;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;

import sun.security.pkcs11.SunPKCS11;

/**
 * Singleton, so the driver fields, keystore and cancel flag are shared by every caller of
 * getInstance.
 */
public class GerenciadorKeystore implements CancellationAware {

	Logger log = Logger.getLogger(GerenciadorKeystore.class);
	/**
	 * Provider name that prepararKeystore compares with the certificate's provider to pick the
	 * Windows store instead of a PKCS#11 login.
	 */
	public static final String MSCAPI_PROVIDER = "SunMSCAPI";
	public static final String PKCS11_PROVIDER = "SunPKCS11";
	/**
	 * Keystore type passed to KeyStore.Builder for tokens reached through a PKCS#11 provider.
	 */
	public static final String PKCS11_KEYSTORE = "PKCS11";

	private static GerenciadorKeystore instance;
	private char[] pin;
	private String nomeDriver;
	private String caminhoDriver;
	/**
	 * Set through setCanceled by the PKCS11CallbackHandler built in prepararKeystore, and read
	 * only when getKeyStore fails.
	 */
	private boolean userCancelled;

	/**
	 * Replaced on each call of obterCertificado that reaches prepararKeystore.
	 */
	private KeyStore keystore;

	private GerenciadorKeystore() {
	}

	/**
	 * Obter instância singleton do gerenciador de keystores.
	 * 
	 * @return instância singleton
	 */
	public static GerenciadorKeystore getInstance() {
		if (instance == null)
			instance = new GerenciadorKeystore();
		return instance;
	}

	/**
	 * Limpa o pin e o nome e o caminho do driver atuais.
	 */
	public void limparEstadoAtual() {
		// The keystore and the cancel flag are left as they are.
		this.pin = null;
		this.nomeDriver = null;
		this.caminhoDriver = null;
	}

	/**
	 * Obter certificado.
	 * 
	 * @param aliasSelecionado
	 *            nome do certificado
	 * @param comChavePrivada
	 *            se false e houver um único certificado encontrado, ele é
	 *            retornado sem acessar a chave privada; se true, o certificado
	 *            é obtido da keystore com a chave privada
	 * @return o certificado (produzido pelo provider PKCS11 ou MSCAPI)
	 * @throws AssinadorException se a inicialização falhar ou nenhum
	 *             certificado puder ser selecionado
	 * @throws UnrecoverableKeyException não esperado
	 * @throws NoSuchAlgorithmException não esperado
	 * @throws KeyStoreException não esperado
	 */
	public Certificado obterCertificado(String aliasSelecionado, boolean comChavePrivada)
			throws AssinadorException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException {

		log.debug("Tipo de certificado A3");
		try {
			log.debug("Encontrar certificados presentes");
			Map<String, Certificado> certificadosEncontrados = encontrarCertificados();

			// Example: a single certificate and comChavePrivada false return that map entry at
			// once, with no PIN prompt and no property writes; an MSCAPI entry returned here has a
			// null private key.
			if (!comChavePrivada && certificadosEncontrados.size() == 1) {
				log.debug("Já pode retornar dados públicos do único certificado encontrado");
				return certificadosEncontrados.values().iterator().next();
			}

			log.debug("Pedir pin");
			// A blank alias falls back to the saved "alias" property; if that is missing or not a
			// key of the map, the lookup below gives null and the method ends at the final
			// exception.
			if (StringUtils.isBlank(aliasSelecionado))
				aliasSelecionado = UsuarioProperties.get("alias");

			log.trace("Alias preferencial: " + aliasSelecionado);
			log.trace("Alias selecionado: " + aliasSelecionado);

			Certificado certificadoAtual = certificadosEncontrados.get(aliasSelecionado);
			if (certificadoAtual != null) {
				log.debug("Certificado selecionado: " + certificadoAtual.getX509Certificate().getSubjectX500Principal().getName());

				log.debug("Guardar as informações definidoras do certificado");
				// Only certificates that carry a reader update the driver fields; entries built by
				// obtemCertificadosMSCAPI get no reader in this class.
				if (certificadoAtual.getLeitora() != null) {
					nomeDriver = certificadoAtual.getLeitora().getGerenciadorLeitora().getNomeProvider();
					caminhoDriver = certificadoAtual.getLeitora().getGerenciadorLeitora().getDriver();

				}

				log.debug("Gravar as informações no arquivo de propriedades do usuário");
				if (certificadoAtual.getLeitora() != null) {
					UsuarioProperties.gravar("nome.driver", nomeDriver);
					UsuarioProperties.gravar("caminho.driver", caminhoDriver);

				}
				// The alias is saved from getEmitidoPara, not from the map key, and it is read
				// back at the next blank-alias call, so it matches later only when the two values
				// are equal.
				UsuarioProperties.gravar("alias", certificadoAtual.getEmitidoPara());

				log.debug("Liberar leitoras não utilizadas");
				// Every found certificate whose provider is a SunPKCS11 instance has close called;
				// a ConfiguracaoLeitoraException here is only logged so the selection carries on.
				certificadosEncontrados.forEach((aliasAtual, cert) -> {
					try {
						if (cert.getProvider() instanceof SunPKCS11) {
							cert.close();
						}
					} catch (ConfiguracaoLeitoraException ex) {
						log.warn("Problema ao limpar uma leitora: " + ex.getMessage(), ex);
					}
				});

				log.debug("Obter provider");
				Provider provider = certificadoAtual.getProvider();

				log.debug("Preparar keystore");
				// For a PKCS#11 provider this is where the PIN is asked; for SunMSCAPI on Windows
				// the system store is returned without a login.
				keystore = prepararKeystore(provider, aliasSelecionado);

				log.debug("Obter lista de aliases");
				Enumeration<String> aliases = keystore.aliases();

				// Thrown straight to the caller, since none of the catch blocks below takes an
				// AssinadorException.
				if (!aliases.hasMoreElements()) {
					throw new AssinadorException("Token não possui certificados.");
				}

				log.debug("Obter o certificado para o alias selecionado");
				while (aliases.hasMoreElements()) {
					String aliasAtual = (String) aliases.nextElement();
					log.trace("aliasAtual = " + aliasAtual);
					if (aliasAtual.equals(aliasSelecionado)) {
						log.debug("Alias encontrado");

						Certificado cert;
						try {
							// A null PIN is passed because the PIN was already given to the
							// callback when the keystore was built. The reader and provider of the
							// candidate are copied onto the result so the caller keeps the reader
							// information.
							cert = getCertificado(aliasAtual, keystore, null);
							if (cert != null) {
								cert.setLeitora(certificadoAtual.getLeitora());
								cert.setProvider(certificadoAtual.getProvider());
								return cert;
							}

						} catch (UnrecoverableKeyException | NoSuchAlgorithmException e) {
							log.warn("Certificado inválido: alias" 
									+ aliasAtual + ", mensagem: " + e.getMessage());
						}
					}
				}
			}
			throw new AssinadorException("Não foi possível selecionar um certificado");

		} catch (KeyStoreException e) {
			// Turns PIN, cancel and algorithm failures into user-facing messages; I/O and reader
			// configuration failures become a generic internal error.
			throw tratarKeystoreException(e);
		} catch (IOException | ConfiguracaoLeitoraException ex) {
			throw new AssinadorException("Erro interno", ex);

		}
	}

	/**
	 * Reads the certificate, the private key (unlocked with pin) and the chain for one alias. It
	 * returns a Certificado, with the keystore's provider, only when the chain has at least one
	 * element, and null otherwise.
	 */
	@Nullable
	public Certificado getCertificado(String aliasAtual, KeyStore keystore, char[] pin)
			throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, AssinadorException {
		log.debug("Obter certificado da keystore");
		X509Certificate certificadoX509 = (X509Certificate) keystore.getCertificate(aliasAtual);
		log.debug("Obter chave privada");
		PrivateKey chavePrivada = (PrivateKey) keystore.getKey(aliasAtual, pin);
		log.debug("Obter cadeia de certificados");
		Certificate[] cadeiaCertificado = keystore.getCertificateChain(aliasAtual);

		// asserção da cadeia de certificados
		boolean existeCadeiaCertificados = cadeiaCertificado.length > 0;
		log.trace("cadeiaCertificado: " + cadeiaCertificado.length);

		if (existeCadeiaCertificados) {
			log.debug("Criar certificado que será retornado");
			Certificado cert = new Certificado(aliasAtual, certificadoX509, chavePrivada, cadeiaCertificado);
			cert.setProvider(keystore.getProvider());
			return cert;
		}
		return null;
	}

	/**
	 * Returns an empty map on any system other than Windows. A store error is logged and the
	 * entries added before it are kept, so the caller may get a partial map.
	 */
	private Map<String, Certificado>  obtemCertificadosMSCAPI() throws AssinadorException {
		Map<String, Certificado> result = new HashMap<>();
		if (SystemUtils.IS_OS_WINDOWS) {
			try {
				KeyStore ksMscapi = MSCAPIKeyStoreProvider.getMSCAPIKeyStore();

				log.debug("Obter aliases");
				Enumeration<String> aliases = ksMscapi.aliases();

				while (aliases.hasMoreElements()) {
					String aliasAtual = (String) aliases.nextElement();
					log.trace("aliasAtual = " + aliasAtual);
					// Only key entries are kept, so certificates without a private key never
					// become candidates; the private key itself stays null until a keystore is
					// prepared.
					if (ksMscapi.isKeyEntry(aliasAtual)) {
						log.debug("Criar certificado candidato");
						Certificado cert = new Certificado(aliasAtual,
								(X509Certificate) ksMscapi.getCertificate(aliasAtual), null,
								ksMscapi.getCertificateChain(aliasAtual));
						cert.setProvider(ksMscapi.getProvider());
						result.put(aliasAtual, cert);
					} else {
						log.debug("Certificado não possui chave privada");
					}
				}
			} catch (NoSuchProviderException | KeyStoreException | IOException | NoSuchAlgorithmException
					| CertificateException ex) {
				log.error("Erro ao obter Keystore MSCAPI: ", ex);
			}

		}
		return result;
	}

	/**
	 * Search order: every listed PKCS11 driver, then MSCAPI, then the last saved driver, then a
	 * driver chosen by the user, asked again while the chosen one gives none. The final loop only
	 * exits with certificates or through UserCanceledException.
	 */
	public Map<String, Certificado> encontrarCertificados() throws AssinadorException, IOException {
		log.trace("Entrou em encontrarCertificados");

		Map<String, Certificado> result = new HashMap<>();
		// The saved access mechanism decides which stages run. For example, MSCAPI skips the
		// PKCS#11 scan, and PKCS11 with no token found skips the Windows store and goes to the
		// driver loop.
		MecanismoAcesso mecAcesso = MecanismoAcesso.of(UsuarioProperties.get("mecanismo.acesso"));
		log.trace("Mecanismo de acesso: " + mecAcesso);

		if (mecAcesso.equals(MecanismoAcesso.DEFAULT) || mecAcesso.equals(MecanismoAcesso.PKCS11)) {

			log.debug("Carregar lista de drivers PKCS11");
			try {
				DriverLeitoraList listaDrivers = new DriverLeitoraList();

				// Only the first existing variant path of each driver is loaded; a driver that fails
				// is logged and the next one is tried.
				for (DriverLeitora driver : listaDrivers) {
					log.debug("Procurar driver " + driver.getNome());
					try {
						for (String variante : driver.getVariantes()) {
							log.trace("Variante: " + variante);
							File variantePKCS11 = new File(variante);
							if (variantePKCS11.exists()) {
								log.debug("Variante encontrada");
								log.info("Driver selecionado: " + driver.getNome() + ", variante " + variante);
								Map<String, Certificado>  certs = carregarCertificados(driver.getNome(), variante);
								// Aliases repeated across drivers keep the entry from the driver
								// loaded last.
								result.putAll(certs);
								break;
							}
						}
					} catch (CertificateException | RuntimeException ex) {
						log.error("Erro ao obter certificados via PKCS11", ex);
					}

				}

			} catch (RuntimeException ex) {
				log.error("Erro ao obter certificados via PKCS11", ex);
			
			}

		}
		if (result.isEmpty() && (!mecAcesso.equals(MecanismoAcesso.PKCS11))) {
			Map<String, Certificado> certs = obtemCertificadosMSCAPI();
			result.putAll(certs);
		}

		// If certificates came from the first two stages, the loop never runs, and these empty
		// strings are what gets saved as driver name and path below.
		String nomeCandidato = "";
		String caminhoCandidato = "";

		while (result.isEmpty()) {
			// With no saved name, the driver is labelled "usuario", the same label used for a
			// driver picked in the dialog.
			nomeCandidato = StringUtil.coalesce(UsuarioProperties.get("nome.driver"), "usuario");
			caminhoCandidato = UsuarioProperties.get("caminho.driver");

			log.debug("Não foram encontrados certificados. Tentar carregar o último driver selecionado pelo usuário");

			// A blank saved path skips straight to the dialog. The saved properties only change
			// after success, so a failing saved driver is tried again on every round.
			if (StringUtils.isNotBlank(caminhoCandidato)) {
				try {
					Map<String, Certificado> certs = carregarCertificados(nomeCandidato, caminhoCandidato);
					result.putAll(certs);
					if (MapUtils.isNotEmpty(result)) {
						break;
					}

				} catch (CertificateException e) {
					log.warn("Certificados não encontrados pelo arquivo de configuração."
							+ e.getMessage());
				}
			}

			// The saved driver, the user's own choice or not, gave no certificates, so the user is
			// asked for one.
			log.debug("Perguntar ao usuário qual driver usar");
			nomeCandidato = "usuario";
			caminhoCandidato = abrirPopupDriverAusente();

			log.debug("Carregar driver " + caminhoCandidato);
			try {
				Map<String, Certificado>  certs = carregarCertificados(nomeCandidato, caminhoCandidato);
				result.putAll(certs);

			} catch (CertificateException ex) {
				// If the chosen driver fails, the Windows store is tried again; if that is empty
				// too, the loop repeats the saved driver and the dialog.
				log.error("Erro ao obter certificados via PKCS11", ex);
				Map<String, Certificado> certs = this.obtemCertificadosMSCAPI();
				result.putAll(certs);
			}

		}

		if (result.isEmpty())
			log.debug("Não foram encontrados certificados");

		else {
			log.debug("Certificados encontrados: " + result.size());

			// After the loop these hold the driver that produced certificates, and they are kept
			// in memory and in the user properties.
			nomeDriver = nomeCandidato;
			caminhoDriver = caminhoCandidato;

			UsuarioProperties.gravar("nome.driver", this.nomeDriver);
			UsuarioProperties.gravar("caminho.driver", this.caminhoDriver);

		}

		return result;
	}

	/**
	 * Builds a GerenciadorLeitora for the driver path and merges the certificates of all its
	 * readers. A bad reader configuration or a missing token gives an empty map, so the caller
	 * moves on, while CertificateException reaches the caller.
	 */
	private Map<String, Certificado> carregarCertificados(String nomeDriver, String caminhoDriver)
			throws AssinadorException, CertificateException {
		log.trace("Entrou em carregarCertificados");

		Map<String, Certificado> result = new HashMap<>();
		try {
            // carregar o driver
			log.debug("O driver está presente no sistema operacional");
			GerenciadorLeitora gerenciador = carregarGerenciadorLeitora(nomeDriver, caminhoDriver);
			List<InformacaoLeitora> leitorasGerenciador = gerenciador.getInformacoesLeitora();

			log.debug("Iterar sobre as leitoras para obter seus certificados");
			leitorasGerenciador.forEach(leitora -> {
			    result.putAll(leitora.getCertificados());	
			});
	
			
		} catch (ConfiguracaoLeitoraException e) {
			log.debug("Configuracao invalida para a leitora, ignorando", e);
		} catch (TokenAusenteException e) {
			log.debug("Token nao encontrado no driver", e);
		}
		return result;
	}

	/**
	 * Returns the absolute path of the file chosen in the dialog, or throws UserCanceledException
	 * when the user does not confirm.
	 */
	private String abrirPopupDriverAusente() {
		ChooseDriverDialog dialog = new ChooseDriverDialog();
		DriverDto driver = dialog.getDriver();
		if (!driver.isUserConfirmed()) {
			throw new UserCanceledException();
		}
		return driver.getDriver().getAbsolutePath();
	}

	/**
	 * Any failure of the reader manager's constructor reaches the caller unchanged.
	 */
	private GerenciadorLeitora carregarGerenciadorLeitora(String nomeDriver, String caminhoDriver)
			throws ConfiguracaoLeitoraException, TokenAusenteException, AssinadorException, CertificateException {
		return new GerenciadorLeitora(nomeDriver, caminhoDriver);

	}

	/**
	 * Returns the Windows store for SunMSCAPI on Windows. Any other provider goes through a
	 * PKCS#11 builder whose callback asks for the PIN when getKeyStore logs in. The handler is
	 * given this instance, so a cancel in the dialog sets userCancelled before the
	 * KeyStoreException arrives.
	 */
	private KeyStore prepararKeystore(Provider provider, String alias) throws KeyStoreException, AssinadorException  {
		log.debug("Entrou em prepararkeystore: " + provider.getName());

		if (SystemUtils.IS_OS_WINDOWS && provider.getName().equals(MSCAPI_PROVIDER)) {

			try {
				return MSCAPIKeyStoreProvider.getMSCAPIKeyStore();
			} catch (NoSuchProviderException | CertificateException | NoSuchAlgorithmException  | IOException e) {
				// The cause is dropped, and only the provider name travels in the new exception.
				throw new KeyStoreFromProviderException(MSCAPI_PROVIDER);
			}

		}

		String keystoreName = PKCS11_KEYSTORE;
		try {
			log.debug("Criar callback de senha");
			PKCS11CallbackHandler handler = new PKCS11CallbackHandler("Certificado [" + alias + "]", this);

			log.debug("Criar builder para keystore");
			// Builder para o PKCS#11 via callback
			KeyStore.Builder builder = KeyStore.Builder.newInstance(keystoreName, provider,
					new KeyStore.CallbackHandlerProtection(handler));

			log.debug("Retornar keystore");
			return builder.getKeyStore();

		} catch (KeyStoreException kse) {
			if (userCancelled) {
				throw new UserCanceledException();
			} else {
				throw tratarKeystoreException(kse);
			}
		} catch (NullPointerException e) {
			throw new AssinadorException("Token inválido ou removido", e);
		} catch (ProviderException e) {
			throw new AssinadorException("Problema desconhecido (ProviderException)", e);
		}
	}

	/**
	 * Walks the cause chain from kse, stopping at a FailedLoginException or a CKR_PIN_LEN_RANGE
	 * message, both reported as a wrong PIN. Each link on the way is checked for a locked PIN, a
	 * user cancel or a bad algorithm. Example: KeyStoreException caused by IOException caused by
	 * FailedLoginException gives "PIN incorreto" after two steps.
	 */
	public AssinadorException tratarKeystoreException(KeyStoreException kse) {
		Throwable origem = kse;
		while (!(origem instanceof FailedLoginException) && !"CKR_PIN_LEN_RANGE".equals(origem.getMessage())) {
			if ("CKR_PIN_LOCKED".equals(origem.getMessage())) {
				return new AssinadorException("PIN bloqueado", origem);
			}
			if (origem instanceof UserCanceledException) {
				return new AssinadorException("Ação cancelada pelo usuário", origem);
			}
			if (origem instanceof NoSuchAlgorithmException) {
				return new AssinadorException("Algoritmo inválido", origem);
			}
			origem = origem.getCause();
			// The chain ended without a known cause, so the message of the top exception is
			// reported.
			if (origem == null) {
				return new AssinadorException("Falha ao carregar keystore: " + kse.getMessage(), kse);
			}
		}
		return new AssinadorException("PIN incorreto, tente novamente.", origem);
	}

	// Cancellation aware

	@Override
	public void setCanceled(boolean cancel) {
		// Called by the PKCS11CallbackHandler that prepararKeystore builds with this instance; the
		// flag is only read there after a failed getKeyStore.
		this.userCancelled = cancel;
		log.info("Usuario Cancelou? " + cancel);
	}
}
