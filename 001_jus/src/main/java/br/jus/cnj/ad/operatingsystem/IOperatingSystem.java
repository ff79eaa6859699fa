/*
 * Per-platform contract for install folders, the ffmpeg executable path, shared library roots and
 * the keyboard modifier label. The default copyFfmpeg unpacks a bundled ffmpeg archive into the
 * install folder's bin directory, and the default desktop shortcut step does nothing.
 */
package br.jus.cnj.ad.operatingsystem;

import br.jus.cnj.ad.util.IOUtils;
import br.jus.cnj.ad.util.ManipularArquivoUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import net.lingala.zip4j.ZipFile;

import org.apache.commons.lang3.StringUtils;

public interface IOperatingSystem {

    public String getRootFolder();

    public String getLibraryFolder();

    public String getFFMPEG();

    public default void createLinkToDesktop() throws IOException {
    }

    public default void copyFfmpeg() throws IOException {
        // A blank getFfmpegName skips the whole step, including creating the bin folder.
        if(StringUtils.isNotBlank(getFfmpegName())) {
            Path bin = Paths.get(ManipularArquivoUtil.getInstallPath())
                    .resolve("bin");
            Files.createDirectories(bin);
            Path ffmpegZip = bin.resolve(getFfmpegName() + ".zip");

            IOUtils.copyFromJar("/installer/library/" + getFfmpegName() + ".zip",
                    ffmpegZip);
            // Extraction runs only when the zip is present and bin has no entry named
            // getFfmpegName, so a folder left by an earlier extraction prevents a repeat; the jar
            // copy above still runs on every call.
            if(Files.exists(ffmpegZip) && Files.notExists(bin.resolve(getFfmpegName()))) {
                ZipFile zipFile = new ZipFile(ffmpegZip.toFile());
                zipFile.extractAll(bin.toString());
            }
        }
    }

    String getFfmpegName();

    List<String> getSystemRoot();

    String getModifier();
}
