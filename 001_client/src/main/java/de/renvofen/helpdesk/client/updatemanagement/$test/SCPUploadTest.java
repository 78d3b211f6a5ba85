/*
 * Uploads one local file to a remote host over SCP with SSH public-key login, showing a Swing
 * progress bar while it runs, then prints the transfer rate, duration and run count. The
 * constructor builds the window and starts this thread. run copies the SSH key into a temp file,
 * connects, uploads, and in every case deletes the temp key and fills the bar. Bar updates go
 * through invokeLater because run executes off the Swing event thread.
 */
package de.renvofen.helpdesk.client.updatemanagement.$test;

import de.renvofen.helpdesk.client.updatemanagement.builder.ProcessingException;
import de.renvofen.helpdesk.client.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import net.schmizz.sshj.SSHClient;

import net.schmizz.sshj.xfer.FileSystemFile;

public class SCPUploadTest extends Thread {

	JFrame frame;
	JProgressBar progress;

	public static void main(String[] args) throws IOException, ProcessingException {
		new SCPUploadTest();
	}

	/**
	 * File sent by run; its length also feeds the rate printed at the end.
	 */
	File updatePackage = new File("/home/jdoe/Downloads/11966.pdf");
	int bufSize = 1024 * 128;

	public SCPUploadTest() {
		this.frame = new JFrame();
		this.progress = new JProgressBar();
		// With the minimum at 0, a maximum of 1 makes the bar either empty or full.
		this.progress.setMaximum(1);
		this.progress.setStringPainted(true);
		this.frame.add(this.progress);
		this.frame.setLocationRelativeTo(null);
		this.frame.setSize(300, 50);
		this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.frame.setVisible(true);
		// Started last so that frame and bar exist before run touches them.
		this.start();
	}

	@Override
	public void run() {
		long start = System.currentTimeMillis();
		int count = 0;

		File privateKeyFile = null;
		
		try {
			// If the key cannot be copied, the ProcessingException skips the connection and upload
			// entirely.
			privateKeyFile = createPrivateKeyTempFile();
			this._setProgressbarValue(0, "SCP-Upload wird vorbereitet");
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// Indeterminate because the SCP call reports no byte progress here.
					SCPUploadTest.this.progress.setIndeterminate(true);
					SCPUploadTest.this.progress.setString("SCP-Upload läuft...");
				}
			});
			
			// try-with-resources closes the client on success and on failure.
			try (SSHClient client = new SSHClient()) {
				client.loadKnownHosts();
				client.connect("webserver.example");
				
				
				client.authPublickey("deploy", client.loadKeys(privateKeyFile.getAbsolutePath()));
				
				client.newSCPFileTransfer().upload(
						new FileSystemFile(this.updatePackage), 
						"/var/www/update.example/htdocs/");
				
				// Reaches 1 only if the upload returned without throwing.
				count++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ProcessingException e) {
			e.printStackTrace();
		} finally {
			// Runs after success or failure, so the key copy is removed either way.
			if (privateKeyFile != null && privateKeyFile.exists()) {
				privateKeyFile.delete();
			}
			
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					SCPUploadTest.this.progress.setIndeterminate(false);
					SCPUploadTest.this.progress.setValue(SCPUploadTest.this.progress.getMaximum());
				}
			});
		}
		
		// Rate uses long division, so fractions are dropped before scaling: 5,000,000 bytes over
		// 2,000 ms gives 2,500 per ms, then 2,500,000 bytes per second.
		long end = System.currentTimeMillis();
		
		// bytes per millisecond, scaled to bytes per second
		double bps = (this.updatePackage.length() / (end-start)) * 1000;
		
		System.out.println(Utils.humanReadableByteCount((long) bps, false));
		System.out.println(((end-start) / 1000L) + "s");
		System.out.println(count + " durchlaeufe");
	}

	private void _setProgressbarValue(final int value, final String text) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				SCPUploadTest.this.progress.setValue(value);
				SCPUploadTest.this.progress.setString(text);
			}
		});
	}
	
	
	private File createPrivateKeyTempFile() throws IOException, ProcessingException {
		File privateKeyFile = File.createTempFile("deploy_key", ".tmp");
		privateKeyFile.deleteOnExit();
	
		// restrict access to the owner only
		privateKeyFile.setReadable(false, false);
		// The first call on each permission clears it for everyone; the second grants it back to
		// the owner only.
		privateKeyFile.setReadable(true, true);
		
		privateKeyFile.setWritable(false, false);
		privateKeyFile.setWritable(true, true);
		
		privateKeyFile.setExecutable(false, false);
		
		// The key is written only after the permissions are restricted.
		// The key is read from the user's own SSH folder, not shipped with the client.
		File keySource = new File(System.getProperty("user.home"), ".ssh/deploy_key");
		if (!keySource.isFile()) {
			throw new ProcessingException("Der private SSH-Key konnte nicht geladen werden: " + keySource);
		}
		// REPLACE_EXISTING is required because createTempFile already made the file, and copy
		// would otherwise throw FileAlreadyExistsException.
		Files.copy(keySource.toPath(), privateKeyFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		
		return privateKeyFile;
	}
}
