/*
 * Serves dial requests over RMI by handing a callto: URI to the Windows shell, which opens the
 * handler registered for that scheme. Failures are only logged here and are not reported back to
 * the remote caller.
 */
package de.renvofen.helpdesk.client.rmi;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RemoteServerImpl extends UnicastRemoteObject implements RemoteServer {

    private Logger logger = LogManager.getLogger(RemoteServerImpl.class);

    /**
     * The UnicastRemoteObject constructor exports the object, which is why creating it can throw
     * RemoteException.
     */
    public RemoteServerImpl() throws RemoteException {

    }

    @Override
    public void callto(String number) throws RemoteException {
        logger.info("Wähle Rufnummer '"+number+"'");
        // the number is passed through cmd, so shell metacharacters must not reach it
        if (number != null && number.matches("(?s).*[&|<>^\"%].*")) {
            logger.error("Der Aufruf schlug fehl. Ursache: Ungültige Zeichen in der Rufnummer");
            return;
        }
        try {
            // The empty quoted argument fills the window-title slot of start, so the URI is not
            // taken as the title.
            ProcessBuilder pb = new ProcessBuilder("cmd", "/c", "start", "\"\"", "callto:"+number);
            Process p = pb.start();
            // Waits at most ten seconds; a process still running after that is only logged and
            // left alone.
            if (!p.waitFor(10, TimeUnit.SECONDS)) {
                logger.error("Der Aufruf schlug fehl. Ursache: Timout von 10 Sekunden erreicht");
            } else if (p.exitValue() != 0) {
                logger.error("Der Aufruf schlug fehl. Ursache: Exite-Code "+p.exitValue());
            }
        } catch (IOException | InterruptedException e) {
            logger.error("Dre Aufruf schlug mit einem Fehler fehl", e);
        }
    }
}
