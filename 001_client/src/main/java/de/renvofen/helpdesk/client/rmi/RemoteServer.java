/*
 * RMI contract through which a remote caller asks this client to dial a phone number.
 */
package de.renvofen.helpdesk.client.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteServer extends Remote {
    void callto(String number) throws RemoteException;
}
