/*
 * Collects styled text for a DefaultStyledDocument and writes it with as few insertString calls as
 * possible. Consecutive pieces with the same style object are buffered and inserted together once
 * the style changes or close runs. appendText can mark every case-insensitive match of a search
 * string with a yellow background. The appender must be closed, for example in try-with-resources,
 * or the last buffered run never reaches the document.
 */
package de.renvofen.helpdesk.client.customer;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Eine Klasse, welche die optimierte Ausgabe von gestylten Inhalten in ein
 * {@link DefaultStyledDocument} unterstützt.  
 */
class StyledTextAppender implements AutoCloseable {	

	private static final MutableAttributeSet highlight;
	
	static {
		highlight = new SimpleAttributeSet();
		highlight.addAttribute(StyleConstants.Background, Color.YELLOW);
	}

	private DefaultStyledDocument document;
	
	private MutableAttributeSet lastStyle;
	
	private StringBuilder buff = new StringBuilder();
	
	public StyledTextAppender(DefaultStyledDocument document) {
		this.document = document;
	}
	
	/**
	 * Styles are compared by reference, so two equal but distinct attribute sets still cause a
	 * flush. Insert errors are only printed, and the buffer is emptied anyway.
	 */
	private void append(String text, MutableAttributeSet style) {
		if (lastStyle != style && buff.length() > 0) {
			try {
				document.insertString(document.getLength(), buff.toString(), lastStyle);
			}
			catch (BadLocationException e) {
				e.printStackTrace();
			}
			buff.setLength(0);
		}
		buff.append(text);
		lastStyle = style;
	}
	
	/**
	 * Splits text around each match of highlightText, ignoring case. Example: "Hello World" with
	 * "o" gives "Hell", a highlighted "o", " W", a highlighted "o", then "rld".
	 */
	public void appendText(String text, MutableAttributeSet style, String highlightText) {
		if (highlightText == null || highlightText.isEmpty())
			append(text, style);
		else {
			String lcT = text.toLowerCase();
			String lcH = highlightText.toLowerCase();
			int startIdx = 0;
			int searchIdx = 0;			
			while (searchIdx != -1) {
				searchIdx = lcT.indexOf(lcH,  startIdx);
				if (searchIdx != -1) {
					append(text.substring(startIdx, searchIdx), style);
					append(text.substring(searchIdx, searchIdx + highlightText.length()), highlight);
					startIdx = searchIdx + highlightText.length();
				}
				else {
					append(text.substring(startIdx), style);
				}				
			}
		}
	}
	
	@Override
	public void close() {
		if (buff.length() > 0) {
			try {
				document.insertString(document.getLength(), buff.toString(), lastStyle);
			}
			catch (BadLocationException e) {
				e.printStackTrace();
			}
		}
	}

}
