/*
 * Callback that receives the outcome when processing finishes, where true means success.
 */
package de.renvofen.helpdesk.client.updatemanagement.builder;

public interface ProcessingThreadListener {
	void processingFinished(boolean success);
}
