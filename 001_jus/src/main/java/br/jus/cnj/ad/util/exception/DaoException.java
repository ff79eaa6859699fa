package br.jus.cnj.ad.util.exception;

/**
 * A failure of the database layer, with the cause the database gave.
 */
public class DaoException extends Exception {

	private static final long serialVersionUID = 1L;

	public DaoException(String message, Throwable cause) {
		super(message, cause);
	}
}
