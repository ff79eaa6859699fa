/*
 * Builds, when constructed, a list of candidate native library entries, each pairing a label and a
 * SistemaOperacional value with one or more file paths. The constructor gets a list of root
 * directories from ManipularArquivoUtil.os and puts each root into a set of path templates. A few
 * entries use fixed absolute paths instead. On Windows only Windows entries are added. On any
 * other system both the Linux and the macOS entries are added, so callers must use the
 * SistemaOperacional stored on each entry to pick the ones for the running system.
 */
package br.jus.csjt.assinadorjt.componente;

import br.jus.cnj.ad.util.ManipularArquivoUtil;
import br.jus.csjt.assinadorjt.pojo.DriverLeitora;
import br.jus.csjt.assinadorjt.pojo.SistemaOperacional;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.SystemUtils;

/**
 * The class is itself the list, filled entirely by its constructor. As an ArrayList it keeps
 * insertion order and duplicates, so entries appear grouped per root in the order the roots are
 * returned, and a repeated root yields repeated entries.
 */
public class DriverLeitoraList extends ArrayList<DriverLeitora> {
    private static final long serialVersionUID = 1L;

    /**
     * These labels are the first constructor argument of each entry and are not unique keys.
     * DIVERSOS labels three separate Linux entries per root, and SAFENET labels two macOS entries
     * per root plus one fixed entry.
     */
    private static final String CERTISIGN = "Certisign";
    private static final String GENSAFE = "Gemsafe";
    private static final String ALADIN = "Aladdin";
    private static final String SAFENET = "Safenet";
    private static final String PRONOVA = "Pronova";
    private static final String SAFESIGN = "Safesign";
    private static final String FEITIAN = "Feitian";
    private static final String CHARISMATICS = "Charismatics";
    private static final String PK2PRIV = "pk2priv";
    private static final String W32PK2IG = "w32pk2ig";
    private static final String ACOSPKCS11 = "acospkcs11";
    private static final String DKCK232 = "dkck232";
    private static final String CRYPTOKI22 = "cryptoki22";
    private static final String ACPKCS = "acpkcs";
    private static final String SLBCK = "slbck";
    private static final String WDPKCS = "WDPKCS";
    private static final String OPENSC = "OpenSC";
    private static final String ATHENA = "Athena";
    private static final String OBERTHUR = "Oberthur";
    private static final String BANRISUL = "Banrisul";
    private static final String DIVERSOS = "Diversos";

    /**
     * Carrega uma lista de todos os Drivers conhecidos.
     */
    public DriverLeitoraList() {
        // The size of this list sets how often each templated group repeats. With an empty list
        // only the fixed entries are added: one on Windows, three elsewhere.
        List<String> systemRoot = ManipularArquivoUtil.os.getSystemRoot();
        // SystemUtils decides this from the os.name system property, so the branch is fixed for
        // the life of the JVM.
        if (SystemUtils.IS_OS_WINDOWS) {
            // Each root adds 18 entries here, so two roots give 18 × 2 + 1 = 37 entries in total.
            // For a root "C:\Windows" the replace produces "C:\Windows/System32/asepkcs.dll": the
            // root keeps its own separators and the template's forward slashes stay.
            for (String libWindows : systemRoot) {
                // Windows
                this.add(new DriverLeitora(ATHENA, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/asepkcs.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(GENSAFE, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/gclib.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(ALADIN, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/eTPkcs11.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(SAFENET, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/dkck201.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(PRONOVA, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/ep2pk11.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(SAFESIGN, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/aetpkss1.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(FEITIAN, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/ngp11v211.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(CHARISMATICS, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/cmP11.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(PK2PRIV, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/pk2priv.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(W32PK2IG, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/w32pk2ig.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(ACOSPKCS11, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/acospkcs11.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(DKCK232, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/dkck232.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(CRYPTOKI22, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/cryptoki22.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(ACPKCS, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/acpkcs.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(SLBCK, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/slbck.dll".replace("SystemRoot", libWindows)));
                this.add(new DriverLeitora(WDPKCS, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/WDPKCS.dll".replace("SystemRoot", libWindows)));
                // This entry has three candidate paths. Only the first uses the root; the two
                // Program Files paths are fixed, yet they are repeated in one entry per root
                // because the entry sits inside the loop.
                this.add(new DriverLeitora(OBERTHUR, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/OcsCryptoki.dll".replace("SystemRoot", libWindows),
                        "C:\\Program Files (x86)\\Oberthur Technologies\\AWP\\DLLs\\OcsCryptoki.dll",
                        "C:\\Program Files\\Oberthur Technologies\\AuthentIC Webpack\\DLLs\\OCSCryptoki.dll"));
                // This is the last templated Windows entry. After the loop, one fixed entry with
                // two Program Files candidates is added once, whatever the root list holds.
                this.add(new DriverLeitora(CERTISIGN, SistemaOperacional.WINDOWS,
                        "SystemRoot/System32/desktopID_Provider.dll".replace("SystemRoot", libWindows)));
            }

            // Local
            this.add(new DriverLeitora(BANRISUL, SistemaOperacional.WINDOWS,
                    "C:\\Program Files (x86)\\CSP Banrisul Multiplo\\PKCS11.dll",
                    "C:\\Program Files\\CSP Banrisul Multiplo\\PKCS11.dll"));
        } else {
            // This branch is taken on every non-Windows system, macOS included, so both the Linux
            // and macOS loops always run together.
            for (String libLinux : systemRoot) {
                // Linux
                this.add(new DriverLeitora(ALADIN, SistemaOperacional.LINUX,
                        "SystemRoot/libeTPkcs11.so".replace("SystemRoot", libLinux)));
                // There are two candidates for the same library: the unversioned .so name first,
                // then the ".so.3" name.
                this.add(new DriverLeitora(SAFESIGN, SistemaOperacional.LINUX,
                        "SystemRoot/libaetpkss.so".replace("SystemRoot", libLinux),
                        "SystemRoot/libaetpkss.so.3".replace("SystemRoot", libLinux)));
                this.add(new DriverLeitora(CHARISMATICS, SistemaOperacional.LINUX,
                        "SystemRoot/libcmP11.so".replace("SystemRoot", libLinux)));
                this.add(new DriverLeitora(WDPKCS, SistemaOperacional.LINUX,
                        "SystemRoot/libwdpkcs.so".replace("SystemRoot", libLinux)));
                // The same file is tried directly under the root and then under a "pkcs11"
                // subdirectory of it.
                this.add(new DriverLeitora(OPENSC, SistemaOperacional.LINUX,
                        "SystemRoot/opensc-pkcs11.so".replace("SystemRoot", libLinux),
                        "SystemRoot/pkcs11/opensc-pkcs11.so".replace("SystemRoot", libLinux)));
                // The three DIVERSOS libraries are separate entries with one path each, not one
                // entry with three candidates, so each one stands alone in the list.
                this.add(new DriverLeitora(DIVERSOS, SistemaOperacional.LINUX,
                        "SystemRoot/libepsng_p11.so".replace("SystemRoot", libLinux)));
                this.add(new DriverLeitora(DIVERSOS, SistemaOperacional.LINUX,
                        "SystemRoot/libgpkcs11.so".replace("SystemRoot", libLinux)));
                this.add(new DriverLeitora(DIVERSOS, SistemaOperacional.LINUX,
                        "SystemRoot/libeToken.so".replace("SystemRoot", libLinux)));
            }
            // This is a second pass over the same roots for .dylib names, adding 4 entries per
            // root. The non-Windows total is therefore 12n + 3, for example 39 entries with three
            // roots.
            for (String libMacOS : systemRoot) {
                // MACOS
                this.add(new DriverLeitora(SAFENET, SistemaOperacional.MACOS,
                        "SystemRoot/libsfntpkcs11.dylib".replace("SystemRoot", libMacOS)));
                this.add(new DriverLeitora(SAFENET, SistemaOperacional.MACOS,
                        "SystemRoot/libetpkcs11.dylib".replace("SystemRoot", libMacOS)));
                this.add(new DriverLeitora(SAFESIGN, SistemaOperacional.MACOS,
                        "SystemRoot/libaetpkss.dylib".replace("SystemRoot", libMacOS)));
                this.add(new DriverLeitora(CERTISIGN, SistemaOperacional.MACOS,
                        "SystemRoot/desktopID_Provider.dylib".replace("SystemRoot", libMacOS)));
            }
            // These last three entries use absolute paths outside both loops, so each is added
            // exactly once, independent of the roots.
            this.add(new DriverLeitora(SAFENET, SistemaOperacional.MACOS,
                    "/Library/Frameworks/eToken.framework/Versions/Current/libeToken.dylib"));
            this.add(new DriverLeitora(CHARISMATICS, SistemaOperacional.MACOS,
                    "/Library/Application Support/CSSI/libcmP11.dylib"));
            // Both a .so and a .dylib file name are offered as candidates in the same directory.
            this.add(new DriverLeitora(OPENSC, SistemaOperacional.MACOS,
                    "/Library/OpenSC/lib/opensc-pkcs11.so", "/Library/OpenSC/lib/opensc-pkcs11.dylib"));
        }
    }
}
