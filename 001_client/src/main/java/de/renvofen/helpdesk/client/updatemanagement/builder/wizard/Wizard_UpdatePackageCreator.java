/*
 * Builds a fixed-size wizard window shell with a white header (title text plus an image), an
 * empty, padded main area for step content, and a bottom bar holding back, cancel and forward
 * buttons that all start disabled. Everything is built once in the constructor; other code then
 * uses the getters to put content into the main area, enable the buttons and attach their actions.
 * The window is packed and centred during construction, before any step content exists. Clicking
 * the window's close control does nothing by default.
 */
package de.renvofen.helpdesk.client.updatemanagement.builder.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class Wizard_UpdatePackageCreator extends JFrame
{
    /**
     * Builds the whole component tree here, so every getter returns a non-null component as soon
     * as construction finishes.
     */
    public Wizard_UpdatePackageCreator()
    {
        initComponents();
    }

    /**
     * Returns the live content container, which has a BorderLayout and 15 px padding on each side;
     * a component added without constraints goes to CENTER and replaces whatever was centred there
     * before.
     */
    public JPanel getMainPanel()
    {
        return mainPanel;
    }

    /**
     * Returns the live button; like cancel and forward it starts disabled, so callers must enable
     * it and attach listeners themselves.
     */
    public JButton getBackButton()
    {
        return backButton;
    }

    public JButton getCancelButton()
    {
        return cancelButton;
    }

    public JButton getForwardButton()
    {
        return forwardButton;
    }

    
    /**
     * Creates every component first, then configures and nests them from the outside in, and calls
     * pack() only at the end so that the sizes reflect the complete tree.
     */
    private void initComponents()
    {
        panel1 = new JPanel();
        picturePanel = new JPanel();
        picRight = new JLabel();
        panel2 = new JPanel();
        label1 = new JLabel();
        mainPanel = new JPanel();
        southPanel = new JPanel();
        buttonPanel = new JPanel();
        hSpacer2 = new JPanel(null);
        backButton = new JButton();
        cancelButton = new JButton();
        hSpacer3 = new JPanel(null);
        forwardButton = new JButton();
        label2 = new JLabel();
        separator1 = new JSeparator();

        //======== this ========
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        setTitle("DMSUpdate Deployment");
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        //======== panel1 ========
        {
            panel1.setLayout(new BorderLayout());

            //======== picturePanel ========
            {
                // The matte border draws a single 1-pixel light-grey line along the bottom of the
                // header, separating it from the content area.
                picturePanel.setBorder(new MatteBorder(0, 0, 1, 0, Color.lightGray));
                picturePanel.setBackground(Color.white);
                picturePanel.setLayout(new BorderLayout());

                //---- picRight ----
                picRight.setIcon(new ImageIcon(getClass().getResource("/pics/wizard_right.png")));
                picturePanel.add(picRight, BorderLayout.EAST);

                //======== panel2 ========
                {
                    panel2.setBackground(Color.white);
                    // The 25 px left inset keeps the title text away from the window edge.
                    panel2.setBorder(new EmptyBorder(0, 25, 0, 0));
                    panel2.setLayout(new BorderLayout());

                    //---- label1 ----
                    label1.setText("<html><body><b>KFZ3000PLUS Update-Builder</b><br>\nErstellungsassistent\n</body></html>");
                    panel2.add(label1, BorderLayout.CENTER);
                }
                picturePanel.add(panel2, BorderLayout.WEST);
            }
            panel1.add(picturePanel, BorderLayout.NORTH);

            //======== mainPanel ========
            {
                mainPanel.setBorder(new EmptyBorder(15, 15, 15, 15));
                mainPanel.setLayout(new BorderLayout());
            }
            panel1.add(mainPanel, BorderLayout.CENTER);

            //======== southPanel ========
            {
                southPanel.setLayout(new BorderLayout());

                //======== buttonPanel ========
                {
                    buttonPanel.setBorder(new EmptyBorder(5, 25, 5, 5));
                    buttonPanel.setLayout(new GridBagLayout());
                    ((GridBagLayout)buttonPanel.getLayout()).columnWidths = new int[] {0, 0, 0, 0, 0, 0, 0};
                    ((GridBagLayout)buttonPanel.getLayout()).rowHeights = new int[] {0, 0};
                    ((GridBagLayout)buttonPanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};
                    ((GridBagLayout)buttonPanel.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};
                    // This spacer has weightx 1.0, the only non-zero weight among the added
                    // components, so it absorbs all extra width and pushes the three buttons to
                    // the right edge.
                    buttonPanel.add(hSpacer2, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));

                    //---- backButton ----
                    backButton.setText("< Zur\u00fcck");
                    backButton.setEnabled(false);
                    buttonPanel.add(backButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));

                    //---- cancelButton ----
                    cancelButton.setText("Abbrechen");
                    cancelButton.setEnabled(false);
                    cancelButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/dialog-cancel.png")));
                    buttonPanel.add(cancelButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
                    // ipadx of 10 widens this otherwise empty spacer by 10 px, giving a fixed gap
                    // between cancel and forward.
                    buttonPanel.add(hSpacer3, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 10, 0));

                    //---- forwardButton ----
                    forwardButton.setText("Weiter");
                    forwardButton.setEnabled(false);
                    forwardButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/go-next.png")));
                    buttonPanel.add(forwardButton, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));

                    //---- label2 ----
                    label2.setIcon(new ImageIcon(getClass().getResource("/pics/wizard_bottom.png")));
                    buttonPanel.add(label2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
                }
                southPanel.add(buttonPanel, BorderLayout.CENTER);
                // The separator in NORTH draws a line above the button row.
                southPanel.add(separator1, BorderLayout.NORTH);
            }
            panel1.add(southPanel, BorderLayout.SOUTH);
        }
        contentPane.add(panel1, BorderLayout.CENTER);
        // Sizes the frame while mainPanel is still empty; because the frame is not resizable,
        // content added later will not enlarge the window unless pack() is called again.
        pack();
        // A JFrame built with the no-argument constructor has no owner, so getOwner() returns null
        // and the window is centred on the screen.
        setLocationRelativeTo(getOwner());
    }

    /**
     * Each field is assigned once in initComponents; only mainPanel and the three buttons are
     * exposed through getters.
     */
    private JPanel panel1;
    private JPanel picturePanel;
    private JLabel picRight;
    private JPanel panel2;
    private JLabel label1;
    private JPanel mainPanel;
    private JPanel southPanel;
    private JPanel buttonPanel;
    private JPanel hSpacer2;
    private JButton backButton;
    private JButton cancelButton;
    private JPanel hSpacer3;
    private JButton forwardButton;
    private JLabel label2;
    private JSeparator separator1;
}
