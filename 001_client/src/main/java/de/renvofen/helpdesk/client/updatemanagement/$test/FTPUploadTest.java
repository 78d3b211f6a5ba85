/*
 * Uploads one local file to an FTP server on a worker thread while a small window shows a progress
 * bar, then prints throughput, elapsed seconds and chunk count. The constructor builds the frame
 * and bar, then starts the thread. run logs in, enters the target directory and copies the file
 * chunk by chunk, posting each step to the bar.
 */
package de.renvofen.helpdesk.client.updatemanagement.$test;

import de.renvofen.helpdesk.client.updatemanagement.builder.ProcessingException;
import de.renvofen.helpdesk.client.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FTPUploadTest extends Thread {
	
	JFrame frame;
	JProgressBar progress;

	public static void main(String[] args) throws IOException,
			ProcessingException {
		new FTPUploadTest();
	}

	
	/**
	 * Relative path, resolved against the process working directory; its length sets the progress
	 * maximum and the throughput figure.
	 */
	File updatePackage		= new File("file.mp3");
	/**
	 * 128 KiB (131072 bytes), the size of each read and write and of one progress step.
	 */
	int bufSize				= 128*1024;
	public FTPUploadTest() {
		
		  frame		= new JFrame();
		  progress	= new JProgressBar();
		 
		 // The maximum counts whole chunks only, e.g. a 393216-byte file gives 3.
		 progress.setMaximum((int)(updatePackage.length()/bufSize));
		 progress.setStringPainted(true);
		 
		 frame.add(progress);
		 frame.setLocationRelativeTo(null);
		 frame.setSize(300, 50);
		 frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		 frame.setVisible(true);
		 
		 // Starts run() on the new thread only after the frame is visible, so the bar exists
		 // before any update is posted.
		 start();

	}
	
	private void _setProgressbarValue(final int value, final String text) {
		
		/* Fortschritt im Event-Dispatch-Thread setzen */
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				progress.setValue(value);
				progress.setString(text);
			}
		});
	}
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * Startet den Upload-Test
	 * 
	 * @see Thread#run()
	 */
	@Override
	public void run() {
		long start = System.currentTimeMillis();
		
		int count = 0;
		try {
			BufferedOutputStream out = null;
			BufferedInputStream in = null;

			FTPClient client = new FTPClient();
			
			client.connect("ftp.example");
			client.enterLocalPassiveMode();
			
			
			if(client.login("FTP_USER", "FTP_PASSWORD")){
				int response = 0;
				response = client.cwd("/htdocs/dmsserver/download");
				// 250 is the FTP reply for a completed file action; any other code stops the
				// upload before any data is sent.
				if(response != 250){
					throw new ProcessingException("Fehler beim wechseln in das Zielverzeichnis auf dem FTP-Server. Response: "+response);
				}
				
				// file type binary
				client.setFileType(FTP.BINARY_FILE_TYPE);
				
				out = new BufferedOutputStream(client.storeFileStream(updatePackage.getName()));
				in = new BufferedInputStream(new FileInputStream(updatePackage));
				byte[] buf = new byte[bufSize];
				int len = 0;
				int stepCount = 0;
				while ((len = in.read(buf)) != -1) {
					count++;
					out.write(buf,0,len);
					stepCount++;
					// Hier beim jeden Durchlauf
					// StatusBar zB updaten
					_setProgressbarValue(stepCount, Utils.humanReadableByteCount(stepCount*bufSize, false)+"/"+Utils.humanReadableByteCount(updatePackage.length(), false));
				}

				in.close();
				out.flush();
				out.close();
				in = null;
				out = null;

				
			}else{
				System.err.println("Kaputt");
			}

		} catch (SocketException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ProcessingException e) {
			e.printStackTrace();
		}
		
		long end = System.currentTimeMillis();
		
		// Bytes per millisecond times 1000, e.g. 10000000 bytes in 4000 ms gives 2500 * 1000 =
		// 2500000 bytes per second; the division is on longs, so the fraction is dropped before
		// multiplying.
		double bps = (updatePackage.length() / (end-start))*1000;
		
		System.out.println(Utils.humanReadableByteCount((long)bps, false));
		System.out.println(((end-start) / 1000)+"s");
		System.out.println(count+" durchlaeufe");
		

		
	}



}
