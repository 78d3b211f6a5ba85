package de.renvofen.helpdesk.client.ui;

/**
 * Schnittstelle für das Beobachten des Gesamtfortschritts. Diese bediehnt sich einer
 * Logik ähnlich zum {@link javax.swing.event.ChangeListener} und wird über dieses
 * aber mit zusatzinformationen (finishedSteps, maxSteps) gefüllt
 *
 */
public interface UIWorkerThreadListener {

    /**
     * Wird aufgerufen, wenn sich der Fortschritt geändert hat.
     * 
     * @param currentStep aktuelle durchgeführten Schritte 
     * @param maxSteps maximale Anzahl
     */
    void updateProgress ( int currentStep, int maxSteps);
}
