package de.renvofen.helpdesk.client.passwords;

import de.renvofen.helpdesk.shared.entity.PasswordEntry;
import de.renvofen.helpdesk.shared.entity.PasswordGroup;
import de.renvofen.helpdesk.shared.entity.TreeElement;

/**
 * Wird vom {@link PasswordModel} über Änderungen an Kennworteinträgen und Gruppen informiert,
 * sowohl über lokale Änderungen als auch über solche, die andere Clients über den Server melden.
 * Die Aufrufe können aus beliebigen Threads kommen, nicht nur aus dem EDT.
 */
public interface PasswordModelListener {

    /**
     * Ein bestehender Eintrag wurde geändert (gleiche ID, neue Daten).
     */
    void passwordEntryUpdated(PasswordEntry passwordEntry);

    /**
     * Ein Eintrag ist in der angegebenen Gruppe hinzugekommen (neu angelegt, verschoben oder für
     * diesen Benutzer sichtbar geworden).
     */
    void passwordEntryInserted(PasswordEntry passwordEntry, PasswordGroup parent);

    /**
     * Der Eintrag mit der angegebenen ID ist entfallen (gelöscht, verschoben oder für diesen
     * Benutzer nicht mehr sichtbar).
     */
    void passwordEntryDeleted(int id);

    /**
     * Name, Symbol oder Sichtbarkeit einer Gruppe haben sich geändert.
     */
    void passwordGroupUpdated(PasswordGroup passwordGroup);

    /**
     * Ein Gruppenbaum (eine einzelne neue Gruppe oder ein ganzer sichtbar gewordener Teilbaum)
     * wurde unter der angegebenen Elterngruppe eingefügt.
     */
    void passwordGroupTreeInserted(TreeElement<PasswordGroup> groupTree, PasswordGroup parent);

    /**
     * Die Gruppe mit der angegebenen ID wurde samt Untergruppen entfernt.
     */
    void passwordGroupDeleted(int id);

    /**
     * Die Gruppe wurde unter eine neue Elterngruppe verschoben.
     */
    void passwordGroupMoved(PasswordGroup group, PasswordGroup newParent);
}
