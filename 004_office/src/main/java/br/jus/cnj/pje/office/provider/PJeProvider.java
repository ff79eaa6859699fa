/*
 * Adds no algorithms itself; it only sets the provider's name, version and description.
 */
package br.jus.cnj.pje.office.provider;

import java.security.Provider;

/**
 * Provider de segurança do PJeOffice.
 */
public class PJeProvider extends Provider {

	private static final long serialVersionUID = 1L;

	public PJeProvider() {
		super("PJeOffice", "1.0", "Provider do PJeOffice");
	}
}
