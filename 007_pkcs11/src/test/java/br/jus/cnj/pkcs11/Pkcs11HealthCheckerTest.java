/*
 * Each test starts the checker class as a fresh java process, with the PKCS#11 module added and
 * its wrapper package exported to unnamed code. The test fails if the exit status is not 0.
 */
package br.jus.cnj.pkcs11;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Runs the checker in its own JVM, as it ends with System.exit; LD_DEBUG shows what it loads. */
class Pkcs11HealthCheckerTest {

	private static final String SOFTHSM = "/usr/lib/softhsm/libsofthsm2.so";

	private static String executar(String... args) throws Exception {
		// The classpath is the directory or jar holding Pkcs11HealthChecker, so the child runs the
		// same compiled code as this test.
		List<String> comando = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
				"--add-modules", "jdk.crypto.cryptoki",
				"--add-exports", "jdk.crypto.cryptoki/sun.security.pkcs11.wrapper=ALL-UNNAMED",
				"-cp", new File(Pkcs11HealthChecker.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
				Pkcs11HealthChecker.class.getName()));
		comando.addAll(List.of(args));
		// Merging stderr into stdout lets one read collect everything, with no second stream left
		// unread.
		ProcessBuilder processo = new ProcessBuilder(comando).redirectErrorStream(true);
		// LD_DEBUG=files makes the dynamic linker print each library it loads and initializes,
		// which is where "calling init" comes from.
		processo.environment().put("LD_DEBUG", "files");
		Process p = processo.start();
		String saida = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, p.waitFor(), saida);
		return saida;
	}

	@Test
	void carregaABibliotecaESaiComZero() throws Exception {
		// Passes only if the library at SOFTHSM is installed and the child initializes it.
		assertTrue(executar(SOFTHSM).contains("calling init: " + SOFTHSM));
	}

	@Test
	void semArgumentoTambemSaiComZero() throws Exception {
		executar();
	}
}
