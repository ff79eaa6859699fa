package br.jus.cnj.ad.assinatura.certificado;

import br.jus.cnj.ad.assinatura.KeyStoreHelper;
import br.jus.cnj.ad.assinatura.ProviderUtil;
import br.jus.cnj.ad.util.exception.UserCanceledException;
import br.jus.csjt.assinadorjt.pojo.Certificado;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * The chosen keystore and alias are kept in fields. getPossiveisSignatarios must run before
 * getCertificado, because only it creates providerUtil.
 */
public class RecuperarCertificadoADOriginal implements IRecuperarCertificado {

	private static Logger logger = Logger.getLogger(RecuperarCertificadoADOriginal.class);
	private ProviderUtil providerUtil;
	private KeyStore keyStore;
	private boolean load = true;
	private String alias;

	@Override
	public List<String> getPossiveisSignatarios() throws Exception {
		return carregaTodosTokens();

	}

	@Override
	public Certificado getCertificado(String certificadoSelecionado) throws Exception {

		selectKeyStore(isLoad(), certificadoSelecionado);
		// Later calls skip the provider reload until setLoad(true) is called again.
		setLoad(false);

		PrivateKey pk = (PrivateKey) keyStore.getKey(alias, null);
		Certificate[] certChain = keyStore.getCertificateChain(alias);
		
		return new Certificado(alias, getCertificate(alias), pk, certChain);

	}
	
	
	/**
	 * Seleciona o keystore (token) a ser utilizado e define o alias do certificado.
	 * 
	 */
	protected void selectKeyStore(boolean reload, String item) throws KeyStoreException, UserCanceledException {

		// reload existing providerUtil to detect added/removed keystores
		if (reload) {
			providerUtil.reload();
		}

		// choose keystore
		int qtdTokens;

		if ((qtdTokens = providerUtil.getKeyStoreMap().size()) == 0) {
			logger.error("Tokens não disponíveis.");
		} else if (qtdTokens > 1) {
			List<String> leitoras = new ArrayList<>(providerUtil.getKeyStoreMap().keySet());

			String[] valores = leitoras.toArray(new String[0]);

			// With several readers the user picks one, and Cancel aborts with
			// UserCanceledException.
			String selectedValue = (String) JOptionPane.showInputDialog(null, "Escolha o driver de leitora", "Leitora",
					JOptionPane.INFORMATION_MESSAGE, null, valores,
					// Initial choice
					valores[0]);

			// fire click in Cancel.
			if (selectedValue == null)
				throw new UserCanceledException();

			keyStore = ((KeyStoreHelper) providerUtil.getKeyStoreMap().get(selectedValue)).getKeyStore();
		} else {
			keyStore = ((KeyStoreHelper) providerUtil.getKeyStoreMap().values().iterator().next()).getKeyStore();
		}

		// choose alias
		List<String> aliasesList = Collections.list(keyStore.aliases());

		// The given item is used as the alias unless the keystore holds exactly one alias, which
		// then replaces it.
		alias = item;

		logger.debug("Alias escolhido: [" + alias + "]");

		if (aliasesList.size() == 0) {
			logger.fatal("Não há alias selecionável no keystore.");
		} else if (aliasesList.size() == 1) {
			alias = aliasesList.get(0);
			logger.debug("Adotando o único alias disponível [" + alias + "].");
		}
	}
	
	/**
	 * Carrega o provider de acordo com o arquivo de configurações META-INF/providers.csv
	 * 
	 * @see ProviderUtil
	 * 
	 * 
	 */
	private void loadProvider() {
		
		
		try  (InputStream is = this.getClass().getClassLoader().getResourceAsStream("META-INF/providers.csv")) {
			
			providerUtil = new ProviderUtil(is, "ISO-8859-1", e -> {});
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public X509Certificate getCertificate(String alias) throws Exception {
		return (X509Certificate) keyStore.getCertificate(alias);
	}

	public List<String> carregaTodosTokens() throws Exception {

		// Recreates providerUtil from the CSV on every call, then examines only the first keystore
		// in the map.
		loadProvider();
		
		// reload existing providerUtil to detect added/removed keystores

		providerUtil.reload();

		// choose keystore
		keyStore = ((KeyStoreHelper) providerUtil.getKeyStoreMap().values().iterator().next()).getKeyStore();
		// The loop runs over a copy, so removing aliases from the list inside it does not disturb
		// the iteration. The keystore itself is left as it is: deleting an entry from a token's
		// keystore would erase it from the token.
		List<String> aliases = Collections.list(keyStore.aliases());
		for (String alias : new ArrayList<String>(aliases)) {

			PrivateKey pk = (PrivateKey) keyStore.getKey(alias, null);

			// Entries without a private key cannot sign, so they are not listed.
			if (pk == null) {
				aliases.remove(alias);
				continue;
			}

			// Expired or not-yet-valid certificates are logged and left out the same way.
			try {
				getCertificate(alias).checkValidity();
			} catch (CertificateExpiredException | CertificateNotYetValidException E) {
				logger.error(E.getMessage(), E);
				// remove alias
				aliases.remove(alias);
			}

		}

		return aliases;
	}

	public boolean isLoad() {
		return load;
	}

	@Override
	public void setLoad(boolean load) {
		this.load = load;
	}

}
