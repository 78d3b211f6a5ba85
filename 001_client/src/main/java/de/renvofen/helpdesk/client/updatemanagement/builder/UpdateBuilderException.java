/*
 * A checked exception whose four constructors pass an optional message and cause unchanged to
 * Exception.
 */
package de.renvofen.helpdesk.client.updatemanagement.builder;

public class UpdateBuilderException extends Exception {
	public UpdateBuilderException() {
		super();
	}

	/**
	 * Keeping the cause lets the stack trace show the underlying failure.
	 */
	public UpdateBuilderException(String message, Throwable cause) {
		super(message, cause);
	}

	public UpdateBuilderException(String message) {
		super(message);
	}

	public UpdateBuilderException(Throwable cause) {
		super(cause);
	}
}
