package br.jus.cnj.projudi.util;

import br.jus.cnj.projudi.exceptions.DocumentSignException;
import br.jus.cnj.projudi.exceptions.LoadKeyException;
import br.jus.cnj.projudi.exceptions.ParseKeyException;
import br.jus.cnj.projudi.gui.DialogoArquivoSenha;
import br.jus.cnj.projudi.mdata.ChavePrivadaCadeia;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.AuthProvider;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.security.auth.login.LoginException;

import org.apache.log4j.Logger;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CertificadoUtil {
	
	
    private static final String PKCS12_KEYSTORE_TYPE = "PKCS12";

	// Provedor que será instalado no ambiente de segurança do java
    public static String PROVIDER_NAME = "BC";
	    
    // Tipo usado pela biblioteca pkcs11
    private static final String PKCS11_KEYSTORE_TYPE = "PKCS11";
    
    
    private static Logger log = Logger.getLogger(CertificadoUtil.class);
    
	/**
	 * Lista todos os aliases contidos em um token.
	 * 
	 * @return String[] contendo todos os aliases do token.
	 */
	public static String[] listarAliasTokenSmart() {
		List<String> lista = new ArrayList<String>();
		lista.add(" --- Selecione --- ");

		if ("Linux".compareTo(System.getProperty("os.name")) != 0) {
			preparaListaAliasWindows(lista);
		}

		if (lista.size() == 1) {
			lista.remove(0);
			lista.add("Nenhum Dispositivo Encontrado.");
		}

		return lista.toArray(new String[lista.size()]);
	}

	private static void preparaListaAliasWindows(List<String> lista) {
		try {
			KeyStore ks = KeyStore.getInstance("Windows-MY","SunMSCAPI");
			ks.load(null, null);
			Enumeration<String> aliasEnum = ks.aliases();
			
			while (aliasEnum.hasMoreElements()){
				lista.add(aliasEnum.nextElement());
			}
		} catch (Exception e) {
			log.error(e);
		}
	}
    
    public static ChavePrivadaCadeia parseCertificado(DialogoArquivoSenha dialog, String password) throws DocumentSignException{
        
        String keyStoreFileName = null;
        KeyStore userKeyStore = null; 
        try {
	        if (dialog.getAba1()) { // Client-side keystore option selected
	            
	            keyStoreFileName = dialog.getCertificateFileName();
	            
	            //Checking whether a client certificate file has been specified or not
	            if (keyStoreFileName.length() == 0) {
	                throw new DocumentSignException(
	                    "É necessário escolher um certificado (.PFX or .P12 file)!");
	            }
	            userKeyStore = carregaChaveArquivo(keyStoreFileName, password);
	        } else { // PKCS#11 option selected.
	            
	            keyStoreFileName = dialog.getLibraryFileName(); 
	            
	            //Checking whether a PKCS#11 library has been specified or not
	            if (keyStoreFileName.length() == 0) {
	                throw new DocumentSignException(
	                    "É obrigatório a escolha de um PCKS # 11 " +
	                    "biblioteca para a execução nativa do smart card " +
	                    "(Arquivo .dll ou .so)!");
	            }
	            userKeyStore = loadKeyStoreFromSmartCard(keyStoreFileName, password);
	        }
	                                    
	        // extraindo os dados do arquivo do keystore
	        return getPrivateKeyAndCertChain(userKeyStore, password);
        }catch(ParseKeyException ex){
        	log.error(ex);
        	throw new DocumentSignException("Não foi possível obter a cadeia de certificação do arquivo especificado usando a senha fornecida.", ex);
        }catch(Exception ex){
        	log.error(ex);
        	if (ex instanceof DocumentSignException) {
        		throw (DocumentSignException) ex;
        	}
        	if (dialog.getAba1()) {
        		throw new DocumentSignException("Erro ao abrir o certificado.\n" +
        			"Ou o arquivo não está no formato PKCS#12 (.P12 ou .PFX) , " +
        			"ou está corrompido ou a senha da chave privada é inválida.", ex);
        	}
            throw new DocumentSignException("Não é possível ler o keystore a partir do smart card.\n" +
            		"Motivos possíveis :\n" +
                    " - A leitora de smart card não está conectada.\n" +
                    " - O smart card não está inserido.\n" +
                    " - A implementação da biblioteca PKCS#11 é inválida.\n" +
                    " - O PIN para o cartão inteligente é incorreto.\n" +
                    "Detalhes do problema : " + ex.getMessage(), ex);
        }
        
    }
    
    /** Loads the keyStore given the path name of the PKCS#11
     *  smart card driver library and the user input for the credentials;
     *  most often, this simply corresponds to the smart card's pin code
     *
     * @param aPKCS11LibraryFileName path to the PKCS#11 driver library
     * @param aSmartCardPIN smart card PIN code
     * @return pointer to the java.security.KeyStore object
     * @throws LoadKeyException
     */
    public static KeyStore loadKeyStoreFromSmartCard(String aPKCS11LibraryFileName,
        String aSmartCardPIN) throws LoadKeyException  
    {
        // we assume here as the user selected the Smartcard option
        try {
                String pkcs11ConfigSettings = 
                        "name = SmartCard" + '\n' + 
                        "library = " + aPKCS11LibraryFileName;

            // carrega o provider para o smart card
            try {
                Provider pkcs11Provider =
                    Security.getProvider("SunPKCS11").configure("--" + pkcs11ConfigSettings);

                // guarda o nome do provider, usado depois no logout
                PROVIDER_NAME = pkcs11Provider.getName();
                
                // Remove um provider de mesmo nome já registrado antes de adicionar o novo
                if (Security.getProvider(pkcs11Provider.getName()) != null)
                    Security.removeProvider(pkcs11Provider.getName());
                
                // Add the loaded provider , initializing it with the retrieved properties
                Security.addProvider(pkcs11Provider);
            } catch (Exception e) {
                log.error(e);
                Throwable reason = e.getCause() != null ? e.getCause() : e;
            	throw new LoadKeyException("Não foi possível inicializar o Sun PKCS#11 security provider. Razão: " + reason.getMessage());
            }
    
            char[] pin = aSmartCardPIN.toCharArray();
            // obtain smart card keyStore object
            KeyStore keyStore = null;
            keyStore = KeyStore.getInstance(PKCS11_KEYSTORE_TYPE);
            keyStore.load(null, pin);
            return keyStore;
        } catch (KeyStoreException e) {
        	log.error(e);
        	throw new LoadKeyException(e);
        } catch (CertificateException e) {
        	log.error(e);
        	throw new LoadKeyException(e);
        } catch (NoSuchAlgorithmException e) {
        	log.error(e);
        	throw new LoadKeyException(e);
        } catch (IOException e) {
        	log.error(e);
        	throw new LoadKeyException(e);
		}            
    }
    
    /**
     * Load a key store file given the keystore file name and password.
     *
     * @param aFileName PKCS#12 file name
     * @param aKeyStorePassword password to unlock private key
     * @return pointer to the java.security.KeyStore object
     * @throws LoadKeyException
     */
    public static KeyStore carregaChaveArquivo(String aFileName, String aKeyStorePassword) throws LoadKeyException {
        // the algorithm specified implies the pkcs#12 standard file
        try {
            // we assume here as the user selected a client-side keystore
            KeyStore keyStore = KeyStore.getInstance(PKCS12_KEYSTORE_TYPE);
        	
            char[] password = aKeyStorePassword.toCharArray();
            try (FileInputStream keyStoreStream = new FileInputStream(aFileName)) {
                keyStore.load(keyStoreStream, password);
            }
            return keyStore;
        } catch (GeneralSecurityException e) {
            log.error(e);
            throw new LoadKeyException(e);
        } catch (IOException e) {
            log.error(e);
            throw new LoadKeyException(e);
        }
    }


    /**
     * An auxiliary routine to retrieve a private key and certification
     * chain out of a "java.security.KeyStore"
     *
     * @param aKeyStore the java.security.KeyStore object to process; we
     *                  assume that it already contains the key.
     * @param aKeyPassword private key  password assign to PKCS#12 key entry.
     * @return bean containing the private key and certification chain.
     * @throws ParseKeyException
     */
    public static ChavePrivadaCadeia getPrivateKeyAndCertChain(KeyStore aKeyStore, String aKeyPassword)
            throws ParseKeyException
    {

        try {
            // The password variable below contains the client's PKCS#12 key password.
            // Thus, it should be entered interactively by a human user
            char[] password = aKeyPassword.toCharArray();
            
            // Enumerating the keys in the key storage area.
            Enumeration<String> aliasesEnum = aKeyStore.aliases();

            // If there are no keys, then we cannot retrieve
            // any signing privileges.
            if (!aliasesEnum.hasMoreElements()) {
                return null;
            }
        
            // Obtaining the first enumerated key alias
            String alias = aliasesEnum.nextElement();
            // retrieve full certification chain from keyStore
            Certificate[] certificationChain = aKeyStore.getCertificateChain(alias);

            // Retrieving the original certificate.
            X509Certificate origCert = (X509Certificate)aKeyStore.getCertificate(alias);
                        
            // extraindo a chave privada do keyStore
            PrivateKey privateKey = (PrivateKey) aKeyStore.getKey(alias, password);
            
            ChavePrivadaCadeia result = new ChavePrivadaCadeia();
            result.mPrivateKey = privateKey;
            result.mOrigCert = origCert;
            result.mCertificationChain = certificationChain;

            return result;
            
        } catch(GeneralSecurityException e) {
        	log.error(e);
            throw new ParseKeyException(e);
        } 
    }
    
    /** Verifies whether the private key has actually loaded successfully
     *  or not. The private key might not have loaded from the file due
     *  to a wrong password being keyed in or an invalid client-side
     *  certificate file selected.
     *
     *  Used for execution flow validation.
     *
     * @param privateKeyAndCertificationChain the bean with the private key and certification chain
     * @throws DocumentSignException
     */
    public static boolean isPrivateKeyAvailable(ChavePrivadaCadeia privateKeyAndCertificationChain) throws DocumentSignException {
        PrivateKey privateKey = privateKeyAndCertificationChain.mPrivateKey;
        
        if (privateKey == null) {
            throw new DocumentSignException(
                "Não foi possível encontrar a chave privada no arquivo informado.");
        }
        return true;
    }
    
    /** Verifies whether the certificate chain has actually loaded
     *  successfully or not. 
     *
     *  Used for execution flow validation.
     *
     * @param privateKeyAndCertificationChain the bean with the private key and certification chain
     * @throws DocumentSignException
     */
    public static boolean isX509Available(ChavePrivadaCadeia privateKeyAndCertificationChain) throws DocumentSignException {
        Certificate[] certChain = privateKeyAndCertificationChain.mCertificationChain;
        
        if (certChain == null) {
            throw new DocumentSignException(
                "Não foi possível encontrar um certificado " +
                "nem uma cadeia de certificação no arquivo informado.");
        }
        return true;
    }
    
    /** Verifies whether the certificate orig has actually loaded
     *  successfully or not. 
     *
     *  Used for execution flow validation.
     *
     * @param privateKeyAndCertificationChain the bean with the private key and certification chain
     * @throws DocumentSignException
     */
    public static boolean isOrigAvailable(ChavePrivadaCadeia privateKeyAndCertificationChain) throws DocumentSignException {
        X509Certificate origCert = privateKeyAndCertificationChain.mOrigCert;
        
        if (origCert == null) {
            throw new DocumentSignException(
                "Não foi possível encontrar um certificado " +
                "nem uma cadeia de certificação no arquivo informado.");
        }
        return true;
    }
    
    /**
     * Contrói a cadeia de certificação para um determinado certificado.
     *
     * @param documentToSign O byte[] do conteúdo a ser usado para se ter certeza que o ambiente já foi inicializado
     * @param privateKeyAndCertificationChain O bean contendo a cadeia de certificação e chave privada do usuário
     * @return ArrayList<Certificate> lista dos certificados compontes do certificado do usuario
     */
    public static ArrayList<Certificate> makeCertChainList(byte[] documentToSign, ChavePrivadaCadeia privateKeyAndCertificationChain) {
        Security.addProvider(new BouncyCastleProvider());
		ArrayList<Certificate> certList = new ArrayList<Certificate>();
		
        Certificate[] certChain = privateKeyAndCertificationChain.mCertificationChain;
        X509Certificate origCert = privateKeyAndCertificationChain.mOrigCert;
            
        if (certChain != null && certChain.length != 0) {
            for (Certificate atual : certChain) {
                certList.add(atual);
            }
        }else
            certList.add(origCert);
        
        return certList;
        
    }
    
    
    public static void authProviderLogout() throws LoginException {
    	((AuthProvider)Security.getProvider(PROVIDER_NAME)).logout();
    }
    
    

    /** Verifies whether the private key, eventually the certificate chain
     *  correspondent to this key have loaded successfully or not. 
     *  The private key might not have loaded from the file due
     *  to a wrong password being keyed in or an invalid client-side
     *  certificate file selected. For the digital signature processing,
     *  it is not necessary to load the certificate chain as well;
     *  however, it is useful to get some information out of the
     *  certificate on the screen.
     *
     * @param privateKeyAndCertificationChain the bean with the private key and certification chain
     * @throws DocumentSignException
     */
    public static boolean isPrivateKeyValid(ChavePrivadaCadeia privateKeyAndCertificationChain) throws DocumentSignException {
        
        isPrivateKeyAvailable(privateKeyAndCertificationChain); 
        isX509Available(privateKeyAndCertificationChain);
        isOrigAvailable(privateKeyAndCertificationChain);
        return true;
    }
    
    public static ChavePrivadaCadeia getPrivateKeyAndCertificationChainFromFile(String arquivo, String senha) throws DocumentSignException {
        KeyStore userKeyStore = null;
        try {
            userKeyStore = carregaChaveArquivo(arquivo, senha);
            return getPrivateKeyAndCertChain(userKeyStore, senha);
        } catch (LoadKeyException e) {
            log.error(e);
            throw new DocumentSignException("Erro ao abrir o certificado.\n" +
                "Ou o arquivo não está no formato PKCS#12 (.P12 ou .PFX) , " +
                "ou está corrompido ou a senha da chave privada é inválida.", e);
        }catch (ParseKeyException e){
            log.error(e);
            throw new DocumentSignException("Não foi possível obter a cadeia de certificação do arquivo especificado usando a senha fornecida.", e);
        }

    }
    /**
     * Completa uma cadeia com os certificados que estiverem em from,
     * caso esse array esteja vazio, vai completá-la com o certficado original
     * recuperado
     *
     * @param from Certificate[]
     * @param to ArrayList
     * @param origCertCo
     */
    public static void mergeCertChain(Certificate[] from, ArrayList<Certificate> to, X509Certificate origCertCo) {
        if (from != null && from.length != 0) {
            for (int i = 0; i < from.length; i++) {
                X509Certificate cert = (X509Certificate) from[i];
                if (!to.contains(cert))
                    to.add(cert);
            }
        }else
            //Adiciona o Original
            to.add(origCertCo);
    }
}
