package de.renvofen.helpdesk.client.ui;

import java.awt.Component;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Ein <code>DefaultListCellRenderer</code> für eine JList, die über setClientProperty("SearchTextField#object", ...)
 * das zugehörige {@link SearchTextField} enthält.
 *
 * <br><br>
 * <p>Der Suchtext wird in den Einträgen der Trefferliste hervorgehoben.</p>
 *
 */
public class DefaultHitListCellRenderer extends DefaultListCellRenderer {
	
	/**
	 * Expects the list's "SearchTextField#object" client property to hold the SearchTextField;
	 * without it this throws.
	 */
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		SearchTextField<?> searchTextField = (SearchTextField<?>) list.getClientProperty("SearchTextField#object");
		
		String text = value.toString();
		String searchText = searchTextField.getSearchText();
		String displayText = "";
		
		String pre = "<html><body>", sub = "</body></html>";
		
		if (searchText.length() > 0) {
			// For text that is already HTML, only the body content is highlighted, and the
			// original head and tail are kept around it.
			if (text.contains("<body")) {
				int start = 0, end = (text.length());
				
				start = text.indexOf(">", text.indexOf("<body")) + 1;
				
				if (text.contains("</body")) {
					end = text.indexOf("</body");
				}
				
				pre = text.substring(0, start);
				sub = text.substring(end);
				
				text = text.substring(start, end);
			}
			
			// Case-insensitive literal match outside of tags; the matched text is re-inserted in its
			// original case inside the highlight span.
			displayText = pre + highlight(text, searchText) + sub;
		} else {
			// With an empty search the text is passed through unchanged, without an HTML wrapper.
			displayText = text;
		}
		
		Component c = super.getListCellRendererComponent(list, displayText, index, isSelected, cellHasFocus);
		
		return c; 
	}
	
	private static String highlight(String text, String searchText) {
		Matcher m = Pattern.compile("(<[^>]*>)|" + Pattern.quote(searchText), Pattern.CASE_INSENSITIVE).matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String replacement = m.group(1) != null ? m.group() : "<span style='font-weight:bold;background:yellow'>" + m.group() + "</span>";
			m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
