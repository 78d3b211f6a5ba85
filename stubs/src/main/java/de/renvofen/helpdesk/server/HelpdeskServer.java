// Stand-in for the helpdesk server program (the real server is not part of this repository): it
// offers the service "HelpdeskServerService" that the client's connect package talks to.
package de.renvofen.helpdesk.server;

import de.dmsserver.api.comm.CommunicationManager;
import de.dmsserver.api.comm.endpoint.RemoteException;
import de.dmsserver.api.comm.endpoint.server.ServerCommEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stand-in helpdesk server. In a test: {@code new HelpdeskServer(0, database, "pw")}, start(),
 * getPort(), stop(). From the command line see {@link #main(String[])}.
 */
public class HelpdeskServer {
	private static final Logger logger = LogManager.getLogger(HelpdeskServer.class);

	/** The port the client connects to (ServerConnection). */
	public static final int DEFAULT_PORT = 7400;
	public static final String DEFAULT_PKCS12_PASSWORD = "changeit";

	private final ServerCommEngine commEngine;
	private final HelpdeskServerService service;

	/**
	 * @param port TCP port, 0 for any free port
	 * @param pkcs12Password password of the PKCS#12 containers built for Ford certificates
	 */
	public HelpdeskServer(int port, ServerDatabase database, String pkcs12Password) {
		commEngine = CommunicationManager.createServerCommEngine("HelpdeskServer", port);
		service = new HelpdeskServerService(commEngine, database, new FordCertificateService(database, pkcs12Password));
		commEngine.getProtocolServer().addLocalService(service);
		commEngine.addConnectionStateListener(service);
	}

	/** Opens the port; connections are served on the engine's threads. */
	public void start() throws RemoteException {
		commEngine.startEngine();
	}

	public void stop() {
		commEngine.stopEngine();
	}

	/** The port listened on (the real one when 0 was given). */
	public int getPort() {
		return commEngine.getLocalPort();
	}

	private static final String USAGE = "Aufruf: java " + HelpdeskServer.class.getName() + " [Optionen]\n"
			+ "  --port <n>             Port des Servers (Standard " + DEFAULT_PORT + ")\n"
			+ "  --dbHost <host>        Datenbank-Host (Standard 127.0.0.1)\n"
			+ "  --dbPort <n>           Datenbank-Port (Standard 3306)\n"
			+ "  --dbUser <name>        Datenbank-Benutzer (Standard tool-helpdesk)\n"
			+ "  --dbPassword <pw>      Datenbank-Passwort (Standard wie im Client, DatabaseConnection)\n"
			+ "  --database <schema>    renvofen, renvofen_test oder renvofen_dev (Standard renvofen)\n"
			+ "  --pkcs12Password <pw>  Passwort der erzeugten PKCS#12-Container (Standard " + DEFAULT_PKCS12_PASSWORD + ")";

	/**
	 * Starts the server and runs until the process is ended. All options are optional:
	 * --port, --dbHost, --dbPort, --dbUser, --dbPassword, --database, --pkcs12Password.
	 */
	public static void main(String[] args) throws Exception {
		Map<String, String> options = new HashMap<>();
		List<String> known = List.of("--port", "--dbHost", "--dbPort", "--dbUser", "--dbPassword", "--database", "--pkcs12Password");
		for (int i = 0; i < args.length; i++) {
			if (!known.contains(args[i]) || i + 1 >= args.length) {
				System.err.println(("--help".equals(args[i]) ? "" : "Unbekannte oder unvollständige Option: " + args[i] + "\n") + USAGE);
				System.exit("--help".equals(args[i]) ? 0 : 2);
			}
			options.put(args[i], args[++i]);
		}
		ServerDatabase database = new ServerDatabase(options.getOrDefault("--dbHost", "127.0.0.1"),
				Integer.parseInt(options.getOrDefault("--dbPort", "3306")), options.getOrDefault("--dbUser", "tool-helpdesk"),
				options.getOrDefault("--dbPassword", "DB_PASSWORD_PLACEHOLDER"), options.getOrDefault("--database", "renvofen"));
		HelpdeskServer server = new HelpdeskServer(Integer.parseInt(options.getOrDefault("--port", String.valueOf(DEFAULT_PORT))), database,
				options.getOrDefault("--pkcs12Password", DEFAULT_PKCS12_PASSWORD));
		server.start();
		CountDownLatch stopped = new CountDownLatch(1);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			server.stop();
			stopped.countDown();
		}));
		logger.info("Helpdesk-Server gestartet auf Port " + server.getPort());
		System.out.println("Helpdesk-Server (Stand-in) lauscht auf Port " + server.getPort());
		stopped.await();
	}
}
