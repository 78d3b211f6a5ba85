package de.renvofen.helpdesk.client.customer.ui;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Two-list editor for id/name entities: the left list holds the available entries, the right one
 * the adopted ones. The dialog only provides the controls; the caller sets the list models and
 * attaches the listeners of the adopt, remove and apply buttons (see
 * UIUtils.startEditAbstractIdNameList). "Abbrechen" and closing the window only dispose the dialog.
 */
public class EditAbstractIdNameListDialog extends JDialog {

	public EditAbstractIdNameListDialog(Window owner) {
		// JDialog(Window) creates a modeless dialog. A caller that needs setVisible to block must
		// set the modality before showing it.
		super(owner);
		initComponents();

		// Cancel only disposes, so the apply listener never runs and the caller's result stays as
		// it was.
		cancelButton.addActionListener(e -> dispose());
		// A double click moves the entry, exactly as if the button between the lists was pressed,
		// so the caller's listener does the work.
		availableEntitiesList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A double click with nothing selected is ignored, so the move listeners never get
				// an empty selection from here.
				if (e.getClickCount() == 2 && availableEntitiesList.getSelectedIndex() != -1) {
					// doClick fires the button's action listeners just like a real press.
					adoptButton.doClick();
				}
			}
		});
		adoptedEntitiesList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && adoptedEntitiesList.getSelectedIndex() != -1) {
					removeButton.doClick();
				}
			}
		});
	}

	public JList<AbstractIdNameEntity> getAvailableEntitiesList() {
		return availableEntitiesList;
	}

	public JList<AbstractIdNameEntity> getAdoptedEntitiesList() {
		return adoptedEntitiesList;
	}

	public JButton getAdoptButton() {
		return adoptButton;
	}

	public JButton getRemoveButton() {
		return removeButton;
	}

	public JButton getApplyButton() {
		return applyButton;
	}

	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		contentPanel = new JPanel();
		label1 = new JLabel();
		label2 = new JLabel();
		scrollPane1 = new JScrollPane();
		availableEntitiesList = new JList<>();
		panel1 = new JPanel();
		adoptButton = new JButton();
		removeButton = new JButton();
		scrollPane2 = new JScrollPane();
		adoptedEntitiesList = new JList<>();
		buttonBar = new JPanel();
		applyButton = new JButton();
		cancelButton = new JButton();

		//======== this ========
		setTitle("Liste bearbeiten");
		// Escape and the window frame send WINDOW_CLOSING; the dialog is then disposed, which ends
		// a modal setVisible without a result.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//======== contentPanel ========
		{
			contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
			// Both lists share the free width equally, the move buttons sit in the middle column.
			contentPanel.setLayout(new TableLayout(new double[][] {
				{TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.FILL}}));
			((TableLayout)contentPanel.getLayout()).setHGap(10);
			((TableLayout)contentPanel.getLayout()).setVGap(5);

			//---- label1 ----
			label1.setText("Verf\u00fcgbar");
			contentPanel.add(label1, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));

			//---- label2 ----
			label2.setText("Ausgew\u00e4hlt");
			contentPanel.add(label2, new TableLayoutConstraints(2, 0, 2, 0, TableLayout.FULL, TableLayout.FULL));

			//======== scrollPane1 ========
			{

				//---- availableEntitiesList ----
				availableEntitiesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				// Both lists allow multiple selection, so one press moves several entries.
				scrollPane1.setViewportView(availableEntitiesList);
			}
			contentPanel.add(scrollPane1, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

			//======== panel1 ========
			{
				// The FILL rows above and below keep the two move buttons vertically centred
				// between the lists.
				panel1.setLayout(new TableLayout(new double[][] {
					{TableLayout.PREFERRED},
					{TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}}));
				((TableLayout)panel1.getLayout()).setVGap(5);

				//---- adoptButton ----
				adoptButton.setText(">");
				adoptButton.setToolTipText("Markierte Eintr\u00e4ge \u00fcbernehmen");
				panel1.add(adoptButton, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.FULL, TableLayout.FULL));

				//---- removeButton ----
				removeButton.setText("<");
				removeButton.setToolTipText("Markierte Eintr\u00e4ge entfernen");
				panel1.add(removeButton, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.FULL, TableLayout.FULL));
			}
			contentPanel.add(panel1, new TableLayoutConstraints(1, 1, 1, 1, TableLayout.FULL, TableLayout.FULL));

			//======== scrollPane2 ========
			{

				//---- adoptedEntitiesList ----
				adoptedEntitiesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				scrollPane2.setViewportView(adoptedEntitiesList);
			}
			contentPanel.add(scrollPane2, new TableLayoutConstraints(2, 1, 2, 1, TableLayout.FULL, TableLayout.FULL));
		}
		contentPane.add(contentPanel, BorderLayout.CENTER);

		//======== buttonBar ========
		{
			// No top padding: the content panel's bottom border already gives 10 px.
			buttonBar.setBorder(new EmptyBorder(0, 10, 10, 10));
			buttonBar.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

			//---- applyButton ----
			applyButton.setText("\u00dcbernehmen");
			buttonBar.add(applyButton);

			//---- cancelButton ----
			cancelButton.setText("Abbrechen");
			buttonBar.add(cancelButton);
		}
		contentPane.add(buttonBar, BorderLayout.SOUTH);
		// Enter anywhere in the dialog triggers "Übernehmen".
		getRootPane().setDefaultButton(applyButton);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JPanel contentPanel;
	private JLabel label1;
	private JLabel label2;
	private JScrollPane scrollPane1;
	private JList<AbstractIdNameEntity> availableEntitiesList;
	private JPanel panel1;
	private JButton adoptButton;
	private JButton removeButton;
	private JScrollPane scrollPane2;
	private JList<AbstractIdNameEntity> adoptedEntitiesList;
	private JPanel buttonBar;
	private JButton applyButton;
	private JButton cancelButton;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
