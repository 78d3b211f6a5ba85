/*
 * Builds the Swing form for logging a phone activity and exposes every component that can be
 * changed through a getter. The panel applies no data and wires no actions; the only behaviour it
 * sets up is the direction radio group. The constructor runs initComponents once, and that method
 * creates every child before it nests any of them. Across the top is a toolbar. The upper area has
 * a left column of three header boxes above a content box, with a tabbed customer-details pane on
 * the right. The lower area is a second tabbed pane holding a billboard, four NavigationTablePanel
 * lists and an empty password panel.
 */
package de.renvofen.helpdesk.client.activity.phone.ui;

import de.renvofen.helpdesk.client.activity.phone.MixedResult;
import de.renvofen.helpdesk.client.ui.SearchTextField;
import de.renvofen.helpdesk.client.ui.panel.NavigationTablePanel;
import de.renvofen.helpdesk.shared.entity.Customer;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Top-level form container. BorderLayout places the toolbar wrapper at NORTH and the whole working
 * area at CENTER, so the working area gets all height the toolbar does not need. Each child
 * component is kept in a field.
 */
public class PhoneActivityPanel extends JPanel {
    /**
     * Fields appear in the same order that initComponents constructs them. Each is null until the
     * constructor's call to initComponents has run, and none is reassigned afterwards.
     */
    private JPanel panel5;
    private JToolBar menuBar1;
    private JButton playPauseButton;
    private JButton saveAndCloseButton;
    private JButton cancelButton;
    private JButton customerRevertButton;
    private JButton callbackButton;
    private JButton activityHandover;
    private JButton openCustomerFolderButton;
    private JButton openDashboardButton;
    private JProgressBar stateProgressBar;
    private JPanel panel2;
    private JPanel panel6;
    private JPanel panel10;
    private JPanel panel18;
    private JPanel panel16;
    private JLabel label1;
    private JPanel panel1;
    private JLabel startLabel;
    private JLabel timeLabel;
    private JLabel recordIcon;
    private JLabel label7;
    /**
     * Search field typed to Customer, placed in the header next to the caption set on label7.
     */
    private SearchTextField<Customer> customerField;
    private JLabel label8;
    /**
     * Search field typed to MixedResult, placed in the header row below the customer search field.
     */
    private SearchTextField<MixedResult> customerUserField;
    private JPanel panel11;
    private JLabel label61;
    private JLabel label62;
    private JLabel customerName;
    private JLabel label28;
    private JLabel edvLocation;
    private JLabel label5;
    private JLabel marken;
    /**
     * Container that puts customerNumber beside the bracketed customerIDLabel group in the first
     * row of the customer header box.
     */
    private JPanel kdnrAndId;
    private JLabel customerNumber;
    private JPanel panel15;
    private JLabel preBracket;
    private JLabel customerIDLabel;
    private JLabel afterBracket;
    private JPanel panel3;
    private JLabel label2;
    /**
     * The four DMS contract value labels are protected rather than private, so subclasses and
     * classes in this package can reach them directly as well as through their getters.
     */
    protected JLabel dmsContractStatus;
    private JLabel label9;
    protected JLabel dmsContractType;
    private JLabel label13;
    protected JLabel dmsContractWorkplaceCount;
    private JLabel label25;
    protected JLabel dmsContractFinancialAccountingSoftware;
    private JPanel panel17;
    private JLabel label14;
    private JComboBox queueComboBox;
    private JLabel label22;
    private JPanel panel9;
    private JRadioButton directionIncoming;
    private JLabel label3;
    private JLabel label15;
    private JRadioButton directionOutgoing;
    private JLabel label16;
    private JLabel label23;
    private JScrollPane scrollPane1;
    private JTextArea textArea;
    private JTabbedPane customerTabbedPane;
    private JPanel kundeninfoPanel;
    private JPanel panel8;
    private JLabel customerTitle;
    private JLabel label27;
    private JLabel customerNotActiveWarning;
    private JLabel label11;
    private JLabel street;
    private JLabel label12;
    private JPanel panel21;
    private JLabel zipCode;
    private JLabel city;
    private JLabel label6;
    private JLabel emailAddress;
    private JLabel label10;
    private JLabel phoneNumber;
    private JPanel panel7;
    private JLabel label4;
    private JLabel customerUserEditLabel;
    private JLabel label18;
    private JLabel customerUserSalutation;
    private JLabel label17;
    private JLabel customerUserFistName;
    private JLabel label19;
    private JLabel customerUserLastName;
    private JLabel label20;
    private JLabel customerUserEmailAddress;
    private JLabel label21;
    private JLabel customerUserPhoneNumber;
    private JLabel label30;
    private JLabel customerUserMobileNumber;
    private JLabel label26;
    private JLabel customerUserWorkingArea;
    private JLabel label33;
    private JLabel customerUserComments;
    private JPanel zusatzmodulePanel;
    private JPanel smsPanel;
    private JPanel panel13;
    private JLabel label35;
    private JLabel label37;
    private JLabel modulSMSActive;
    private JLabel label40;
    private JLabel modulSMSCompanies;
    private JLabel label38;
    private JLabel modulSMSCountCurrentMonth;
    private JLabel label44;
    private JLabel modulSMSCountLastMonth;
    private JLabel label39;
    private JLabel modulSMSCountCurrentYear;
    private JPanel panel4;
    private JPanel panel14;
    private JLabel label45;
    /**
     * Custom list component that fills the centre of the backup section in the second customer
     * tab.
     */
    private BackupDevicesList backupDevicesList1;
    private JPanel linzenzinfoPanel;
    private JPanel panel12;
    private JLabel label31;
    private JLabel label29;
    private JLabel contractDate;
    private JLabel label60;
    private JLabel contractFlags;
    private JLabel label32;
    private JLabel contractType;
    private JLabel label24;
    private JLabel dmsType;
    private JLabel label34;
    private JLabel workplaceCount;
    private JLabel label36;
    private JLabel monthlyFee;
    private JLabel label41;
    private JLabel financialAccountingSoftware;
    private JLabel cancelationLabel;
    private JLabel cancelationDate;
    private JLabel escalationLevelLabel;
    private JLabel escalationLevel;
    private JPanel zusatzvertraegePanel;
    private JPanel panel19;
    private JLabel label42;
    private JLabel label43;
    private JLabel itContractActive;
    private JLabel label53;
    private JLabel itContractDate;
    private JLabel label51;
    private JLabel itContractServerCount;
    private JLabel label52;
    private JLabel itContractWorkplaceCount;
    private JLabel label54;
    private JLabel itContractMonthlyFee;
    private JPanel panel20;
    private JLabel label55;
    private JLabel label56;
    private JLabel cdsContractState;
    private JLabel label57;
    private JLabel cdsForeignProvider;
    private JLabel label58;
    private JLabel cdsContractDate;
    private JLabel label59;
    private JLabel cdsContractMonthlyFee;
    private JTabbedPane customerDataTabbedPane;
    private JScrollPane billBoardScrollPane;
    private JTextPane billBoard;
    /**
     * Four NavigationTablePanel instances, each added as its own tab of the lower tabbed pane,
     * with no further configuration here.
     */
    private NavigationTablePanel phoneActivitiesNavigationPanel;
    private NavigationTablePanel ticketsNavigationPanel;
    private NavigationTablePanel bugsNavigationPanel;
    private NavigationTablePanel generalActivitiesPanel;
    /**
     * Panel with an empty BorderLayout, added as the last lower tab so content can be placed in it
     * later.
     */
    private JPanel passwordContentPanel;

    /**
     * All construction happens here, so any getter called on a constructed instance returns a
     * non-null, fully nested component.
     */
    public PhoneActivityPanel() {
        this.initComponents();
    }

    /**
     * Returns the same JLabel instance that sits inside the form, not a copy, so text or icons set
     * through it appear in place. As with any Swing component, such changes belong on the event
     * dispatch thread. The remaining getters follow the same pattern.
     */
    public JLabel getStartLabel() {
        return startLabel;
    }

    public JTabbedPane getCustomerTabbedPane() {
        return customerTabbedPane;
    }

    /**
     * HTML label inside the user header strip of the first customer tab. Swing draws its anchor as
     * styled text but follows no link by itself, so any click behaviour must come from a listener
     * on this label.
     */
    public JLabel getCustomerUserEditLabel() {
        return customerUserEditLabel;
    }

    public JLabel getCustomerUserSalutation() {
        return customerUserSalutation;
    }

    public JLabel getCustomerUserFistName() {
        return customerUserFistName;
    }

    public JLabel getCustomerUserLastName() {
        return customerUserLastName;
    }

    public JLabel getCustomerUserEmailAddress() {
        return customerUserEmailAddress;
    }

    public JLabel getCustomerUserPhoneNumber() {
        return customerUserPhoneNumber;
    }

    public JLabel getCustomerUserMobileNumber() {
        return customerUserMobileNumber;
    }

    public JLabel getCustomerUserWorkingArea() {
        return customerUserWorkingArea;
    }

    public JLabel getCustomerUserComments() {
        return customerUserComments;
    }

    public JLabel getCustomerTitle() {
        return customerTitle;
    }

    /**
     * Red warning label in the address header strip. It starts hidden, so it only appears once
     * setVisible(true) is called on it.
     */
    public JLabel getCustomerNotActiveWarning() {
        return customerNotActiveWarning;
    }

    /**
     * Bold label at the start of the kdnrAndId row. The bracketed ID from getCustomerIDLabel sits
     * to its right, four pixels away.
     */
    public JLabel getCustomerNumber() {
        return customerNumber;
    }

    public JLabel getCustomerName() {
        return customerName;
    }

    public JLabel getStreet() {
        return street;
    }

    public JLabel getZipCode() {
        return zipCode;
    }

    public JLabel getCity() {
        return city;
    }

    public JLabel getEmailAddress() {
        return emailAddress;
    }

    public JLabel getPhoneNumber() {
        return phoneNumber;
    }

    public JLabel getMarken() {
        return marken;
    }

    public JLabel getEdvLocation() {
        return edvLocation;
    }

    public JLabel getModulSMSActive() {
        return modulSMSActive;
    }

    public JLabel getModulSMSCompanies() {
        return modulSMSCompanies;
    }

    public JLabel getModulSMSCountCurrentMonth() {
        return modulSMSCountCurrentMonth;
    }

    public JLabel getModulSMSCountLastMonth() {
        return modulSMSCountLastMonth;
    }

    public JLabel getModulSMSCountCurrentYear() {
        return modulSMSCountCurrentYear;
    }

    /**
     * Returns the whole third customer tab, not a single label, so callers can act on the tab as a
     * unit, for example by hiding or replacing its contents.
     */
    public JPanel getLinzenzinfoPanel() {
        return linzenzinfoPanel;
    }

    public JLabel getContractDate() {
        return contractDate;
    }

    public JLabel getContractType() {
        return contractType;
    }

    public JLabel getWorkplaceCount() {
        return workplaceCount;
    }

    public JLabel getMonthlyFee() {
        return monthlyFee;
    }

    public JLabel getFinancialAccountingSoftware() {
        return financialAccountingSoftware;
    }

    /**
     * The caption of the cancellation row is exposed together with getCancelationDate, so the row
     * can be shown or hidden as a pair. The escalation row caption has no getter and always stays
     * visible.
     */
    public JLabel getCancelationLabel() {
        return cancelationLabel;
    }

    public JLabel getCancelationDate() {
        return cancelationDate;
    }

    public JLabel getTimeLabel() {
        return timeLabel;
    }

    /**
     * Indeterminate progress bar at the end of the toolbar. It starts hidden and carries its own
     * caption string, so making it visible is enough to show a busy state.
     */
    public JProgressBar getStateProgressBar() {
        return stateProgressBar;
    }

    public SearchTextField<Customer> getCustomerField() {
        return customerField;
    }

    public SearchTextField<MixedResult> getCustomerUserField() {
        return customerUserField;
    }

    /**
     * Combo box created with no items and no renderer. Whatever appears in the Queue row must be
     * added through this getter.
     */
    public JComboBox getQueueComboBox() {
        return queueComboBox;
    }

    /**
     * Both direction buttons belong to one ButtonGroup created at the end of initComponents.
     * Selecting one deselects the other, and incoming starts selected.
     */
    public JRadioButton getDirectionIncoming() {
        return directionIncoming;
    }

    public JRadioButton getDirectionOutgoing() {
        return directionOutgoing;
    }

    public JTextArea getTextArea() {
        return textArea;
    }

    public JTabbedPane getCustomerDataTabbedPane() {
        return customerDataTabbedPane;
    }

    /**
     * Scroll pane around the billboard; its horizontal scrollbar is turned off.
     */
    public JScrollPane getBillBoardScrollPane() {
        return billBoardScrollPane;
    }

    /**
     * Read-only JTextPane with HTML content type, so text given to setText is parsed as HTML, not
     * shown as raw markup.
     */
    public JTextPane getBillBoard() {
        return billBoard;
    }

    public NavigationTablePanel getPhoneActivitiesNavigationPanel() {
        return phoneActivitiesNavigationPanel;
    }

    public NavigationTablePanel getTicketsNavigationPanel() {
        return ticketsNavigationPanel;
    }

    public NavigationTablePanel getBugsNavigationPanel() {
        return bugsNavigationPanel;
    }

    /**
     * Empty panel with BorderLayout. Content added at BorderLayout.CENTER fills the whole password
     * tab.
     */
    public JPanel getPasswordContentPanel() {
        return passwordContentPanel;
    }

    /**
     * Save, cancel and play/pause are the only toolbar buttons enabled at construction. The others
     * start disabled and must be enabled through their getters.
     */
    public JButton getSaveAndCloseButton() {
        return saveAndCloseButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    /**
     * Starts disabled, like the callback, handover, customer-folder and dashboard buttons.
     */
    public JButton getCustomerRevertButton() {
        return customerRevertButton;
    }

    public JButton getCallbackButton() {
        return callbackButton;
    }

    public JButton getActivityHandover() {
        return activityHandover;
    }

    public JButton getOpenCustomerFolderButton() {
        return openCustomerFolderButton;
    }

    /**
     * Right-aligned label at the end of the start-time row. No text or icon is set here, so it
     * takes no visible space until one is given.
     */
    public JLabel getRecordIcon() {
        return recordIcon;
    }

    /**
     * Starts with the text "Pause" and the matching pause icon. Any switch to a play state has to
     * replace both through this getter.
     */
    public JButton getPlayPauseButton() {
        return playPauseButton;
    }

    public NavigationTablePanel getGeneralActivitiesPanel() {
        return generalActivitiesPanel;
    }

    public JButton getOpenDashboardButton() {
        return openDashboardButton;
    }

    /**
     * Fourth customer tab. It holds two sections on one grid: IT contract rows 1 to 5 under the
     * header in row 0, and CDS rows 7 to 10 under the header in row 6.
     */
    public JPanel getZusatzvertraegePanel() {
        return zusatzvertraegePanel;
    }

    public JLabel getItContractActive() {
        return itContractActive;
    }

    public JLabel getItContractDate() {
        return itContractDate;
    }

    public JLabel getItContractServerCount() {
        return itContractServerCount;
    }

    public JLabel getItContractWorkplaceCount() {
        return itContractWorkplaceCount;
    }

    public JLabel getItContractMonthlyFee() {
        return itContractMonthlyFee;
    }

    public JLabel getCdsContractState() {
        return cdsContractState;
    }

    public JLabel getCdsForeignProvider() {
        return cdsForeignProvider;
    }

    public JLabel getCdsContractDate() {
        return cdsContractDate;
    }

    public JLabel getCdsContractMonthlyFee() {
        return cdsContractMonthlyFee;
    }

    public JLabel getDmsType() {
        return dmsType;
    }

    public JLabel getContractFlags() {
        return contractFlags;
    }

    /**
     * First customer tab. It combines the address block, rows 0 to 4, with the customer user
     * block, rows 5 to 13, on one GridBagLayout grid.
     */
    public JPanel getKundeninfoPanel() {
        return kundeninfoPanel;
    }

    /**
     * Value labels in the DMS contract header box. They start with "Kein Vertrag" and "-" texts
     * until set through these getters.
     */
    public JLabel getDmsContractStatus() {
        return dmsContractStatus;
    }

    public JLabel getDmsContractType() {
        return dmsContractType;
    }

    public JLabel getDmsContractWorkplaceCount() {
        return dmsContractWorkplaceCount;
    }

    public JLabel getDmsContractFinancialAccountingSoftware() {
        return dmsContractFinancialAccountingSoftware;
    }

    /**
     * SMS section of the second customer tab, pinned to the top of that tab by
     * BorderLayout.PAGE_START.
     */
    public JPanel getSmsPanel() {
        return smsPanel;
    }

    /**
     * Backup list placed in the CENTER of panel4, so it takes all height of the second tab left
     * below the SMS section and the Backups header.
     */
    public BackupDevicesList getBackupDevicesList1() {
        return backupDevicesList1;
    }

    /**
     * ID label shown between preBracket and afterBracket. All three labels are exposed, so the
     * parentheses can be hidden or changed along with the ID.
     */
    public JLabel getCustomerIDLabel() {
        return customerIDLabel;
    }

    public JLabel getPreBracket() {
        return preBracket;
    }

    public JLabel getAfterBracket() {
        return afterBracket;
    }

    /**
     * Value label in the last row of the license tab. Its caption, escalationLevelLabel, is not
     * exposed.
     */
    public JLabel getEscalationLevel() {
        return escalationLevel;
    }

    /**
     * Works in two phases: first every field is assigned a fresh component, then each container is
     * configured, filled and added to its parent, from the innermost child outwards. Because
     * construction comes first, the nesting code can refer to any field in any order without
     * hitting null. Each brace block configures one container and ends by adding it to its parent.
     */
    private void initComponents() {
        this.panel5 = new JPanel();
        this.menuBar1 = new JToolBar();
        this.playPauseButton = new JButton();
        this.saveAndCloseButton = new JButton();
        this.cancelButton = new JButton();
        this.customerRevertButton = new JButton();
        this.callbackButton = new JButton();
        this.activityHandover = new JButton();
        this.openCustomerFolderButton = new JButton();
        this.openDashboardButton = new JButton();
        this.stateProgressBar = new JProgressBar();
        this.panel2 = new JPanel();
        this.panel6 = new JPanel();
        this.panel10 = new JPanel();
        this.panel18 = new JPanel();
        this.panel16 = new JPanel();
        this.label1 = new JLabel();
        this.panel1 = new JPanel();
        this.startLabel = new JLabel();
        this.timeLabel = new JLabel();
        this.recordIcon = new JLabel();
        this.label7 = new JLabel();
        this.customerField = new SearchTextField<Customer>();
        this.label8 = new JLabel();
        this.customerUserField = new SearchTextField<MixedResult>();
        this.panel11 = new JPanel();
        this.label61 = new JLabel();
        this.label62 = new JLabel();
        this.customerName = new JLabel();
        this.label28 = new JLabel();
        this.edvLocation = new JLabel();
        this.label5 = new JLabel();
        this.marken = new JLabel();
        this.kdnrAndId = new JPanel();
        this.customerNumber = new JLabel();
        this.panel15 = new JPanel();
        this.preBracket = new JLabel();
        this.customerIDLabel = new JLabel();
        this.afterBracket = new JLabel();
        this.panel3 = new JPanel();
        this.label2 = new JLabel();
        this.dmsContractStatus = new JLabel();
        this.label9 = new JLabel();
        this.dmsContractType = new JLabel();
        this.label13 = new JLabel();
        this.dmsContractWorkplaceCount = new JLabel();
        this.label25 = new JLabel();
        this.dmsContractFinancialAccountingSoftware = new JLabel();
        this.panel17 = new JPanel();
        this.label14 = new JLabel();
        // Diamond-typed combo box stored in the raw JComboBox field. No items are added anywhere
        // in this method.
        this.queueComboBox = new JComboBox<>();
        this.label22 = new JLabel();
        this.panel9 = new JPanel();
        this.directionIncoming = new JRadioButton();
        this.label3 = new JLabel();
        this.label15 = new JLabel();
        this.directionOutgoing = new JRadioButton();
        this.label16 = new JLabel();
        this.label23 = new JLabel();
        this.scrollPane1 = new JScrollPane();
        this.textArea = new JTextArea();
        this.customerTabbedPane = new JTabbedPane();
        this.kundeninfoPanel = new JPanel();
        this.panel8 = new JPanel();
        this.customerTitle = new JLabel();
        this.label27 = new JLabel();
        this.customerNotActiveWarning = new JLabel();
        this.label11 = new JLabel();
        this.street = new JLabel();
        this.label12 = new JLabel();
        this.panel21 = new JPanel();
        this.zipCode = new JLabel();
        this.city = new JLabel();
        this.label6 = new JLabel();
        this.emailAddress = new JLabel();
        this.label10 = new JLabel();
        this.phoneNumber = new JLabel();
        this.panel7 = new JPanel();
        this.label4 = new JLabel();
        this.customerUserEditLabel = new JLabel();
        this.label18 = new JLabel();
        this.customerUserSalutation = new JLabel();
        this.label17 = new JLabel();
        this.customerUserFistName = new JLabel();
        this.label19 = new JLabel();
        this.customerUserLastName = new JLabel();
        this.label20 = new JLabel();
        this.customerUserEmailAddress = new JLabel();
        this.label21 = new JLabel();
        this.customerUserPhoneNumber = new JLabel();
        this.label30 = new JLabel();
        this.customerUserMobileNumber = new JLabel();
        this.label26 = new JLabel();
        this.customerUserWorkingArea = new JLabel();
        this.label33 = new JLabel();
        this.customerUserComments = new JLabel();
        this.zusatzmodulePanel = new JPanel();
        this.smsPanel = new JPanel();
        this.panel13 = new JPanel();
        this.label35 = new JLabel();
        this.label37 = new JLabel();
        this.modulSMSActive = new JLabel();
        this.label40 = new JLabel();
        this.modulSMSCompanies = new JLabel();
        this.label38 = new JLabel();
        this.modulSMSCountCurrentMonth = new JLabel();
        this.label44 = new JLabel();
        this.modulSMSCountLastMonth = new JLabel();
        this.label39 = new JLabel();
        this.modulSMSCountCurrentYear = new JLabel();
        this.panel4 = new JPanel();
        this.panel14 = new JPanel();
        this.label45 = new JLabel();
        this.backupDevicesList1 = new BackupDevicesList();
        this.linzenzinfoPanel = new JPanel();
        this.panel12 = new JPanel();
        this.label31 = new JLabel();
        this.label29 = new JLabel();
        this.contractDate = new JLabel();
        this.label60 = new JLabel();
        this.contractFlags = new JLabel();
        this.label32 = new JLabel();
        this.contractType = new JLabel();
        this.label24 = new JLabel();
        this.dmsType = new JLabel();
        this.label34 = new JLabel();
        this.workplaceCount = new JLabel();
        this.label36 = new JLabel();
        this.monthlyFee = new JLabel();
        this.label41 = new JLabel();
        this.financialAccountingSoftware = new JLabel();
        this.cancelationLabel = new JLabel();
        this.cancelationDate = new JLabel();
        this.escalationLevelLabel = new JLabel();
        this.escalationLevel = new JLabel();
        this.zusatzvertraegePanel = new JPanel();
        this.panel19 = new JPanel();
        this.label42 = new JLabel();
        this.label43 = new JLabel();
        this.itContractActive = new JLabel();
        this.label53 = new JLabel();
        this.itContractDate = new JLabel();
        this.label51 = new JLabel();
        this.itContractServerCount = new JLabel();
        this.label52 = new JLabel();
        this.itContractWorkplaceCount = new JLabel();
        this.label54 = new JLabel();
        this.itContractMonthlyFee = new JLabel();
        this.panel20 = new JPanel();
        this.label55 = new JLabel();
        this.label56 = new JLabel();
        this.cdsContractState = new JLabel();
        this.label57 = new JLabel();
        this.cdsForeignProvider = new JLabel();
        this.label58 = new JLabel();
        this.cdsContractDate = new JLabel();
        this.label59 = new JLabel();
        this.cdsContractMonthlyFee = new JLabel();
        this.customerDataTabbedPane = new JTabbedPane();
        this.billBoardScrollPane = new JScrollPane();
        this.billBoard = new JTextPane();
        this.phoneActivitiesNavigationPanel = new NavigationTablePanel();
        this.ticketsNavigationPanel = new NavigationTablePanel();
        this.bugsNavigationPanel = new NavigationTablePanel();
        this.generalActivitiesPanel = new NavigationTablePanel();
        // From here on every field is non-null. The code below only sets properties and builds the
        // containment tree.
        this.passwordContentPanel = new JPanel();

        //======== this ========
        setLayout(new BorderLayout());

        //======== panel5 ========
        {
            // The toolbar wrapper uses BorderLayout with the toolbar at CENTER, so the toolbar
            // stretches across the whole NORTH edge of the form.
            panel5.setLayout(new BorderLayout());

            //======== menuBar1 ========
            {
                // A non-floatable toolbar cannot be dragged out of the form into its own window,
                // so the buttons stay in place.
                menuBar1.setFloatable(false);

                //---- playPauseButton ----
                playPauseButton.setText("Pause");
                // The leading slash makes getResource look up the path from the classpath root.
                // getResource returns null for a missing path, and ImageIcon then throws, so every
                // icon path in this method must exist or construction fails.
                playPauseButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/media-playback-pause.png")));
                menuBar1.add(playPauseButton);

                //---- saveAndCloseButton ----
                saveAndCloseButton.setText("Speichern & Schlie\u00dfen");
                saveAndCloseButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-save.png")));
                saveAndCloseButton.setToolTipText("Speichert und beendet die Erfassung");
                menuBar1.add(saveAndCloseButton);

                //---- cancelButton ----
                cancelButton.setText("Abbrechen");
                cancelButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/dialog-cancel.png")));
                menuBar1.add(cancelButton);

                //---- customerRevertButton ----
                customerRevertButton.setText("Zur\u00fccksetzen");
                customerRevertButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/document-revert.png")));
                // Starts disabled. Like the next four buttons, it can only be used once it is
                // enabled through its getter.
                customerRevertButton.setEnabled(false);
                menuBar1.add(customerRevertButton);

                //---- callbackButton ----
                callbackButton.setText("R\u00fcckrufticket");
                callbackButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/start-otrs.png")));
                callbackButton.setEnabled(false);
                menuBar1.add(callbackButton);

                //---- activityHandover ----
                activityHandover.setText("\u00dcbergabe");
                activityHandover.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/direction-outgoing.png")));
                activityHandover.setEnabled(false);
                activityHandover.setToolTipText("Den aktuellen Vorgang an einen Kollegen \u00fcbergeben");
                menuBar1.add(activityHandover);

                //---- openCustomerFolderButton ----
                openCustomerFolderButton.setText("Kundendaten");
                openCustomerFolderButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/places/folder-orange.png")));
                openCustomerFolderButton.setEnabled(false);
                openCustomerFolderButton.setToolTipText("\u00d6ffnet den Ordner zum aktiven Kunden");
                menuBar1.add(openCustomerFolderButton);

                //---- openDashboardButton ----
                openDashboardButton.setText("Dashboard");
                openDashboardButton.setEnabled(false);
                openDashboardButton.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/apps/dashboard.png")));
                menuBar1.add(openDashboardButton);

                //---- stateProgressBar ----
                stateProgressBar.setString("Laden der Daten...");
                // setStringPainted makes the bar draw the string set above instead of a
                // percentage. Together with indeterminate mode, it shows a moving bar labelled
                // with that text.
                stateProgressBar.setStringPainted(true);
                stateProgressBar.setIndeterminate(true);
                // Hidden at start, so the toolbar shows only buttons until a caller shows the bar.
                stateProgressBar.setVisible(false);
                menuBar1.add(stateProgressBar);
            }
            panel5.add(menuBar1, BorderLayout.CENTER);
        }
        // The toolbar wrapper goes to NORTH of the form, so it keeps its preferred height and the
        // working area below takes the rest.
        add(panel5, BorderLayout.NORTH);

        //======== panel2 ========
        {
            // One column that fills the width, and two rows: a fixed 370 pixel top row for the
            // header area and a FILL row for the lower tabs. In a 900 pixel tall panel2, the lower
            // tabbed pane gets 900 - 370 = 530 pixels.
            panel2.setLayout(new TableLayout(new double[][]{
                    {TableLayout.FILL},
                    {370, TableLayout.FILL}}));

            //======== panel6 ========
            {
                // The right column is fixed at 450 pixels for customerTabbedPane, and the left
                // column takes the rest after a 5 pixel gap. At a width of 1400 pixels, the left
                // column is 1400 - 450 - 5 = 945 pixels.
                panel6.setLayout(new TableLayout(new double[][]{
                        {TableLayout.FILL, 450},
                        {TableLayout.FILL}}));
                ((TableLayout) panel6.getLayout()).setHGap(5);
                ((TableLayout) panel6.getLayout()).setVGap(5);

                //======== panel10 ========
                {
                    // The left column is split vertically: the header strip takes its preferred
                    // height, and the content box below fills whatever is left of the 370 pixel
                    // row.
                    panel10.setLayout(new TableLayout(new double[][]{
                            {TableLayout.FILL},
                            {TableLayout.PREFERRED, TableLayout.FILL}}));

                    //======== panel18 ========
                    {
                        // Three header boxes side by side: a fixed 450 pixel activity box, a
                        // flexible customer box and a fixed 300 pixel DMS box. No gaps are set.
                        // With the 945 pixel column from the example above, the customer box gets
                        // 945 - 450 - 300 = 195 pixels.
                        panel18.setLayout(new TableLayout(new double[][]{
                                {450, TableLayout.FILL, 300},
                                {TableLayout.PREFERRED}}));

                        //======== panel16 ========
                        {
                            // Outer 10 pixel empty margin, then a titled frame, then 10 pixels of
                            // inner padding. Each header and content box uses this same nested
                            // border.
                            panel16.setBorder(new CompoundBorder(
                                    new EmptyBorder(10, 10, 10, 10),
                                    new CompoundBorder(
                                            new TitledBorder("Vorgang"),
                                            new EmptyBorder(10, 10, 10, 10))));
                            // A fixed 100 pixel caption column and a filling value column, over
                            // three preferred-height rows (start time, customer search, user
                            // search), with 10 pixel gaps between both.
                            panel16.setLayout(new TableLayout(new double[][]{
                                    {100, TableLayout.FILL},
                                    {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                            ((TableLayout) panel16.getLayout()).setHGap(10);
                            ((TableLayout) panel16.getLayout()).setVGap(10);

                            //---- label1 ----
                            label1.setText("Start:");
                            // OR-ing Font.BOLD into the current style keeps any italic bit. A
                            // plain font (style 0) becomes 0 | 1 = 1, and an italic font (2)
                            // becomes 3, bold italic. The same pattern bolds every other label
                            // here.
                            label1.setFont(label1.getFont().deriveFont(label1.getFont().getStyle() | Font.BOLD));
                            // TableLayoutConstraints takes column 1, row 1, column 2, row 2, then
                            // horizontal and vertical alignment. (0, 0, 0, 0, FULL, FULL) fills
                            // exactly the top-left cell.
                            panel16.add(label1, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

                            //======== panel1 ========
                            {
                                // Start time and elapsed time take their preferred widths side by
                                // side with a 10 pixel gap, and the third FILL column holds the
                                // record icon on the right.
                                panel1.setLayout(new TableLayout(new double[][]{
                                        {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL},
                                        {TableLayout.PREFERRED}}));
                                ((TableLayout) panel1.getLayout()).setHGap(10);
                                ((TableLayout) panel1.getLayout()).setVGap(5);

                                //---- startLabel ----
                                startLabel.setText("11:56:17 Uhr");
                                startLabel.setFont(startLabel.getFont().deriveFont(startLabel.getFont().getStyle() | Font.BOLD));
                                panel1.add(startLabel, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

                                //---- timeLabel ----
                                timeLabel.setText("(00s)");
                                timeLabel.setFont(timeLabel.getFont().deriveFont(timeLabel.getFont().getStyle() | Font.BOLD));
                                panel1.add(timeLabel, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

                                //---- recordIcon ----
                                recordIcon.setHorizontalAlignment(SwingConstants.RIGHT);
                                // RIGHT/TOP places the icon at its preferred size in the top-right
                                // corner of the filling third column, instead of stretching it
                                // like the FULL cells.
                                panel1.add(recordIcon, new TableLayoutConstraints(2, 0, 2, 0, TableLayout.RIGHT, TableLayout.TOP));
                            }
                            // The start-time row panel goes into the value column of row 0, beside
                            // the caption held in label1.
                            panel16.add(panel1, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

                            //---- label7 ----
                            label7.setText("Kunde:");
                            label7.setFont(label7.getFont().deriveFont(label7.getFont().getStyle() | Font.BOLD));
                            panel16.add(label7, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

                            //---- customerField ----
                            customerField.setColumns(40);
                            // FULL alignment stretches the field to the whole value cell. The row
                            // height is still its preferred height, because the row is declared
                            // PREFERRED.
                            panel16.add(customerField, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

                            //---- label8 ----
                            label8.setText("Anwender:");
                            label8.setFont(label8.getFont().deriveFont(label8.getFont().getStyle() | Font.BOLD));
                            panel16.add(label8, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));

                            //---- customerUserField ----
                            customerUserField.setColumns(40);
                            panel16.add(customerUserField, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));
                        }
                        panel18.add(panel16, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

                        //======== panel11 ========
                        {
                            // Two columns, with captions at preferred width and values filling the
                            // rest. Rows 0 to 3 hold, in that order, the number/ID row, the name,
                            // edvLocation and marken. A 7 pixel gap separates cells both ways.
                            panel11.setBorder(new CompoundBorder(
                                    new EmptyBorder(10, 10, 10, 10),
                                    new CompoundBorder(
                                            new TitledBorder("Kunde"),
                                            new EmptyBorder(10, 10, 10, 10))));
                            panel11.setLayout(new TableLayout(new double[][]{
                                    {TableLayout.PREFERRED, TableLayout.FILL},
                                    {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                            ((TableLayout) panel11.getLayout()).setHGap(7);
                            ((TableLayout) panel11.getLayout()).setVGap(7);

                            //---- label61 ----
                            label61.setText("KdNr:");
                            // Captions take the full preferred-width column and right-align their
                            // text, so each ends flush against its value.
                            label61.setHorizontalAlignment(SwingConstants.RIGHT);
                            panel11.add(label61, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

                            //---- label62 ----
                            label62.setText("Kunde:");
                            label62.setHorizontalAlignment(SwingConstants.RIGHT);
                            panel11.add(label62, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

                            //---- customerName ----
                            customerName.setText("Ihr Autohaus GmbH");
                            customerName.setFont(customerName.getFont().deriveFont(customerName.getFont().getStyle() | Font.BOLD));
                            // The tooltip text only describes a Ctrl+click copy. This method
                            // registers no mouse handling for it.
                            customerName.setToolTipText("STRG+Klicken zum Kopieren");
                            panel11.add(customerName, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

                            //---- label28 ----
                            label28.setText("EDV-Standort:");
                            label28.setHorizontalAlignment(SwingConstants.RIGHT);
                            panel11.add(label28, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));

                            //---- edvLocation ----
                            edvLocation.setText("Vor Ort");
                            edvLocation.setFont(edvLocation.getFont().deriveFont(edvLocation.getFont().getStyle() | Font.BOLD));
                            panel11.add(edvLocation, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));

                            //---- label5 ----
                            label5.setText("Marken:");
                            label5.setHorizontalAlignment(SwingConstants.RIGHT);
                            panel11.add(label5, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.FULL));

                            //---- marken ----
                            marken.setText("Ford, Hyundai");
                            marken.setFont(marken.getFont().deriveFont(marken.getFont().getStyle() | Font.BOLD));
                            panel11.add(marken, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.FULL, TableLayout.FULL));

                            //======== kdnrAndId ========
                            {
                                // BorderLayout with a 4 pixel horizontal gap separates the
                                // customer number from the bracketed ID group to its right.
                                kdnrAndId.setLayout(new BorderLayout(4, 0));

                                //---- customerNumber ----
                                customerNumber.setText("12345");
                                customerNumber.setFont(customerNumber.getFont().deriveFont(customerNumber.getFont().getStyle() | Font.BOLD));
                                customerNumber.setToolTipText("STRG+Klicken zum Kopieren");
                                // BEFORE_LINE_BEGINS is the line-start side. With left-to-right
                                // orientation it puts the number on the left, and the bracket
                                // group in CENTER takes the remaining width.
                                kdnrAndId.add(customerNumber, BorderLayout.BEFORE_LINE_BEGINS);

                                //======== panel15 ========
                                {
                                    // FlowLayout with zero gaps makes the two bracket labels sit
                                    // directly against the ID text.
                                    panel15.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                                    //---- preBracket ----
                                    preBracket.setText("(");
                                    // These three labels get a fixed named font at 12 point bold
                                    // instead of a style derived from the look-and-feel font. If
                                    // the family is not installed, Java falls back to a default
                                    // font of that size and style.
                                    preBracket.setFont(new Font("Segoe UI", Font.BOLD, 12));
                                    panel15.add(preBracket);

                                    //---- customerIDLabel ----
                                    customerIDLabel.setText("8765");
                                    customerIDLabel.setFont(new Font("Segoe UI", Font.BOLD, 12));
                                    panel15.add(customerIDLabel);

                                    //---- afterBracket ----
                                    afterBracket.setText(")");
                                    afterBracket.setFont(new Font("Segoe UI", Font.BOLD, 12));
                                    panel15.add(afterBracket);
                                }
                                kdnrAndId.add(panel15, BorderLayout.CENTER);
                            }
                            // The number/ID container is added last but placed at column 1, row 0,
                            // because TableLayout places by constraints, not by the order of add
                            // calls.
                            panel11.add(kdnrAndId, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
                        }
                        // The customer box goes into the filling middle column of the header
                        // strip. It is the one header box whose width follows the window size.
                        panel18.add(panel11, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

                        //======== panel3 ========
                        {
                            // Same two-column, four-row grid as the customer box, with 7 pixel
                            // gaps, holding the status, type, workplace and accounting rows.
                            panel3.setBorder(new CompoundBorder(
                                    new EmptyBorder(10, 10, 10, 10),
                                    new CompoundBorder(
                                            new TitledBorder("DMS-Vertrag"),
                                            new EmptyBorder(10, 10, 10, 10))));
                            panel3.setLayout(new TableLayout(new double[][]{
                                    {TableLayout.PREFERRED, TableLayout.FILL},
                                    {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
                            ((TableLayout) panel3.getLayout()).setHGap(7);
                            ((TableLayout) panel3.getLayout()).setVGap(7);

                            //---- label2 ----
                            label2.setText("Status:");
                            label2.setHorizontalAlignment(SwingConstants.RIGHT);
                            panel3.add(label2, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

                            //---- dmsContractStatus ----
                            dmsContractStatus.setText("Kein Vertrag");
                            dmsContractStatus.setFont(dmsContractStatus.getFont().deriveFont(dmsContractStatus.getFont().getStyle() | Font.BOLD));
                            panel3.add(dmsContractStatus, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

                            //---- label9 ----
                            label9.setText("Typ:");
                            label9.setHorizontalAlignment(SwingConstants.RIGHT);
                            panel3.add(label9, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

                            //---- dmsContractType ----
                            dmsContractType.setText("-");
                            dmsContractType.setFont(dmsContractType.getFont().deriveFont(dmsContractType.getFont().getStyle() | Font.BOLD));
                            panel3.add(dmsContractType, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

                            //---- label13 ----
                            label13.setText("Arbeitspl\u00e4tze:");
                            label13.setHorizontalAlignment(SwingConstants.RIGHT);
                            panel3.add(label13, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));

                            //---- dmsContractWorkplaceCount ----
                            dmsContractWorkplaceCount.setText("-");
                            dmsContractWorkplaceCount.setFont(dmsContractWorkplaceCount.getFont().deriveFont(dmsContractWorkplaceCount.getFont().getStyle() | Font.BOLD));
                            panel3.add(dmsContractWorkplaceCount, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));

                            //---- label25 ----
                            label25.setText("Fibu:");
                            label25.setHorizontalAlignment(SwingConstants.RIGHT);
                            panel3.add(label25, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.FULL));

                            //---- dmsContractFinancialAccountingSoftware ----
                            dmsContractFinancialAccountingSoftware.setText("-");
                            dmsContractFinancialAccountingSoftware.setFont(dmsContractFinancialAccountingSoftware.getFont().deriveFont(dmsContractFinancialAccountingSoftware.getFont().getStyle() | Font.BOLD));
                            panel3.add(dmsContractFinancialAccountingSoftware, new TableLayoutConstraints(1, 3, 1, 3, TableLayout.FULL, TableLayout.FULL));
                        }
                        // The DMS box takes the fixed 300 pixel third column at the right of the
                        // header strip.
                        panel18.add(panel3, new TableLayoutConstraints(2, 0, 2, 0, TableLayout.FULL, TableLayout.FULL));
                    }
                    panel10.add(panel18, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

                    //======== panel17 ========
                    {
                        // A 100 pixel caption column as in the activity box, so captions line up
                        // across the two boxes. The first two rows are preferred height, and the
                        // third fills, so the conversation text area grows with the space left.
                        panel17.setBorder(new CompoundBorder(
                                new EmptyBorder(10, 10, 10, 10),
                                new CompoundBorder(
                                        new TitledBorder("Inhalt"),
                                        new EmptyBorder(10, 10, 10, 10))));
                        panel17.setLayout(new TableLayout(new double[][]{
                                {100, TableLayout.FILL},
                                {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}}));
                        ((TableLayout) panel17.getLayout()).setHGap(10);
                        ((TableLayout) panel17.getLayout()).setVGap(10);

                        //---- label14 ----
                        label14.setText("Queue:");
                        label14.setFont(label14.getFont().deriveFont(label14.getFont().getStyle() | Font.BOLD));
                        panel17.add(label14, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));
                        // The combo box is added without its own configuration and fills the value
                        // cell of the Queue row.
                        panel17.add(queueComboBox, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));

                        //---- label22 ----
                        label22.setText("Richtung:");
                        label22.setFont(label22.getFont().deriveFont(label22.getFont().getStyle() | Font.BOLD));
                        panel17.add(label22, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

                        //======== panel9 ========
                        {
                            // Zero-gap left FlowLayout keeps each radio button right next to its
                            // direction icon.
                            panel9.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                            //---- directionIncoming ----
                            directionIncoming.setText("Eingehend ");
                            // Incoming is preselected. Since both buttons join one ButtonGroup
                            // later in this method, exactly one direction is selected from the
                            // start.
                            directionIncoming.setSelected(true);
                            panel9.add(directionIncoming);

                            //---- label3 ----
                            label3.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/direction-incoming.png")));
                            panel9.add(label3);

                            //---- label15 ----
                            label15.setText("   ");
                            panel9.add(label15);

                            //---- directionOutgoing ----
                            directionOutgoing.setText("Ausgehend ");
                            panel9.add(directionOutgoing);

                            //---- label16 ----
                            label16.setIcon(new ImageIcon(getClass().getResource("/icons/16x16/actions/direction-outgoing.png")));
                            panel9.add(label16);
                        }
                        panel17.add(panel9, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

                        //---- label23 ----
                        label23.setText("Gespr\u00e4ch:");
                        label23.setFont(label23.getFont().deriveFont(label23.getFont().getStyle() | Font.BOLD));
                        // TOP keeps the caption at the top of the tall filling row, beside the
                        // first line of text, instead of centring it as the FULL captions above
                        // are.
                        panel17.add(label23, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.TOP));

                        //======== scrollPane1 ========
                        {

                            //---- textArea ----
                            textArea.setLineWrap(true);
                            // Together with setLineWrap, this breaks long lines at word
                            // boundaries, so text wraps at the viewport width instead of scrolling
                            // sideways.
                            textArea.setWrapStyleWord(true);
                            // Five rows set only the area's preferred height. The FILL row and
                            // scroll pane decide its actual size.
                            textArea.setRows(5);
                            scrollPane1.setViewportView(textArea);
                        }
                        panel17.add(scrollPane1, new TableLayoutConstraints(1, 2, 1, 2, TableLayout.FULL, TableLayout.FULL));
                    }
                    // The content box takes the FILL row of the left column, below the header
                    // strip.
                    panel10.add(panel17, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));
                }
                panel6.add(panel10, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

                //======== customerTabbedPane ========
                {
                    // A disabled JTabbedPane ignores clicks on its tabs, so the first tab stays
                    // shown until the pane is enabled.
                    customerTabbedPane.setEnabled(false);
                    // 10 pixels of bottom padding separate the customer tabs from the lower tabbed
                    // pane.
                    customerTabbedPane.setBorder(new EmptyBorder(0, 0, 10, 0));

                    //======== kundeninfoPanel ========
                    {
                        kundeninfoPanel.setBackground(Color.white);
                        kundeninfoPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
                        // Column 0 has a 132 pixel minimum for captions. Column weights 0, 1 and
                        // 0.0001 give column 1 almost all extra width. The arrays are one entry
                        // longer than the grid: rows 0 to 13 hold content, and only the extra last
                        // row has a (tiny) weight. All vertical slack goes to that empty row, so
                        // the content stays at the top instead of being centred.
                        kundeninfoPanel.setLayout(new GridBagLayout());
                        ((GridBagLayout) kundeninfoPanel.getLayout()).columnWidths = new int[]{132, 0, 0};
                        ((GridBagLayout) kundeninfoPanel.getLayout()).rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                        ((GridBagLayout) kundeninfoPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 1.0E-4};
                        ((GridBagLayout) kundeninfoPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

                        //======== panel8 ========
                        {
                            // Light grey header strip with 2 pixel padding, opaque over the white
                            // tab, marking the start of the address block.
                            panel8.setBackground(new Color(0xf0f0f0));
                            panel8.setBorder(new EmptyBorder(2, 2, 2, 2));
                            panel8.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                            //---- customerTitle ----
                            customerTitle.setText("Adresse");
                            customerTitle.setFont(customerTitle.getFont().deriveFont(customerTitle.getFont().getStyle() | Font.BOLD));
                            panel8.add(customerTitle);

                            //---- label27 ----
                            label27.setText("  ");
                            panel8.add(label27);

                            //---- customerNotActiveWarning ----
                            customerNotActiveWarning.setText("ACHTUNG - KUNDE GESPERRT!");
                            customerNotActiveWarning.setFont(customerNotActiveWarning.getFont().deriveFont(customerNotActiveWarning.getFont().getStyle() | Font.BOLD));
                            customerNotActiveWarning.setForeground(Color.red);
                            // Hidden at start. Since panel8 uses FlowLayout, the hidden label
                            // takes no space beside the title.
                            customerNotActiveWarning.setVisible(false);
                            panel8.add(customerNotActiveWarning);
                        }
                        // Arguments are gridx, gridy, gridwidth, gridheight, weightx, weighty,
                        // anchor, fill, insets and padding. Here the header starts at (0, 0),
                        // spans both columns, fills its cells, and has 7 pixels of space below it.
                        kundeninfoPanel.add(panel8, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label11 ----
                        label11.setText("Stra\u00dfe:");
                        label11.setHorizontalAlignment(SwingConstants.RIGHT);
                        // Caption cells fill BOTH with right-aligned text and a 7 pixel right
                        // inset, so each caption ends 7 pixels before its value column.
                        kundeninfoPanel.add(label11, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- street ----
                        street.setText("Musterstra\u00dfe 17");
                        street.setFont(street.getFont().deriveFont(street.getFont().getStyle() | Font.BOLD));
                        street.setToolTipText("STRG+Klicken zum Kopieren");
                        // Value cells anchor WEST and fill only VERTICAL, so the label keeps its
                        // preferred width at the left edge of column 1 instead of stretching.
                        kundeninfoPanel.add(street, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label12 ----
                        label12.setText("PLZ / Ort:");
                        label12.setHorizontalAlignment(SwingConstants.RIGHT);
                        kundeninfoPanel.add(label12, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //======== panel21 ========
                        {
                            // Non-opaque, so the white background of the tab shows through the
                            // zip/city row, unlike the grey header strips.
                            panel21.setOpaque(false);
                            // Two preferred-width columns with a 5 pixel gap put the zip code and
                            // city next to each other on one line.
                            panel21.setLayout(new TableLayout(new double[][]{
                                    {TableLayout.PREFERRED, TableLayout.PREFERRED},
                                    {TableLayout.PREFERRED}}));
                            ((TableLayout) panel21.getLayout()).setHGap(5);
                            ((TableLayout) panel21.getLayout()).setVGap(5);

                            //---- zipCode ----
                            zipCode.setText("13245");
                            zipCode.setFont(zipCode.getFont().deriveFont(zipCode.getFont().getStyle() | Font.BOLD));
                            zipCode.setToolTipText("STRG+Klicken zum Kopieren");
                            panel21.add(zipCode, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

                            //---- city ----
                            city.setText("Musterstadt");
                            city.setFont(city.getFont().deriveFont(city.getFont().getStyle() | Font.BOLD));
                            city.setToolTipText("STRG+Klicken zum Kopieren");
                            panel21.add(city, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
                        }
                        kundeninfoPanel.add(panel21, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label6 ----
                        label6.setText("Email:");
                        label6.setHorizontalAlignment(SwingConstants.RIGHT);
                        kundeninfoPanel.add(label6, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- emailAddress ----
                        emailAddress.setText("info@dealer.example");
                        emailAddress.setFont(emailAddress.getFont().deriveFont(emailAddress.getFont().getStyle() | Font.BOLD));
                        emailAddress.setToolTipText("STRG+Klicken zum Kopieren");
                        kundeninfoPanel.add(emailAddress, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label10 ----
                        label10.setText("Telefon:");
                        label10.setHorizontalAlignment(SwingConstants.RIGHT);
                        kundeninfoPanel.add(label10, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- phoneNumber ----
                        phoneNumber.setText("01234 5678-0");
                        phoneNumber.setFont(phoneNumber.getFont().deriveFont(phoneNumber.getFont().getStyle() | Font.BOLD));
                        phoneNumber.setToolTipText("Klicken zum w\u00e4hlen, STRG+Klicken zum Kopieren");
                        kundeninfoPanel.add(phoneNumber, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //======== panel7 ========
                        {
                            panel7.setBackground(new Color(0xf0f0f0));
                            panel7.setBorder(new EmptyBorder(2, 2, 2, 2));
                            panel7.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                            //---- label4 ----
                            label4.setText("Anwender");
                            label4.setFont(label4.getFont().deriveFont(label4.getFont().getStyle() | Font.BOLD));
                            panel7.add(label4);

                            //---- customerUserEditLabel ----
                            customerUserEditLabel.setText("<html><body>&nbsp;(<a href=\"edit\">Editieren</a>)</body></html>");
                            panel7.add(customerUserEditLabel);
                        }
                        // A second header strip at row 5, spanning both columns, that starts the
                        // customer user block of this tab.
                        kundeninfoPanel.add(panel7, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label18 ----
                        label18.setText("Anrede:");
                        label18.setHorizontalAlignment(SwingConstants.RIGHT);
                        kundeninfoPanel.add(label18, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- customerUserSalutation ----
                        customerUserSalutation.setText("Herr");
                        customerUserSalutation.setFont(customerUserSalutation.getFont().deriveFont(customerUserSalutation.getFont().getStyle() | Font.BOLD));
                        kundeninfoPanel.add(customerUserSalutation, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label17 ----
                        label17.setText("Vorname:");
                        label17.setHorizontalAlignment(SwingConstants.RIGHT);
                        kundeninfoPanel.add(label17, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- customerUserFistName ----
                        customerUserFistName.setText("Max");
                        customerUserFistName.setFont(customerUserFistName.getFont().deriveFont(customerUserFistName.getFont().getStyle() | Font.BOLD));
                        customerUserFistName.setToolTipText("STRG+Klicken zum Kopieren");
                        kundeninfoPanel.add(customerUserFistName, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label19 ----
                        label19.setText("Nachname:");
                        label19.setHorizontalAlignment(SwingConstants.RIGHT);
                        kundeninfoPanel.add(label19, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- customerUserLastName ----
                        customerUserLastName.setText("Mustermann");
                        customerUserLastName.setFont(customerUserLastName.getFont().deriveFont(customerUserLastName.getFont().getStyle() | Font.BOLD));
                        customerUserLastName.setToolTipText("STRG+Klicken zum Kopieren");
                        kundeninfoPanel.add(customerUserLastName, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label20 ----
                        label20.setText("Email:");
                        label20.setHorizontalAlignment(SwingConstants.RIGHT);
                        kundeninfoPanel.add(label20, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- customerUserEmailAddress ----
                        customerUserEmailAddress.setText("max.mustermann@dealer.example");
                        customerUserEmailAddress.setFont(customerUserEmailAddress.getFont().deriveFont(customerUserEmailAddress.getFont().getStyle() | Font.BOLD));
                        customerUserEmailAddress.setToolTipText("STRG+Klicken zum Kopieren");
                        kundeninfoPanel.add(customerUserEmailAddress, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label21 ----
                        label21.setText("Telefon:");
                        label21.setHorizontalAlignment(SwingConstants.RIGHT);
                        kundeninfoPanel.add(label21, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- customerUserPhoneNumber ----
                        customerUserPhoneNumber.setText("01234 5678-25");
                        customerUserPhoneNumber.setFont(customerUserPhoneNumber.getFont().deriveFont(customerUserPhoneNumber.getFont().getStyle() | Font.BOLD));
                        customerUserPhoneNumber.setToolTipText("Klicken zum w\u00e4hlen, STRG+Klicken zum Kopieren");
                        kundeninfoPanel.add(customerUserPhoneNumber, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label30 ----
                        label30.setText("Mobil:");
                        label30.setHorizontalAlignment(SwingConstants.RIGHT);
                        kundeninfoPanel.add(label30, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- customerUserMobileNumber ----
                        customerUserMobileNumber.setText("+49 170 12345678");
                        customerUserMobileNumber.setFont(customerUserMobileNumber.getFont().deriveFont(customerUserMobileNumber.getFont().getStyle() | Font.BOLD));
                        customerUserMobileNumber.setToolTipText("Klicken zum w\u00e4hlen, STRG+Klicken zum Kopieren");
                        kundeninfoPanel.add(customerUserMobileNumber, new GridBagConstraints(1, 11, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label26 ----
                        label26.setText("Position(en):");
                        label26.setHorizontalAlignment(SwingConstants.RIGHT);
                        kundeninfoPanel.add(label26, new GridBagConstraints(0, 12, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- customerUserWorkingArea ----
                        customerUserWorkingArea.setFont(customerUserWorkingArea.getFont().deriveFont(customerUserWorkingArea.getFont().getStyle() | Font.BOLD));
                        customerUserWorkingArea.setText("Gesch\u00e4ftsleitung");
                        kundeninfoPanel.add(customerUserWorkingArea, new GridBagConstraints(1, 12, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label33 ----
                        label33.setText("Bemerkungen:");
                        label33.setHorizontalAlignment(SwingConstants.RIGHT);
                        // The last row uses a bottom inset of 0 instead of 7, so no extra space is
                        // left under the final caption/value pair.
                        kundeninfoPanel.add(label33, new GridBagConstraints(0, 13, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 7), 0, 0));

                        //---- customerUserComments ----
                        customerUserComments.setText("Nur selten im Haus");
                        customerUserComments.setFont(customerUserComments.getFont().deriveFont(customerUserComments.getFont().getStyle() | Font.BOLD));
                        kundeninfoPanel.add(customerUserComments, new GridBagConstraints(1, 13, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
                    }
                    // The first tab added gets index 0. The following addTab calls give indices 1
                    // to 3 in call order, which the tab order shown depends on.
                    customerTabbedPane.addTab("Kundeninfo", kundeninfoPanel);

                    //======== zusatzmodulePanel ========
                    {
                        // BorderLayout stacks the SMS section at its preferred height at the top,
                        // and the backup section fills all space below.
                        zusatzmodulePanel.setLayout(new BorderLayout());

                        //======== smsPanel ========
                        {
                            smsPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
                            smsPanel.setBackground(Color.white);
                            // Same 132 pixel caption column and weight layout as the first tab.
                            // Rows 0 to 5 hold content, the array has two more entries, and only
                            // its last entry carries the tiny weight that pushes the rows up.
                            smsPanel.setLayout(new GridBagLayout());
                            ((GridBagLayout) smsPanel.getLayout()).columnWidths = new int[]{132, 0, 0};
                            ((GridBagLayout) smsPanel.getLayout()).rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
                            ((GridBagLayout) smsPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 1.0E-4};
                            ((GridBagLayout) smsPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

                            //======== panel13 ========
                            {
                                panel13.setBackground(new Color(0xf0f0f0));
                                panel13.setBorder(new EmptyBorder(2, 2, 2, 2));
                                panel13.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                                //---- label35 ----
                                label35.setText("SMS");
                                label35.setFont(label35.getFont().deriveFont(label35.getFont().getStyle() | Font.BOLD));
                                panel13.add(label35);
                            }
                            // Grey SMS header strip across both columns in row 0, spaced 7 pixels
                            // from the first data row.
                            smsPanel.add(panel13, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 0), 0, 0));

                            //---- label37 ----
                            label37.setText("Aktiviert:");
                            // This caption uses anchor EAST with VERTICAL fill instead of
                            // right-aligned text with BOTH fill. Both approaches put the caption's
                            // right edge against the 7 pixel inset.
                            smsPanel.add(label37, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 7), 0, 0));

                            //---- modulSMSActive ----
                            modulSMSActive.setText("text");
                            modulSMSActive.setToolTipText("SMS Modul f\u00fcr den Kunden aktiv?");
                            modulSMSActive.setFont(modulSMSActive.getFont().deriveFont(modulSMSActive.getFont().getStyle() | Font.BOLD));
                            smsPanel.add(modulSMSActive, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                            //---- label40 ----
                            label40.setText("Firmen:");
                            label40.setHorizontalAlignment(SwingConstants.RIGHT);
                            smsPanel.add(label40, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                            //---- modulSMSCompanies ----
                            modulSMSCompanies.setText("text");
                            modulSMSCompanies.setToolTipText("F\u00fcr SMS freigegebene Firmennummern. SMS \u00fcber andere Firmen k\u00f6nnen nicht gesendet werden!");
                            modulSMSCompanies.setFont(modulSMSCompanies.getFont().deriveFont(modulSMSCompanies.getFont().getStyle() | Font.BOLD));
                            smsPanel.add(modulSMSCompanies, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                            //---- label38 ----
                            label38.setText("Aktueller Monat:");
                            smsPanel.add(label38, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 7), 0, 0));

                            //---- modulSMSCountCurrentMonth ----
                            modulSMSCountCurrentMonth.setText("text");
                            modulSMSCountCurrentMonth.setToolTipText("Anzahl der SMS im laufenden Monat");
                            modulSMSCountCurrentMonth.setFont(modulSMSCountCurrentMonth.getFont().deriveFont(modulSMSCountCurrentMonth.getFont().getStyle() | Font.BOLD));
                            smsPanel.add(modulSMSCountCurrentMonth, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                            //---- label44 ----
                            label44.setText("Vormonat:");
                            label44.setHorizontalAlignment(SwingConstants.RIGHT);
                            smsPanel.add(label44, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                            //---- modulSMSCountLastMonth ----
                            modulSMSCountLastMonth.setText("text");
                            modulSMSCountLastMonth.setToolTipText("Anzahl der SMS im Vormoat");
                            modulSMSCountLastMonth.setFont(modulSMSCountLastMonth.getFont().deriveFont(modulSMSCountLastMonth.getFont().getStyle() | Font.BOLD));
                            smsPanel.add(modulSMSCountLastMonth, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                            //---- label39 ----
                            label39.setText("Aktuelles Jahr:");
                            smsPanel.add(label39, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 7), 0, 0));

                            //---- modulSMSCountCurrentYear ----
                            modulSMSCountCurrentYear.setText("text");
                            modulSMSCountCurrentYear.setToolTipText("Anzahl der SMS im laufenden Jahr");
                            modulSMSCountCurrentYear.setFont(modulSMSCountCurrentYear.getFont().deriveFont(modulSMSCountCurrentYear.getFont().getStyle() | Font.BOLD));
                            smsPanel.add(modulSMSCountCurrentYear, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));
                        }
                        // PAGE_START gives the SMS grid its preferred height only, so the extra
                        // height of the tab goes to panel4.
                        zusatzmodulePanel.add(smsPanel, BorderLayout.PAGE_START);

                        //======== panel4 ========
                        {
                            panel4.setBorder(new EmptyBorder(5, 5, 5, 5));
                            panel4.setBackground(Color.white);
                            // BorderLayout with a 5 pixel vertical gap between the grey Backups
                            // header and the list below it.
                            panel4.setLayout(new BorderLayout(0, 5));

                            //======== panel14 ========
                            {
                                panel14.setBackground(new Color(0xf0f0f0));
                                panel14.setBorder(new EmptyBorder(2, 2, 2, 2));
                                panel14.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                                //---- label45 ----
                                label45.setText("Backups");
                                label45.setFont(label45.getFont().deriveFont(label45.getFont().getStyle() | Font.BOLD));
                                panel14.add(label45);
                            }
                            panel4.add(panel14, BorderLayout.PAGE_START);
                            // CENTER hands the list all of panel4 left after the header and gap.
                            panel4.add(backupDevicesList1, BorderLayout.CENTER);
                        }
                        zusatzmodulePanel.add(panel4, BorderLayout.CENTER);
                    }
                    // Second customer tab, index 1.
                    customerTabbedPane.addTab("Zusatzmodule", zusatzmodulePanel);

                    //======== linzenzinfoPanel ========
                    {
                        linzenzinfoPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
                        linzenzinfoPanel.setBackground(Color.white);
                        // Rows 0 to 9 hold the license header and nine data rows. The eleventh,
                        // empty entry carries the only row weight, which keeps the rows
                        // top-aligned.
                        linzenzinfoPanel.setLayout(new GridBagLayout());
                        ((GridBagLayout) linzenzinfoPanel.getLayout()).columnWidths = new int[]{132, 0, 0};
                        ((GridBagLayout) linzenzinfoPanel.getLayout()).rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                        ((GridBagLayout) linzenzinfoPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 1.0E-4};
                        ((GridBagLayout) linzenzinfoPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

                        //======== panel12 ========
                        {
                            panel12.setBackground(new Color(0xf0f0f0));
                            panel12.setBorder(new EmptyBorder(2, 2, 2, 2));
                            panel12.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                            //---- label31 ----
                            label31.setText("Vertragsdaten");
                            label31.setFont(label31.getFont().deriveFont(label31.getFont().getStyle() | Font.BOLD));
                            panel12.add(label31);
                        }
                        // Grey header in row 0, spanning both columns, as in the other customer
                        // tabs.
                        linzenzinfoPanel.add(panel12, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label29 ----
                        label29.setText("Vertragsdatum:");
                        label29.setHorizontalAlignment(SwingConstants.RIGHT);
                        linzenzinfoPanel.add(label29, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- contractDate ----
                        contractDate.setText("01.01.2015");
                        contractDate.setFont(contractDate.getFont().deriveFont(contractDate.getFont().getStyle() | Font.BOLD));
                        linzenzinfoPanel.add(contractDate, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label60 ----
                        label60.setText("Kennzeichen:");
                        label60.setHorizontalAlignment(SwingConstants.RIGHT);
                        linzenzinfoPanel.add(label60, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- contractFlags ----
                        contractFlags.setText("Miete");
                        contractFlags.setFont(contractFlags.getFont().deriveFont(contractFlags.getFont().getStyle() | Font.BOLD));
                        linzenzinfoPanel.add(contractFlags, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label32 ----
                        label32.setText("Vertragstyp:");
                        label32.setHorizontalAlignment(SwingConstants.RIGHT);
                        linzenzinfoPanel.add(label32, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- contractType ----
                        contractType.setText("Miete");
                        contractType.setFont(contractType.getFont().deriveFont(contractType.getFont().getStyle() | Font.BOLD));
                        linzenzinfoPanel.add(contractType, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label24 ----
                        label24.setText("DMS-Variante:");
                        label24.setHorizontalAlignment(SwingConstants.RIGHT);
                        linzenzinfoPanel.add(label24, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- dmsType ----
                        dmsType.setText("KFZ3000 V7");
                        dmsType.setFont(dmsType.getFont().deriveFont(dmsType.getFont().getStyle() | Font.BOLD));
                        linzenzinfoPanel.add(dmsType, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label34 ----
                        label34.setText("Arbeitspl\u00e4tze:");
                        label34.setHorizontalAlignment(SwingConstants.RIGHT);
                        linzenzinfoPanel.add(label34, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- workplaceCount ----
                        workplaceCount.setText("12");
                        workplaceCount.setFont(workplaceCount.getFont().deriveFont(workplaceCount.getFont().getStyle() | Font.BOLD));
                        linzenzinfoPanel.add(workplaceCount, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label36 ----
                        label36.setText("Monatsbeitrag:");
                        // AND-ing with ~Font.BOLD clears only the bold bit. A bold font (style 1)
                        // becomes 1 & ~1 = 0, plain, and a bold-italic font (3) becomes 2, italic.
                        // This forces plain text for this caption whatever the look-and-feel
                        // default is.
                        label36.setFont(label36.getFont().deriveFont(label36.getFont().getStyle() & ~Font.BOLD));
                        label36.setHorizontalAlignment(SwingConstants.RIGHT);
                        linzenzinfoPanel.add(label36, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- monthlyFee ----
                        monthlyFee.setText("215,17 EUR");
                        monthlyFee.setFont(monthlyFee.getFont().deriveFont(monthlyFee.getFont().getStyle() | Font.BOLD));
                        linzenzinfoPanel.add(monthlyFee, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label41 ----
                        label41.setText("Eingesetzte Fibu:");
                        label41.setFont(label41.getFont().deriveFont(label41.getFont().getStyle() & ~Font.BOLD));
                        label41.setHorizontalAlignment(SwingConstants.RIGHT);
                        linzenzinfoPanel.add(label41, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- financialAccountingSoftware ----
                        financialAccountingSoftware.setText("Unbekannt");
                        financialAccountingSoftware.setFont(financialAccountingSoftware.getFont().deriveFont(financialAccountingSoftware.getFont().getStyle() | Font.BOLD));
                        linzenzinfoPanel.add(financialAccountingSoftware, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- cancelationLabel ----
                        cancelationLabel.setText("Gek\u00fcndigt zum:");
                        cancelationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                        linzenzinfoPanel.add(cancelationLabel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- cancelationDate ----
                        cancelationDate.setText("31.03.2016");
                        cancelationDate.setFont(cancelationDate.getFont().deriveFont(cancelationDate.getFont().getStyle() | Font.BOLD));
                        // The cancellation date is drawn in red. Like its caption, it stays
                        // visible unless a caller hides it through its getter.
                        cancelationDate.setForeground(Color.red);
                        linzenzinfoPanel.add(cancelationDate, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- escalationLevelLabel ----
                        escalationLevelLabel.setText("Eskalations-Level:");
                        escalationLevelLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                        // Last content row of the tab, with a bottom inset of 0 so the grid ends
                        // without trailing space.
                        linzenzinfoPanel.add(escalationLevelLabel, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 7), 0, 0));

                        //---- escalationLevel ----
                        escalationLevel.setText("0 - Normal");
                        escalationLevel.setFont(escalationLevel.getFont().deriveFont(escalationLevel.getFont().getStyle() | Font.BOLD));
                        linzenzinfoPanel.add(escalationLevel, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
                    }
                    // Third customer tab, index 2.
                    customerTabbedPane.addTab("Lizenzinfo", linzenzinfoPanel);

                    //======== zusatzvertraegePanel ========
                    {
                        zusatzvertraegePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
                        zusatzvertraegePanel.setBackground(Color.white);
                        // Rows 0 to 10 hold two header strips and nine data rows. The twelfth,
                        // empty entry carries the only row weight, which keeps both sections
                        // top-aligned.
                        zusatzvertraegePanel.setLayout(new GridBagLayout());
                        ((GridBagLayout) zusatzvertraegePanel.getLayout()).columnWidths = new int[]{132, 0, 0};
                        ((GridBagLayout) zusatzvertraegePanel.getLayout()).rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                        ((GridBagLayout) zusatzvertraegePanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 1.0E-4};
                        ((GridBagLayout) zusatzvertraegePanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

                        //======== panel19 ========
                        {
                            panel19.setBackground(new Color(0xf0f0f0));
                            panel19.setBorder(new EmptyBorder(2, 2, 2, 2));
                            panel19.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                            //---- label42 ----
                            label42.setText("EDV-Vertrag");
                            label42.setFont(label42.getFont().deriveFont(label42.getFont().getStyle() | Font.BOLD));
                            panel19.add(label42);
                        }
                        zusatzvertraegePanel.add(panel19, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label43 ----
                        label43.setText("Aktiviert:");
                        // EAST anchor with VERTICAL fill puts this caption at the right edge of
                        // the 132 pixel column, lining up with the right-aligned captions below.
                        zusatzvertraegePanel.add(label43, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 7), 0, 0));

                        //---- itContractActive ----
                        itContractActive.setText("text");
                        itContractActive.setToolTipText("SMS Modul f\u00fcr den Kunden aktiv?");
                        itContractActive.setFont(itContractActive.getFont().deriveFont(itContractActive.getFont().getStyle() | Font.BOLD));
                        zusatzvertraegePanel.add(itContractActive, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label53 ----
                        label53.setText("Vertragsdatum:");
                        label53.setHorizontalAlignment(SwingConstants.RIGHT);
                        zusatzvertraegePanel.add(label53, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- itContractDate ----
                        itContractDate.setText("text");
                        itContractDate.setToolTipText("Anzahl der SMS im Vormoat");
                        itContractDate.setFont(itContractDate.getFont().deriveFont(itContractDate.getFont().getStyle() | Font.BOLD));
                        zusatzvertraegePanel.add(itContractDate, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label51 ----
                        label51.setText("Server:");
                        label51.setHorizontalAlignment(SwingConstants.RIGHT);
                        zusatzvertraegePanel.add(label51, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- itContractServerCount ----
                        itContractServerCount.setText("text");
                        itContractServerCount.setToolTipText("F\u00fcr SMS freigegebene Firmennummern. SMS \u00fcber andere Firmen k\u00f6nnen nicht gesendet werden!");
                        itContractServerCount.setFont(itContractServerCount.getFont().deriveFont(itContractServerCount.getFont().getStyle() | Font.BOLD));
                        zusatzvertraegePanel.add(itContractServerCount, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label52 ----
                        label52.setText("Arbeitspl\u00e4tze:");
                        zusatzvertraegePanel.add(label52, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 7), 0, 0));

                        //---- itContractWorkplaceCount ----
                        itContractWorkplaceCount.setText("text");
                        itContractWorkplaceCount.setToolTipText("Anzahl der SMS im laufenden Monat");
                        itContractWorkplaceCount.setFont(itContractWorkplaceCount.getFont().deriveFont(itContractWorkplaceCount.getFont().getStyle() | Font.BOLD));
                        zusatzvertraegePanel.add(itContractWorkplaceCount, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label54 ----
                        label54.setText("Monatsbeitrag:");
                        zusatzvertraegePanel.add(label54, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 7), 0, 0));

                        //---- itContractMonthlyFee ----
                        itContractMonthlyFee.setText("text");
                        itContractMonthlyFee.setToolTipText("Anzahl der SMS im laufenden Jahr");
                        itContractMonthlyFee.setFont(itContractMonthlyFee.getFont().deriveFont(itContractMonthlyFee.getFont().getStyle() | Font.BOLD));
                        zusatzvertraegePanel.add(itContractMonthlyFee, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //======== panel20 ========
                        {
                            panel20.setBackground(new Color(0xf0f0f0));
                            panel20.setBorder(new EmptyBorder(2, 2, 2, 2));
                            panel20.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                            //---- label55 ----
                            label55.setText("CDS-Support");
                            label55.setFont(label55.getFont().deriveFont(label55.getFont().getStyle() | Font.BOLD));
                            panel20.add(label55);
                        }
                        // The second grey header strip at row 6 starts the CDS section. Like row
                        // 0, it spans both columns with 7 pixels of space below.
                        zusatzvertraegePanel.add(panel20, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label56 ----
                        label56.setText("Zustand:");
                        label56.setHorizontalAlignment(SwingConstants.RIGHT);
                        zusatzvertraegePanel.add(label56, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- cdsContractState ----
                        cdsContractState.setText("text");
                        cdsContractState.setFont(cdsContractState.getFont().deriveFont(cdsContractState.getFont().getStyle() | Font.BOLD));
                        zusatzvertraegePanel.add(cdsContractState, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label57 ----
                        label57.setText("Fremdanbieter:");
                        label57.setHorizontalAlignment(SwingConstants.RIGHT);
                        zusatzvertraegePanel.add(label57, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- cdsForeignProvider ----
                        cdsForeignProvider.setText("text");
                        cdsForeignProvider.setFont(cdsForeignProvider.getFont().deriveFont(cdsForeignProvider.getFont().getStyle() | Font.BOLD));
                        zusatzvertraegePanel.add(cdsForeignProvider, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label58 ----
                        label58.setText("Vertragsdatum:");
                        label58.setHorizontalAlignment(SwingConstants.RIGHT);
                        zusatzvertraegePanel.add(label58, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 7, 7), 0, 0));

                        //---- cdsContractDate ----
                        cdsContractDate.setText("text");
                        cdsContractDate.setFont(cdsContractDate.getFont().deriveFont(cdsContractDate.getFont().getStyle() | Font.BOLD));
                        zusatzvertraegePanel.add(cdsContractDate, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 7, 0), 0, 0));

                        //---- label59 ----
                        label59.setText("Monatsbeitrag:");
                        label59.setHorizontalAlignment(SwingConstants.RIGHT);
                        // The last caption uses a bottom inset of 0, matching its value cell, so
                        // the tab ends without trailing space.
                        zusatzvertraegePanel.add(label59, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 7), 0, 0));

                        //---- cdsContractMonthlyFee ----
                        cdsContractMonthlyFee.setText("text");
                        cdsContractMonthlyFee.setFont(cdsContractMonthlyFee.getFont().deriveFont(cdsContractMonthlyFee.getFont().getStyle() | Font.BOLD));
                        zusatzvertraegePanel.add(cdsContractMonthlyFee, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
                    }
                    // Fourth customer tab, index 3.
                    customerTabbedPane.addTab("Zusatzvertr\u00e4ge", zusatzvertraegePanel);
                }
                // The customer tabs fill the fixed 450 pixel right column of panel6, beside the
                // header and content boxes.
                panel6.add(customerTabbedPane, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.FULL));
            }
            // The whole upper area goes into the fixed 370 pixel top row of panel2.
            panel2.add(panel6, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

            //======== customerDataTabbedPane ========
            {
                // Disabled like customerTabbedPane, so the user cannot switch from the first lower
                // tab, the billboard, until a caller enables the pane.
                customerDataTabbedPane.setEnabled(false);

                //======== billBoardScrollPane ========
                {
                    // With the horizontal scrollbar turned off, content wider than the viewport
                    // cannot be scrolled sideways.
                    billBoardScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

                    //---- billBoard ----
                    billBoard.setContentType("text/html");
                    // Read-only, so the billboard can be shown and selected but not edited.
                    billBoard.setEditable(false);
                    billBoardScrollPane.setViewportView(billBoard);
                }
                // Each tab gets a title, an icon from the classpath and its component. The tabs
                // take indices 0 to 5 in call order, ending with the password panel.
                customerDataTabbedPane.addTab("Schwarzes Brett", new ImageIcon(getClass().getResource("/icons/16x16/actions/billboard.png")), billBoardScrollPane);
                customerDataTabbedPane.addTab("Telefonate", new ImageIcon(getClass().getResource("/icons/16x16/misc/activity-frame/tab-phonecall.png")), phoneActivitiesNavigationPanel);
                customerDataTabbedPane.addTab("Tickets", new ImageIcon(getClass().getResource("/icons/16x16/misc/activity-frame/tab-tickets.png")), ticketsNavigationPanel);
                customerDataTabbedPane.addTab("Bugtracker Eintr\u00e4ge", new ImageIcon(getClass().getResource("/icons/16x16/misc/activity-frame/tab-bugs.png")), bugsNavigationPanel);
                customerDataTabbedPane.addTab("Allgemeine T\u00e4tgikeiten", new ImageIcon(getClass().getResource("/icons/16x16/apps/activity-general.png")), generalActivitiesPanel);

                //======== passwordContentPanel ========
                {
                    // The password tab gets only a BorderLayout here and stays empty after
                    // construction.
                    passwordContentPanel.setLayout(new BorderLayout());
                }
                customerDataTabbedPane.addTab("Passw\u00f6rter", new ImageIcon(getClass().getResource("/icons/16x16/password/keepassx.png")), passwordContentPanel);
            }
            // The lower tabbed pane takes the FILL row of panel2, so it gains all height the
            // window has beyond the 370 pixel top row.
            panel2.add(customerDataTabbedPane, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));
        }
        // The working area goes to CENTER of the form, below the toolbar at NORTH.
        add(panel2, BorderLayout.CENTER);

        //---- directionGroup ----
        ButtonGroup directionGroup = new ButtonGroup();
        directionGroup.add(directionIncoming);
        directionGroup.add(directionOutgoing);
    }
}
