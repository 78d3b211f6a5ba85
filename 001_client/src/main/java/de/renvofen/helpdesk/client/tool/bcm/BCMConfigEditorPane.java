/*
 * Swing editor window for ini configuration files, built on BCMConfigEditorPanel, whose menu
 * items, save button and list it wires up. showBCMConfigEditor places the pane in a StandardFrame
 * and restores or stores the window geometry in the application Config. Loading a file creates a
 * BCMConfiguration, or a CDSEventConfiguration when the CDSEvents filter is active, keeps it in
 * config and flattens it into the list. Right-click actions change that object and then rebuild
 * the whole list, and saving writes the object to a chosen file. Load and save share the last used
 * directory through LAST_FILE_PATH.
 */
package de.renvofen.helpdesk.client.tool.bcm;

import de.renvofen.helpdesk.client.Config;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.tool.bcm.ui.BCMConfigEditorPanel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.StandardFrame;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.client.utils.Utils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.filechooser.FileFilter;

import org.javatuples.KeyValue;

public class BCMConfigEditorPane extends BCMConfigEditorPanel implements ActionListener {

    /*
     * UI Settings etc.
     */
    public static final String LAST_LOCATION_ON_SCREEN = "BCMConfigEditorPane.location-on-screen";
    /**
     * Config key for the frame size, stored on closing together with the location key above.
     * LAST_FILE_PATH holds the parent directory of the last loaded or saved file.
     */
    public static final String LAST_SIZE_OF_FRAME = "BCMConfigEditorPane.size-of-frame";
    public static final String LAST_FILE_PATH = "BCMConfigEditorPane.file-path";


    /*
     * Loads and shows the options editor in a frame
     */
    public static void showBCMConfigEditor() {
        BCMConfigEditorPane pane = new BCMConfigEditorPane();
        StandardFrame frame = new StandardFrame();
        frame.setIconImage(IconUtils.loadImage("/icons/16x16/apps/tools.png"));
        frame.setTitle("BCM Konfiguration");
        frame.setLeftHeaderIcon(IconUtils.loadIcon("/icons/48x48/apps/tools.png"));
        frame.setHeaderTitle("BCM Konfiguration");
        frame.setMainComponent(pane);
        // The menu bar comes from the pane, so the action listeners registered in initUI handle
        // its items.
        frame.setJMenuBar(pane.getMenu());

        // Escape is bound to the close menu item, whose action ends in requestClose and disposes
        // the frame.
        UIUtils.installEscapeOperation(frame, pane.getCloseMenuItem());

        // Save position on screen and size of frame on window closing
        frame.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                Config config = Helpdesk.getInstance().getConfig();
                Utils.setPointIfPositive(frame.getLocation(), config, LAST_LOCATION_ON_SCREEN);
                Utils.setDimensionIfPositive(frame.getSize(), config, LAST_SIZE_OF_FRAME);
            }
        });


        Point p = Helpdesk.getInstance().getConfig().getPoint(LAST_LOCATION_ON_SCREEN);
        Dimension d = Helpdesk.getInstance().getConfig().getDimension(LAST_SIZE_OF_FRAME);
        // Stored geometry is used only when both the location and the size exist. Otherwise the
        // frame opens at 1100 by 720 pixels, centred on screen by setLocationRelativeTo(null).
        if (p != null && d != null) {
            frame.setLocation(p);
            frame.setSize(d);
        } else {
            frame.setSize(1100, 720);
            frame.setLocationRelativeTo(null);
        }
        frame.setVisible(true);
    }


    /**
     * Null until a file is loaded; saving does nothing before that.
     */
    private BCMConfiguration config;


    /**
     * Creates the panel
     */
    public BCMConfigEditorPane() {
        initUI();
    }


    /**
     * Dispatches by event source identity between the close item, the load item and the save
     * button; any other source is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        /*
         * Close editor / load config
         */
        if (e.getSource() == closeMenuItem) {
            requestClose();
        } else if (e.getSource() == loadConfigMenuItem) {
            String lastPathString = Helpdesk.getInstance().getConfig().getString(LAST_FILE_PATH);
            File base = null;
            // Without a stored path, base stays null and JFileChooser opens in the user's default
            // directory.
            if (lastPathString != null) {
                base = new File(lastPathString);
            }

            JFileChooser chooser = new JFileChooser();
            chooser.setCurrentDirectory(base);
            chooser.setDialogTitle("Laden der Konfiguration");
            // With the accept-all filter disabled, only the two named filters are offered. Each
            // accepts a file only by its exact name, ignoring case.
            chooser.setAcceptAllFileFilterUsed(false);
            chooser.setFileFilter(new FileFilter() {

                @Override
                public String getDescription() {
                    return "BCMServer Konfiguration (FordBCMServer.ini)";
                }


                @Override
                public boolean accept(File f) {
                    return f.getName().equalsIgnoreCase("FordBCMServer.ini");
                }
            });

            chooser.addChoosableFileFilter(new FileFilter() {

                @Override
                public String getDescription() {
                    return "CDSEvents Konfiguration (CDSEvent.ini)";
                }


                @Override
                public boolean accept(File f) {
                    return f.getName().equalsIgnoreCase("CDSEvent.ini");
                }
            });

            int result = chooser.showOpenDialog(this);
            if (result == JFileChooser.APPROVE_OPTION) {
                // File selection done
                try {
                    File file = chooser.getSelectedFile();
                    // The directory is stored before parsing, so it is remembered even if reading
                    // the file then fails with an IOException.
                    Helpdesk.getInstance().getConfig().setString(LAST_FILE_PATH, file.getParent());
                    BCMConfiguration config = null;
                    // The loader class is chosen by the active filter's description prefix, so
                    // changing the CDSEvents description text changes which class parses the file.
                    // Any other filter leads to BCMConfiguration.
                    if (chooser.getFileFilter().getDescription().startsWith("CDSEvents")) {
                        config = new CDSEventConfiguration(file);
                    } else {
                        config = new BCMConfiguration(file);
                    }
                    setBCMConfiguration(config);
                } catch (IOException e1) {
                    ExceptionHandler.showUnexpectedErrordialog(this, e1);
                }
            }
        }

        /*
         * Save config
         */
        else if (e.getSource() == saveButton) {
            if (config == null) {
                return;
            }
            String lastPathString = Helpdesk.getInstance().getConfig().getString(LAST_FILE_PATH);
            File base = null;
            if (lastPathString != null) {
                base = new File(lastPathString);
            }

            JFileChooser chooser = new JFileChooser();
            chooser.setCurrentDirectory(base);
            chooser.setDialogTitle("Speichern der Konfiguration");
            chooser.setAcceptAllFileFilterUsed(false);
            chooser.setFileFilter(new FileFilter() {

                @Override
                public String getDescription() {
                    return "Konfiguration (*.ini)";
                }


                @Override
                public boolean accept(File f) {
                    return f.getName().toLowerCase().endsWith(".ini");
                }
            });

            // Pre-selects the loaded file, so confirming without a change targets that same path
            // and triggers the overwrite check below.
            chooser.setSelectedFile(config.getIniFile());

            int result = chooser.showSaveDialog(this);
            if (result == JFileChooser.APPROVE_OPTION) {
                File file = chooser.getSelectedFile();

                // Confirm overwriting of existing file
                if (file.exists()) {
                    result = UIUtils.showConfirmDialog(this,
                            "Angegebene Datei überschreiben?",
                            "Datei existiert bereits",
                            "Datei " + file.getName() + " existiert",
                            3,
                            4);

                    // Only a dialog result of 1 goes on to writing. Any other answer returns
                    // without writing and without updating the stored path.
                    if (result != 1) {
                        return;
                    }
                }
                Helpdesk.getInstance().getConfig().setString(LAST_FILE_PATH, file.getParent());
                try {
                    // Writes the in-memory configuration, including every right-click change made
                    // since loading, to the chosen file.
                    config.writeToFile(file);
                } catch (IOException e1) {
                    ExceptionHandler.showUnexpectedErrordialog(this, e1);
                }
            }
        }
    }


    /**
     * Replaces the current configuration and rebuilds the list from it, discarding the previous
     * model.
     */
    private void setBCMConfiguration(BCMConfiguration config) {
        this.config = config;
        reloadConfig();
    }


    /**
     * Builds a fresh model in a fixed order: the options group, then each named list's groups in
     * getListOfParameterGroupNames order, then the other groups. Each group adds a "[name]" header
     * row and one "key=value" row per parameter, and every row keeps references to its group.
     * Example: a group A holding x=1 and y=2 gives the rows [A], x=1 and y=2. config must be set
     * first, because getOptions is called on it.
     */
    private void reloadConfig() {
        DefaultListModel<ListEntry> listModel = new DefaultListModel<>();

        // Go through all data and add to list
        ParameterGroup options = this.config.getOptions();

        // Rows of the options group and of the other groups get a null list reference.
        // rightClickOnElement uses that null to hide the insert items and to delete through the
        // configuration instead of a list.
        listModel.addElement(new ListEntry(null, options, "[" + options.getName() + "]"));
        for (KeyValue<String, String> parameter : options.getParameter()) {
            listModel.addElement(new ListEntry(null, options, parameter.getKey() + "=" + parameter.getValue()));
        }

        for (String name : this.config.getListOfParameterGroupNames()) {
            ListOfParameterGroup listOfParameterGroup = this.config.getListOfParameterGroup(name);
            for (ParameterGroup options1 : listOfParameterGroup.getParameterGroups()) {
                listModel.addElement(new ListEntry(listOfParameterGroup,
                        options1,
                        "[" + options1.getName() + "]"));
                for (KeyValue<String, String> parameter : options1.getParameter()) {
                    listModel.addElement(new ListEntry(listOfParameterGroup,
                            options1,
                            parameter.getKey() + "=" + parameter.getValue()));
                }
            }
        }

        for (ParameterGroup options1 : this.config.getOthers()) {
            listModel.addElement(new ListEntry(null, options1, "[" + options1.getName() + "]"));
            for (KeyValue<String, String> parameter : options1.getParameter()) {
                listModel.addElement(new ListEntry(null, options1, parameter.getKey() + "=" + parameter.getValue()));
            }
        }

        this.list.setModel(listModel);
    }


    private void requestClose() {
        // Disposes the enclosing window directly. Dispose does not raise windowClosing, so the
        // geometry listener in showBCMConfigEditor runs only when the window is closed through the
        // window system.
        UIUtils.getWindowForComponent(this).dispose();
    }


    /**
     * Initialize UI Settings, Margins, shortcuts etc.
     */
    private void initUI() {
        closeMenuItem.addActionListener(this);
        loadConfigMenuItem.addActionListener(this);
        saveButton.addActionListener(this);

        this.list.setCellRenderer(new MyCellRenderer());

        this.list.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON3) {
                    // locationToIndex returns the nearest cell, so a click below the last row
                    // still maps to the last entry. It returns -1 only when the list is empty,
                    // which the guard handles.
                    int index = BCMConfigEditorPane.this.list.locationToIndex(e.getPoint());
                    if (index < 0) {
                        return;
                    }
                    ListEntry entry = (ListEntry) BCMConfigEditorPane.this.list.getModel().getElementAt(index);
                    rightClickOnElement(e, entry);
                }
            }
        });
    }


    private void rightClickOnElement(MouseEvent e, ListEntry entry) {
        // Rows of a group named Options, compared ignoring case, get no menu at all, so that group
        // can be neither deleted nor extended here.
        if ("Options".equalsIgnoreCase(entry.getParameterGroup().getName())) {
            return;
        }

        // One listener serves all popup items and branches on each item's action command. Because
        // it captures entry, every action applies to the whole group of the clicked row, whichever
        // of its rows was clicked.
        ActionListener l = (evt) -> {
            ListOfParameterGroup listOfParameterGroup = entry.getListOfParameterGroup();
            ParameterGroup options = entry.getParameterGroup();

            if ("delete".equals(evt.getActionCommand())) {
                int answer = UIUtils.showConfirmDialog(BCMConfigEditorPane.this,
                        "Diese Gruppe wirklich entfernen?",
                        "Entfernen bestätigen",
                        "Löschen der Gruppe \"" + options.getName() + "\"",
                        11,
                        4);

                if (answer == 1) {
                    // Groups from a named list are removed from that list; groups without a list
                    // reference are removed from the configuration itself.
                    if (listOfParameterGroup != null) {
                        listOfParameterGroup.removeParameterGroup(options);
                    } else {
                        this.config.removeParameterGroup(options);
                    }
                    reloadConfig();
                }
            }

            else if ("addabove".equals(evt.getActionCommand()) || "addunderneath".equals(evt.getActionCommand())) {
                // Insert items exist only for entries with a list, so listOfParameterGroup is
                // non-null here. Example: for a group at index 2, addabove inserts at 2 and moves
                // the group to 3, while addunderneath inserts at 3.
                int index = listOfParameterGroup.indexOf(options);
                if ("addunderneath".equals(evt.getActionCommand())) {
                    index = index + 1;
                }
                // The new group copies the clicked group's name and gets a single placeholder
                // Key=Value parameter.
                ParameterGroup newGroup = new ParameterGroup(options.getName());
                newGroup.addParameter("Key", "Value");
                listOfParameterGroup.insertParameterGroup(index, newGroup);
                reloadConfig();
            }
        };

        JPopupMenu popup = new JPopupMenu();
        // The insert items and their separator appear only for groups in a named list; the delete
        // item is always offered.
        if (entry.getListOfParameterGroup() != null) {
            JMenuItem item = new JMenuItem("Leeres Element oberhalb einfügen");
            item.addActionListener(l);
            item.setActionCommand("addabove");
            popup.add(item);

            item = new JMenuItem("Leeres Element unterhalb einfügen");
            item.addActionListener(l);
            item.setActionCommand("addunderneath");
            popup.add(item);

            popup.addSeparator();
        }

        JMenuItem item = new JMenuItem("Struktur entfernen");
        item.addActionListener(l);
        item.setActionCommand("delete");
        popup.add(item);

        // The popup's position is the click point in the clicked component's coordinates, raised
        // by the popup's current height.
        popup.show(e.getComponent(), e.getX(), e.getY() - popup.getSize().height);
    }
}
