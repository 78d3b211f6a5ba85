/*
 * Presents a password store as a tree of groups beside a sortable table of entries and a detail
 * area for the selected entry, and routes user actions to the shared PasswordModel. Selecting a
 * tree node calls selectedGroupChanged, which reloads the table from the model and clears the
 * entry; table selection then drives selectedEntryChanged, which fills the detail labels and
 * toggles the buttons. Changes are saved through the model, while the table and tree are patched
 * in the PasswordModelListener callbacks, which first hop onto the Swing event thread. Those
 * callbacks find tree nodes by group id through the treeNodes list that buildTree fills. The
 * readOnly flag, fixed at construction, turns off drag-and-drop, editing and the group menu.
 */
package de.renvofen.helpdesk.client.passwords;

import de.renvofen.commons.DateUtils;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.HelpdeskDefaults;
import de.renvofen.helpdesk.client.passwords.ui.PasswordEntryEditPanel;
import de.renvofen.helpdesk.client.passwords.ui.PasswordGroupEditPanel;
import de.renvofen.helpdesk.client.passwords.ui.PasswordPanel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.entity.PasswordDAO;
import de.renvofen.helpdesk.shared.entity.PasswordEntry;
import de.renvofen.helpdesk.shared.entity.PasswordGroup;
import de.renvofen.helpdesk.shared.entity.TreeElement;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Stack;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DropMode;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Inherits its widgets (entriesTable, groupsTree, the toolbar buttons and detail labels) from
 * PasswordPanel and adds all behaviour. Call cleanup when the pane is discarded, so that the
 * listener registration made in init is undone.
 */
public class PasswordPane extends PasswordPanel
                          implements PasswordModelListener
{
    /**
     * Used only to log failures when an entry's URL is opened from the detail area.
     */
    private static final Logger logger = LogManager.getLogger(PasswordPane.class);

    /**
     * Shared formatters for the detail area: formatDate for the expiry date, formatTimestamp for
     * the create and change times. The export builds its own format, which includes seconds.
     */
    private static final SimpleDateFormat formatDate = new SimpleDateFormat("dd.MM.yyyy");
    private static final SimpleDateFormat formatTimestamp = new SimpleDateFormat("dd.MM.yyyy HH:mm 'Uhr'");
    /**
     * Timeout passed to Utils.copyToClipboard whenever a username or password is copied; the URL
     * copy in the entry popup uses the overload without it.
     */
    private static final long DEFAULT_TIMEOUT = 20000;

    /**
     * Tree last handed to setRootGroup; null means the tree is empty. setRootVisible checks it
     * before it tries to select row 0.
     */
    private TreeElement<PasswordGroup> rootGroup;
    /**
     * Holds the entries of the selected group in model order. The table shows them sorted, so
     * every row index must pass through convertRowIndexToModel or convertRowIndexToView.
     */
    private PasswordEntriesTableModel  entriesTableModel;
    /**
     * Shared model taken from the Helpdesk singleton; this pane registers itself as a listener in
     * init and removes itself in cleanup.
     */
    private PasswordModel              passwordModel;

    /**
     * Entry shown in the detail area, set only through selectedEntryChanged; null while no row is
     * selected. Copy, edit, delete and clone all act on it.
     */
    private PasswordEntry              selectedEntry;
    /**
     * Group whose entries fill the table, set only through selectedGroupChanged. The entry dialog
     * reads its name and icon, and doAddEntry refuses to run while it is null.
     */
    private PasswordGroup              selectedGroup;

    /**
     * Only stored and returned by its accessors; it defaults to true.
     */
    private boolean                    moveSubRootsAllowed = true;

    /**
     * Hält alle Tree Nodes der angezeigten Gruppen.
     */
    private List<DefaultMutableTreeNode> treeNodes         = new ArrayList<>();

    /**
     * Set once by the constructor. When true, init skips the drag-and-drop setup, the edit paths
     * return early or disable their menu items, and the group popup is never shown.
     */
    private boolean readOnly = false;

    /**
     * readOnly is assigned before init runs because init decides from it whether to install the
     * transfer handlers.
     */
    public PasswordPane(boolean readOnly)
    {
        super();
        this.readOnly = readOnly;
        init();
    }

    /**
     * Wires the model, the table, the tree and every listener. It ends with
     * selectedGroupChanged(null), so the table starts empty and the entry buttons start disabled.
     */
    private void init()
    {
        passwordModel = Helpdesk.getInstance().getPasswordModel();
        passwordModel.addPasswordModelListener(this);

        entriesTableModel = new PasswordEntriesTableModel(this);

        HelpdeskDefaults.applyDefaults(entriesTable);

        entriesTable.setModel(entriesTableModel);
        // A renderer registered for Object.class serves every column that has no more specific
        // renderer.
        entriesTable.setDefaultRenderer(Object.class, new PasswordEntryTableCellRenderer());

        groupsTree.setCellRenderer(new PasswordGroupTreeCellRenderer());
        // Single selection guarantees that getLastSelectedPathComponent in the tree selection
        // listener is the only selected group.
        groupsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        // Drag-and-drop is wired only for editable panes. The table can start drags, but
        // setDropTarget(null) removes its drop target, so nothing can be dropped onto the table;
        // the tree both drags and accepts drops on a node or between nodes.
        if (readOnly == false) {
            entriesTable.setDragEnabled(true);
            entriesTable.setTransferHandler(new PasswordEntryTransferHandler(this));
            entriesTable.setDropTarget(null);

            groupsTree.setDragEnabled(true);
            groupsTree.setTransferHandler(new PasswordGroupTreeTransferHandler(this));
            groupsTree.setDropMode(DropMode.ON_OR_INSERT);
        }

        UIUtils.installStandardRightClickMenu(passwordTitle);
        UIUtils.installStandardRightClickMenu(passwordComment);

        // Rows start sorted ascending by model column 0. Because the user can re-sort through the
        // header, every row index in the listeners below is converted between view and model.
        TableRowSorter<PasswordEntriesTableModel> sorter = new TableRowSorter<>(entriesTableModel);

        entriesTable.setRowSorter(sorter);

        List<RowSorter.SortKey> sortKeys = new ArrayList<>(25);

        sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));

        sorter.setSortKeys(sortKeys);

        // Users who are not admins do not get the export button at all: it is removed from the
        // toolbar rather than disabled.
        if (Helpdesk.getInstance().getUserRights().isAdmin() == false) {
            toolBar.remove(exportPasswords);
        }

        // Skipping adjusting events means a drag across several rows produces a single update. The
        // lowest selected view index is converted to a model index because sorting reorders the
        // view; an empty selection gives -1 and clears the detail area.
        entriesTable.getSelectionModel().addListSelectionListener(e -> {
            if (e.getValueIsAdjusting() == true) {
                return;
            }

            int index = entriesTable.getSelectionModel().getMinSelectionIndex();

            if (index != -1) {
                index = entriesTable.convertRowIndexToModel(index);
                selectedEntryChanged(entriesTableModel.getPasswordEntry(index));
            }
            else {
                selectedEntryChanged(null);
            }
        });

        // A double left-click on a row edits the selected entry, since the first click has already
        // selected it. A right-click first selects the row under the pointer so the popup acts on
        // that row. Clicks below the last row, where rowAtPoint returns -1, do nothing.
        entriesTable.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                int rowView = entriesTable.rowAtPoint(e.getPoint());

                if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
                    if (rowView == -1) {
                        return;
                    }

                    doEditEntry();
                }
                else if (e.getButton() == MouseEvent.BUTTON3) {
                    if (rowView == -1) {
                        return;
                    }

                    // Swing does not select a row on right-click, so it is done here. The
                    // selection listener runs synchronously and updates selectedEntry before
                    // doShowEntryPopup reads it.
                    entriesTable.setRowSelectionInterval(rowView, rowView);

                    doShowEntryPopup(e);
                }
            }
        });

        entriesTable.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyTyped(KeyEvent e)
            {
                // Type-to-find: an unmodified keystroke whose char code is 21 to 125 or 192 to 255
                // selects the first row whose title starts with the same character, ignoring case.
                // For example, with titles Mail, Git and gitlab in model order, typing G selects
                // Git.
                if (e.getModifiers() == 0 &&
                    ((e.getKeyChar() >= 21 && e.getKeyChar() <= 125) ||
                     (e.getKeyChar() >= 192 && e.getKeyChar() <= 255))) {
                    char c = Character.toLowerCase(e.getKeyChar());

                    // The scan runs over model indexes 0 to n-1, not over the sorted view, so
                    // "first" means first in the model. The hit is converted to a view index
                    // before it is selected and scrolled to, and empty or null titles are skipped.
                    for (int i=0;i<entriesTableModel.getRowCount();i++) {
                        String title = entriesTableModel.getPasswordEntry(i).getTitle();

                        if (title != null && title.length() > 0 &&
                            Character.toLowerCase(title.charAt(0)) == c) {
                            int rowIndex = entriesTable.convertRowIndexToView(i);

                            entriesTable.setRowSelectionInterval(rowIndex, rowIndex);
                            // getCellRect with includeSpacing set to true covers the row's first
                            // cell, so scrollRectToVisible brings that row into view.
                            entriesTable.scrollRectToVisible(new Rectangle(entriesTable.getCellRect(rowIndex, 0, true)));
                            break;
                        }
                    }
                }
            }
        });

        // A right-click selects the group under the pointer before the popup is shown, so its edit
        // and delete items act on that group. Clicks outside any row return -1 and are ignored.
        groupsTree.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                int row = groupsTree.getRowForLocation(e.getX(), e.getY());

                if (e.getButton() == MouseEvent.BUTTON3 && row != -1) {
                    groupsTree.setSelectionRow(row);

                    doShowGroupPopup(e);
                }
            }
        });

        // With single selection, the last path component is the only selected node; when the
        // selection is cleared it is null and the table empties. Every node's user object is a
        // PasswordGroup, as buildTree creates them.
        groupsTree.addTreeSelectionListener(e -> {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)groupsTree.getLastSelectedPathComponent();
            selectedGroupChanged(selectedNode != null ? (PasswordGroup)selectedNode.getUserObject() : null);
        });

        // fireTableDataChanged makes the table re-read every cell so masked and clear values
        // follow the checkbox. Only the username label of the detail area is refreshed here; the
        // other labels stay as they are.
        showUsernames.addChangeListener(e -> {
            entriesTableModel.fireTableDataChanged();

            if (selectedEntry != null) {
                if (isShowUsernames() == true) {
                    passwordUserName.setText(selectedEntry.getUsername());
                }
                else {
                    passwordUserName.setText("****");
                }
            }
        });

        // Same as the username toggle, applied to the password column and the password label.
        showPasswords.addChangeListener(e -> {
            entriesTableModel.fireTableDataChanged();

            if (selectedEntry != null) {
                if (isShowPasswords() == true) {
                    passwordPassword.setText(selectedEntry.getPassword());
                }
                else {
                    passwordPassword.setText("****");
                }
            }
        });

        passwordUrl.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // Open the entry's URL in the default browser
                if (selectedEntry != null && selectedEntry.getUrl() != null && "".equals(selectedEntry.getUrl()) == false
                 && e.getButton() == MouseEvent.BUTTON1) {
                    try {
                        URI uri = new URI(selectedEntry.getUrl());
                        if (uri.getScheme() == null) {
                            uri = new URI("http://" + selectedEntry.getUrl());
                        }
                        UIUtils.browse(uri);
                    }
                    catch (URISyntaxException ex) {
                        logger.error("Die URL (" + selectedEntry.getUrl() + ") konnte nicht eingelesen werden: " +
                                     ex.getLocalizedMessage());
                    }
                    catch (IOException ex) {
                        logger.error("Fehler beim öffnen der URL (" + selectedEntry.getUrl() +
                                     ") mit dem Standard-Broswer: " +
                                     ex.getLocalizedMessage(), ex);
                    }
                }
            }

            // The hand cursor appears only while the selected entry has a URL to open; mouseExited
            // passes null, which restores the cursor inherited from the parent.
            @Override
            public void mouseEntered(MouseEvent e)
            {
                if (selectedEntry != null && selectedEntry.getUrl() != null && "".equals(selectedEntry.getUrl()) == false) {
                    passwordUrl.setCursor(new Cursor(Cursor.HAND_CURSOR));
                }
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                passwordUrl.setCursor(null);
            }
        });

        // The toolbar buttons call the same action methods as the entry popup menu.
        entryNew.addActionListener(e -> doAddEntry());
        entryEdit.addActionListener(e -> doEditEntry());
        entryDelete.addActionListener(e -> doDeleteEntry());

        // The copy actions read selectedEntry at click time. selectedEntryChanged disables these
        // buttons while nothing is selected.
        copyUsername.addActionListener(e -> {
            if (selectedEntry != null) {
                Utils.copyToClipboard(selectedEntry.getUsername(), DEFAULT_TIMEOUT);
            }
        });
        copyPassword.addActionListener(e -> {
            if (selectedEntry != null) {
                Utils.copyToClipboard(selectedEntry.getPassword(), DEFAULT_TIMEOUT);
            }
        });

        generatePassword.addActionListener(e -> {
            doShowPasswordGenerator();
        });

        exportPasswords.addActionListener(e -> {
            doExportPasswords();
        });

        // Starting with no group empties the table and runs selectedEntryChanged(null), which
        // disables edit, delete and copy.
        selectedGroupChanged(null);
    }

    /**
     * The show flags read the checkboxes directly, so they always match the toggles. The setters
     * go through setSelected, which fires the change listeners from init when the value changes.
     */
    public boolean isShowUsernames()
    {
        return showUsernames.isSelected();
    }

    public boolean isShowPasswords()
    {
        return showPasswords.isSelected();
    }

    public void setShowUsernames(boolean value)
    {
        showUsernames.setSelected(value);
    }

    public void setShowPasswords(boolean value)
    {
        showPasswords.setSelected(value);
    }

    public boolean isRootVisible()
    {
        return groupsTree.isRootVisible();
    }

    /**
     * Showing the root selects row 0, which is then the root group, and its entries load through
     * the tree selection listener. Hiding it, or having no tree, clears the group selection and
     * empties the table.
     */
    public void setRootVisible(final boolean rootVisible)
    {
        groupsTree.setRootVisible(rootVisible);

        if (rootVisible == true && rootGroup != null) {
            // Try to select root node
            groupsTree.setSelectionRow(0);
        }
        else {
            selectedGroupChanged(null);
        }
    }

    public boolean isMoveSubRootsAllowed()
    {
        return moveSubRootsAllowed;
    }

    public void setMoveSubRootsAllowed(boolean moveSubRootsAllowed)
    {
        this.moveSubRootsAllowed = moveSubRootsAllowed;
    }

    /**
     * Undoes the registration made in init; without it the model can keep calling back into a pane
     * that is no longer shown.
     */
    public void cleanup()
    {
        passwordModel.removePasswordModelListener(this);    // Note: Important to remove listeners
    }

    public boolean getShowsRootHandles()
    {
        return groupsTree.getShowsRootHandles();
    }

    public void setShowsRootHandles(boolean newValue)
    {
        groupsTree.setShowsRootHandles(newValue);
    }

    public TreeElement<PasswordGroup> getRootGroup()
    {
        return rootGroup;
    }

    /**
     * Replaces the whole tree model. A null tree installs an empty model. Otherwise the nodes are
     * built with sorted children, and either row 0 (the root) is selected, which loads its
     * entries, or, when the root is hidden, the group selection is cleared so the user picks a
     * child.
     */
    public void setRootGroup(TreeElement<PasswordGroup> passwordGroup)
    {
        rootGroup = passwordGroup;

        if (passwordGroup == null) {
            groupsTree.setModel(new DefaultTreeModel(null));
        }
        else {
            DefaultMutableTreeNode root = buildTree(passwordGroup);
            groupsTree.setModel(new DefaultTreeModel(root));

            if (isRootVisible() == true) {
                // Try to select root node
                groupsTree.setSelectionRow(0);
            }
            else {
                selectedGroupChanged(null);
            }
        }
    }

    /**
     * Model callbacks may arrive on any thread. Each one re-posts itself with invokeLater when it
     * is off the event dispatch thread and returns, so its body only runs on that thread, where
     * Swing models may be changed. Here the row is replaced, and if the entry on display was
     * updated, the detail area is refilled from the new object.
     */
    @Override
    public void passwordEntryUpdated(final PasswordEntry passwordEntry)
    {
        if (SwingUtilities.isEventDispatchThread() == false) {
            SwingUtilities.invokeLater(() -> {
                passwordEntryUpdated(passwordEntry);
            });
            return;
        }

        entriesTableModel.replacePasswordEntry(passwordEntry);

        if (selectedEntry != null && selectedEntry.getId() == passwordEntry.getId()) {
            selectedEntryChanged(passwordEntry);
        }
    }

    @Override
    public void passwordEntryInserted(final PasswordEntry passwordEntry,
                                      final PasswordGroup parent)
    {
        if (SwingUtilities.isEventDispatchThread() == false) {
            SwingUtilities.invokeLater(() -> {
                passwordEntryInserted(passwordEntry, parent);
            });
            return;
        }

        // The entry is added only when it belongs to the group now shown. Entries for other groups
        // appear when that group is next selected and loaded from the model.
        if (selectedGroup != null && selectedGroup.getId() == parent.getId()) {
            entriesTableModel.addPasswordEntry(passwordEntry);
        }
    }

    @Override
    public void passwordEntryDeleted(final int id)
    {
        if (SwingUtilities.isEventDispatchThread() == false) {
            SwingUtilities.invokeLater(() -> {
                passwordEntryDeleted(id);
            });
            return;
        }

        // Removes the row by id. If the deleted entry is the one on display, the detail area is
        // cleared and the entry buttons are disabled.
        entriesTableModel.removePasswordEntry(id);

        if (selectedEntry != null && selectedEntry.getId() == id) {
            selectedEntryChanged(null);
        }
    }

    /**
     * Finds the node by group id, swaps in the new group object and, since the name may have
     * changed, moves the node to its alphabetical place among its siblings. A node without a
     * parent (the root) is only marked as changed.
     */
    @Override
    public void passwordGroupUpdated(final PasswordGroup passwordGroup)
    {
        if (SwingUtilities.isEventDispatchThread() == false) {
            SwingUtilities.invokeLater(() -> {
                passwordGroupUpdated(passwordGroup);
            });
            return;
        }

        for (DefaultMutableTreeNode treeNode : treeNodes) {
            if (treeNode.getUserObject() != null) {
                if (((PasswordGroup)treeNode.getUserObject()).getId() == passwordGroup.getId()) {
                    treeNode.setUserObject(passwordGroup);

                    int index = 0;
                    DefaultMutableTreeNode parent = (DefaultMutableTreeNode)treeNode.getParent();

                    if (parent == null) {
                        ((DefaultTreeModel)groupsTree.getModel()).nodeChanged(treeNode);
                        break;
                    }

                    // The node is taken out first so that the scan compares it only with its
                    // siblings.
                    parent.remove(treeNode);

                    // Determine the correct position
                    while (index<parent.getChildCount()) {
                        PasswordGroup group = (PasswordGroup)((DefaultMutableTreeNode)parent.getChildAt(index)).getUserObject();

                        // The scan stops at the first sibling whose lowercased name sorts after
                        // the new name, which is the same order buildTree produces. For example,
                        // with siblings alpha and delta and a group renamed to Beta, alpha is not
                        // greater, delta is, and the index is 1.
                        if (group.getName().toLowerCase().compareTo(passwordGroup.getName().toLowerCase()) > 0) {
                            break;
                        }

                        index++;
                    }

                    // parent.remove and parent.insert change the nodes directly without notifying
                    // the tree, so the reload(parent) that follows tells the tree to re-read that
                    // subtree.
                    parent.insert(treeNode, index);

                    ((DefaultTreeModel)groupsTree.getModel()).reload(parent);
                    break;
                }
            }
        }
    }

    /**
     * Finds the parent node by id, builds the new subtree (which also adds its nodes to treeNodes)
     * and inserts it at its alphabetical place. If the parent is not part of this tree, nothing is
     * built.
     */
    @Override
    public void passwordGroupTreeInserted(final TreeElement<PasswordGroup> groupTree,
                                          final PasswordGroup parent)
    {
        if (SwingUtilities.isEventDispatchThread() == false) {
            SwingUtilities.invokeLater(() -> {
                passwordGroupTreeInserted(groupTree, parent);
            });
            return;
        }

        DefaultMutableTreeNode ourNode = null;

        for (DefaultMutableTreeNode treeNode : treeNodes) {
            if (treeNode.getUserObject() != null) {
                if (((PasswordGroup)treeNode.getUserObject()).getId() == parent.getId()) {
                    ourNode = treeNode;
                    break;
                }
            }
        }

        if (ourNode != null) {
            DefaultMutableTreeNode newNode = buildTree(groupTree);
            int index = 0;

            // Find insert position
            while (index<ourNode.getChildCount()) {
                PasswordGroup group = (PasswordGroup)((DefaultMutableTreeNode)ourNode.getChildAt(index)).getUserObject();

                // Same alphabetical search as in passwordGroupUpdated, using the name of the new
                // subtree's root; the direct insert is followed by reload(ourNode) for the same
                // reason as there.
                if (group.getName().toLowerCase().compareTo(groupTree.getObject().getName().toLowerCase()) > 0) {
                    break;
                }

                index++;
            }

            ourNode.insert(newNode, index);

            ((DefaultTreeModel)groupsTree.getModel()).reload(ourNode);
        }
    }

    /**
     * Takes the node and its children out of treeNodes so that later id lookups no longer find
     * them, then removes the node through removeNodeFromParent, which notifies the tree.
     */
    @Override
    public void passwordGroupDeleted(int id)
    {
        if (SwingUtilities.isEventDispatchThread() == false) {
            SwingUtilities.invokeLater(() -> {
                passwordGroupDeleted(id);
            });
            return;
        }

        DefaultMutableTreeNode affectedNode = null;

        for (DefaultMutableTreeNode treeNode : treeNodes) {
            if (treeNode.getUserObject() != null) {
                if (((PasswordGroup)treeNode.getUserObject()).getId() == id) {
                    affectedNode = treeNode;
                    break;
                }
            }
        }

        if (affectedNode != null) {
            Enumeration<?> childs = affectedNode.children();

            while (childs.hasMoreElements()) {
                treeNodes.remove(childs.nextElement());
            }

            treeNodes.remove(affectedNode);

            ((DefaultTreeModel)groupsTree.getModel()).removeNodeFromParent(affectedNode);
        }
    }

    /**
     * A single pass over treeNodes looks for both the moved node and the new parent node and stops
     * once both are found. If either is missing, the move is ignored.
     */
    @Override
    public void passwordGroupMoved(final PasswordGroup group, final PasswordGroup newParent)
    {
        if (SwingUtilities.isEventDispatchThread() == false) {
            SwingUtilities.invokeLater(() -> {
                passwordGroupMoved(group, newParent);
            });
            return;
        }

        DefaultMutableTreeNode affectedNode = null;
        DefaultMutableTreeNode newParentNode = null;

        for (DefaultMutableTreeNode treeNode : treeNodes) {
            if (treeNode.getUserObject() != null) {
                if (((PasswordGroup)treeNode.getUserObject()).getId() == group.getId()) {
                    affectedNode = treeNode;
                }
                else if (((PasswordGroup)treeNode.getUserObject()).getId() == newParent.getId()) {
                    newParentNode = treeNode;
                }
            }

            if (affectedNode != null && newParentNode != null) {
                break;
            }
        }

        // The insert index is found with the same alphabetical rule as in the other callbacks.
        // removeNodeFromParent and insertNodeInto notify the tree themselves, so no reload is
        // needed here.
        if (affectedNode != null && newParentNode != null) {
            int index = 0;

            // Suche Einfügeposition
            while (index<newParentNode.getChildCount()) {
                PasswordGroup child = (PasswordGroup)((DefaultMutableTreeNode)newParentNode.getChildAt(index)).getUserObject();

                if (child.getName().toLowerCase().compareTo(group.getName().toLowerCase()) > 0) {
                    break;
                }

                index++;
            }

            ((DefaultTreeModel)groupsTree.getModel()).removeNodeFromParent(affectedNode);
            ((DefaultTreeModel)groupsTree.getModel()).insertNodeInto(affectedNode, newParentNode, index);
        }
    }

    /**
     * Package-private accessors; the transfer handlers created in init are given this pane.
     */
    PasswordModel getPasswordModel()
    {
        return passwordModel;
    }

    PasswordEntriesTableModel getEntriesTableModel()
    {
        return entriesTableModel;
    }

    /**
     * editEntry changes selectedEntry in place and returns it on approval, or returns null on
     * cancel; only an approved entry is saved, into the current group. Save failures show an error
     * dialog, and the table is not touched here.
     */
    private void doEditEntry()
    {
        if (readOnly == true) {
            return;
        }

        if (selectedEntry != null) {
            PasswordEntry entry = editEntry(selectedEntry);

            if (entry != null) {
                try {
                    passwordModel.saveEntry(entry, selectedGroup);
                }
                catch (PasswordException e) {
                    ExceptionHandler.showUnexpectedErrordialog(this, e, null,
                            "Beim Aktualisieren kam es zu einem unbekannten Fehler");
                }
            }
        }
    }

    /**
     * Needs a selected group, because editEntry reads its name and icon and the new entry is saved
     * into it. Nothing is added to the table here; passwordEntryInserted adds entries that belong
     * to the group on display.
     */
    private void doAddEntry()
    {
        if (selectedGroup != null) {
            PasswordEntry entry = editEntry(null);

            if (entry != null) {
                try {
                    passwordModel.saveEntry(entry, selectedGroup);
                }
                catch (PasswordException e) {
                    ExceptionHandler.showUnexpectedErrordialog(this, e, null,
                            "Beim Aktualisieren kam es zu einem unbekannten Fehler");
                }
            }
        }
    }

    /**
     * Deletes only when the confirmation dialog returns 1; the numeric arguments and the return
     * value follow UIUtils.showConfirmDialog.
     */
    private void doDeleteEntry()
    {
        if (selectedEntry != null) {
            int answer = UIUtils.showConfirmDialog(this,
                "Bist Du sicher, dass der gewählte Eintrag gelöscht werden soll?",
                "Einträge löschen",
                "Einträge löschen?",
                3,
                4);

            if (answer == 1) {
                try {
                    passwordModel.deleteEntry(selectedEntry, selectedGroup);
                }
                catch (PasswordException e) {
                    ExceptionHandler.showUnexpectedErrordialog(this, e, null,
                            "Beim Aktualisieren kam es zu einem unbekannten Fehler");
                }
            }
        }
    }

    /**
     * Saves the edited group through updateGroup; the tree node is renamed and re-sorted in
     * passwordGroupUpdated.
     */
    private void doEditGroup()
    {
        if (selectedGroup != null) {
            PasswordGroup group = editGroup(selectedGroup);

            if (group != null) {
                try {
                    passwordModel.updateGroup(group);
                }
                catch (PasswordException e) {
                    ExceptionHandler.showUnexpectedErrordialog(this, e, null,
                            "Beim Aktualisieren kam es zu einem unbekannten Fehler");
                }
            }
        }
    }

    /**
     * Runs with or without a selection: selectedGroup is passed as the parent as it is, even when
     * null, and PasswordModel.insertGroup decides what a null parent means.
     */
    private void doAddGroup()
    {
        PasswordGroup group = editGroup(null);

        if (group != null) {
            try {
                passwordModel.insertGroup(group, selectedGroup);
            }
            catch (PasswordException e) {
                ExceptionHandler.showUnexpectedErrordialog(this, e, null,
                        "Beim Aktualisieren kam es zu einem unbekannten Fehler");
            }
        }
    }

    /**
     * The confirmation text warns that all entries of the group are deleted with it. The tree node
     * is removed in passwordGroupDeleted, not here.
     */
    private void doDeleteGroup()
    {
        if (selectedGroup != null) {
            int answer = UIUtils.showConfirmDialog(this,
                "Bist Du sicher, dass die gewählte Gruppe gelöscht werden soll?\n" +
                "Dabei werden <b>alle</b> enthaltenen Einträge ebenfalls gelöscht!",
                "Gruppe löschen",
                "Gruppe löschen?",
                3,
                4);

            if (answer == 1) {
                try {
                    passwordModel.deleteGroup(selectedGroup);
                }
                catch (PasswordException e) {
                    ExceptionHandler.showUnexpectedErrordialog(this, e, null,
                            "Beim Aktualisieren kam es zu einem unbekannten Fehler");
                }
            }
        }
    }

    /**
     * Builds a new entry from every field the editor covers, plus the attachment, appends "
     * (copy)" to the title (Mail becomes "Mail (copy)") and saves it into the current group
     * without showing a dialog. The id and the create and change data are left to the new object
     * and the model.
     */
    private void doCloneEntry()
    {
        if (selectedEntry != null) {
            PasswordEntry entry = new PasswordEntry();

            entry.setTitle(selectedEntry.getTitle() + " (copy)");
            entry.setIcon(selectedEntry.getIcon());
            entry.setUsername(selectedEntry.getUsername());
            entry.setUrl(selectedEntry.getUrl());
            entry.setPassword(selectedEntry.getPassword());
            entry.setComment(selectedEntry.getComment());
            entry.setExpireTime(selectedEntry.getExpireTime());
            entry.setAttachmentName(selectedEntry.getAttachmentName());
            entry.setAttachmentData(selectedEntry.getAttachmentData());
            entry.setAdmin(selectedEntry.isAdmin());

            try {
                passwordModel.saveEntry(entry, selectedGroup);
            }
            catch (PasswordException e) {
                ExceptionHandler.showUnexpectedErrordialog(this, e, null,
                        "Beim Aktualisieren kam es zu einem unbekannten Fehler");
            }
        }
    }

    /**
     * The popup appears only while a group is selected. Items that need an entry are disabled
     * without one, URL copy is also disabled when the entry has no URL, and read-only panes keep
     * only the copy items enabled. Each action reads selectedEntry when clicked, not when the menu
     * was built.
     */
    private void doShowEntryPopup(MouseEvent e)
    {
        if (selectedGroup != null) {
            JPopupMenu menu = new JPopupMenu();

            JMenuItem newEntry = new JMenuItem("Neuen Eintrag hinzufügen",
                IconUtils.loadIcon("/icons/16x16/password/newentry.png"));
            JMenuItem cloneEntry = new JMenuItem("Eintrag duplizieren",
                IconUtils.loadIcon("/icons/16x16/password/cloneentry.png"));
            JMenuItem editEntry = new JMenuItem("Eintrag bearbeiten",
                IconUtils.loadIcon("/icons/16x16/password/editentry.png"));
            JMenuItem deleteEntry = new JMenuItem("Eintrag löschen",
                IconUtils.loadIcon("/icons/16x16/password/deleteentry.png"));
            JMenuItem copyUsernameEntry = new JMenuItem("Benutzernamen kopieren",
                IconUtils.loadIcon("/icons/16x16/password/copyusername.png"));
            JMenuItem copyPasswordEntry = new JMenuItem("Passwort kopieren",
                IconUtils.loadIcon("/icons/16x16/password/copypwd.png"));
            JMenuItem copyURLEntry = new JMenuItem("URL kopieren");

            if (selectedEntry == null) {
                cloneEntry.setEnabled(false);
                editEntry.setEnabled(false);
                deleteEntry.setEnabled(false);
                copyUsernameEntry.setEnabled(false);
                copyPasswordEntry.setEnabled(false);
                copyURLEntry.setEnabled(false);
            }
            else {
                // Enable copy URL menu entry only, if there is an URL defined
                if (selectedEntry.getUrl() == null || "".equals(selectedEntry.getUrl())) {
                    copyURLEntry.setEnabled(false);
                }
            }

            if (readOnly == true) {
                newEntry.setEnabled(false);
                cloneEntry.setEnabled(false);
                editEntry.setEnabled(false);
                deleteEntry.setEnabled(false);
            }

            newEntry.addActionListener(e2 -> doAddEntry());
            cloneEntry.addActionListener(e2 -> doCloneEntry());
            editEntry.addActionListener(e2 -> doEditEntry());
            deleteEntry.addActionListener(e2 -> doDeleteEntry());

            copyUsernameEntry.addActionListener(e2 -> {
                if (selectedEntry != null) {
                    Utils.copyToClipboard(selectedEntry.getUsername(), DEFAULT_TIMEOUT);
                }
            });
            copyPasswordEntry.addActionListener(e2 -> {
                if (selectedEntry != null) {
                    Utils.copyToClipboard(selectedEntry.getPassword(), DEFAULT_TIMEOUT);
                }
            });
            // URL copy uses the overload without a timeout.
            copyURLEntry.addActionListener(e2 -> {
                if (selectedEntry != null) {
                    Utils.copyToClipboard(selectedEntry.getUrl());
                }
            });

            menu.add(newEntry);
            menu.add(cloneEntry);
            menu.add(editEntry);
            menu.add(deleteEntry);
            menu.add(copyUsernameEntry);
            menu.add(copyPasswordEntry);
            menu.add(copyURLEntry);

            menu.show(entriesTable, e.getX(), e.getY());
        }
    }

    /**
     * Null becomes an empty, unquoted field. Any other text is wrapped in quotes with its inner
     * quotes doubled, so a;b"c becomes "a;b""c", and semicolons or line breaks inside the value
     * stay within one field.
     */
    private static String exportCSVColumn(String data)
    {
        if (data == null) {
            return "";
        }

        // Each quote in the original value is doubled, then the entire value is enclosed in quotes.
        data = data.replace("\"", "\"\""); // double up on any embedded quotes
        return "\"" + data + "\""; // always enclose the value in quotes
    }

    private static String escapeHtml(String text)
    {
        // & is replaced first, so the entities produced by the later replacements are not escaped
        // a second time; for example a<b&c becomes a&lt;b&amp;c. The method throws on null.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Writes the entries of the selected group and of all its descendant groups to a
     * semicolon-separated UTF-8 file with CRLF line ends and a header row. The group tree comes
     * from the DAO and the entries from the model, with one loadEntries call per group. The
     * group-name column holds the slash-joined path from the selected group, for example
     * IT/Web/Mail.
     */
    private void doExportPasswords()
    {
        if (selectedGroup != null) {
            PasswordDAO passwordDAO = Helpdesk.getInstance().getDAOFactory().getPasswordDAO();

            TreeElement<PasswordGroup> tree = passwordDAO.getTreeForGroupId(selectedGroup.getId());

            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle("Exportdatei auswählen");
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            chooser.setFileFilter(new FileFilter()
            {
                @Override
                public String getDescription()
                {
                    return "CSV (*.csv)";
                }

                @Override
                public boolean accept(File f)
                {
                    String name = f.getName().toLowerCase();

                    return name.endsWith(".csv");
                }
            });

            chooser.setAcceptAllFileFilterUsed(false);

            // Only APPROVE_OPTION proceeds; cancelling or an error in the chooser exports nothing.
            int result = chooser.showSaveDialog(this);

            if (result == JFileChooser.APPROVE_OPTION) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                Path exportFile = chooser.getSelectedFile().toPath();

                // Appends .csv when the chosen name lacks it, checked case-insensitively, so
                // export becomes export.csv in the same directory. newBufferedWriter with no
                // options truncates an existing file.
                if (exportFile.getFileName().toString().toLowerCase().endsWith(".csv") == false) {
                    exportFile = exportFile.getParent().resolve(exportFile.getFileName().toString() + ".csv");
                }

                // try-with-resources closes the writer even when a write fails; any IOException
                // ends the export with an error dialog, and the rows already written stay in the
                // file.
                try (BufferedWriter out = Files.newBufferedWriter(exportFile, Charset.forName("UTF-8"));) {
                    out.write("group-id;group-name;group-icon;id;icon;title;username;password;url;comment;create-time;last-changed-time");
                    out.write("\r\n");

                    // Rows of the selected group itself use its plain name, not a path.
                    List<PasswordEntry> entries = passwordModel.loadEntries(selectedGroup);

                    for (PasswordEntry entry : entries) {
                        // Ids and icon numbers are written unquoted; only text columns go through
                        // exportCSVColumn.
                        out.write(selectedGroup.getId() + "");
                        out.write(";");
                        out.write(exportCSVColumn(selectedGroup.getName()));
                        out.write(";");
                        out.write(selectedGroup.getIcon() + "");
                        out.write(";");
                        out.write(entry.getId() + "");
                        out.write(";");
                        out.write(entry.getIcon() + "");
                        out.write(";");
                        out.write(exportCSVColumn(entry.getTitle()));
                        out.write(";");
                        out.write(exportCSVColumn(entry.getUsername()));
                        out.write(";");
                        out.write(exportCSVColumn(entry.getPassword()));
                        out.write(";");
                        out.write(exportCSVColumn(entry.getUrl()));
                        out.write(";");
                        out.write(exportCSVColumn(entry.getComment()));
                        out.write(";");
                        // A null create or change time would make format throw and stop the
                        // export.
                        out.write(timeFormat.format(entry.getCreateTime()));
                        out.write(";");
                        out.write(timeFormat.format(entry.getChangeTime()));
                        out.write("\r\n");
                    }

                    // The two stacks are pushed and popped together, so each popped group is
                    // paired with its own path. For example, with the selected group IT and
                    // children Web and Mail, IT/Web and IT/Mail are pushed, IT/Mail is popped
                    // first, and its children are pushed before IT/Web is handled, giving a
                    // depth-first walk.
                    Stack<TreeElement<PasswordGroup>> groupStack = new Stack<>();
                    Stack<String> groupNames = new Stack<>();

                    for (TreeElement<PasswordGroup> group : tree.children()) {
                        groupStack.add(group);
                        groupNames.add(selectedGroup.getName() + "/" + group.getObject().getName());
                    }

                    while (groupStack.isEmpty() == false) {
                        TreeElement<PasswordGroup> group =    groupStack.pop();
                        String               groupName = groupNames.pop();

                        for (TreeElement<PasswordGroup> childGroup : group.children()) {
                            groupStack.add(childGroup);
                            groupNames.add(groupName + "/" + childGroup.getObject().getName());
                        }

                        // entries is reused for each subgroup.
                        entries = passwordModel.loadEntries(group.getObject());

                        for (PasswordEntry entry : entries) {
                            out.write(group.getObject().getId() + "");
                            out.write(";");
                            out.write(exportCSVColumn(groupName));
                            out.write(";");
                            out.write(group.getObject().getIcon() + "");
                            out.write(";");
                            out.write(entry.getId() + "");
                            out.write(";");
                            out.write(entry.getIcon() + "");
                            out.write(";");
                            out.write(exportCSVColumn(entry.getTitle()));
                            out.write(";");
                            out.write(exportCSVColumn(entry.getUsername()));
                            out.write(";");
                            out.write(exportCSVColumn(entry.getPassword()));
                            out.write(";");
                            out.write(exportCSVColumn(entry.getUrl()));
                            out.write(";");
                            out.write(exportCSVColumn(entry.getComment()));
                            out.write(";");
                            out.write(timeFormat.format(entry.getCreateTime()));
                            out.write(";");
                            out.write(timeFormat.format(entry.getChangeTime()));
                            out.write("\r\n");
                        }
                    }
                }
                catch (IOException e) {
                    ExceptionHandler.showUnexpectedErrordialog(this, e);
                }
            }
        }
    }

    private void doShowPasswordGenerator()
    {
        PasswordGeneratorPane.showPasswordGenerator(this, true);
    }

    private void doShowGroupPopup(MouseEvent e)
    {
        // Read-only panes get no group menu at all.
        if (readOnly == true) {
            return;
        }

        JPopupMenu menu = new JPopupMenu();

        JMenuItem newEntry = new JMenuItem("Neue Gruppe hinzufügen",
            IconUtils.loadIcon("/icons/16x16/password/newgroup.png"));
        JMenuItem editEntry = new JMenuItem("Gruppe bearbeiten",
            IconUtils.loadIcon("/icons/16x16/password/editgroup.png"));
        JMenuItem deleteEntry = new JMenuItem("Gruppe löschen",
            IconUtils.loadIcon("/icons/16x16/password/deletegroup.png"));

        // New group is always enabled and adds under the selected group; edit and delete need a
        // selection, which the mouse handler has normally just made.
        if (selectedGroup == null) {
            editEntry.setEnabled(false);
            deleteEntry.setEnabled(false);
        }

        newEntry.addActionListener(e2 -> doAddGroup());
        editEntry.addActionListener(e2 -> doEditGroup());
        deleteEntry.addActionListener(e2 -> doDeleteGroup());

        menu.add(newEntry);
        menu.add(editEntry);
        menu.add(deleteEntry);

        menu.show(groupsTree, e.getX(), e.getY());
    }

    /**
     * A mutable holder, because the approve lambda can only capture effectively final locals; it
     * reports the outcome back to editEntry or editGroup once the modal dialog has closed.
     */
    private static class DialogReturn
    {
        public boolean approved = false;
    }

    /**
     * Shows a modal entry dialog and blocks in setVisible until the dialog is disposed. For an
     * existing entry the form is filled from it and the same object is returned, changed in place,
     * on approval; for null a fresh entry is filled and returned. Cancel, Escape or closing the
     * window return null and leave the entry unchanged, because fields are written only in the
     * approve handler after validation.
     */
    private PasswordEntry editEntry(PasswordEntry entry)
    {
        PasswordEntry editEntry;

        if (entry != null) {
            editEntry = entry;
        }
        else {
            editEntry = new PasswordEntry();
        }

        DialogReturn dialogReturn = new DialogReturn();

        // DOCUMENT_MODAL blocks input to the owning frame's window tree while the dialog is open,
        // and setVisible(true) does not return until dispose is called.
        StandardDialog dialog = new StandardDialog(JOptionPane.getFrameForComponent(this));

        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        PasswordEntryEditPanel editPanel = new PasswordEntryEditPanel();

        dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        dialog.setMainComponent(editPanel);

        // The admin-restriction checkbox is shown to admins; unlike editGroup there is no else
        // branch, so for other users the panel's own default visibility applies.
        if (Helpdesk.getInstance().getUser().isAdmin()) {
            editPanel.getAccessRestrictedToAdminLabel().setVisible(true);
            editPanel.getAccessRestrictedToAdmin().setVisible(true);
        }

        // Reads selectedGroup, so callers must have a group selected.
        editPanel.getGroupName().setText(selectedGroup.getName());

        List<Icon> icons = new ArrayList<>();

        // The combo index is the icon number: item i is icon_i.png for i from 0 to 68, and the
        // selected index is stored as the entry's icon, so this order must match the numbering.
        for (int i=0;i<69;i++) {
            icons.add(IconUtils.loadIcon("/icons/16x16/password/icons/icon_" + i + ".png"));
        }

        DefaultComboBoxModel<Icon> model = new DefaultComboBoxModel<>(icons.toArray(new Icon[0]));

        editPanel.getIconsCombobox().setModel(model);

        if (entry != null) {
            dialog.setTitle("Eintrag bearbeiten");
            dialog.setHeaderTitle("Passworteintrag bearbeiten");

            editPanel.getTitle().setText(entry.getTitle());
            editPanel.getUsername().setText(entry.getUsername());
            editPanel.getUrl().setText(entry.getUrl());
            editPanel.getPassword().setText(entry.getPassword());
            editPanel.getPassword2().setText(entry.getPassword());
            editPanel.getComment().setText(entry.getComment());

            if (entry.getExpireTime() != null) {
                editPanel.getExpireDate().setDate(DateUtils.asLocalDate(entry.getExpireTime()));
                editPanel.getDoesNotExpire().setSelected(false);
            }
            else {
                editPanel.getDoesNotExpire().setSelected(true);
            }

            editPanel.getAttachmentName().setText(entry.getAttachmentName());
            editPanel.getAccessRestrictedToAdmin().setSelected(entry.isAdmin());

            // setSelectedIndex throws IllegalArgumentException for a stored icon outside 0 to 68.
            editPanel.getIconsCombobox().setSelectedIndex(entry.getIcon());
        }
        else {
            dialog.setTitle("Eintrag erstellen");
            dialog.setHeaderTitle("Neuen Passworteintrag erstellen");
            // New entries start with the icon of their group.
            editPanel.getIconsCombobox().setSelectedIndex(selectedGroup.getIcon());
        }

        editPanel.getTitle().requestFocusInWindow();

        UIUtils.installMarkAllOnFocus(editPanel.getTitle());
        UIUtils.installMarkAllOnFocus(editPanel.getUsername());
        UIUtils.installMarkAllOnFocus(editPanel.getUrl());
        UIUtils.installMarkAllOnFocus(editPanel.getPassword());
        UIUtils.installMarkAllOnFocus(editPanel.getPassword2());

        // Escape closes the dialog without approval, so editEntry returns null.
        UIUtils.installEscapeCloseOperation(dialog);

        editPanel.getDialogCancel().addActionListener(e -> {
            dialog.dispose();
        });

        // The generated password fills both password fields, so the match check passes; a null
        // result means the generator was cancelled and the fields stay as they were.
        editPanel.getGeneratePassword().addActionListener(e -> {
            char[] password = PasswordGeneratorPane.showPasswordGenerator(dialog);

            if (password != null) {
                editPanel.getPassword().setText(new String(password));
                editPanel.getPassword2().setText(new String(password));
            }
        });

        // Both password fields must match character by character, lengths first, and an expiry
        // date is required unless "does not expire" is ticked. Any failure shows a message and
        // leaves the dialog open.
        editPanel.getDialogApprove().addActionListener(e -> {
            char[] p1 = editPanel.getPassword().getPassword();
            char[] p2 = editPanel.getPassword2().getPassword();

            if (p1.length != p2.length) {
                UIUtils.showMessageDialog(dialog,
                    "Die beiden Passwörter stimmen nicht überein",
                    "Passwörter stimmen nicht", 1);
                return;
            }

            for (int i=0;i<p1.length;i++) {
                if (p1[i] != p2[i]) {
                    UIUtils.showMessageDialog(dialog,
                        "Die beiden Passwörter stimmen nicht überein",
                        "Passwörter stimmen nicht", 1);
                    return;
                }
            }

            if (editPanel.getDoesNotExpire().isSelected() == false &&
                editPanel.getExpireDate().getDate() == null) {
                UIUtils.showMessageDialog(dialog,
                    "Bitte ein Ablaufdatum angeben",
                    "Fehler Ablaufdatum", 1);
                return;
            }

            // Values are written into editEntry only after all checks have passed.
            editEntry.setIcon(editPanel.getIconsCombobox().getSelectedIndex());
            editEntry.setTitle(editPanel.getTitle().getText());
            editEntry.setUsername(editPanel.getUsername().getText());
            editEntry.setUrl(editPanel.getUrl().getText());
            editEntry.setPassword(new String(p1));
            editEntry.setComment(editPanel.getComment().getText());

            // A ticked "does not expire" stores null, which selectedEntryChanged shows as an empty
            // expiry date.
            if (editPanel.getDoesNotExpire().isSelected() == false) {
                editEntry.setExpireTime(DateUtils.asDate(editPanel.getExpireDate().getDate()));
            }
            else {
                editEntry.setExpireTime(null);
            }

            editEntry.setAdmin(editPanel.getAccessRestrictedToAdmin().isSelected());

            dialogReturn.approved = true;
            dialog.dispose();
        });

        // pack sizes the dialog to its panel, setLocationRelativeTo(null) centres it on the
        // screen, and setVisible blocks because the dialog is modal.
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);

        // approved is true only when the approve handler got past validation.
        if (dialogReturn.approved == true) {
            return editEntry;
        }

        return null;
    }

    /**
     * Same modal pattern as editEntry, for groups. When editing, the name field is filled from
     * selectedGroup while the admin flag and icon come from the argument; doEditGroup passes
     * selectedGroup, so the two agree. The only check is that the name is not the empty string.
     */
    private PasswordGroup editGroup(PasswordGroup group)
    {
        PasswordGroup editGroup;

        if (group != null) {
            editGroup = group;
        }
        else {
            editGroup = new PasswordGroup();
        }

        DialogReturn dialogReturn = new DialogReturn();

        StandardDialog dialog = new StandardDialog(JOptionPane.getFrameForComponent(this));

        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        PasswordGroupEditPanel editPanel = new PasswordGroupEditPanel();

        dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        dialog.setMainComponent(editPanel);

        // Unlike editEntry, the admin-restriction checkbox is hidden explicitly for users who are
        // not admins.
        if (Helpdesk.getInstance().getUser().isAdmin()) {
            editPanel.getAccessRestrictedToAdminLabel().setVisible(true);
            editPanel.getAccessRestrictedToAdmin().setVisible(true);
        }
        else {
            editPanel.getAccessRestrictedToAdminLabel().setVisible(false);
            editPanel.getAccessRestrictedToAdmin().setVisible(false);
        }

        List<Icon> icons = new ArrayList<>();

        // Same 69 icons in the same order as in editEntry, so the combo index is the icon number
        // here too.
        for (int i=0;i<69;i++) {
            icons.add(IconUtils.loadIcon("/icons/16x16/password/icons/icon_" + i + ".png"));
        }

        DefaultComboBoxModel<Icon> model = new DefaultComboBoxModel<>(icons.toArray(new Icon[0]));

        editPanel.getIconsCombobox().setModel(model);

        if (group != null) {
            dialog.setTitle("Eintrag bearbeiten");
            dialog.setHeaderTitle("Gruppeneintrag bearbeiten");

            editPanel.getGroupName().setText(selectedGroup.getName());
            editPanel.getAccessRestrictedToAdmin().setSelected(group.isAdmin());
            editPanel.getIconsCombobox().setSelectedIndex(group.getIcon());
        }
        else {
            dialog.setTitle("Eintrag erstellen");
            dialog.setHeaderTitle("Neuen Passworteintrag erstellen");
        }

        editPanel.getGroupName().requestFocusInWindow();

        editPanel.getDialogCancel().addActionListener(e -> {
            dialog.dispose();
        });

        editPanel.getDialogApprove().addActionListener(e -> {
            if ("".equals(editPanel.getGroupName().getText())) {
                UIUtils.showMessageDialog(dialog,
                    "Bitte einen Namen vergeben",
                    "Gruppenname fehlt", 1);
                return;
            }

            editGroup.setIcon(editPanel.getIconsCombobox().getSelectedIndex());
            editGroup.setName(editPanel.getGroupName().getText());
            editGroup.setAdmin(editPanel.getAccessRestrictedToAdmin().isSelected());

            dialogReturn.approved = true;
            dialog.dispose();
        });

        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);

        if (dialogReturn.approved == true) {
            return editGroup;
        }

        return null;
    }

    /**
     * Recursively turns a TreeElement into Swing nodes and adds each node to treeNodes so that the
     * listener callbacks can find it by group id. Children are sorted by lowercased name before
     * recursion, the same rule the callbacks use when they insert. Collections.sort reorders the
     * list returned by children() in place.
     */
    private DefaultMutableTreeNode buildTree(TreeElement<PasswordGroup> group)
    {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(group.getObject());

        treeNodes.add(node);

        List<TreeElement<PasswordGroup>> children = group.children();

        Collections.sort(children, (e1, e2) -> {
            return e1.getObject().getName().toLowerCase().compareTo(e2.getObject().getName().toLowerCase());
        });

        for (TreeElement<PasswordGroup> child : children) {
            node.add(buildTree(child));
        }

        return node;
    }

    /**
     * Sets the group, clears the entry so the detail area and buttons reset, and reloads the table
     * from the model; null empties the table.
     */
    private void selectedGroupChanged(PasswordGroup group)
    {
        selectedGroup = group;
        selectedEntryChanged(null);

        if (group != null) {
            entriesTableModel.setEntries(passwordModel.loadEntries(group));
        }
        else {
            // Entferne alle Einträge aus der Tabelle
            entriesTableModel.setEntries(null);
        }
    }

    /**
     * The single place that fills or clears the detail area and enables or disables the entry
     * buttons.
     */
    private void selectedEntryChanged(PasswordEntry entry)
    {
        selectedEntry = entry;

        if (entry == null) {
            passwordGroupName.setText("");
            // The title gets a single space instead of empty text, as the filled branch does for
            // an empty title.
            passwordTitle.setText(" ");
            passwordUserName.setText("");
            passwordUrl.setText("");
            passwordPassword.setText("");
            passwordPassword.setToolTipText(null);
            passwordAttachmentName.setText("");
            passwordComment.setText("");
            passwordChangedDate.setText("");
            passwordChangedUser.setText("");
            passwordCreateDate.setText("");
            passwordCreateUser.setText("");
            passwordExpireDate.setText("");

            // entryNew is disabled here only for read-only panes; in editable panes it is left as
            // it is, since adding needs only a group.
            if (readOnly == true) {
                entryNew.setEnabled(false);
            }

            entryEdit.setEnabled(false);
            entryDelete.setEnabled(false);
            copyUsername.setEnabled(false);
            copyPassword.setEnabled(false);
        }
        else {
            passwordGroupName.setText(selectedGroup.getName());

            // An empty title shows one space; a null title is passed to setText as null.
            if ("".equals(entry.getTitle()) == true) {
                passwordTitle.setText(" ");
            }
            else {
                passwordTitle.setText(entry.getTitle());
            }

            if (isShowUsernames() == true) {
                passwordUserName.setText(entry.getUsername());
            }
            else {
                passwordUserName.setText("****");
            }

            if (entry.getUrl() != null && "".equals(entry.getUrl()) == false) {
                String url = entry.getUrl();

                if (Pattern.matches("^(http|https|ftp)://.*", url) == false) {
                    url = "http://" + url;
                }

                passwordUrl.setText("<html><body><a href=\"" + escapeHtml(url) + "\">" + escapeHtml(url) + "</a></body></html>");
            }
            else {
                passwordUrl.setText("");
            }

            if (isShowPasswords() == true) {
                String pw = entry.getPassword();

                passwordPassword.setText(pw);
                passwordPassword.setToolTipText(null);

                // When the clear password contains any of i, I, l, L, 1, O or 0, the tooltip
                // repeats the password with a numbered superscript after each such character and a
                // list naming each marked character. For example, a1O gives mark 1 after the 1 and
                // mark 2 after the O, and a two-item list naming the digit one and the capital O.
                if (pw != null &&
                    (pw.contains("i") ||
                     pw.contains("I") ||
                     pw.contains("l") ||
                     pw.contains("L") ||
                     pw.contains("1") ||
                     pw.contains("O") ||
                     pw.contains("0"))) {
                    // Passwort enthält ein Charakter mit Verwechslungsrisiko, gebe einen Hinweis aus
                    StringBuffer pwHtml = new StringBuffer();
                    StringBuffer supsHtml = new StringBuffer();
                    // nextSup numbers the marks from 1 and advances once per marked character, so
                    // the same number appears in the password and in its list item.
                    int          nextSup   = 1;

                    for (int i=0;i<pw.length();i++) {
                        char c = pw.charAt(i);

                        // Each character is escaped on its own, so < or & in a password shows as
                        // text in the HTML tooltip.
                        pwHtml.append(escapeHtml(String.valueOf(c)));

                        // The cases cover the same seven characters as the contains test above;
                        // characters outside them are appended without a mark.
                        switch (c) {
                        case 'i':
                            pwHtml.append("<sup>" + nextSup + "</sup>");
                            supsHtml.append("<li><sup>" + (nextSup++) + "</sup>) Kleinbuchstabe i (wie Ida)</li>");
                            break;
                        case 'l':
                            pwHtml.append("<sup>" + nextSup + "</sup>");
                            supsHtml.append("<li><sup>" + (nextSup++) + "</sup>) Kleinbuchstabe l (wie Ludwig)</li>");
                            break;
                        case 'I':
                            pwHtml.append("<sup>" + nextSup + "</sup>");
                            supsHtml.append("<li><sup>" + (nextSup++) + "</sup>) Großbuchstabe I (wie Ida)</li>");
                            break;
                        case 'L':
                            pwHtml.append("<sup>" + nextSup + "</sup>");
                            supsHtml.append("<li><sup>" + (nextSup++) + "</sup>) Großbuchstabe L (wie Ludwig)</li>");
                            break;
                        case '1':
                            pwHtml.append("<sup>" + nextSup + "</sup>");
                            supsHtml.append("<li><sup>" + (nextSup++) + "</sup>) Ziffer 'Eins'</li>");
                            break;
                        case '0':
                            pwHtml.append("<sup>" + nextSup + "</sup>");
                            supsHtml.append("<li><sup>" + (nextSup++) + "</sup>) Ziffer 'Null'</li>");
                            break;
                        case 'O':
                            pwHtml.append("<sup>" + nextSup + "</sup>");
                            supsHtml.append("<li><sup>" + (nextSup++) + "</sup>) Großbuchstabe O (wie Otto)</li>");
                            break;
                        }
                    }

                    passwordPassword.setToolTipText("<html>" + pwHtml.toString() + "<br><ul>" + supsHtml.toString() + "</ul></html>");
                }
            }
            else {
                // Hidden passwords show four asterisks and no tooltip, so the look-alike hints
                // never reveal a hidden password.
                passwordPassword.setText("****");
                passwordPassword.setToolTipText(null);
            }

            passwordAttachmentName.setText(entry.getAttachmentName());
            passwordComment.setText(entry.getComment());
            // A null change or create time would make format throw.
            passwordChangedDate.setText(formatTimestamp.format(entry.getChangeTime()));
            // Two user lookups run through the DAO on each display, one for changed-by and one for
            // created-by; getUser must return a user for both ids, since getFullName is called on
            // the result directly.
            passwordChangedUser.setText(Helpdesk.getInstance().getDAOFactory().getUserDAO().getUser(entry.getChangeBy()).getFullName());
            passwordCreateDate.setText(formatTimestamp.format(entry.getCreateTime()));
            passwordCreateUser.setText(Helpdesk.getInstance().getDAOFactory().getUserDAO().getUser(entry.getCreateBy()).getFullName());

            if (entry.getExpireTime() != null) {
                passwordExpireDate.setText(formatDate.format(entry.getExpireTime()));
            }
            else {
                passwordExpireDate.setText("");
            }

            // Edit and delete are enabled only in editable panes; read-only panes also disable
            // entryNew, while the copy buttons are enabled in both.
            if (readOnly == false) {
                entryEdit.setEnabled(true);
                entryDelete.setEnabled(true);
            }
            else {
                entryNew.setEnabled(false);
            }

            copyUsername.setEnabled(true);
            copyPassword.setEnabled(true);
        }
    }
}
