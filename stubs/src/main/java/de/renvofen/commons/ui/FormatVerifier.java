// Stand-in for the outside library de.renvofen.commons, written from the project's callers.
package de.renvofen.commons.ui;

import javax.swing.JComponent;

/**
 * Checks the text of a JEnhancedTextField; see JEnhancedTextField#checkSyntax().
 */
public interface FormatVerifier {

	FormatVerifierResult verify(JComponent input);
}
