package de.renvofen.helpdesk.client.passwords;

import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.shared.entity.PasswordEntry;
import de.renvofen.helpdesk.shared.entity.PasswordGroup;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Drag and Drop im Gruppenbaum der {@link PasswordPane}: Gruppen lassen sich unter eine andere
 * Gruppe verschieben, und aus der Tabelle gezogene Einträge ({@link PasswordEntryTransferHandler})
 * lassen sich in eine andere Gruppe verschieben. Gespeichert wird über das {@link PasswordModel};
 * Baum und Tabelle folgen dessen Ereignissen.
 */
public class PasswordGroupTreeTransferHandler extends TransferHandler {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LogManager.getLogger(PasswordGroupTreeTransferHandler.class);

    /**
     * Flavor for a dragged {@link PasswordGroup} passed as a local object reference.
     */
    public static final DataFlavor GROUP_FLAVOR = createFlavor();

    private final PasswordPane passwordPane;

    /**
     * The tree node being dragged, kept to reject drops onto itself or its own subtree.
     */
    private DefaultMutableTreeNode draggedNode;

    public PasswordGroupTreeTransferHandler(PasswordPane passwordPane) {
        this.passwordPane = passwordPane;
    }

    private static DataFlavor createFlavor() {
        try {
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=\"" + PasswordGroup.class.getName() + "\"",
                                  "Kennwortgruppe", PasswordGroupTreeTransferHandler.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getSourceActions(JComponent c) {
        // Groups can only be moved, never copied.
        return MOVE;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        // This is reset first, so a refused drag cannot leave the node of an earlier drag behind.
        draggedNode = null;

        if (!(c instanceof JTree)) {
            return null;
        }

        TreePath path = ((JTree) c).getSelectionPath();
        if (path == null) {
            return null;
        }

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

        // The top node of the tree cannot be moved, and neither can the synthetic root without a
        // group.
        if (!(node.getUserObject() instanceof PasswordGroup) || node.getParent() == null) {
            return null;
        }

        // Below an invisible synthetic root the direct children are the roots of the customers
        // of a company structure; they stay where they are unless moving them is allowed.
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
        if (!(parent.getUserObject() instanceof PasswordGroup) && !passwordPane.isMoveSubRootsAllowed()) {
            return null;
        }

        // This is set only for a drag started here. canImport refuses group drops while it is
        // null.
        draggedNode = node;
        return new GroupTransferable((PasswordGroup) node.getUserObject());
    }

    @Override
    protected void exportDone(JComponent source, Transferable data, int action) {
        // This is cleared after every drag, whether or not it was dropped.
        draggedNode = null;
    }

    @Override
    public boolean canImport(TransferSupport support) {
        // Clipboard paste is never accepted, only drops.
        if (!support.isDrop()) {
            return false;
        }

        DefaultMutableTreeNode targetNode = getTargetNode(support);
        if (targetNode == null) {
            return false;
        }

        // getTargetNode only returns nodes holding a PasswordGroup.
        PasswordGroup target = (PasswordGroup) targetNode.getUserObject();

        if (support.isDataFlavorSupported(PasswordEntryTransferHandler.ENTRIES_FLAVOR)) {
            // While dragging, the data may not be readable yet on every platform. Then only the
            // target is checked here, and the moved entries are checked again on the drop.
            PasswordEntry[] entries = peekEntries(support);

            // Entries must go to another group of an opened tresor.
            if (entries != null && (entries.length == 0 || entries[0].getGroupId() == target.getId())) {
                return false;
            }

            // Only the target's tresor is checked. The source tresor of the entries is not
            // compared.
            return passwordPane.getPasswordModel().isTresorOpen(target.getTresorId());
        }

        if (support.isDataFlavorSupported(GROUP_FLAVOR)) {
            if (draggedNode == null) {
                return false;
            }

            PasswordGroup group = (PasswordGroup) draggedNode.getUserObject();

            // Not onto itself, not into its own subtree and not onto its current parent.
            if (draggedNode.isNodeDescendant(targetNode) || draggedNode.getParent() == targetNode) {
                return false;
            }

            // Groups are moved only within their own tresor.
            return group.getTresorId() == target.getTresorId();
        }

        return false;
    }

    @Override
    public boolean importData(TransferSupport support) {
        // This check is repeated because importData can also be reached without a preceding
        // canImport. It also ensures that getTargetNode below is not null.
        if (!canImport(support)) {
            return false;
        }

        PasswordGroup target = (PasswordGroup) getTargetNode(support).getUserObject();

        try {
            if (support.isDataFlavorSupported(PasswordEntryTransferHandler.ENTRIES_FLAVOR)) {
                PasswordEntry[] entries = getEntries(support.getTransferable());

                // This is checked again because peekEntries may have returned null during the
                // drag.
                if (entries == null || entries.length == 0 || entries[0].getGroupId() == target.getId()) {
                    return false;
                }

                passwordPane.getPasswordModel().moveEntriesToNewGroup(entries, target);
                return true;
            }

            if (support.isDataFlavorSupported(GROUP_FLAVOR)) {
                PasswordGroup group = (PasswordGroup) support.getTransferable().getTransferData(GROUP_FLAVOR);

                passwordPane.getPasswordModel().moveGroup(group, target);
                return true;
            }
        } catch (PasswordException e) {
            // The error dialog is shown after the drop has finished, not inside the drop handling.
            SwingUtilities.invokeLater(() -> ExceptionHandler.showUnexpectedErrordialog(passwordPane, e, null,
                "Beim Verschieben kam es zu einem unbekannten Fehler"));
        } catch (UnsupportedFlavorException | IOException e) {
            // Only reading the group can end here. Errors reading entries are logged in
            // getEntries.
            logger.error("Die verschobene Gruppe konnte nicht gelesen werden: " + e.getLocalizedMessage(), e);
        }

        // This is also reached after a PasswordException; the error dialog is already queued.
        return false;
    }

    /**
     * The group node a drop lands in: the node under the cursor, or for a drop between nodes the
     * parent they belong to. Null if there is no group there.
     */
    private static DefaultMutableTreeNode getTargetNode(TransferSupport support) {
        // Drops outside a tree, such as onto the table, have a different drop location type.
        if (!(support.getDropLocation() instanceof JTree.DropLocation)) {
            return null;
        }

        TreePath path = ((JTree.DropLocation) support.getDropLocation()).getPath();
        // The path is null when the cursor is over no node.
        if (path == null) {
            return null;
        }

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        if (!(node.getUserObject() instanceof PasswordGroup)) {
            return null;
        }

        return node;
    }

    /**
     * The dragged entries if they can already be read during the drag, otherwise null.
     */
    private static PasswordEntry[] peekEntries(TransferSupport support) {
        try {
            return (PasswordEntry[]) support.getTransferable().getTransferData(PasswordEntryTransferHandler.ENTRIES_FLAVOR);
        } catch (Exception e) {
            return null;
        }
    }

    private static PasswordEntry[] getEntries(Transferable transferable) {
        try {
            return (PasswordEntry[]) transferable.getTransferData(PasswordEntryTransferHandler.ENTRIES_FLAVOR);
        } catch (UnsupportedFlavorException | IOException e) {
            logger.error("Die verschobenen Einträge konnten nicht gelesen werden: " + e.getLocalizedMessage(), e);
            return null;
        }
    }

    private static class GroupTransferable implements Transferable {

        private final PasswordGroup group;

        GroupTransferable(PasswordGroup group) {
            this.group = group;
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { GROUP_FLAVOR };
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return GROUP_FLAVOR.equals(flavor);
        }

        @Override
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return group;
        }
    }
}
