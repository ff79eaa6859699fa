/*
 * Finds working keystore sources for signing and registers their JCA providers. The sources are
 * the Windows certificate store and PKCS#11 token libraries, described as lists of candidate
 * configurations per provider name and taken from a map or a CSV stream. Both constructors fill
 * providersProps and then call init, which unregisters previously loaded providers, tries the
 * saved pkcs11.conf and otherwise calls load. A candidate becomes a provider by turning its
 * properties into inline SunPKCS11 configuration, adding it to Security, patching algorithm
 * aliases and wrapping it in a SunPKCS11KeyStoreHelper. A driver that loads from the config file
 * or from forceDriver is stored as PersonalProvider and written back to that file, and
 * BouncyCastle and ADProvider are added after each init.
 */
package br.jus.cnj.ad.assinatura;

import br.jus.cnj.ad.assinatura.util.CSVReader;
import br.jus.cnj.ad.provider.ADProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStoreException;
import java.security.Provider;
import java.security.ProviderException;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.SystemUtils;
import org.apache.log4j.Logger;
import org.bouncycastle.jce.provider.BouncyCastleProvider;


/**
 * O obejtivo desta classe é encapsular as configurações de provedores.
 *
 */
public class ProviderUtil {
	
	private static Logger logger = Logger.getLogger(ProviderUtil.class);
	
	/**
	 * Candidate driver configurations per provider name; each list is tried in order and the first
	 * configuration whose library exists and configures wins.
	 */
	private Map<String, List<Properties>> providersProps;

	/**
	 * Helpers that loaded successfully, keyed by provider name, plus "default" for the Windows
	 * store and "PersonalProvider" for a driver forced or read from the config file; init clears
	 * it before reloading.
	 */
	private Map<String, KeyStoreHelper> keyStoreMap;
	
	/**
	 * Passed to every PKCS#11 callback handler this class creates.
	 */
	private CancellationAware owner;
	
	/**
	 * Saved driver settings under the user's home .pje directory; init reads it first, and it is
	 * rewritten whenever a forced driver loads.
	 */
	private static File CLIENT_CONFIG_FILE = new File(System.getProperty("user.home") +
			File.separatorChar + ".pje" +
			File.separatorChar + "pkcs11.conf"
		);
	
	/**
	 * Construtor padrão da classe.
	 * 
	 * @param providers Lista de nomes de providers 
	 *                  para os possíveis drivers.
	 */
	public ProviderUtil(Map<String, Properties> providers, CancellationAware owner) {
		this.owner = owner;
		providersProps = new HashMap<>();
		for (String name : providers.keySet()) {
			// Each map entry becomes a one-element list, so only one configuration is tried per
			// name.
			providersProps.put(name, Arrays.asList(providers.get(name)));
		}
		// Must exist before init, which walks it to unregister old providers.
		keyStoreMap = new HashMap<String, KeyStoreHelper>(providers.size());
		init();
	}
	
	/**
	 * Construtor padrão que utiliza um InputStream como parâmetro de entrada ao invés de um arquivo
	 */
	public ProviderUtil(InputStream providerData, String charset, CancellationAware owner) throws IOException {
		this.owner = owner;
		providersProps = new HashMap<String, List<Properties>>();
		// Each row is a provider name followed by one or more candidate entries; a row with fewer
		// than two cells has no candidate and is skipped.
		CSVReader reader = new CSVReader(providerData, charset);
		String[] line = null;
		while((line = reader.readLine()) != null) {
			if (line.length < 2) {
				logger.debug("Linha com número de parametros inferior a 2. Ignorando.");
				continue;
			}
			String name = line[0];
			ArrayList<Properties> propsList = new ArrayList<Properties>(line.length - 1);
			for (int i = 1; i < line.length; i++) {
				Properties props = new Properties();
				props.put("name", name);
				// An entry is the library path followed by optional key:value pairs split on ';',
				// so "/lib/a.so;slot:1" gives library=/lib/a.so and slot=1; a pair without ':' is
				// dropped, and only the text between the first and second ':' becomes the value.
				String[] splitProps = line[i].split(";");
				props.put("library", splitProps[0]);
				for(int j = 1; j < splitProps.length; j++) {
					String[] params = splitProps[j].split(":");
					if (params.length > 1) {
						props.put(params[0], params[1]);
					}
					
				}
				propsList.add(props);
			}
			// A repeated name replaces the candidates of the earlier row.
			providersProps.put(name, propsList);
		}
		keyStoreMap = new HashMap<String, KeyStoreHelper>();
		init();
		reader.close();
	}

	private void init() {
		// Unregisters the providers of the previous load so a reload does not leave stale PKCS#11
		// providers installed.
		for (KeyStoreHelper ksh : keyStoreMap.values()) {
			Provider p = ksh.getProvider();
			if (p != null) {
				Security.removeProvider(p.getName());
			}
		}
		keyStoreMap.clear();
		// A config file whose driver loads wins and skips load entirely; any failure there,
		// including a driver that does not load, falls back to the full probe in load.
		if (CLIENT_CONFIG_FILE.exists()) {
			try {
				loadFromConfigFile();
			} catch (Exception e) {
				load();
			}
		} else {
			load();
		}
		// Security.addProvider ignores a provider whose name is already installed, so repeated
		// inits do not stack these.
		Security.addProvider(new BouncyCastleProvider());
		Security.addProvider(new ADProvider());
	}
	
	public void reload() {
		init();
	}

	/**
	 * Starts from a fresh map, uses the Windows store when it opens on Windows, and probes the
	 * configured drivers when the store is unavailable or holds no aliases.
	 */
	private void load() {
		keyStoreMap = new HashMap<String, KeyStoreHelper>();
		KeyStoreHelper windowsKSH = null;
		if (SystemUtils.IS_OS_WINDOWS) {
			// Em ambiente Windows, primeiro verificar se há acesso ao repositório de
			// certificados.
			windowsKSH = loadWindowsKeyStore();
		}
		
		if (windowsKSH == null) {
			loadProviders();
		} else {
			keyStoreMap.put("default", windowsKSH);
			try {
				// Drivers are probed only when the Windows store is empty, and the "default" entry
				// stays in the map either way.
				if (!keyStoreMap.get("default").getKeyStore().aliases().hasMoreElements()) { 
					loadProviders();
				}
			} catch (KeyStoreException e) {
				// When the store cannot list its aliases, no driver probing is done.
				logger.warn("Não foi possível recuperar os certificados no chaveiro do Windows.");
			}
		}		
	}
	
	/**
	 * Throwing instead of returning false lets init fall back to load.
	 */
	private void loadFromConfigFile() throws IOException {
		Properties props = new Properties();
		try (InputStream is = new FileInputStream(CLIENT_CONFIG_FILE)) {
			props.load(is);
		}
		if (!forceDriver(props)) {
			throw new IOException("Não foi possível carregar o provedor do arquivo de configuração.");
		}
	}
	
	/**
	 * Returns true when the configured library loads, and false when it is missing or fails to
	 * configure.
	 */
	private boolean forceDriver(Properties props) {
		KeyStoreHelper ksh = getKeyStoreHelper(props);
		if (ksh != null) {
			logger.debug("Sucesso ao carregar o provedor.");
			return salvarArquivoConfiguracao(props, ksh);
		}
		return false;
	}

	/**
	 * Registers the helper as "PersonalProvider" in both maps and rewrites the config file from
	 * these properties; a write failure is only logged, so the result is always true.
	 */
	private boolean salvarArquivoConfiguracao(Properties props, KeyStoreHelper ksh) {
		providersProps.put("PersonalProvider", Arrays.asList(props));
		keyStoreMap.put("PersonalProvider", ksh);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			props.store(bos, null);
			InputStream is = new ByteArrayInputStream(bos.toByteArray());
			saveConfigurationFile(is);
		} catch (IOException e) {
			logger.error("Não foi possível gravar o arquivo de configuração: " + e.getLocalizedMessage());
		}
		return true;
	}

	/**
	 * Picks a driver by name and library path; on success it replaces "PersonalProvider" in the
	 * current map without reinitialising, and it returns false when the library file is absent or
	 * the provider cannot be configured.
	 */
	public boolean forceDriver(String name, String fileName) {
		Properties pros = new Properties();
		pros.setProperty("name", name);
		pros.setProperty("library", fileName);
		KeyStoreHelper ksh = getKeyStoreHelper(pros);
		if (ksh != null) {
			logger.debug("Sucesso ao carregar o provedor com o arquivo [" + fileName + "]");
			return salvarArquivoConfiguracao(pros, ksh);
		}
		return false;
	}

	/**
	 * Returns null when the Windows store cannot be opened, which makes load probe the drivers
	 * instead.
	 */
	private KeyStoreHelper loadWindowsKeyStore() {
		KeyStoreHelper ret = new WindowsKeyStoreHelper();
		try {
			ret.getKeyStore();
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	
	private void loadProviders() {
		for (String nome : providersProps.keySet()) {
			KeyStoreHelper ksh = getKeyStoreHelper(nome, providersProps.get(nome));
			if (ksh != null) {
				keyStoreMap.put(nome, ksh);
			}
		}
	}

	/**
	 * Reuses a helper already in the map under this name; otherwise it tries the configurations in
	 * order and returns the first that loads, or null when none loads or the list is empty.
	 */
	private KeyStoreHelper getKeyStoreHelper(String name, List<Properties> possibleConfigurations) {
			logger.info("Tentando carregar: " + name);
			KeyStoreHelper ksh = keyStoreMap.get(name);
			if (ksh != null) {
				return ksh;
			}
			for (Properties props : possibleConfigurations) {
				logger.info("testando: " + props);
				ksh = getKeyStoreHelper(props);
				if (ksh != null) {
					logger.info("Achou: " + props);
					break;
				}
			}
			return ksh;
	}

	private KeyStoreHelper getKeyStoreHelper(Properties properties) {
		String fileName = properties.getProperty("library");
		// The literal SystemRoot in a path is replaced by that environment variable on Windows and
		// removed elsewhere, so "SystemRoot/lib/x.so" becomes "/lib/x.so" on Linux; a missing file
		// yields null without touching Security.
		Path certificado = Paths.get(fileName.replace("SystemRoot", getSystemRoot()));
		if (Files.exists(certificado)) {
			logger.info("Encontrou certificado: " + certificado);
			/*
			 * ajustar properties para o nome da library
			 */
			Properties map = new Properties();
			map.setProperty("name", properties.getProperty("name"));
			// Paths with a drive letter keep only the file name after the last separator, so
			// "C:\Windows\System32\x.dll" gives "x.dll"; other paths are passed as absolute paths.
			if (fileName.contains(":/")) { //Nome de arquivo
				map.setProperty("library", fileName.substring(fileName.lastIndexOf("/") + 1));
			} else if (fileName.contains(":\\")) {
				map.setProperty("library", fileName.substring(fileName.lastIndexOf("\\") + 1));
			} else {
				map.setProperty("library", certificado.toAbsolutePath().toString());
			}
			// Every other key is copied unchanged into the provider configuration.
			for (Object prop : properties.keySet()) {
				String pName = (String)prop;
				if (pName.equalsIgnoreCase("name") || pName.equalsIgnoreCase("library")) {
					continue;
				} else {
					map.setProperty(pName, properties.getProperty(pName));
				}
			}
			/*
			 * criar keystore helper
			 */
			try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
				map.store(bos, null);
				// The stored properties become inline configuration text: the "--" prefix makes
				// SunPKCS11.configure read the argument as configuration content rather than a
				// file name, and ISO-8859-1 matches the encoding Properties.store uses.
				Provider provider = Security.getProvider("SunPKCS11").configure("--" + bos.toString(StandardCharsets.ISO_8859_1));
				Security.addProvider(provider);
				fixAliases(provider);
				KeyStoreHelper ksh = getKeyStoreHelper(map.getProperty("name"), map.getProperty("library"), provider);
				return ksh;
			} catch (IOException | ProviderException e) {
				// A library that cannot be loaded or configured is logged and treated as absent,
				// so the caller moves on to the next candidate.
				logger.error(e.getMessage(), e);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Public so callers can wrap a provider they configured themselves; the prompt text carries
	 * the certificate name.
	 */
	public KeyStoreHelper getKeyStoreHelper(String name, String library, Provider provider) {
		PKCS11CallbackHandler handler = new PKCS11CallbackHandler("Certificado: [" + name + "]:", owner);
		KeyStoreHelper ret = new SunPKCS11KeyStoreHelper(name, library, provider, handler);
		return ret;
	}

	private String getSystemRoot() {
		// An empty string off Windows makes the SystemRoot placeholder simply vanish from paths.
		return SystemUtils.IS_OS_WINDOWS ? System.getenv("SystemRoot") : "";
	}

	public Map<String, KeyStoreHelper> getKeyStoreMap() {
		// Returns the live field, not a copy; init clears it and load replaces it, so callers
		// should fetch it again after reload.
		return keyStoreMap;
	}
	
	private void saveConfigurationFile(InputStream is) throws IOException {
		// The parent directory is the config path cut at its last separator and is created if
		// missing; the file is then overwritten byte by byte.
		File dir = new File(CLIENT_CONFIG_FILE.getPath().substring(0, CLIENT_CONFIG_FILE.getPath().lastIndexOf(File.separator)));
		dir.mkdirs();
		FileOutputStream writer = new FileOutputStream(CLIENT_CONFIG_FILE,false);
		int p;
		while((p = is.read()) != -1) {
			writer.write(p);
		}
		writer.close();
	}
	
	/**
	 * Corrigir problema com aliasing de implementação do SunPKCS11
	 */
    private void fixAliases(Provider provider) {
    	// Looks up four services and, through reflection on Provider.Service.addAlias, adds each
    	// OID string as an alias of the service fetched just before it; any exception, such as a
    	// null service or refused reflective access, is swallowed and the provider stays as
    	// configured.
    	try {
	        // aliases missing from SunPKCS11
	        Provider.Service SHA1withRSA = provider.getService("Signature", "SHA1withRSA");
	        Provider.Service SHA1 = provider.getService("MessageDigest", "SHA1");
	        
	        Provider.Service SHA256withRSA = provider.getService("Signature", "SHA256withRSA");
	        Provider.Service SHA256 = provider.getService("MessageDigest", "SHA-256");
	
	        Method m = Provider.Service.class.getDeclaredMethod("addAlias", String.class);
	        m.setAccessible(true);
	
	        m.invoke(SHA1withRSA, "1.2.840.113549.1.1.5");
	        m.invoke(SHA1, "1.3.14.3.2.26");
	        
	        m.invoke(SHA256withRSA, "1.2.840.113549.1.1.11");
	        m.invoke(SHA256, "2.16.840.1.101.3.4.2.1");
	        
	        // putService registers each service again so the provider indexes its new alias.
	        Method m2 = Provider.class.getDeclaredMethod("putService", Provider.Service.class);
	        m2.setAccessible(true);
	        
	        m2.invoke(provider, SHA1withRSA);
	        m2.invoke(provider, SHA1);
	        
	        m2.invoke(provider, SHA256withRSA);
	        m2.invoke(provider, SHA256);
    	} catch (Exception e) {
    		//quiet fail
    	}
    }

}
