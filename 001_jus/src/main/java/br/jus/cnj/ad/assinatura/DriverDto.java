package br.jus.cnj.ad.assinatura;

import java.io.File;

public class DriverDto {

	private boolean userConfirmed;

	private File driver;

	public DriverDto(boolean userConfirmed, File novoCertificado) {
		this.userConfirmed = userConfirmed;
		this.driver = novoCertificado;
	}

	public DriverDto() {
		this(false, null);
	}

	/**
	 * <p>
	 * Indica que o usuário confirmou a operação.
	 * </p>
	 *
	 * @return {@code true} se o usuário confirmou o acesso ou {@code false} se o
	 *         usuário cancelou a operação.
	 */
	public boolean isUserConfirmed() {
		return userConfirmed;
	}

	public File getDriver() {
		return driver;
	}

}
