/*
 * Opens the configured certificate once and caches its KeyStoreHelper until logoutKeyStore. For A3
 * it registers a SunPKCS11 provider built from the library path, and for A1 it loads the PKCS12
 * file. Both methods are synchronized on the instance, so a load and a logout never overlap.
 */
package br.jus.cnj.pje.office;

import br.jus.cnj.pje.office.manager.PJeOfficeManager;
import br.jus.cnj.pje.office.utils.StringUtils;

import com.github.jsign.keystore.KeyStoreHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.AuthProvider;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Collections;

import javax.swing.JFileChooser;

/**
 * Abre o certificado configurado (A1: arquivo .p12; A3: token PKCS#11), pedindo a senha ou o PIN, e o mantém
 * aberto até {@link #logoutKeyStore()}.
 */
public class Assinador {

	public static final String CERTIFICADO_TIPO = "certificado.tipo";
	public static final String CERTIFICADO_A1 = "certificado.a1";
	public static final String CERTIFICADO_A3 = "certificado.a3";

	private final PJeOffice pjeOffice;
	private KeyStoreHelper keyStoreHelper;
	private Provider provider;

	public Assinador(PJeOffice pjeOffice) {
		this.pjeOffice = pjeOffice;
	}

	public synchronized KeyStoreHelper initKeyStore() throws Exception {
		// The cached helper is returned without prompting, so the password is asked only after a
		// logout.
		if (keyStoreHelper != null) {
			return keyStoreHelper;
		}
		PJeOfficeManager configuracao = pjeOffice.getManager().getPJeOfficeManager();
		// Any type other than "A3", including an unset one, is treated as A1.
		boolean a3 = "A3".equals(configuracao.getConfiguracao(CERTIFICADO_TIPO));
		String caminho = configuracao.getConfiguracao(a3 ? CERTIFICADO_A3 : CERTIFICADO_A1);
		if (StringUtils.isNullOrEmpty(caminho)) {
			throw new Exception("Nenhum certificado configurado: use o menu Configuração de Certificado.");
		}
		char[] senha = pjeOffice.solicitarSenha(a3 ? "PIN do token:" : "Senha do certificado " + new File(caminho).getName() + ":");
		// A cancelled dialog gives null and aborts before any provider is registered.
		if (senha == null) {
			throw new Exception("Operação cancelada pelo usuário.");
		}
		try {
			KeyStore keyStore;
			if (a3) {
				// The inline "--" configuration names the token PJeOffice, and its library is the
				// configured path.
				provider = Security.getProvider("SunPKCS11").configure("--name=PJeOffice\nlibrary=" + caminho + "\n");
				Security.addProvider(provider);
				keyStore = KeyStore.getInstance("PKCS11", provider);
				// With a PKCS11 keystore the stream is null and the PIN logs into the token.
				keyStore.load(null, senha);
			} else {
				keyStore = KeyStore.getInstance("PKCS12");
				try (InputStream in = new FileInputStream(caminho)) {
					keyStore.load(in, senha);
				}
			}
			// The first alias holding a private key wins; certificate-only entries are skipped.
			for (String alias : Collections.list(keyStore.aliases())) {
				if (keyStore.isKeyEntry(alias)) {
					keyStoreHelper = new KeyStoreHelper(keyStore, alias, senha);
					pjeOffice.printLog("Certificado carregado: " + alias);
					return keyStoreHelper;
				}
			}
			throw new Exception("O certificado " + caminho + " não possui chave privada.");
		} catch (Exception e) {
			// On any failure the provider is logged out and removed, so the next call starts from
			// scratch instead of reusing half-built state.
			logoutKeyStore();
			throw e;
		}
	}

	public synchronized void logoutKeyStore() {
		// Cleared first, so even a failed token logout leaves no cached helper.
		keyStoreHelper = null;
		if (provider != null) {
			try {
				((AuthProvider) provider).logout();
			} catch (Exception e) {
				// A logout error is only logged, so removal of the provider still happens.
				pjeOffice.printLog("Erro ao encerrar a sessão do token: " + e.getMessage());
			}
			// Removal by name lets a later initKeyStore register a fresh provider.
			Security.removeProvider(provider.getName());
			provider = null;
		}
	}

	/**
	 * Arquivos escolhidos pelo usuário para o assinador off-line; null se cancelado.
	 */
	public File[] selecionarArquivos() {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setMultiSelectionEnabled(true);
		fileChooser.setDialogTitle("Arquivos a assinar");
		return fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION ? fileChooser.getSelectedFiles() : null;
	}
}
