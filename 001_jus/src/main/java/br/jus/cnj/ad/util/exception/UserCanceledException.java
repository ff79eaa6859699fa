package br.jus.cnj.ad.util.exception;

/**
 * O usuário cancelou a operação (PIN, escolha de driver ou de certificado). Não verificada,
 * pois é lançada de CallbackHandler.handle e de lambdas.
 */
public class UserCanceledException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UserCanceledException() {
		super("Operação cancelada pelo usuário");
	}
}
