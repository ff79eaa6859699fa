package br.jus.cnj.projudi.exceptions;

/**
 * Falha ao assinar um documento; a mensagem é mostrada ao usuário.
 */
public class DocumentSignException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DocumentSignException(String msg)
	{
		super(msg);
	}

	public DocumentSignException(String msg, Throwable causa)
	{
		super(msg, causa);
	}
}
