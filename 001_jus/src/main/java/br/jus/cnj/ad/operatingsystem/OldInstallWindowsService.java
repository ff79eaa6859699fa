/*
 * Windows service for installs recorded in the registry: the constructor reads the InstallPath
 * value for this version, and the root, library and ffmpeg paths are cut from that one string.
 */
package br.jus.cnj.ad.operatingsystem;

import br.jus.cnj.ad.util.WinRegistryUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang.StringUtils;

public class OldInstallWindowsService extends WindowsService {

    private String registryValue;

    private String version;

    public OldInstallWindowsService(String version){
        super(version);

        this.version = version;

        registryValue = "";
        try {
            // -2147483646 is HKEY_LOCAL_MACHINE
            registryValue = WinRegistryUtil.readString(
                    -2147483646,
                    "SOFTWARE\\CNJ\\Audiencia Digital\\" + version + "\\bin",
                    "InstallPath");
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            // Any read failure leaves an empty value, which the getters below treat as no install.
            registryValue = "";
            e.printStackTrace();
        }
    }


    @Override
    public String getRootFolder() {
        // isNotBlank also treats a null read as absent.
        if(StringUtils.isNotBlank(registryValue)) {
            return registryValue.substring(0, 1) + ':' + File.separator;
        }

        return "";
    }

    @Override
    public String getLibraryFolder() {
        // Drops the first three characters, drive letter, colon and separator: "D:\Apps\AD" gives
        // "Apps\AD", and with root "D:\" the ffmpeg path becomes
        // "D:\Apps\AD\bin\ffmpeg\windows\bin\ffmpeg.exe".
        return StringUtils.isNotBlank(registryValue) ? registryValue.substring(3) : "";
    }

    @Override
    public String getFFMPEG() {
        // Appended to the root folder and the library folder, which together carry the drive letter.
        return getRootFolder() + getLibraryFolder() + "\\bin\\ffmpeg\\windows\\bin\\ffmpeg.exe";
    }
}
