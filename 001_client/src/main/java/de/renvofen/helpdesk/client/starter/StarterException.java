/*
 * Checked exception for the client starter that carries an integer error code and an optional
 * extra object next to the usual message and cause. Constructors that take no code fall back to
 * ERROR_GENERAL, and every constructor sets the code, either directly or through this(...).
 */
package de.renvofen.helpdesk.client.starter;

public class StarterException extends Exception
{
	public static final int ERROR_GENERAL = Integer.MAX_VALUE;

	public static final int ERROR_DMSBASEPATH_DOESNT_EXISTS = 100;

	public static final int ERROR_DMSBASEPATH_NOT_DIRECTORY = 101;

	public static final int ERROR_DMSBASEPATH_NOT_CORRECT = 110;

	public static final int ERROR_DMSBASEPATH_IS_UNC = 120;

	/**
	 * The initial 0 is never seen after construction, because every constructor overwrites it.
	 */
	private int errorCode = 0;
	private Object additinalInformation;

	public StarterException()
	{
		this(ERROR_GENERAL);
	}

	public StarterException(String message, Throwable cause)
	{
		this(ERROR_GENERAL, message, cause);
	}

	public StarterException(String message)
	{
		this(ERROR_GENERAL, message);
	}

	public StarterException(Throwable cause)
	{
		this(ERROR_GENERAL, cause);
	}

	/**
	 * With only a code, the message and cause stay null, so getMessage() returns null.
	 */
	public StarterException( int errorCode )
	{
		this.errorCode = errorCode;
	}

	public StarterException(int errorCode, String message, Throwable cause)
	{
		super(message, cause);
		this.errorCode = errorCode;
	}

	public StarterException(int errorCode, String message)
	{
		super(message);
		this.errorCode = errorCode;
	}

	public StarterException(int errorCode, Throwable cause)
	{
		super(cause);
		this.errorCode = errorCode;
	}

	/**
	 * Java picks the most specific overload, so a call with a String argument goes to the (int,
	 * String) constructor as a message. To pass a String as additional information instead, cast
	 * it to Object.
	 */
	public StarterException(int errorCode, Object additionalInformation)
	{
		this.errorCode = errorCode;
		this.additinalInformation = additionalInformation;
	}

	public StarterException(int errorCode, Object additionalInformation, String message, Throwable cause)
	{
		super(message, cause);
		this.errorCode = errorCode;
		this.additinalInformation = additionalInformation;
	}

	public StarterException(int errorCode, Object additionalInformation, String message)
	{
		super(message);
		this.errorCode = errorCode;
		this.additinalInformation = additionalInformation;
	}

	public StarterException(int errorCode, Object additionalInformation, Throwable cause)
	{
		super(cause);
		this.errorCode = errorCode;
		this.additinalInformation = additionalInformation;
	}

	/**
	 * int with error code
	 */
	public int getErrorCode()
	{
		return errorCode;
	}

	/**
	 * Additional Information (must be serializable)
	 */
	public Object getAdditinalInformation()
	{
		return additinalInformation;
	}

	/**
	 * Additional information (must be serializable)
	 */
	public void setAdditinalInformation(Object additinalInformation)
	{
		this.additinalInformation = additinalInformation;
	}

}
