package de.renvofen.helpdesk.client.ui.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * A standard message panel.
 */
public class StandardMessagePanel extends JPanel
{

    /**
     * Constructor.
     */
    public StandardMessagePanel()
    {
        // All child components exist once the constructor returns, so the getters never return
        // null.
        initComponents();
    }

    /**
     * Return the message panel that contains the main content.
     *
     * @return The message panel
     */
    public JPanel getMainPanel()
    {
        return this.mainPanel;
    }
    
    /**
     * Return the button panel container
     *
     * @return The button panel container.
     */
    public JPanel getButtonPanelContainer()
    {
        return this.buttonPanelContainer;
    }
    
    /**
     * Return the label that contains the right header icon.
     *
     * @return The label of the right header icon
     */
    public JLabel getRightHeaderIcon()
    {
        return this.rightHeaderIcon;
    }

    /**
     * Return the label that contains the header title.
     *
     * @return The label of the header title
     */
    public JLabel getHeaderTitle()
    {
        return this.headerTitle;
    }

    /**
     * Return the label that contains the left header icon.
     *
     * @return The label of the left header icon
     */
    public JLabel getLeftHeaderIcon()
    {
        return this.leftHeaderIcon;
    }

    /**
     * Return the label that contains the main icon.
     *
     * @return The label of the main icon
     */
    public JLabel getMainIcon()
    {
        return this.mainIcon;
    }
    
    /**
     * Return the message panel inside the main panel.
     * 
     * @return The message panel
     */
    public JPanel getMessagePanel()
    {
        return this.messagePanel;
    }

    /**
     * Generated form code; changes belong in the designer so the GEN markers stay consistent.
     */
    private void initComponents()
    {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        headPanel = new JPanel();
        rightHeaderIcon = new JLabel();
        panel2 = new JPanel();
        headerTitle = new JLabel();
        leftHeaderIcon = new JLabel();
        mainPanel = new JPanel();
        mainIcon = new JLabel();
        messagePanel = new JPanel();
        buttonPanelContainer = new JPanel();
        separator1 = new JSeparator();

        //======== this ========
        setLayout(new BorderLayout());

        //======== headPanel ========
        headPanel.setBorder(new CompoundBorder(
            new MatteBorder(0, 0, 1, 0, Color.lightGray),
            new EmptyBorder(0, 15, 0, 15)));
        headPanel.setBackground(Color.white);
        headPanel.setLayout(new BorderLayout());

        //---- rightHeaderIcon ----
        rightHeaderIcon.setIcon(new ImageIcon(getClass().getResource("/pics/wizard_right.png")));
        headPanel.add(rightHeaderIcon, BorderLayout.EAST);

        //======== panel2 ========
        panel2.setBackground(Color.white);
        panel2.setLayout(new BorderLayout());

        //---- headerTitle ----
        headerTitle.setFont(headerTitle.getFont().deriveFont(headerTitle.getFont().getStyle() | Font.BOLD));
        panel2.add(headerTitle, BorderLayout.CENTER);

        //---- leftHeaderIcon ----
        leftHeaderIcon.setVisible(false);
        leftHeaderIcon.setBorder(new EmptyBorder(0, 0, 0, 5));
        panel2.add(leftHeaderIcon, BorderLayout.WEST);
        // Placed WEST so the title block keeps its preferred width instead of taking the whole
        // header.
        headPanel.add(panel2, BorderLayout.WEST);
        add(headPanel, BorderLayout.NORTH);

        //======== mainPanel ========
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        mainPanel.setLayout(new BorderLayout());

        //---- mainIcon ----
        mainIcon.setBorder(new EmptyBorder(5, 5, 5, 15));
        mainIcon.setVisible(false);
        mainPanel.add(mainIcon, BorderLayout.WEST);

        //======== messagePanel ========
        messagePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        messagePanel.setLayout(new BorderLayout());
        mainPanel.add(messagePanel, BorderLayout.CENTER);
        add(mainPanel, BorderLayout.CENTER);
        
        //======== buttonPanelContainer ========
        this.buttonPanelContainer.setVisible(false);
        this.buttonPanelContainer.setLayout(new BorderLayout());
        this.buttonPanelContainer.add(separator1, BorderLayout.NORTH);
        add(this.buttonPanelContainer, BorderLayout.SOUTH);
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPanel headPanel;
    private JLabel rightHeaderIcon;
    private JPanel panel2;
    private JLabel headerTitle;
    private JLabel leftHeaderIcon;
    private JPanel mainPanel;
    private JLabel mainIcon;
    private JPanel messagePanel;
    private JPanel buttonPanelContainer;
    private JSeparator separator1;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
