/*
 * Windows platform service: folders sit under the user's home, ffmpeg runs from a fixed path below
 * the install folder, and the desktop shortcut is a .lnk built with mslinks. Its ffmpeg name is
 * plain "ffmpeg", so the inherited copyFfmpeg skips extraction once <install>\bin\ffmpeg exists.
 */
package br.jus.cnj.ad.operatingsystem;

import br.jus.cnj.ad.util.IOUtils;
import br.jus.cnj.ad.util.ManipularArquivoUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import mslinks.ShellLink;

import org.apache.log4j.Logger;

public class WindowsService implements IOperatingSystem {


    final static Logger logger = Logger.getLogger(WindowsService.class);

    private String version;

    public WindowsService(String version) {
        this.version = version;
    }

    @Override
    public String getRootFolder() {
        return System.getProperty("user.home") + File.separator;
    }

    @Override
    public String getLibraryFolder() {
        return getRootFolder() + ManipularArquivoUtil.PASTA_APLICACAO + File.separator + version;
    }

    @Override
    public String getFFMPEG() {
        // Joined by string concatenation, so an install path ending in a separator gives a doubled
        // one.
        return ManipularArquivoUtil.getInstallPath() + "\\bin\\ffmpeg\\windows\\bin\\ffmpeg.exe";
    }

    @Override
    public void createLinkToDesktop() throws IOException {
        logger.info("Criando link para o desktop");
        Path appPath = ManipularArquivoUtil.getAppPath();

        Path pjeMidiasIcon = appPath.resolve("pje-midias.ico");
        // The icon is copied on every call, before the checks below, so it exists even when no
        // shortcut is created.
        IOUtils.copyFromJar("/img/pje-midias.ico", pjeMidiasIcon);

        Path desktop = Paths.get(System.getProperty("user.home"), "Desktop");
        Path pjeMidiasShortcut = desktop.resolve("PJe Mídias Desktop.lnk");
        // The shortcut is made only if Desktop exists and nothing, not even a dangling link,
        // already sits at the .lnk path.
        if (Files.exists(desktop) && Files.notExists(pjeMidiasShortcut)
                && !Files.isSymbolicLink(pjeMidiasShortcut)) {
            ShellLink link = ShellLink.createLink(ManipularArquivoUtil.getDefaultMidiasAppPath().toString());
            link.setIconLocation(pjeMidiasIcon.toString());
            link.saveTo(pjeMidiasShortcut.toString());
            logger.info("link criado para o desktop");
        }
        logger.info("criacao de link encerrada!");
    }

    @Override
    public String getFfmpegName() {
        return "ffmpeg";
    }

    @Override
    public List<String> getSystemRoot() {
        // Wraps the SystemRoot environment variable; when it is unset the list holds a single
        // null.
        return Arrays.asList(System.getenv("SystemRoot"));
    }

    @Override
    public String getModifier() {
        return "Alt";
    }
}
