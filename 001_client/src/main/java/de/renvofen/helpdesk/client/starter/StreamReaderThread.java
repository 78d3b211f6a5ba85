/*
 * Drains a process output or error stream on its own thread and forwards each line to the logger:
 * info level for out and error level for err. It reads until the stream ends or a read fails, so
 * starting it keeps the producing process from blocking on a full pipe.
 */
package de.renvofen.helpdesk.client.starter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StreamReaderThread extends Thread{

	public enum Channel{
		
		out,
		err;
		
	}
	
	private static Logger logger = LogManager.getLogger(StreamReaderThread.class);
	
	private BufferedReader in;
	private Channel channel;
	
	public StreamReaderThread(InputStream in, Channel channel) {
		// The thread name carries the channel, for example "IOReader: err".
		super("IOReader: " + channel);
		
		// Bytes are decoded with the platform default charset.
		this.in = new BufferedReader(new InputStreamReader(in));
		this.channel = channel;
		
	}
	
	@Override
	public void run() {
		logger.trace(channel + ": Lesezyklus des Streams gestartet");
		String line = null;
		try {
			switch (channel) {
			case out:
				while ((line = in.readLine()) != null) {
					logger.info(line);
				}
				break;
			case err:
				while ((line = in.readLine()) != null) {
					logger.error(line);
				}
				break;
			default:
				while ((line = in.readLine()) != null) {
					logger.warn(channel + ": " + line);
				}
			}
		} catch (IOException e) {
			// A failed read is logged and ends the thread.
			logger.error(channel + ": Stream unerwartet beendet: " + e.getLocalizedMessage(), e);
		}
		logger.trace(channel + ": Lesezyklus des Streams beendet");
	}
}
