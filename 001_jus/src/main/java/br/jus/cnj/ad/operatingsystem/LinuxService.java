/*
 * Linux platform service built on the macOS one, keeping its home-based root and library folders
 * and its library roots. It replaces the shortcut step with a generated .desktop launcher and
 * points ffmpeg at the static amd64 build unpacked under the install bin folder.
 */
package br.jus.cnj.ad.operatingsystem;

import br.jus.cnj.ad.util.IOUtils;
import br.jus.cnj.ad.util.ManipularArquivoUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.SystemUtils;

public class LinuxService extends MacOsxService {

    public LinuxService(String version) {
        super(version);
    }

    @Override
    public void createLinkToDesktop() throws IOException {

        // The icon is copied before the Desktop check, so it is written even when no launcher is
        // made.
        Path appPath = ManipularArquivoUtil.getAppPath();

        Path pjeMidiasIcon = appPath.resolve("pje-midias-sem-fundo.png");
        IOUtils.copyFromJar("/img/pje-midias-sem-fundo.png", pjeMidiasIcon);

        try (InputStream inputStream = IOUtils.class.getResourceAsStream("/pje-midias.desktop")) {

        Path desktop = Paths.get(System.getProperty("user.home"), "Desktop");
        Path pjeMidiasShortcut = desktop.resolve("pje-midias.desktop");
        // An existing launcher is left untouched, and a home without a Desktop folder gets neither
        // the launcher nor the menu entry.
        if (Files.exists(desktop) && !Files.exists(pjeMidiasShortcut)) {

            String result = new BufferedReader(new InputStreamReader(inputStream))
                    .lines()
                    .collect(Collectors.joining("\n"));

            // Fills the template placeholders with the app folder and the java binary chosen by
            // getJavaBinaryPath.
            result = result.replaceAll("%PJE_MIDIAS_DIR%", appPath.toString())
                    .replaceAll("%java%", getJavaBinaryPath());

            Path file = Files.createFile(pjeMidiasShortcut);

            Files.write(file, result.getBytes());

            // Adds owner execute to the current permissions so the desktop environment can launch
            // the file.
            Set<PosixFilePermission> posixFilePermissions = Files.getPosixFilePermissions(file);
            posixFilePermissions.add(PosixFilePermission.OWNER_EXECUTE);

            Files.setPosixFilePermissions(file, posixFilePermissions);

            Path menuAppFolder = Paths.get(System.getProperty("user.home"), ".local/share/applications");
            Files.createDirectories(menuAppFolder);
            // The same launcher is then placed in the per-user applications folder, created first
            // if missing.
            IOUtils.copiarOuCriarLink(file, menuAppFolder.resolve("pje-midias.desktop"), true);
        }
        }
    }

    /**
     * With JAVA_HOME /opt/jdk this yields /opt/jdk/bin/java when that file is executable;
     * otherwise the bare name java, left to the PATH.
     */
    private static String getJavaBinaryPath(){
        String executable = SystemUtils.IS_OS_WINDOWS ? "java.exe" : "java";
        Path path = Paths.get(SystemUtils.JAVA_HOME, "bin", executable);
        if(!Files.isExecutable(path))
            return executable;

        return path.toAbsolutePath().toString();
    }

    @Override
    public String getFFMPEG() {
        // Unlike the macOS layout there is no inner bin folder: the result is
        // <install>/bin/ffmpeg-4.3.1-amd64-static/ffmpeg.
        return Paths.get(ManipularArquivoUtil.getInstallPath(), "bin", getFfmpegName(), "ffmpeg").toString();
    }

    @Override
    public String getFfmpegName() {
        return "ffmpeg-4.3.1-amd64-static";
    }

    @Override
    public String getModifier() {
        return "Alt";
    }
}
