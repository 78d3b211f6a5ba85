/*
 * Callback told, with the file and an info text, when compressing that file starts or finishes.
 */
package de.renvofen.helpdesk.client.updatemanagement.builder;

import java.io.File;

public interface ArchiveListener {
	public void updateArchiveFile(ArchiveAction archiveAction, File file, String info);

	public enum ArchiveAction {
		StartCompressing, FinishedCompressing;
	}
}
