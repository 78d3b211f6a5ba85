/*
 * Timer task that blanks the system clipboard with an empty string, but only if it still holds the
 * text given at construction, so anything copied afterwards is left alone.
 */
package de.renvofen.helpdesk.client.utils;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.TimerTask;

class ResetClipboardTask extends TimerTask {
	
	private String myContent;
	
	public ResetClipboardTask(String myContent) {
		this.myContent = myContent;
	}

	@Override
	public void run() {
		// A busy clipboard or non-text content raises an exception that is caught and ignored,
		// ending this run with nothing changed.
		try {
			Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
			String currentContent = (String) cb.getData(DataFlavor.stringFlavor);
			if( myContent == null || currentContent == null ) return;
			if( myContent.equals(currentContent) ) {
				cb.setContents( new StringSelection(""), null );
			}
		} catch (IllegalStateException | UnsupportedFlavorException | IOException ex ) { }

	}

}
