package br.jus.cnj.pkcs11;

import sun.security.pkcs11.wrapper.CK_C_INITIALIZE_ARGS;
import sun.security.pkcs11.wrapper.PKCS11;

public class Pkcs11HealthChecker {
	public static void main(String... args) {
		try {
			// Loads and initializes the PKCS#11 library given as the first argument
			PKCS11.getInstance(args[0], "C_GetFunctionList", new CK_C_INITIALIZE_ARGS(), false);
		} catch (java.lang.Throwable t) {}
		// Reached even when args is empty or loading throws, so exit status is always 0.
		System.exit(0);
	}	    
}
