/*
 * macOS platform service: folders sit under the user's home, ffmpeg runs from the unpacked macOS
 * static build, and the desktop shortcut is a symbolic link to the default app path.
 */
package br.jus.cnj.ad.operatingsystem;

import br.jus.cnj.ad.util.ManipularArquivoUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class MacOsxService implements IOperatingSystem {

    private String version;

    public MacOsxService(String version) {
        this.version = version;
    }

    @Override
    public String getRootFolder() {
        return System.getProperty("user.home") + File.separator;
    }

    @Override
    public String getLibraryFolder() {
        // The version segment keeps each release's library folder apart.
        return getRootFolder() + ManipularArquivoUtil.PASTA_APLICACAO + File.separator + version;
    }

    @Override
    public String getFFMPEG() {
        // Resolves to <install>/bin/ffmpeg-4.3.1-macos64-static-lgpl/bin/ffmpeg.
        return Paths.get(ManipularArquivoUtil.getInstallPath(), "bin", getFfmpegName(), "bin", "ffmpeg").toString();
    }

    @Override
    public void createLinkToDesktop() throws IOException {
        Path desktop = Paths.get(System.getProperty("user.home"), "Desktop");
        Path pjeMidiasShortcut = desktop.resolve("pje-midias.desktop");
        // Files.notExists follows links, so a dangling link at this path counts as absent; the
        // isSymbolicLink test keeps createSymbolicLink from failing on it.
        if (Files.exists(desktop) && Files.notExists(pjeMidiasShortcut)
                && !Files.isSymbolicLink(pjeMidiasShortcut)) {
            Files.createSymbolicLink(pjeMidiasShortcut, ManipularArquivoUtil.getDefaultMidiasAppPath());
        }
    }

    @Override
    public String getFfmpegName() {
        return "ffmpeg-4.3.1-macos64-static-lgpl";
    }

    @Override
    public List<String> getSystemRoot() {
        return Arrays.asList("/usr/lib", "/usr/local/lib/");
    }

    @Override
    public String getModifier() {
        // The Command key symbol, shown where the other platforms show Alt.
        return "\u2318";
    }
}
