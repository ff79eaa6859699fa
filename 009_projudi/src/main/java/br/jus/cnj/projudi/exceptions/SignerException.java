/*
 * Checked exception carrying only a message, raised when signing fails.
 */
package br.jus.cnj.projudi.exceptions;

public class SignerException extends Exception
{
	private static final long serialVersionUID = 1L;

	public SignerException(String msg) 
	{  
		super(msg);  
	}
}
