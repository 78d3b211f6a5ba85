/*
 * Builds a dialog with a fixed three part layout on top of FadeoutAttentionDialog. At the top is a
 * white header with a bold title, an optional left icon and a right icon. In the middle is a main
 * area with an optional icon on the west and a content region in the center. At the bottom is a
 * button area that stays hidden until a button panel is supplied. Every constructor ends in
 * exactly one call to initComponents, which builds the layout, packs the dialog and positions it
 * relative to its owner; after that the setters only swap icons, text and components.
 */
package de.renvofen.helpdesk.client.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class StandardDialog extends FadeoutAttentionDialog {
    private JPanel buttonPanel;
    private JPanel headPanel;
    private JLabel rightHeaderIcon;
    private JPanel panel2;
    private JLabel headerTitle;
    private JLabel leftHeaderIcon;
    private JPanel mainPanel;
    private JLabel icon;
    private JPanel messagePanel;
    private JPanel buttonPanelContainer;
    private JSeparator separator1;

    public StandardDialog(Frame owner) {
        // Delegates with fullscreenFadeMode false; the flag is handed unchanged to the superclass.
        this(owner, false);
    }

    public StandardDialog(Dialog owner) {
        this(owner, false);
    }

    public StandardDialog() {
        this(false);
    }

    public StandardDialog(Frame owner, boolean fullscreenFadeMode) {
        super(owner, fullscreenFadeMode);
        initComponents();
    }

    public StandardDialog(Dialog owner, boolean fullscreenFadeMode) {
        super(owner, fullscreenFadeMode);
        initComponents();
    }

    public StandardDialog(boolean fullscreenFadeMode) {
        super(fullscreenFadeMode);
        initComponents();
    }

    public void setMainComponent(Component component) {
        // Added without a constraint, so the main panel's BorderLayout puts it in the center
        // region, taking over the layout slot the message panel held. validate lays the panel out
        // again but does not resize the dialog.
        this.mainPanel.add(component, 0);
        this.mainPanel.validate();
    }

    public void setMainPanelBorder(Border border) {
        this.mainPanel.setBorder(border);
    }

    public void setLeftHeaderIcon(Icon leftIcon) {
        // A null icon hides the label rather than leaving an empty one, so its 5 pixel right
        // border before the title disappears too. The label starts hidden in initComponents.
        if (leftIcon == null) {
            this.leftHeaderIcon.setVisible(false);
        } else {
            this.leftHeaderIcon.setIcon(leftIcon);
            this.leftHeaderIcon.setVisible(true);
        }
    }

    public void setMainIcon(Icon mainIcon) {
        // Same hide-on-null rule as the left header icon; this label also starts hidden, so its 5,
        // 5, 5, 15 border takes no space until an icon is set.
        if (mainIcon == null) {
            this.icon.setVisible(false);
        } else {
            this.icon.setIcon(mainIcon);
            this.icon.setVisible(true);
        }
    }

    public void setHeaderTitle(String title) {
        this.headerTitle.setText(title);
    }

    public void setHeaderIcon(Icon headerIcon) {
        // Unlike the other icon setters, this keeps the label visible, so passing null only clears
        // the image.
        this.rightHeaderIcon.setIcon(headerIcon);
    }

    public void setButtonPanel(JPanel buttonPanel) {
        this.setButtonPanel(buttonPanel, null);
    }

    public void setButtonPanel(JPanel buttonPanel, Object constraints) {
        // Null removes the current panel and hides the whole container, separator included; if no
        // panel was set, nothing changes. A non null panel replaces any previous one. With the one
        // argument overload, the null constraint makes BorderLayout place it in the center, below
        // the separator at north.
        if (buttonPanel == null) {
            if (this.buttonPanel != null) {
                this.buttonPanelContainer.remove(this.buttonPanel);
                this.buttonPanelContainer.setVisible(false);
                this.buttonPanel = null;
            }
        } else {
            if (this.buttonPanel != null) {
                this.buttonPanelContainer.remove(this.buttonPanel);
            }
            this.buttonPanel = buttonPanel;
            this.buttonPanelContainer.add(buttonPanel, constraints);
            this.buttonPanelContainer.setVisible(true);
            this.buttonPanelContainer.validate();
        }
    }

    public JPanel getMainPanel() {
        return this.mainPanel;
    }

    private void initComponents() {
        this.headPanel = new JPanel();
        this.rightHeaderIcon = new JLabel();
        this.panel2 = new JPanel();
        this.headerTitle = new JLabel();
        this.leftHeaderIcon = new JLabel();
        this.mainPanel = new JPanel();
        this.icon = new JLabel();
        this.messagePanel = new JPanel();
        this.buttonPanelContainer = new JPanel();
        this.separator1 = new JSeparator();

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        // ---- headPanel ----
        this.headPanel.setBorder(new CompoundBorder(
                new MatteBorder(0, 0, 1, 0, Color.lightGray),
                new EmptyBorder(0, 15, 0, 15)
        ));
        this.headPanel.setBackground(Color.white);
        this.headPanel.setLayout(new BorderLayout());

        // ---- rightHeaderIcon ----
        this.rightHeaderIcon.setIcon(new ImageIcon(getClass().getResource("/pics/wizard_right.png")));
        this.headPanel.add(this.rightHeaderIcon, BorderLayout.EAST);

        // ======== panel2 ========
        this.panel2.setBackground(Color.white);
        this.panel2.setLayout(new BorderLayout());

        // ---- headerTitle ----
        this.headerTitle.setFont(this.headerTitle.getFont().deriveFont(this.headerTitle.getFont().getStyle() | Font.BOLD));
        this.panel2.add(this.headerTitle, BorderLayout.CENTER);

        // ---- leftHeaderIcon ----
        this.leftHeaderIcon.setVisible(false);
        this.leftHeaderIcon.setBorder(new EmptyBorder(0, 0, 0, 5));
        this.panel2.add(this.leftHeaderIcon, BorderLayout.WEST);

        this.headPanel.add(this.panel2, BorderLayout.WEST);

        contentPane.add(this.headPanel, BorderLayout.NORTH);

        // ---- mainPanel ----
        this.mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        this.mainPanel.setLayout(new BorderLayout());

        // ---- icon ----
        this.icon.setBorder(new EmptyBorder(5, 5, 5, 15));
        this.icon.setVisible(false);
        this.mainPanel.add(this.icon, BorderLayout.WEST);

        // ======== messagePanel ========
        this.messagePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        this.messagePanel.setLayout(new BorderLayout());

        this.mainPanel.add(this.messagePanel, BorderLayout.CENTER);

        contentPane.add(this.mainPanel, BorderLayout.CENTER);

        // ======== buttonPanelContainer ========
        this.buttonPanelContainer.setVisible(false);
        this.buttonPanelContainer.setLayout(new BorderLayout());
        this.buttonPanelContainer.add(this.separator1, BorderLayout.NORTH);

        contentPane.add(this.buttonPanelContainer, BorderLayout.SOUTH);
        // pack runs only here, so it sizes the dialog for the components present at construction.
        // The location is set after packing, when the size is known.
        pack();
        setLocationRelativeTo(getOwner());
    }
}
