package de.renvofen.helpdesk.client.passwords;

import de.renvofen.helpdesk.shared.entity.PasswordEntry;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Lässt die markierten Zeilen der Kennworttabelle herausziehen, um sie im Gruppenbaum auf eine
 * andere Gruppe fallen zu lassen ({@link PasswordGroupTreeTransferHandler}). Die Tabelle selbst
 * nimmt nichts an. Übertragen werden die Einträge nur innerhalb dieser JVM.
 */
public class PasswordEntryTransferHandler extends TransferHandler {

    /**
     * Instances are only exchanged inside this JVM. The array is passed by reference, so the value
     * is never serialized.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Flavor for a {@code PasswordEntry[]} passed as a local object reference.
     */
    public static final DataFlavor ENTRIES_FLAVOR = createFlavor();

    private final PasswordPane passwordPane;

    public PasswordEntryTransferHandler(PasswordPane passwordPane) {
        this.passwordPane = passwordPane;
    }

    private static DataFlavor createFlavor() {
        try {
            // The local-object MIME type hands the PasswordEntry[] reference over unchanged. This
            // class's loader resolves the array class named in the type string.
            return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=\"" + PasswordEntry[].class.getName() + "\"",
                                  "Kennworteinträge", PasswordEntryTransferHandler.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            // This only happens if the array class cannot be loaded. It then fails initialization
            // of this class.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getSourceActions(JComponent c) {
        // Only MOVE is offered. The tree handler performs the move through the model, so this
        // handler removes nothing itself.
        return MOVE;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        if (!(c instanceof JTable)) {
            return null;
        }

        JTable table = (JTable) c;
        PasswordEntriesTableModel model = passwordPane.getEntriesTableModel();
        List<PasswordEntry> selected = new ArrayList<>();

        // The selection holds view rows; the table is sorted, so each one is converted.
        for (int viewRow : table.getSelectedRows()) {
            selected.add(model.getPasswordEntry(table.convertRowIndexToModel(viewRow)));
        }

        // Returning null cancels the drag when no row is selected.
        if (selected.isEmpty()) {
            return null;
        }

        return new EntriesTransferable(selected.toArray(new PasswordEntry[0]));
    }

    @Override
    public boolean canImport(TransferSupport support) {
        // The table never accepts drops, not even its own rows.
        return false;
    }

    private static class EntriesTransferable implements Transferable {

        private final PasswordEntry[] entries;

        EntriesTransferable(PasswordEntry[] entries) {
            this.entries = entries;
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { ENTRIES_FLAVOR };
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return ENTRIES_FLAVOR.equals(flavor);
        }

        @Override
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return entries;
        }
    }
}
