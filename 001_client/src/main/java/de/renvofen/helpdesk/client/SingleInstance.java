package de.renvofen.helpdesk.client;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

public
class SingleInstance
{
	private boolean    otherInstanceRunning = false;
	private int        remotePort;
	private Socket     socket;
	private PrintWriter     socketOut;
	private BufferedReader  socketIn;
	private File       lockFile;

	public
	SingleInstance(File path)
	throws IOException
	{
		this.lockFile = new File(path, ".lock");
		if (this.lockFile.exists())
		{
			try
			{
				DataInputStream in = new DataInputStream(new FileInputStream(this.lockFile));
				// Matches the writeInt in createLock. A file shorter than four bytes throws
				// EOFException, which this catch does not cover, so it leaves the constructor.
				this.remotePort = in.readInt();
				in.close();
			}
			catch (FileNotFoundException e) {}
			try
			{
				// When nothing listens on the port, the IOException branch deletes the stale lock
				// and returns with otherInstanceRunning false, so createLock may proceed.
				this.socket = new Socket("127.0.0.1", this.remotePort);
			}
			catch (UnknownHostException e) {}
			catch (IOException e)
			{
				if(!this.lockFile.delete())
					throw new IOException("Lockfile konnte nicht gelöscht werden");
				return;
			}
			try
			{
				this.socketOut = new PrintWriter(this.socket.getOutputStream());
				this.socketIn = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
				// If the handshake fails, the partner is not a running client: the streams are
				// closed and the lock is removed.
				if (!this.tryCommunicationWithOtherInstance(this.socket))
				{
					this.socketOut.close();
					this.socketIn.close();
					this.socket.close();
					if(!this.lockFile.delete())
						throw new IOException("Lockfile konnte nicht gelöscht werden");
				}
				else
					this.otherInstanceRunning = true;
			}
			catch (IOException e)
			{
				if (this.socketOut != null)
					this.socketOut.close();
				if (this.socketIn != null)
					try { this.socketIn.close(); } catch (IOException e2) {}
				if (this.socket != null)
					try { this.socket.close(); } catch (IOException e2) {}
				if (!this.lockFile.delete())
					throw new IOException("Lockfile konnte nicht gelöscht werden");
			}
		}
	}

	private
	boolean tryCommunicationWithOtherInstance(Socket socket)
	throws IOException
	{
		// Blocks until the other side sends a line; a closed stream yields null, which does not
		// equal "+OK".
		String line = this.socketIn.readLine();
		if (!"+OK".equals(line))
			return false;
		this.socketOut.println("PING");
		this.socketOut.flush();
		line = this.socketIn.readLine();
		// Any reply that starts with the prefix is accepted, whatever version text follows it.
		if (line == null || !line.startsWith("+OK DMSClient v"))
			return false;
		return true;
	}

	public
	boolean isOtherInstanceRunning()
	{
		return this.otherInstanceRunning;
	}

	public
	int getRemotePort()
	{
		return this.remotePort;
	}

	public
	Socket getSocket()
	{
		return this.socket;
	}

	public
	PrintWriter getSocketOut()
	{
		return this.socketOut;
	}

	public
	BufferedReader getSocketIn()
	{
		return this.socketIn;
	}

	public
	ServerSocket createLock()
	throws IOException
	{
		if (this.otherInstanceRunning)
			throw new IOException("Es läuft bereits eine andere Instanz");
		try
		{
			// Port 0 lets the system choose a free port, and DMSCLIENT_SOCKETPORT overrides it; an
			// unparsable value is ignored. A backlog of 0 makes ServerSocket use its default.
			int port = 0;
			int backlog = 0;
			if (System.getenv("DMSCLIENT_SOCKETPORT") != null)
				try {port = Integer.parseInt(System.getenv("DMSCLIENT_SOCKETPORT"));} catch (Exception ex){}
			ServerSocket serverSocket = null;
			// In development the socket listens on all local addresses; otherwise it binds to
			// localhost only.
			if (Environment.DEVELOPMENT)
				serverSocket = new ServerSocket(port, backlog);
			else
				serverSocket = new ServerSocket(port, backlog, InetAddress.getByName("localhost"));
			DataOutputStream out = new DataOutputStream(new FileOutputStream(this.lockFile));
			// getLocalPort gives the port actually bound, which is needed when port 0 was
			// requested.
			out.writeInt(serverSocket.getLocalPort());
			out.flush();
			out.close();
			return serverSocket;
		}
		catch (Exception e)
		{
			// Any failure, including writing the file, is rethrown as IOException that carries
			// only the cause's message text.
			throw new IOException("Unerwarteter Fehler beim erzeugen des LockFiles oder des Sockets: "
					+ e.getLocalizedMessage());
		}
	}

	public
	void shutdown()
	{
		// A second instance never deletes the lock that belongs to the running one.
		if (!this.otherInstanceRunning && this.lockFile != null)
			this.lockFile.delete();
		if (this.socketOut != null)
			this.socketOut.close();
		if (this.socketIn != null)
			try {this.socketIn.close(); } catch ( IOException e) {}
		if (this.socket != null)
			try { this.socket.close(); } catch (IOException e) {}
	}
}
