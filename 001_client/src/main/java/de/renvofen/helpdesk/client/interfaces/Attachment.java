/*
 * Wraps a DatabaseFile shown in a Swing DefaultListModel, together with its pending-change state:
 * whether it is new, whether it is marked for deletion, or whether a local File should replace it.
 * The two factory methods differ only in the initial newFile flag. Each setter stores its change
 * and then writes the attachment back into its own list model, so the list fires a change event
 * and redraws the entry.
 */
package de.renvofen.helpdesk.client.interfaces;

import de.renvofen.commons.Utils;
import de.renvofen.helpdesk.shared.database.file.DatabaseFile;

import java.io.File;
import java.util.Objects;

import javax.swing.DefaultListModel;

@SuppressWarnings("javadoc")
public class Attachment {
	
	public static Attachment createUnsafedAttachment(
			DefaultListModel<Attachment> listModel,
			DatabaseFile file
	) {
		Attachment att = new Attachment(listModel);
		att.file = file;
		att.newFile = true;
		return att;
	}
	
	public static Attachment createSafedAttachment(
			DefaultListModel<Attachment> listModel,
			DatabaseFile file
	) {
		Attachment att = new Attachment(listModel);
		att.file = file;
		att.newFile = false;
		return att;
	}
	
	private DatabaseFile file;
	private File updateFile;
	private boolean newFile, deleteFile;
	
	private DefaultListModel<Attachment> listModel;

	/**
	 * Private, so instances only come from the factories, and each is bound to the list model it
	 * refreshes.
	 */
	private Attachment(DefaultListModel<Attachment> listModel) {
		this.listModel = listModel;
	}
	
	/**
	 * @return the file
	 */
	public DatabaseFile getFile() {
		return file;
	}
	
	/**
	 * @return the newFile
	 */
	public boolean isNewFile() {
		return newFile;
	}
		

	@Override
	public String toString() {
		// The list displays this text: the file name followed by its size as formatted by
		// Utils.humanReadableByteCount.
		return String.format("%s (%s)", file.getName(), Utils.humanReadableByteCount(file.getSize(), false));
	}

	/**
	 * @return the deleteFile
	 */
	public boolean isDeleteFile() {
		return deleteFile;
	}
	
	/**
	 * @return the updateFile
	 */
	public File getUpdateFile() {
		return updateFile;
	}

	public boolean isUpdateFile() {
		return updateFile != null;
	}

	/**
	 * @param updateFile the updateFile to set
	 */
	public void setUpdateFile(File updateFile) {
		this.updateFile = updateFile;
		// Putting the same object back at its own index only makes the model fire a
		// contents-changed event. The attachment must already be in the model, because otherwise
		// indexOf returns -1 and set throws.
		listModel.set(
				listModel.indexOf(this),
				this
				);
	}

	/**
	 * @param markDelete the deleteFile to set
	 */
	public void setDeleteFile(boolean markDelete) {
		this.deleteFile = markDelete;
		listModel.set(
				listModel.indexOf(this),
				this
				);
	}

	/**
	 * Hash and equality use newFile, file and deleteFile, but not updateFile.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(newFile, file, deleteFile);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Attachment other = (Attachment) obj;
		return newFile == other.newFile && Objects.equals(file, other.file) && deleteFile == other.deleteFile;
	}
	
}
