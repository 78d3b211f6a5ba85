/*
 * Builds a panel with two large icon buttons stacked vertically and exposes them through getters.
 * The caller can then attach the actions, because the panel itself registers no listeners. The
 * constructor must run initComponents before the getters return non-null buttons.
 */
package de.renvofen.helpdesk.client.updatemanagement.ui;

import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class MenuPanel extends JPanel {
    public MenuPanel() {
        initComponents();
    }

    public JButton getButtonUpdateDeployment() {
        return buttonUpdateDeployment;
    }

    public JButton getButtonUpdateManagement() {
        return buttonUpdateManagement;
    }

    private void initComponents() {
        // The GridLayout set just below has zero rows and one column. It creates as many rows as
        // there are components, so both buttons stack in the order added and share the width
        // equally.
        buttonUpdateDeployment = new JButton();
        buttonUpdateManagement = new JButton();

        //======== this ========
        setLayout(new GridLayout(0, 1));

        //---- buttonUpdateDeployment ----
        buttonUpdateDeployment.setText("Neues Update bereitstellen");
        // The 32x32 icon is loaded from the classpath during construction, so a missing resource
        // stops the panel from being built.
        buttonUpdateDeployment.setIcon(new ImageIcon(getClass().getResource("/icons/32x32/mimetypes/application-zip.png")));
        add(buttonUpdateDeployment);

        //---- buttonUpdateManagement ----
        buttonUpdateManagement.setText("Updates managen");
        buttonUpdateManagement.setIcon(new ImageIcon(getClass().getResource("/icons/32x32/actions/tools-wizard.png")));
        add(buttonUpdateManagement);
    }

    private JButton buttonUpdateDeployment;
    private JButton buttonUpdateManagement;
}
