// Stand-in for the outside library de.renvofen.commons, written from the project's callers.
package de.renvofen.commons.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A JTextField that can check its text (empty text, a regular expression, a FormatVerifier) and
 * marks a failed check with a background colour, an icon and the verifier's message as tool
 * tip. It also remembers the text last set with setText so edits can be detected.
 */
public class JEnhancedTextField extends JTextField {

	private FormatVerifier formatVerifier;
	private String syntaxRegex;
	private boolean emptyTextAllowed = true;
	private boolean checkSyntaxOnFocusCycle;
	private boolean selectTextOnFocusGain;
	private Color syntaxErrorBackgroundColor;
	private Icon syntaxErrorIcon;

	private boolean syntaxError;
	private String syntaxErrorMessage;
	private Color normalBackground;
	private String setTextValue = "";
	/** The text the format verifier last wrote into the field; it is not checked by the regex again. */
	private String verifiedText;

	public JEnhancedTextField() {
		addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				// later, so that a mouse click does not move the caret over the selection
				if (selectTextOnFocusGain && isEditable()) {
					SwingUtilities.invokeLater(() -> selectAll());
				}
			}

			@Override
			public void focusLost(FocusEvent e) {
				// a field that was cleared and disabled while it had the focus is not checked
				if (checkSyntaxOnFocusCycle && isEnabled()) {
					checkSyntax();
				}
			}
		});
	}

	/** Sets the text and takes it as the unchanged state for hasTextChanged(). */
	@Override
	public void setText(String text) {
		setTextValue = text == null ? "" : text;
		verifiedText = null;
		super.setText(text);
		showSyntaxError(false, null);
	}

	/** Whether the text differs from what was last set with setText. */
	public boolean hasTextChanged() {
		return !setTextValue.equals(getText());
	}

	/**
	 * Checks the text and shows the result. Empty text passes only if empty text is allowed;
	 * other text must match the syntax regex and pass the format verifier, whose normalised text
	 * replaces the field's text. That normalised text, as long as it stands unchanged, skips the
	 * regex (which is written for what the user types) and is handed to the verifier again.
	 */
	public boolean checkSyntax() {
		String text = getText();
		FormatVerifierResult result = null;
		boolean valid = true;
		if (text.isEmpty()) {
			valid = emptyTextAllowed;
		} else if (syntaxRegex != null && !text.equals(verifiedText) && !text.matches(syntaxRegex)) {
			valid = false;
		} else if (formatVerifier != null) {
			result = formatVerifier.verify(this);
			valid = result.success;
			if (valid && result.formattedText != null && !result.formattedText.equals(text)) {
				super.setText(result.formattedText);
				verifiedText = result.formattedText;
			}
		}
		showSyntaxError(!valid, result == null ? null : result.message);
		return valid;
	}

	private void showSyntaxError(boolean error, String message) {
		if (error && !syntaxError) {
			normalBackground = getBackground();
		}
		if (error && syntaxErrorBackgroundColor != null) {
			setBackground(syntaxErrorBackgroundColor);
		} else if (!error && syntaxError) {
			setBackground(normalBackground);
		}
		syntaxError = error;
		syntaxErrorMessage = error ? message : null;
		if (syntaxErrorMessage != null) {
			ToolTipManager.sharedInstance().registerComponent(this);
		}
		repaint();
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		return syntaxErrorMessage != null ? syntaxErrorMessage : super.getToolTipText(event);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (syntaxError && syntaxErrorIcon != null) {
			int x = getWidth() - getInsets().right - syntaxErrorIcon.getIconWidth();
			int y = (getHeight() - syntaxErrorIcon.getIconHeight()) / 2;
			syntaxErrorIcon.paintIcon(this, g, x, y);
		}
	}

	/** Limits the number of characters that can be typed or pasted. */
	public void setMaxLength(final int maxLength) {
		((AbstractDocument)getDocument()).setDocumentFilter(new DocumentFilter() {

			@Override
			public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
				replace(fb, offset, 0, text, attr);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
				int room = Math.max(0, maxLength - (fb.getDocument().getLength() - length));
				if (text != null && text.length() > room) {
					text = text.substring(0, room);
				}
				super.replace(fb, offset, length, text, attrs);
			}
		});
	}

	public void setFormatVerifier(FormatVerifier formatVerifier) {
		this.formatVerifier = formatVerifier;
	}

	public void setSyntaxRegex(String syntaxRegex) {
		this.syntaxRegex = syntaxRegex;
	}

	public void setEmptyTextAllowed(boolean emptyTextAllowed) {
		this.emptyTextAllowed = emptyTextAllowed;
	}

	/** Whether the text is checked each time the enabled field loses the focus. */
	public void setCheckSyntaxOnFocusCycle(boolean checkSyntaxOnFocusCycle) {
		this.checkSyntaxOnFocusCycle = checkSyntaxOnFocusCycle;
	}

	public void setSelectTextOnFocusGain(boolean selectTextOnFocusGain) {
		this.selectTextOnFocusGain = selectTextOnFocusGain;
	}

	public void setSyntaxErrorBackgroundColor(Color syntaxErrorBackgroundColor) {
		this.syntaxErrorBackgroundColor = syntaxErrorBackgroundColor;
	}

	public void setSyntaxErrorIcon(Icon syntaxErrorIcon) {
		this.syntaxErrorIcon = syntaxErrorIcon;
	}
}
