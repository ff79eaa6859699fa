/*
 * Checked exception for key-parsing failures, optionally wrapping the underlying cause.
 */
package br.jus.cnj.projudi.exceptions;

public class ParseKeyException extends Exception
{
	public ParseKeyException(){}
	public ParseKeyException(Exception e)
	{
		super(e);
	}
}
