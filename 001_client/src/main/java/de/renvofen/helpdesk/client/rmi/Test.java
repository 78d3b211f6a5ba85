/*
 * Manual command-line check of the RMI path. It looks up the dial service bound as
 * RemoteHelpdeskServer on a fixed host and port, then asks it to dial one fixed number. Any lookup
 * or remote failure just prints its stack trace.
 */
package de.renvofen.helpdesk.client.rmi;

import java.rmi.AccessException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class Test {
    public static void main(String[] args) {
        try {
            Registry registry = LocateRegistry.getRegistry("helpdesk-host.example", 2080);
            System.out.println("Registry erhalten");
            RemoteServer remoteServer = (RemoteServer) registry.lookup("RemoteHelpdeskServer");
            System.out.println("Starte dem Remoteaufruf");
            remoteServer.callto("01700000000");
        } catch (AccessException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (NotBoundException e) {
            e.printStackTrace();
        }
    }
}
