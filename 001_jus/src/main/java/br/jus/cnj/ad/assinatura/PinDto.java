package br.jus.cnj.ad.assinatura;

import java.io.File;

public class PinDto {
	
	private boolean userConfirmed;
	
	private char[] pin;
	
	private File novoCertificado;

	public PinDto(boolean userConfirmed, String pin, File novoCertificado) {
		this.userConfirmed = userConfirmed;
		this.pin = pin.toCharArray();
		this.novoCertificado = novoCertificado;
	}

	public PinDto(boolean userConfirmed, String pin) {
		this(userConfirmed, pin, null);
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

	public char[] getPin() {
		return pin;
	}
	
	public File getNovoCertificado() {
		return novoCertificado;
	}
	
 
}
