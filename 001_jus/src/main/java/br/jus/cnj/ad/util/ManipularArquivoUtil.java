/*
 * Builds and addresses the application's folder tree: an install root under the OS root folder
 * with videos, docs, db and app subfolders. criarEstruturaPastaAplicacao must run first because it
 * assigns the static os that every path getter reads; it then creates the folders, migrates files
 * from older installs, copies the manual, the jar and ffmpeg, creates the desktop link once and
 * finally makes sure the database file exists. Hearing video folders are named by recording start
 * time in yyyyMMddHHmmss, and folders named by hearing id are still found and migrated. Version
 * and flags come from /project.properties, loaded at class initialization.
 */
package br.jus.cnj.ad.util;

import br.jus.cnj.ad.InstalacaoProperties;
import br.jus.cnj.ad.TelaConfiguracaoInicialMain;
import br.jus.cnj.ad.model.business.AudienciaBusiness;
import br.jus.cnj.ad.model.entity.AudienciaEntity;
import br.jus.cnj.ad.operatingsystem.IOperatingSystem;
import br.jus.cnj.ad.operatingsystem.OSFactory;
import br.jus.cnj.ad.operatingsystem.OldInstallWindowsService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URISyntaxException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javafx.stage.FileChooser;
import javafx.stage.Stage;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.SystemUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class ManipularArquivoUtil {
    final static Logger logger = Logger.getLogger(ManipularArquivoUtil.class);

    public static final String PASTA_APLICACAO = "Arquivos de Programas CNJ" + File.separator + "AD";

    private final static String PASTA_VIDEO = "videos";
    private final static String PASTA_UPLOAD = "upload";
    private final static String PASTA_BANCO = "db";
    private final static String PASTA_APP = "app";
    private final static String ARQUIVO_BANCO = "AD.db";
    public static final String FORMATO_PASTA_AUDIENCIA = "yyyyMMddHHmmss";
    public static final String MANUAL_PDF = "MANUAL.pdf";
    public static final String DOCS = "docs";

    /**
     * Stays null until criarEstruturaPastaAplicacao assigns it, so path getters called earlier
     * throw NullPointerException.
     */
    public static IOperatingSystem os;
    /**
     * loadProperties also assigns this field itself; both assignments store the same object.
     */
    private static Properties properties = loadProperties();

    /**
     * Assigned during criarEstruturaPastaAplicacao; createLinkToDesktop and copyJarFile read it,
     * so they cannot run before that point.
     */
    private static InstalacaoProperties instalacaoProperties;

    public static String getDBFolderPath() {
        return getInstallPath() + File.separator + PASTA_BANCO;
    }

    public static String getDBPath() {
        return getDBFolderPath() + File.separator + ARQUIVO_BANCO;
    }

    public static String getInstallPath() {
        // The root folder is concatenated with no separator in between, so it must already end
        // with one; getAppPath joins with separators instead.
        return os.getRootFolder() + PASTA_APLICACAO;
    }

    public static Path getAppPath() {
        return Paths.get(os.getRootFolder(), PASTA_APLICACAO, PASTA_APP);
    }

    public static Path getDefaultMidiasAppPath() {
        // ad.jar is a fixed-name link or copy of the versioned jar, refreshed by copyJarFile.
        return getAppPath().resolve("ad.jar");
    }

    public static String getVideoFolder() {
        return getInstallPath() + File.separator + PASTA_VIDEO;
    }

    public static String getDocsFolder() {
        return getInstallPath() + File.separator + DOCS;
    }

    public static Path getPathJarApp() {
        return getPathJarApp(retornaVersaoSistema());
    }

    @NotNull
    public static Path getPathJarApp(@NotNull String versao) {
        // A version X maps to app/ad-X.jar.
        return getAppPath().resolve("ad-" + versao + ".jar");
    }

    public static boolean criarEstruturaPastaAplicacao() {
        try {
            String versao = retornaVersaoSistema();
            os = OSFactory.getOS(versao);
            // An empty root or library folder means the OS service could not locate its folders,
            // so setup stops before anything is created.
            if (os.getRootFolder().isEmpty() || os.getLibraryFolder().isEmpty()) {
                logger.error("ManipularArquivoUtil[criarEstruturaPastaAplicacao] - erro ao localizar o registro do windows.");
                return false;
            }
            System.out.println("DRIVER APLICACAO--> " + os.getRootFolder());
            System.out.println("PASTA APLICACAO--> " + PASTA_APLICACAO);

            // createDirectories succeeds on existing folders, so running setup again does no harm.
            createDirsIfNotExists(getInstallPath());
            createDirsIfNotExists(getVideoFolder());
            createDirsIfNotExists(getDocsFolder());
            createDirsIfNotExists(getDBFolderPath());
            Files.createDirectories(getAppPath());
            instalacaoProperties = InstalacaoProperties.getInstance();

            // Migration runs before the bundled manual and database are considered, so files found
            // in an older install take precedence; copyFromJar then skips the manual because it
            // already exists.
            upgradeOldInstall();
            IOUtils.copyFromJar("/" + DOCS + "/" + MANUAL_PDF, Paths.get(getManual()));

            copyJarFile();

            os.copyFfmpeg();

            createLinkToDesktop();

            //Cópia do banco.
            Path dbPath = Paths.get(getDBPath());
            // An existing database, current or just migrated, is kept and never replaced by the
            // bundled one.
            if (Files.exists(dbPath)) return true;
            try {
                // copyFromJar returns 0 when the bundled database is not in the jar; that case is
                // treated as failure, its text written to error.txt in the install folder, and
                // false is returned.
                if (IOUtils.copyFromJar("/db/" + ARQUIVO_BANCO, dbPath) <= 0) {
                    throw new IllegalArgumentException("Banco de dados não encontrado.");
                }
                return true;
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                System.out.println("ManipularArquivoUtil.criarEstruturaPastaAplicacao.erro1: " + e);
                try {
                    FileWriter arq = new FileWriter(getInstallPath() + File.separator + "error.txt");
                    PrintWriter gravarArq = new PrintWriter(arq);
                    gravarArq.print(e.toString());
                    arq.close();
                } catch (IOException e2) {
                    logger.error(e2.getMessage(), e2);
                }
            }
            return false;
        } catch (Exception e) {
            System.out.println("ManipularArquivoUtil.criarEstruturaPastaAplicacao.erro2: " + e);
            return false;
        }
    }

    private static void createLinkToDesktop() throws IOException {
        // The stored flag keeps the desktop link from being created again on later runs.
        if (!instalacaoProperties.isLinkCriado()) {
            os.createLinkToDesktop();
            instalacaoProperties.setLinkCriado(true);
        }
    }

    private static void copyJarFile() throws URISyntaxException, IOException {
        // Location of the running code: a jar file when packaged, otherwise usually a classes
        // directory, which the "jar" suffix check below skips.
        File arquivo = new File(ManipularArquivoUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());

        Path appFolder = getAppPath();
        Path midiasApp = getDefaultMidiasAppPath();
        Path jarInDestiny = getPathJarApp();
        String name = arquivo.getName();
        // Copies only when running from a jar, the versioned jar is not yet in app, and
        // InstalacaoProperties reports the running version as equal to or newer than the installed
        // one, so an older build never replaces a newer install.
        if (StringUtils.endsWith(name, "jar") && Files.notExists(jarInDestiny)
                && instalacaoProperties.isVersaoEmExecucaoIgualOuSuperiorInstalada()) {

            // Removing ad.jar first lets it be recreated from the new versioned jar.
            Files.deleteIfExists(midiasApp);

            Path pathArquivo = arquivo.toPath();
            IOUtils.copiarOuCriarLink(pathArquivo, jarInDestiny);
            IOUtils.copiarOuCriarLink(jarInDestiny, midiasApp);

            // Dependencies sit in a lib folder beside the running jar; each one missing from
            // app/lib is linked or copied, existing files stay untouched, and a failure on one
            // file is logged without stopping the rest.
            Path lib = pathArquivo.getParent().resolve("lib");
            if (Files.exists(lib)) {
                try (DirectoryStream<Path> stream = Files.newDirectoryStream(lib)) {
                    Path libInDestiny = appFolder.resolve("lib");
                    Files.createDirectories(libInDestiny);
                    stream.forEach(p -> {
                        try {
                            if (Files.notExists(libInDestiny.resolve(p.getFileName()))) {
                                IOUtils.copiarOuCriarLink(p, libInDestiny.resolve(p.getFileName()));
                            }
                        } catch (IOException e) {
                            logger.error(e);
                        }
                    });
                }
            }
        }
    }

    private static void upgradeOldInstall() {
        logger.info("Tentando copiar arquivos de instalações anteriores...");
        // Versions are tried in this order; the !Files.exists checks mean the first version that
        // has a database or a manual supplies it and later versions cannot overwrite it.
        List<String> versions = Arrays.asList("1.2.0", "1.2.1", "1.1.0", "1.0.0", "1.0");
        Path db = Paths.get(ManipularArquivoUtil.getDBPath());
        // Runs only on Windows and only while the current database is missing.
        if (SystemUtils.IS_OS_WINDOWS && !Files.exists(db)) {
            for (String version : versions) {
                try {
                    OldInstallWindowsService oldService = new OldInstallWindowsService(version);

                    //Copia o banco de dados.
                    Path oldDB = Paths.get(oldService.getRootFolder(), oldService.getLibraryFolder(), PASTA_BANCO, ARQUIVO_BANCO);
                    if (Files.exists(oldDB) && !Files.exists(db)) {
                        logger.info("Tentando copiar banco encontrado em: " + oldDB);
                        IOUtils.copiarOuCriarLink(oldDB, db);
                    }
                    Path oldManual = Paths.get(oldService.getRootFolder(), oldService.getLibraryFolder(), DOCS, "MANUAL.pdf");
                    Path manual = Paths.get(getManual());
                    if (Files.exists(oldManual) && !Files.exists(manual)) {
                        IOUtils.copiarOuCriarLink(oldManual, manual);
                    }

                } catch (Exception e) {
                    // A failure for one version is logged and the loop moves on to the next
                    // version.
                    logger.error("Não foi possível copiar os arquivos da instalacao antiga. Isso pode ocorrer por falta de permissão para consultar o registro:" + e.getMessage(), e);
                }
            }
            try {
                // Last fallback: a database under the current OS service's library folder.
                Path betaDb = Paths.get(os.getLibraryFolder(), PASTA_BANCO, ARQUIVO_BANCO);
                if (!Files.exists(db) && Files.exists(betaDb)) {
                    logger.info("Tentando copiar banco encontrado em: " + betaDb);
                    IOUtils.copiarOuCriarLink(betaDb, db);
                }
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            }
        }
    }

    private static Path createDirsIfNotExists(String path) throws IOException {
        Path p = Paths.get(path);
        // Also creates missing parents and returns the path; it throws IOException if a
        // non-directory file is in the way.
        return Files.createDirectories(p);
    }

    public static boolean isExternalAccessOnly() {
        // True only for the text "true" in any case; a missing key gives false.
        return Boolean.valueOf(properties.getProperty("acessoSomenteExterno"));
    }

    public static String retornaVersaoSistema() {
        // Null when the key or the properties file is missing.
        return properties.getProperty("version");
    }

    public static Properties loadProperties() {
        properties = new Properties();
        try (InputStream inputStream = TelaConfiguracaoInicialMain.class.getResourceAsStream("/project.properties")) {
            properties.load(inputStream);
        } catch (IOException e) {
            // An IO error is logged and leaves the properties empty instead of stopping class
            // initialization.
            logger.error(e.getMessage(), e);
        }
        return properties;
    }

    private static String getVideoRepositoryPath(Date data) {
        // The folder name is the start time in yyyyMMddHHmmss, with a trailing separator so
        // callers such as getPastaUpload can append names directly.
        return getVideoFolder() + File.separator + DataUtil.formatarData(data, new SimpleDateFormat(FORMATO_PASTA_AUDIENCIA)) + File.separator;
    }

    public static Path criaRepositorioVideoPelaDataAudiencia(Date dataInicioGravacao) throws IOException {
        Path fileRepositorio = createAudienciaRepo(dataInicioGravacao);
        return fileRepositorio;
    }

    private static Path createAudienciaRepo(Date dataInicioGravacao) throws IOException {
        String repositorioVideo = getVideoRepositoryPath(dataInicioGravacao);
        return createDirsIfNotExists(repositorioVideo);
    }

    /**
     * Este método verifica se o caminho do repositório existe e se  não existir vai retornar o repositório antigo,
     * porém garantindo que o diretório exita.
     */
    public static String verificaRepositorioVideosAntigos(AudienciaEntity audiencia) throws Exception {
        //verificando se o caminho existe.
        if (!isExisteDiretorioVideo(audiencia.getDiretorioVideo())) {
            // Null means the stored folder still exists and stays in use; otherwise the migrated
            // path is returned after being persisted.
            return retornaRepositorioVideoAntigo(audiencia);
        }
        return null;
    }

    /**
     * Este método retorna os repositórios das audiências salvas no formato antigo (pasta pelo id da audiência),
     * agora salvo em formato yyyyMMddHHmmss, isso é um legado não mais utilizado.
     */
    private static String retornaRepositorioVideoAntigo(AudienciaEntity audiencia) throws Exception {
        File repositorio = null;
        String repositorioVideo = null;

        // The id-named folder is used when it exists, otherwise a timestamp folder is created from
        // the recording start date; the chosen path, with a trailing separator, is written to the
        // entity and saved through AudienciaBusiness before returning.
        repositorioVideo = getPastaGravacaoPorIdAudiencia(audiencia.getId());
        repositorio = new File(repositorioVideo);
        if (!repositorio.exists()) {
            repositorio = createAudienciaRepo(audiencia.getDataInicioGravacao()).toFile();
        }
        AudienciaBusiness audienciaBusiness = new AudienciaBusiness();
        audiencia.setDiretorioVideo(repositorio.getPath() + File.separator);
        audienciaBusiness.salvar(audiencia);
        return audiencia.getDiretorioVideo();
    }

    public static Boolean isExisteDiretorioVideo(String repositorioVideo) {
        // A null path counts as a folder that does not exist.
        if (repositorioVideo != null) {
            File repositorio = new File(repositorioVideo);
            return repositorio.exists();
        }

        return false;
    }

    public static void criarPastaUpload(String diretorioVideo) throws IOException {
        // diretorioVideo must end with a separator, as stored paths do, because "upload" is
        // appended directly.
        createDirsIfNotExists(diretorioVideo + PASTA_UPLOAD);
    }

    /**
     * Retorna a pasta onde o video foi salvo no modelo anterior.
     */
    public static String getPastaGravacaoPorIdAudiencia(Integer id) {
        return ManipularArquivoUtil.getVideoFolder() + File.separator + id + File.separator;
    }

    public static String getPastaUpload(String diretorioVideo) {
        return diretorioVideo + PASTA_UPLOAD + File.separator;
    }

    public static String getDriverAplicacao() {
        return os.getRootFolder();
    }

    public static String getPastaFFMPEG() {
        return os.getFFMPEG();
    }

    public static String getManual() {
        return getDocsFolder() + File.separator + MANUAL_PDF;
    }

    /**
     * Empties the folder but keeps the folder itself; non-directories are ignored and errors only
     * print a stack trace.
     */
    public static void deleteAll(String urlPasta) {
        try {
            File folder = new File(urlPasta);
            if (folder.isDirectory()) {
                FileUtils.cleanDirectory(folder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FileChooser configureFileChooser(String titulo, List<String> extensoes) {
        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle(titulo);
        // A null or empty list adds no filter; entries should be patterns such as "*.mp4", as
        // FileChooser.ExtensionFilter expects.
        if (CollectionUtils.isNotEmpty(extensoes)) {
            FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("Arquivos de mídia suportados",
                    extensoes);
            fileChooser.getExtensionFilters().add(extFilter);
        }
        return fileChooser;
    }

    public static File escolherArquivo(String titulo, List<String> extensoes) {
        FileChooser fileChooser = configureFileChooser(titulo, extensoes);
        // The dialog is owned by a new, never-shown Stage, blocks until closed and returns null
        // when cancelled.
        return fileChooser.showOpenDialog(new Stage());
    }
}
