package br.jus.cnj.projudi.exceptions;

/**
 * Falha ao carregar o keystore do certificado (arquivo ou smart card).
 */
public class LoadKeyException extends Exception
{
	private static final long serialVersionUID = 1L;

	public LoadKeyException(String msg)
	{
		super(msg);
	}

	public LoadKeyException(Exception e)
	{
		super(e);
	}
}
