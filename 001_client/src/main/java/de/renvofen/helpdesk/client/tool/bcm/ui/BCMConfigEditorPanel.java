/*
 * Builds a Swing panel that shows a scrollable list above a right-aligned "Speichern" button, and
 * a separate menu bar whose "Datei" menu holds a load item and a close item. The constructor
 * creates and arranges every component, so the getters return ready objects right after
 * construction. The panel adds no listeners and puts no data in the list; other code fills the
 * list and wires the button and menu items through the getters. The menu bar is built but never
 * added to the panel, so a caller has to place it, for example on a frame.
 */
package de.renvofen.helpdesk.client.tool.bcm.ui;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class BCMConfigEditorPanel extends JPanel {
    public BCMConfigEditorPanel() {
        initComponents();
    }

    /**
     * @return the menu
     */
    public JMenuBar getMenu() {
        // The panel never adds this menu bar to itself, so it appears only where the caller
        // installs it.
        return menu;
    }

    /**
     * @return the loadConfigMenuItem
     */
    public JMenuItem getLoadConfigMenuItem() {
        return loadConfigMenuItem;
    }

    /**
     * @return the closeMenuItem
     */
    public JMenuItem getCloseMenuItem() {
        return closeMenuItem;
    }

    /**
     * @return the dateiMenu
     */
    public JMenu getDateiMenu() {
        return dateiMenu;
    }

    /**
     * @return the saveButton
     */
    public JButton getSaveButton() {
        return saveButton;
    }

    /**
     * @return the list
     */
    public JList getList() {
        return list;
    }

    /**
     * The panel uses a TableLayout with one FILL column and two rows with 5 pixel gaps. The FILL
     * row gives the list all height left over, and the PREFERRED row stays as tall as the button
     * row.
     */
    private void initComponents() {
        scrollPane1 = new JScrollPane();
        list = new JList<Object>();
        panel1 = new JPanel();
        saveButton = new JButton();
        menu = new JMenuBar();
        dateiMenu = new JMenu();
        loadConfigMenuItem = new JMenuItem();
        closeMenuItem = new JMenuItem();

        // ======== this ========
        setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL, TableLayout.PREFERRED } }));
        ((TableLayout) getLayout()).setHGap(5);
        ((TableLayout) getLayout()).setVGap(5);

        // ======== scrollPane1 ========
        {
            // Wrapping the list in the scroll pane lets it scroll once its entries outgrow the
            // FILL row.
            scrollPane1.setViewportView(list);
        }
        // The constraints (0, 0, 0, 0) place the scroll pane in column 0, row 0, and FULL on both
        // axes stretches it over the whole cell.
        add(scrollPane1, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

        // ======== panel1 ========
        {
            panel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

            // ---- saveButton ----
            saveButton.setText("Speichern");
            // The leading slash makes the icon path resolve from the classpath root, so the image
            // has to be packaged with the client.
            saveButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-save-as.png")));
            panel1.add(saveButton);
        }
        // The button panel sits in row 1, the PREFERRED row, which keeps the save button at the
        // bottom edge.
        add(panel1, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

        // ======== dateiMenu ========
        {
            dateiMenu.setText("Datei");

            // ---- loadConfigMenuItem ----
            loadConfigMenuItem.setText("Konfiguration laden");
            dateiMenu.add(loadConfigMenuItem);
            // The separator sets the close item apart from the load item.
            dateiMenu.addSeparator();

            // ---- closeMenuItem ----
            closeMenuItem.setText("Beenden");
            dateiMenu.add(closeMenuItem);
        }
        // The "Datei" menu is the only entry in this menu bar.
        menu.add(dateiMenu);
    }

    private JScrollPane scrollPane1;
    /**
     * The list is a raw JList so that callers can fill it with any element type, and it is
     * protected so subclasses can reach it without the getter.
     */
    protected JList list;
    private JPanel panel1;
    protected JButton saveButton;
    protected JMenuBar menu;
    protected JMenu dateiMenu;
    protected JMenuItem loadConfigMenuItem;
    protected JMenuItem closeMenuItem;
}
