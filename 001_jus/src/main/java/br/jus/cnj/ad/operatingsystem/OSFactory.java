/*
 * Picks the platform service from the running OS: Linux is tested first, then macOS, and every
 * other system, including unrecognised ones, gets WindowsService.
 */
package br.jus.cnj.ad.operatingsystem;

import org.apache.commons.lang.SystemUtils;

public class OSFactory {

    public static IOperatingSystem getOS(String appVersion){
        if (SystemUtils.IS_OS_LINUX) {
            return new LinuxService(appVersion);
        }else if (SystemUtils.IS_OS_MAC){
            return new MacOsxService(appVersion);
        }else {
            return new WindowsService(appVersion);
        }
    }
}
