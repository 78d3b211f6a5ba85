/*
 * A checked exception for failures in server communication; every constructor only forwards to
 * Exception.
 */
package de.renvofen.helpdesk.client;

public
class ServerCommException extends Exception
{
	public
	ServerCommException()
	{
		super();
	}

	public
	ServerCommException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public
	ServerCommException(String message)
	{
		super(message);
	}

	public
	ServerCommException(Throwable cause)
	{
		super(cause);
	}
}
