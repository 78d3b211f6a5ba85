package de.renvofen.helpdesk.client.ui;

import de.renvofen.helpdesk.client.utils.ExceptionHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.swing.SwingUtilities;

/**
 * Erlaubt das Ausführen von {@link Runnable}es. Das ist dann Sinnvoll, wenn diese
 * Objekte im Hintergrund ausgeführt werden sollen, aber zum beispiel auf
 * Fortschritte reagiert werden soll<br>
 * Beispielhaft kann z.B. eine gesamte oder umfangreichere Aktualisierung einer
 * Tabelle  wären. Diese kann nicht komplett in einer EventQueue, da diese, je nach
 * umfang, <b>zu lang blockiert</b> und somit das Gesamtprogramm nicht mehr richtig.
 * Auffallend wäre auch zu lange Reaktionszeiten. Daher sollten die Aktualisierungen
 * über diese Klasse ablaufen.
 *
 */
public class UIWorkerThread extends Thread {

    /**
     * Element zum Beenden des Threads.
     */
    private final Runnable shutdownElement = new Runnable() {

        @Override
        public void run() {
        }
    };
    /**
     * Shared with the producer threads; it is only accessed while holding the lock on this object.
     */
    private Queue<Runnable> units = new LinkedList<Runnable>();
    private List<UIWorkerThreadListener> listeners = new ArrayList<UIWorkerThreadListener>();
    private int finishedSteps = 0;
    private int currentMaxSteps = 0;

    /**
     * Erzeugt einen neuen Thread
     */
    public UIWorkerThread() {
        super("UIWorkerThread");
    }

    public synchronized void addUIWorkerThreadListener(UIWorkerThreadListener listener) {
        boolean isAlreadyRegistered = false;

        for (UIWorkerThreadListener l : listeners) {
            if (l == listener) {
                isAlreadyRegistered = true;
                break;
            }
        }

        if (!isAlreadyRegistered) {
            listeners.add(listener);
        }
    }

    public synchronized void removeUIWorkerThreadListener(UIWorkerThreadListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void run() {
        while (true) {
            Runnable r = null;

            // Element besorgen, falles vorhanden.
            synchronized (this) {
                // The loop guards against spurious wakeups; an interrupt is swallowed, so the only
                // way to stop is shutdown.
                while (units.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException ex) {
                        // Irgendwer hat unterbrochen, ignorieren und Variable noch prüfen.
                    }
                }

                r = units.poll();
            }

            // Aktion wenn man nicht mehr weiter warten sollte.
            if (r == shutdownElement) {
                // Units queued after the shutdown element never run; the shutdown element itself
                // does not count as a step.
                break;
            }


            // Ausführen;
            try {
                // Units run outside the lock, so offer is not blocked while a long unit executes.
                r.run();
            } catch (RuntimeException e)
                {
                e.printStackTrace();
                // Only RuntimeExceptions are reported. The dialog is shown on the EDT, and the
                // step still counts in finally.
                SwingUtilities.invokeLater(()->
                    ExceptionHandler.showUnexpectedErrordialog(null, e)
                );
                }
            finally {
               // Fortschritt aktualisieren
               finishedSteps++;
               // finishedSteps is incremented outside the lock but read inside it, so progress
               // values may lag.
               fireUpdateProgress();
               }
        }
    }

    /**
     * Informiere alle Listener über den aktuellen Status.
     */
    private synchronized void fireUpdateProgress() {
        for (UIWorkerThreadListener listener : listeners) {
            listener.updateProgress(finishedSteps, currentMaxSteps);
        }
        // Zurücksetzen wenn alles nun fertig ist.
        if (finishedSteps == currentMaxSteps) {
            finishedSteps = 0;
            currentMaxSteps = 0;
        }
    }

    /**
     * Beendet den Thread. Dies bedeutet nicht, dass der Thread sofort terminiert,
     * sondern, dass die Ausführung gestoppt wird.<br>
     * Die Ausführung wird beendet, wenn dieses Element an der Reihe zur
     * Ausführung wäre, d.h. es werden alle Elemente bis zu diesem Terminatorelement
     * ausgeführt.
     */
    public synchronized void shutdown() {
        // This does not increase currentMaxSteps, so the shutdown element does not change the
        // progress total.
        units.offer(shutdownElement);
        notify();
    }

    /**
     * Adds the given element to the event que
     * @param e the runnable which whould be executed
     */
    public synchronized void offer(Runnable e) {
        units.offer(e);
        // The total grows with each offer; listeners are called on the caller's thread while the
        // lock is held.
        currentMaxSteps++;
        // Zu bearbeitende Anzahl erhöhen
        fireUpdateProgress();
        // aufwecken nach offer
        notify();
    }
}
