/*
 * Keeps the client's set of opened password vaults (Tresore) and routes every read and change of
 * groups and entries through the password DAO. Each local change checks that the vault is open,
 * writes through the DAO, notifies the registered listeners and then sends a JSON message to the
 * other clients. The same JSON messages from other clients arrive in messageReceived, which
 * reloads the affected objects from the DAO and notifies local listeners only. Along the way it
 * hides admin-only groups and entries from non-admin users. Vaults must be opened with openTresor
 * before most other calls, and vault id 1 serves as the customer vault.
 */
package de.renvofen.helpdesk.client.passwords;

import de.dmsserver.api.comm.endpoint.RemoteException;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.connect.GenericMessageReceiver;
import de.renvofen.helpdesk.client.connect.GenericMessageSender;
import de.renvofen.helpdesk.client.database.TreeElementImpl;
import de.renvofen.helpdesk.client.passwords.ui.PasswordTresorOpenPanel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.shared.entity.PasswordDAO;
import de.renvofen.helpdesk.shared.entity.PasswordEntry;
import de.renvofen.helpdesk.shared.entity.PasswordGroup;
import de.renvofen.helpdesk.shared.entity.PasswordTresor;
import de.renvofen.helpdesk.shared.entity.TreeElement;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class PasswordModel {

    /**
     * Interface name under which the receiver is registered and outgoing messages are addressed,
     * so both directions of the event exchange share this one channel.
     */
    private static final String GenericInterfaceName = "PasswordEvents";
    private static final Logger logger = LogManager.getLogger(PasswordModel.class);

    /**
     * Opened vaults by id; presence of a key is what isTresorOpen tests, and the stored vault's
     * password is passed to the DAO to read or write entries.
     */
    private Map<Integer, PasswordTresor> tresorMap = new HashMap<>();
    private PasswordDAO passwordDAO;
    private Helpdesk helpdesk;

    /**
     * A copy-on-write list lets the fire methods iterate over a snapshot, so a listener that adds
     * or removes listeners during a callback does not break the loop.
     */
    private List<PasswordModelListener> listeners = new CopyOnWriteArrayList<>();

    private GenericMessageSender messageSender;

    public PasswordModel(final Helpdesk helpdesk) {
        this.passwordDAO = helpdesk.getDAOFactory().getPasswordDAO();
        this.messageSender = helpdesk.getGenericMessageSender();
        this.helpdesk = helpdesk;

        // Incoming messages for this interface are handed to the private messageReceived, whose
        // result (always null) is returned to the connection.
        helpdesk.getServerConnection().setGenericMessageReceiver(PasswordModel.GenericInterfaceName, new GenericMessageReceiver() {
            @Override
            public JSONObject messageReceived(JSONObject message) {
                return PasswordModel.this.messageReceived(message);
            }
        });
    }

    /**
     * Only vaults opened in this client count; a vault that exists on the server but was never
     * opened here reports false.
     */
    public boolean isTresorOpen(final int id) {
        return this.tresorMap.containsKey(id);
    }

    public void addPasswordModelListener(PasswordModelListener listener) {
        // Registration is skipped when the very same listener object is already present; the check
        // uses identity, while removal uses the list's equals-based remove.
        boolean isAlreadyRegistered = false;
        for (PasswordModelListener l : this.listeners) {
            if (l == listener) {
                isAlreadyRegistered = true;
                break;
            }
        }

        if (!isAlreadyRegistered) {
            this.listeners.add(listener);
        }
    }

    public void removePasswordModelListener(PasswordModelListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Oeffnet einen Tresor mit bekannter ID und Kennwort im Hintergrund ohne
     * eine weitere Aktion oder Rueckgabe durchzufuehren.
     *
     * @param id       Die ID des zu oeffnenden Tresors
     * @param password Das Kennwort welches den Tresor entschluesselt
     * @throws PasswordException Ungueltiges Kennwort/ID
     */
    public void openTresor(final int id, final String password) throws PasswordException {
        // The DAO returns null for a wrong id or password, which is turned into a
        // PasswordException so the vault map only ever holds vaults that were unlocked.
        PasswordTresor tresor = this.passwordDAO.getTresorByIdAndPassword(id, password);

        if (tresor != null) {
            this.tresorMap.put(id, tresor);
        } else {
            throw new PasswordException("Die ID oder das \u00fcbergebene Kennwort waren nicht korrekt");
        }
    }

    /**
     * Asks the user for the password in a dialog; a cancelled dialog returns without an exception
     * and leaves the vault closed, so callers must check isTresorOpen afterwards.
     */
    public void openTresor(final int id) throws PasswordException {
        StandardDialog dialog = new StandardDialog();
        PasswordTresorOpenPanel tresorOpenPanel = new PasswordTresorOpenPanel();

        // The vault is looked up without a password first, only to show its name and to fail early
        // for an unknown id.
        PasswordTresor tresor = this.passwordDAO.getTresorById(id);
        if (tresor == null) {
            throw new PasswordException("Unbekannter Tresor");
        }

        dialog.setTitle("Kennworteingabe");
        dialog.setHeaderTitle("\u00d6ffnen des Datentresors '" + tresor.getName() + "'");
        dialog.setLeftHeaderIcon(IconUtils.loadIcon("/icons/32x32/password/keepassx.png"));
        // Document modality makes setVisible below block until the dialog is disposed, so this
        // method returns only after the user approved or cancelled.
        dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        dialog.setMainComponent(tresorOpenPanel);

        tresorOpenPanel.getTresorLabel().setText(tresor.getName());
        tresorOpenPanel.getDialogCancel().addActionListener(e -> {
            dialog.dispose();
        });
        tresorOpenPanel.getDialogApprove().addActionListener(e -> {
            try {
                // The password field yields a char array, which is turned into a String for the
                // id-and-password overload; on success the vault is stored and the dialog closes.
                openTresor(id, new String(tresorOpenPanel.getTresorPassword().getPassword()));
                dialog.dispose();
            } catch (PasswordException e1) {
                // A wrong password keeps the dialog open, so the user can retry as often as
                // needed.
                UIUtils.showMessageDialog(dialog, "Das eingegebene Kennwort war nicht korrekt", "Falsches Kennwort", 1);
            }
        });

        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    /**
     * Liefert den Tresor mit der über die ID angegebenen ID
     *
     * @param id Die ID des Tresors
     * @return Der Tresor mit der angegebenen ID oder <code>null</code> wenn kein
     *         Tresor mit der angegebenen ID existiert oder nicht geöffnet
     *         ist
     */
    public PasswordTresor getTresor(final int id) {
        return this.tresorMap.get(id);
    }

    /**
     * Liefert die Wurzel des Gruppenbaums zur angegebenen Kundennummer im
     * Kundentresor. Existiert noch keine Wurzelgruppe für den Kunden, so wird
     * sie angelegt.
     *
     * @param customerNumber Die Kundennummer des zu ladenden Kunden
     * @return Die Wurzel des Gruppenbaums des Kunden
     * @throws PasswordException Der Kundentresor ist nicht geöffnet
     */
    public TreeElement<PasswordGroup> getTreeByCustomerNumber(final String customerNumber) throws PasswordException {
        // Vault id 1 is treated as the customer vault; all customer trees live in it.
        if (!isTresorOpen(1)) {
            throw new PasswordException("Der Kundentresor wurde noch nicht ge\u00f6ffnet");
        }

        // Get customer root node
        TreeElement<PasswordGroup> customerRoot = this.passwordDAO.getTreeForCustomer(customerNumber);
        // No tree yet means a new top-level group named after the customer number is created under
        // the root of vault 1 with icon 0, then the tree is read again so the caller gets the
        // DAO's form of it.
        if (customerRoot == null) {
            // Generate customer root group
            PasswordGroup root = this.passwordDAO.getRootByTresorId(1);

            PasswordGroup customerRootGroup = new PasswordGroup();
            customerRootGroup.setIcon(0);
            customerRootGroup.setName(customerNumber);
            customerRootGroup.setTresorId(1);

            // insertGroup also fires local and remote insert events, so other clients learn about
            // the new customer group.
            this.insertGroup(customerRootGroup, root);
            customerRoot = this.passwordDAO.getTreeForCustomer(customerNumber);
        } else if (!Helpdesk.getInstance().getUser().isAdmin()) {
            this.filterAdmin(customerRoot);
        }

        return customerRoot;
    }

    public TreeElement<PasswordGroup> getTreeForTresor(int tresorId) throws PasswordException {
        if (!isTresorOpen(tresorId)) {
            throw new PasswordException("Der Tresor wurde noch nicht ge\u00f6ffnet");
        }

        TreeElement<PasswordGroup> customerRoot = this.passwordDAO.getTreeForTresorId(tresorId);
        // A null tree is returned as is; filtering only removes admin children, never the root
        // itself.
        if (customerRoot != null && !Helpdesk.getInstance().getUser().isAdmin()) {
            // Remove admin groups if the user is not admin
            this.filterAdmin(customerRoot);
        }

        return customerRoot;
    }

    /**
     * Liefert alle zur angegebenen Gruppe gehörigen Kennworteintrage. Ist der
     * Tresor in dem sich die angegebene Gruppe
     * befindet noch nicht geöffnet worden so wird eine IllegalArgumentException
     * geworfen.
     *
     * @param group Die Gruppe deren Kennworteintrage geladen werden
     * @return Die Kennworteintrage der angegebenen Gruppe
     */
    public List<PasswordEntry> loadEntries(PasswordGroup group) {
        PasswordTresor tresor = this.tresorMap.get(group.getTresorId());
        if (tresor == null) {
            throw new IllegalArgumentException("Der Tresor der angegebenen Gruppe wurde noch nicht geladen");
        }

        // Entries are decrypted with the password of the opened vault; unlike the other methods, a
        // closed vault raises the unchecked IllegalArgumentException.
        List<PasswordEntry> entries = this.passwordDAO.getEntriesForGroupId(group.getId(), tresor.getPassword());
        if (!Helpdesk.getInstance().getUser().isAdmin()) {
            // Remove admin entries if the user is not admin
            List<PasswordEntry> copy = new ArrayList<>(entries);
            for (PasswordEntry passwordEntry : copy) {
                if (passwordEntry.isAdmin()) {
                    entries.remove(passwordEntry);
                }
            }
        }

        return entries;
    }

    /**
     * Speichert oder erstellt einen Kennworteintrag innerhalb des angegebenen
     * Tresors. Ist der Tresor
     * in dem sich die angegebene Gruppe befindet noch nicht geöffnet worden so
     * wird eine Exception geworfen.
     * Bei einer Aktualisierung wird den anderen Clients mitgeteilt, ob sich die
     * Admin-Sichtbarkeit des Eintrags geändert hat.
     *
     * @param entry Der zu speichernde Eintrag
     * @param group Die Gruppe zu welcher der Eintrag gehört
     * @throws PasswordException Ungueltige Gruppe/Eintrag
     */
    public void saveEntry(PasswordEntry entry, PasswordGroup group) throws PasswordException {
        PasswordTresor tresor = this.tresorMap.get(group.getTresorId());
        if (tresor == null) {
            throw new PasswordException("Der Tresor zur angegebenen Gruppe ist nicht ge\u00f6ffnet");
        }

        // An id of 0 marks an entry that has not been stored yet; creator and changer are both set
        // to the current user and the entry is bound to the given group.
        if (entry.getId() == 0) { // Insert
            entry.setCreateTime(new Date());
            entry.setCreateBy(Helpdesk.getInstance().getUser().getId());
            entry.setChangeTime(new Date());
            entry.setChangeBy(Helpdesk.getInstance().getUser().getId());
            entry.setGroupId(group.getId());

            this.passwordDAO.saveEntry(entry, tresor.getPassword());
            this.firePasswordEntryInserted(entry, group);
            this.firePasswordEntryInsertedRemote(entry, group);
        } else { // Update
            // For updates the stored version is read first, to reject group changes and to compare
            // the admin flag afterwards.
            PasswordEntry original = this.passwordDAO.getEntryById(entry.getId(), tresor.getPassword());

            // The group id of the submitted entry must match the stored one; moving an entry to
            // another group goes through moveEntriesToNewGroup instead.
            if (original.getGroupId() != entry.getGroupId()) {
                throw new PasswordException("Der Eintrag ist nicht der korrekten Gruppe zugeordnet");
            }

            entry.setChangeTime(new Date());
            entry.setChangeBy(Helpdesk.getInstance().getUser().getId());
            entry.setGroupId(group.getId());

            this.passwordDAO.saveEntry(entry, tresor.getPassword());
            this.firePasswordEntryUpdated(entry);
            // The visibility flag is true when the admin flag flipped, e.g. stored false and saved
            // true, so non-admin clients can drop or add the entry rather than just refresh it.
            this.firePasswordEntryUpdatedRemote(entry, original.isAdmin() != entry.isAdmin());
        }
    }

    /**
     * Löscht den angegebenen Kennworteintrag aus den angegebenen Tresor. Ist der
     * Tresor in dem sich die angegebene Gruppe
     * befindet noch nicht geöffnet worden so wird eine Exception geworfen.
     *
     * @param entry Der zu löschende Eintrag
     * @param group Die Gruppe zu welcher der Eintrag gehört
     * @throws PasswordException Ungueltige Eintragsgruppe
     */
    public void deleteEntry(PasswordEntry entry, PasswordGroup group) throws PasswordException {
        PasswordTresor tresor = this.tresorMap.get(group.getTresorId());
        if (tresor == null) {
            throw new PasswordException("Der Tresor zur angegebenen Gruppe ist nicht ge\u00f6ffnet");
        }

        // Both the given entry and its stored version must belong to the given group; a stale
        // entry object whose group moved on the server is rejected by the second check.
        if (entry.getGroupId() != group.getId()) {
            throw new PasswordException("Der Eintrag ist nicht der angegebenen Gruppe zugeordnet");
        }

        PasswordEntry original = this.passwordDAO.getEntryById(entry.getId(), tresor.getPassword());

        if (original.getGroupId() != group.getId()) {
            throw new PasswordException("Der Eintrag ist nicht der angegebenen Gruppe zugeordnet");
        }

        // Local listeners are told before the remote message is sent, so the local view updates
        // even when sending fails and is only logged.
        this.passwordDAO.deleteEntry(entry.getId());
        this.firePasswordEntryDeleted(entry.getId());
        this.firePasswordEntryDeletedRemote(entry.getId());
    }

    /**
     * Löscht die angegebene Gruppe. Ist der Tresor in dem sich die
     * angegebene Gruppe befindet noch nicht geöffnet
     * worden so wird eine Exception geworfen.
     *
     * @param group Die zu löschende Gruppe
     * @throws PasswordException Der Tresor ist nicht geöffnet
     */
    public void deleteGroup(PasswordGroup group) throws PasswordException {
        PasswordTresor tresor = this.tresorMap.get(group.getTresorId());
        if (tresor == null) {
            throw new PasswordException("Der Tresor zur angegebenen Gruppe ist nicht ge\u00f6ffnet");
        }

        // The group is removed via the DAO by id alone; listeners and other clients receive only
        // the id.
        this.passwordDAO.deleteGroup(group.getId());
        this.firePasswordGroupDeleted(group.getId());
        this.firePasswordGroupDeletedRemote(group.getId());
    }

    /**
     * Verschiebt die angegebene Gruppe unter die neuen angegebene Gruppe. Ist der
     * Tresor in dem sich die angegebene Gruppe
     * befindet noch nicht geöffnet worden so wird eine Exception geworfen. Liegen
     * die angegebenen Gruppen innerhalb separater
     * Tresorräume so wird ebenfalls eine Exception geworfen.
     *
     * @param group     Die zu verschiebende Gruppe
     * @param newParent Der neue Eltern-Knoten
     * @throws PasswordException Der Tresor ist nicht geöffnet
     */
    public void moveGroup(PasswordGroup group, PasswordGroup newParent) throws PasswordException {
        PasswordTresor tresor = this.tresorMap.get(group.getTresorId());
        if (tresor == null) {
            throw new PasswordException("Der Tresor zur angegebenen Gruppe ist nicht ge\u00f6ffnet");
        }

        // Vaults are compared by object identity from the map; a newParent in a vault that is not
        // open yields null and is rejected here too.
        if (tresor != this.tresorMap.get(newParent.getTresorId())) {
            throw new PasswordException("Der neue Elternknoten liegt nicht innerhalb des selben Tresors");
        }

        // The path is expected to end with the group itself, so the element before the last is its
        // current parent; the group therefore needs a parent in its path.
        List<PasswordGroup> path = this.passwordDAO.getPathToGroupId(group.getId());
        // The old parent is read before the move, because afterwards the path would lead through
        // the new parent, and other clients need the old one to decide visibility.
        PasswordGroup oldParent = path.get(path.size() - 2);
        this.passwordDAO.moveGroup(group.getId(), newParent.getId());
        this.firePasswordGroupMoved(group, newParent);
        this.firePasswordGroupMovedRemote(group, oldParent, newParent);
    }

    /**
     * Verschiebt die angegebenen Kennworteintrage in die neue angegebene Gruppe.
     * Ist der Tresor in dem sich die angegebene Gruppe
     * befindet noch nicht geöffnet worden so wird eine Exception geworfen. Liegen
     * die angegebenen Gruppen innerhalb separater
     * Tresorräume so wird ebenfalls eine Exception geworfen.
     *
     * @param entries   Die zu verschiebenden Kennworteintrage
     * @param newParent Die neue Eltern-Gruppe
     * @throws PasswordException Der Tresor ist nicht geöffnet
     */
    public void moveEntriesToNewGroup(PasswordEntry[] entries, PasswordGroup newParent) throws PasswordException {
        if (entries == null || entries.length == 0) {
            return;
        }

        // The old group is taken from the first entry only; all entries are assumed to come from
        // that one group.
        PasswordGroup oldParent = this.passwordDAO.getGroupById(entries[0].getGroupId());
        PasswordTresor tresor = this.tresorMap.get(newParent.getTresorId());
        if (tresor == null) {
            throw new PasswordException("Der Tresor zur angegebenen Gruppe ist nicht ge\u00f6ffnet");
        }

        // Both the old and new group's vaults must be open and be the same vault object, otherwise
        // the move is rejected before anything is written.
        if (tresor != this.tresorMap.get(oldParent.getTresorId())) {
            throw new PasswordException("Der neue Elternknoten liegt nicht innerhalb des selben Tresors");
        }

        int[] ids = new int[entries.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = entries[i].getId();
        }

        this.passwordDAO.moveEntriesToGroup(ids, newParent.getId());

        // Locally a move is reported as a delete followed by an insert for each entry, so
        // listeners need no separate move callback.
        for (PasswordEntry passwordEnty : entries) {
            this.firePasswordEntryDeleted(passwordEnty.getId());
            this.firePasswordEntryInserted(passwordEnty, newParent);
        }
        // Other clients get one message listing all moved entry ids rather than one message per
        // entry.
        this.firePasswordEntriesMovedRemote(entries, newParent);
    }

    /**
     * Fügt eine neue Gruppe in den Baum ein. Ist der Tresor in dem sich die
     * angegebene Gruppe befindet noch nicht geöffnet
     * worden so wird eine Exception geworfen.
     *
     * @param entry       Die neue Gruppe
     * @param parentGroup Die Gruppe, zu welcher die neue Gruppe gehört
     * @throws PasswordException Der Tresor ist nicht geöffnet
     */
    public void insertGroup(PasswordGroup entry, PasswordGroup parentGroup) throws PasswordException {
        // The vault is checked through the parent group's tresorId, not the new group's own field.
        PasswordTresor tresor = this.tresorMap.get(parentGroup.getTresorId());
        if (tresor == null) {
            throw new PasswordException("Der Tresor zur angegebenen Gruppe ist nicht ge\u00f6ffnet");
        }

        this.passwordDAO.insertGroup(entry, parentGroup.getId());
        // The new group is announced as a single-node tree, the same form used when whole subtrees
        // become visible.
        this.firePasswordGroupTreeInserted(new TreeElementImpl<>(entry, 0), parentGroup);
        this.firePasswordGroupInsertedRemote(entry, parentGroup);
    }

    /**
     * Aktualisiert eine bestehende Gruppe in den Datenbank.
     *
     * @param entry Die zu aktualisierende Gruppe
     * @throws PasswordException Der Tresor / Gruppe existiert nicht
     */
    public void updateGroup(PasswordGroup entry) throws PasswordException {
        PasswordTresor tresor = this.tresorMap.get(entry.getTresorId());
        if (tresor == null) {
            throw new PasswordException("Der Tresor zur angegebenen Gruppe ist nicht ge\u00f6ffnet");
        }

        // The stored group is loaded to reject a changed vault id and to compare the admin flag
        // for the visibility flag sent to other clients.
        PasswordGroup original = this.passwordDAO.getGroupById(entry.getId());
        if (original.getTresorId() != entry.getTresorId()) {
            throw new PasswordException("Die Tresor-Id der Gruppe hat sich ge\u00e4ndert was nicht unterst\u00fctzt wird");
        }

        this.passwordDAO.updateGroup(entry);
        this.firePasswordGroupUpdated(entry);
        this.firePasswordGroupUpdatedRemote(entry, entry.isAdmin() != original.isAdmin());
    }

    /**
     * Handles events from other clients, dispatched on the method field inside data; it only
     * notifies local listeners and never sends messages, so events are not echoed back, and it
     * returns null on every path.
     */
    private JSONObject messageReceived(JSONObject message) {
        JSONObject params = message.getJSONObject("data");

        if ("passwordEntryUpdated".equals(params.getString("method"))) {
            int entryId = params.getInt("entryId");
            boolean visibilityChanged = params.getBoolean("visibilityChanged");

            // The owning vault is found from the entry id; events for vaults not open in this
            // client are ignored, since the entry could not be decrypted.
            int tresorId = this.passwordDAO.getTresorIdForEntryId(entryId);
            PasswordTresor tresor = this.tresorMap.get(tresorId);

            if (tresor != null) {
                PasswordEntry entry = this.passwordDAO.getEntryById(entryId, tresor.getPassword());
                // For non-admin users a changed admin flag turns the update into a delete (entry
                // became admin) or an insert into its group (entry became visible); all other
                // cases are a plain update.
                if (visibilityChanged && !this.helpdesk.getUser().isAdmin()) {
                    if (entry.isAdmin()) {
                        this.firePasswordEntryDeleted(entry.getId());
                    } else {
                        this.firePasswordEntryInserted(entry, this.passwordDAO.getGroupById(entry.getGroupId()));
                    }
                } else {
                    this.firePasswordEntryUpdated(entry);
                }
            }

        } else if ("passwordEntryInserted".equals(params.getString("method"))) {
            int entryId = params.getInt("entryId");
            int groupId = params.getInt("groupId");

            int tresorId = this.passwordDAO.getTresorIdForGroupId(groupId);
            PasswordTresor tresor = this.tresorMap.get(tresorId);

            if (tresor != null) {
                PasswordEntry entry = this.passwordDAO.getEntryById(entryId, tresor.getPassword());
                PasswordGroup group = this.passwordDAO.getGroupById(groupId);

                // A new admin entry is passed on only to admin users.
                if (!entry.isAdmin() || this.helpdesk.getUser().isAdmin()) {
                    this.firePasswordEntryInserted(entry, group);
                }
            }

        } else if ("passwordEntryDeleted".equals(params.getString("method"))) {
            int entryId = params.getInt("entryId");

            // Deletions are passed on without a vault or admin check, as only the id is known.
            this.firePasswordEntryDeleted(entryId);
        } else if ("passwordGroupUpdated".equals(params.getString("method"))) {
            int groupId = params.getInt("groupId");
            boolean visibilityChanged = params.getBoolean("visibilityChanged");

            PasswordGroup group = this.passwordDAO.getGroupById(groupId);
            // The group is loaded before the vault check, because its tresorId tells which vault
            // to test.
            PasswordTresor tresor = this.tresorMap.get(group.getTresorId());

            if (tresor != null) {
                List<PasswordGroup> path = this.passwordDAO.getPathToGroupId(group.getId());

                // A group turning admin is removed for non-admins; a group turning visible is
                // inserted as its admin-filtered subtree under the parent taken from its path.
                if (visibilityChanged && !this.helpdesk.getUser().isAdmin()) {
                    if (group.isAdmin()) {
                        this.firePasswordGroupDeleted(group.getId());
                    } else {
                        this.firePasswordGroupTreeInserted(this.filterAdmin(this.passwordDAO.getTreeForGroupId(groupId)), path.get(path.size() - 2));
                    }
                } else {
                    // A plain update is suppressed for non-admins when any group on the path is
                    // admin, as that group is not shown to them.
                    if (!this.helpdesk.getUser().isAdmin()) {
                        for (PasswordGroup pathElement : path) {
                            if (pathElement.isAdmin()) {
                                return null;
                            }
                        }
                    }

                    this.firePasswordGroupUpdated(group);
                }
            }
        } else if ("passwordGroupInserted".equals(params.getString("method"))) {
            int groupId = params.getInt("groupId");
            int parentGroupId = params.getInt("parentGroupId");

            // Non-admins ignore a new group when any group on its path is admin; admins always
            // receive the insert.
            if (!this.helpdesk.getUser().isAdmin()) {
                for (PasswordGroup group : this.passwordDAO.getPathToGroupId(groupId)) {
                    if (group.isAdmin()) {
                        return null;
                    }
                }
            }

            PasswordGroup group = this.passwordDAO.getGroupById(groupId);
            PasswordGroup parent = this.passwordDAO.getGroupById(parentGroupId);
            this.firePasswordGroupTreeInserted(new TreeElementImpl<>(group, 0), parent);
        } else if ("passwordGroupDeleted".equals(params.getString("method"))) {
            int groupId = params.getInt("groupId");

            // The group is deleted through a single event; its subtree disappears with it in
            // listeners that remove whole branches.
            if (!this.helpdesk.getUser().isAdmin()) {
                // Check if a parent group is an admin group
                for (PasswordGroup group : this.passwordDAO.getPathToGroupId(groupId)) {
                    if (group.isAdmin()) {
                        // If yes, skip the event
                        return null;
                    }
                }
            }

            this.firePasswordGroupDeleted(groupId);
        } else if ("passwordGroupMoved".equals(params.getString("method"))) {
            int groupId = params.getInt("groupId");
            int newParentGroupId = params.getInt("newParentGroupId");
            int oldParentGroupId = params.getInt("oldParentGroupId");

            PasswordGroup group = this.passwordDAO.getGroupById(groupId);
            PasswordGroup newParentGroup = this.passwordDAO.getGroupById(newParentGroupId);
            // Non-admins never see an admin group moved; otherwise the visibility of the old and
            // the new parent path decides how the move looks to them.
            if (!this.helpdesk.getUser().isAdmin()) {
                if (group.isAdmin()) {
                    return null;
                }

                boolean sourceVisible = true;
                boolean destinationVisible = true;

                // Check whether the old and the new parent path contain an admin group
                for (PasswordGroup pathGroup : this.passwordDAO.getPathToGroupId(oldParentGroupId)) {
                    if (pathGroup.isAdmin()) {
                        sourceVisible = false;
                        break;
                    }
                }

                for (PasswordGroup pathGroup : this.passwordDAO.getPathToGroupId(newParentGroupId)) {
                    if (pathGroup.isAdmin()) {
                        destinationVisible = false;
                        break;
                    }
                }

                // Example: old parent path without admin groups and new path with one gives a
                // delete; the reverse gives an insert of the filtered subtree; neither visible
                // gives nothing; both visible gives a move.
                if (!sourceVisible && !destinationVisible) {
                    return null;
                } else if (sourceVisible && !destinationVisible) {
                    // The source tree is deleted
                    this.firePasswordGroupDeleted(groupId);
                    return null;
                } else if (!sourceVisible && destinationVisible) {
                    // The destination tree is created
                    this.firePasswordGroupTreeInserted(this.filterAdmin(this.passwordDAO.getTreeForGroupId(groupId)), newParentGroup);
                    return null;
                } else {
                    // Both trees are visible, so move the group
                    this.firePasswordGroupMoved(group, newParentGroup);
                    return null;
                }
            }

            // Admin users see every move as a plain move.
            this.firePasswordGroupMoved(group, newParentGroup);
        } else if ("passwordEntriesMoved".equals(params.getString("method"))) {
            // The entries array is built with JSONObject.append on the sender, which yields an
            // array even for a single id.
            JSONArray entriesArray = params.getJSONArray("entries");
            int newParentGroupId = params.getInt("newParentGroupId");
            PasswordGroup newParentGroup = this.passwordDAO.getGroupById(newParentGroupId);

            // The vault is tested through the new parent group; each entry is reloaded and
            // reported as delete then insert, matching the local handling in
            // moveEntriesToNewGroup.
            PasswordTresor tresor = this.tresorMap.get(newParentGroup.getTresorId());
            if (tresor != null) {
                for (int i = 0; i < entriesArray.length(); i++) {
                    PasswordEntry entry = this.passwordDAO.getEntryById(entriesArray.getInt(i), tresor.getPassword());

                    this.firePasswordEntryDeleted(entry.getId());
                    this.firePasswordEntryInserted(entry, newParentGroup);
                }
            }
        }

        return null;
    }

    /**
     * Removes, in place and depth first, every child subtree whose group is admin; removed
     * branches are not visited, and the node itself is never checked.
     */
    private TreeElement<PasswordGroup> filterAdmin(TreeElement<PasswordGroup> node) {
        for (Iterator<TreeElement<PasswordGroup>> iter = node.children().iterator(); iter.hasNext(); ) {
            TreeElement<PasswordGroup> child = iter.next();

            // Iterator.remove is needed to drop a child during the loop. Example: root with
            // children A(admin, child B) and C(child D admin) ends as root with C only.
            if (child.getObject().isAdmin()) {
                iter.remove();
            } else {
                this.filterAdmin(child);
            }
        }

        // Returning the same node lets callers filter and pass on the tree in one expression.
        return node;
    }

    /**
     * Local notifications call each listener in registration order on the caller's thread.
     */
    private void firePasswordEntryUpdated(PasswordEntry entry) {
        for (PasswordModelListener listener : this.listeners) {
            listener.passwordEntryUpdated(entry);
        }
    }

    /**
     * Only ids and flags are sent; receivers reload the data from the DAO themselves, so no
     * decrypted content goes into the message.
     */
    private void firePasswordEntryUpdatedRemote(PasswordEntry entry, boolean visibilityChanged) {
        JSONObject data = new JSONObject();
        data.put("method", "passwordEntryUpdated");
        data.put("entryId", entry.getId());
        data.put("visibilityChanged", visibilityChanged);

        try {
            // Keys put into data must match those read in messageReceived on the other clients.
            this.messageSender.sendMessageWithoutReturnIgnoresOfflineState(GenericMessageSender.createDefaultMessage(GenericInterfaceName, data));
        } catch (RemoteException e) {
            // Send failures are logged and swallowed, so the DAO change and local notification
            // stay in place while other clients miss this event.
            logger.error("Konnte die Nachricht nicht versenden: " + e.getLocalizedMessage(), e);
        }
    }

    private void firePasswordEntryInserted(PasswordEntry entry, PasswordGroup group) {
        for (PasswordModelListener listener : this.listeners) {
            listener.passwordEntryInserted(entry, group);
        }
    }

    private void firePasswordEntryInsertedRemote(PasswordEntry entry, PasswordGroup group) {
        JSONObject data = new JSONObject();
        data.put("method", "passwordEntryInserted");
        data.put("entryId", entry.getId());
        data.put("groupId", group.getId());

        try {
            this.messageSender.sendMessageWithoutReturnIgnoresOfflineState(GenericMessageSender.createDefaultMessage(GenericInterfaceName, data));
        } catch (RemoteException e) {
            logger.error("Konnte die Nachricht nicht versenden: " + e.getLocalizedMessage(), e);
        }
    }

    private void firePasswordEntryDeleted(int id) {
        for (PasswordModelListener listener : this.listeners) {
            listener.passwordEntryDeleted(id);
        }
    }

    private void firePasswordEntryDeletedRemote(int id) {
        JSONObject data = new JSONObject();
        data.put("method", "passwordEntryDeleted");
        data.put("entryId", id);

        try {
            this.messageSender.sendMessageWithoutReturnIgnoresOfflineState(GenericMessageSender.createDefaultMessage(GenericInterfaceName, data));
        } catch (RemoteException e) {
            logger.error("Konnte die Nachricht nicht versenden: " + e.getLocalizedMessage(), e);
        }
    }

    private void firePasswordGroupUpdated(PasswordGroup group) {
        for (PasswordModelListener listener : this.listeners) {
            listener.passwordGroupUpdated(group);
        }
    }

    private void firePasswordGroupUpdatedRemote(PasswordGroup group, boolean visibilityChanged) {
        JSONObject data = new JSONObject();
        data.put("method", "passwordGroupUpdated");
        data.put("groupId", group.getId());
        data.put("visibilityChanged", visibilityChanged);

        try {
            this.messageSender.sendMessageWithoutReturnIgnoresOfflineState(GenericMessageSender.createDefaultMessage(GenericInterfaceName, data));
        } catch (RemoteException e) {
            logger.error("Konnte die Nachricht nicht versenden: " + e.getLocalizedMessage(), e);
        }
    }

    /**
     * Carries a whole subtree, used for single new groups as well as subtrees that became visible
     * to a non-admin user.
     */
    private void firePasswordGroupTreeInserted(TreeElement<PasswordGroup> groupTree, PasswordGroup parent) {
        for (PasswordModelListener listener : this.listeners) {
            listener.passwordGroupTreeInserted(groupTree, parent);
        }
    }

    private void firePasswordGroupInsertedRemote(PasswordGroup group, PasswordGroup parent) {
        JSONObject data = new JSONObject();
        data.put("method", "passwordGroupInserted");
        data.put("groupId", group.getId());
        data.put("parentGroupId", parent.getId());

        try {
            this.messageSender.sendMessageWithoutReturnIgnoresOfflineState(GenericMessageSender.createDefaultMessage(GenericInterfaceName, data));
        } catch (RemoteException e) {
            logger.error("Konnte die Nachricht nicht versenden: " + e.getLocalizedMessage(), e);
        }
    }

    private void firePasswordGroupDeleted(int id) {
        for (PasswordModelListener listener : this.listeners) {
            listener.passwordGroupDeleted(id);
        }
    }

    private void firePasswordGroupDeletedRemote(int id) {
        JSONObject data = new JSONObject();
        data.put("method", "passwordGroupDeleted");
        data.put("groupId", id);

        try {
            this.messageSender.sendMessageWithoutReturnIgnoresOfflineState(GenericMessageSender.createDefaultMessage(GenericInterfaceName, data));
        } catch (RemoteException e) {
            logger.error("Konnte die Nachricht nicht versenden: " + e.getLocalizedMessage(), e);
        }
    }

    private void firePasswordGroupMoved(PasswordGroup group, PasswordGroup newParent) {
        for (PasswordModelListener listener : this.listeners) {
            listener.passwordGroupMoved(group, newParent);
        }
    }

    private void firePasswordGroupMovedRemote(PasswordGroup group, PasswordGroup oldParent, PasswordGroup newParent) {
        JSONObject data = new JSONObject();
        data.put("method", "passwordGroupMoved");
        data.put("groupId", group.getId());
        data.put("oldParentGroupId", oldParent.getId());
        data.put("newParentGroupId", newParent.getId());

        try {
            this.messageSender.sendMessageWithoutReturnIgnoresOfflineState(GenericMessageSender.createDefaultMessage(GenericInterfaceName, data));
        } catch (RemoteException e) {
            logger.error("Konnte die Nachricht nicht versenden: " + e.getLocalizedMessage(), e);
        }
    }

    /**
     * The entry ids are collected under one key as an array, with the target group id alongside.
     */
    private void firePasswordEntriesMovedRemote(PasswordEntry[] entries, PasswordGroup newParent) {
        JSONObject data = new JSONObject();
        data.put("method", "passwordEntriesMoved");

        for (PasswordEntry passwordEntry : entries) {
            data.append("entries", passwordEntry.getId());
        }

        data.put("newParentGroupId", newParent.getId());

        try {
            this.messageSender.sendMessageWithoutReturnIgnoresOfflineState(GenericMessageSender.createDefaultMessage(GenericInterfaceName, data));
        } catch (RemoteException e) {
            logger.error("Konnte die Nachricht nicht versenden: " + e.getLocalizedMessage(), e);
        }
    }

}
