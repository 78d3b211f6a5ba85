// Stand-in for the outside library de.renvofen.commons, written from the project's callers.
package de.renvofen.commons.ui;

/**
 * Outcome of a FormatVerifier: success, optionally with the text normalised (which the field
 * then shows), or failure with a message for the user (may be null).
 */
public class FormatVerifierResult {

	final boolean success;
	final String formattedText;
	final String message;

	private FormatVerifierResult(boolean success, String formattedText, String message) {
		this.success = success;
		this.formattedText = formattedText;
		this.message = message;
	}

	public static FormatVerifierResult SuccessResult() {
		return new FormatVerifierResult(true, null, null);
	}

	public static FormatVerifierResult SuccessResult(String formattedText) {
		return new FormatVerifierResult(true, formattedText, null);
	}

	public static FormatVerifierResult FailurResult(String message) {
		return new FormatVerifierResult(false, null, message);
	}
}
