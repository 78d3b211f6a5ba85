/*
 * Lets the user pick an interface from a filterable table shown in a modal dialog. The constructor
 * fills the table and the type and manufacturer combo boxes from the DAO factory, then wires up
 * the buttons, the keyword field and the table clicks. showSearchPane resets the result, opens the
 * dialog and blocks until it closes. A double-click on a row stores the selection, sets the result
 * to 4 and disposes the dialog, while any other close leaves the reset result of 8.
 * getSelectedInterface stays null unless a row was chosen.
 */
package de.renvofen.helpdesk.client.interfaces;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.interfaces.ui.InterfaceSearchPanel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.shared.entity.Interface;
import de.renvofen.helpdesk.shared.entity.staticdata.InterfaceType;
import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;

@SuppressWarnings("serial")
public class InterfaceSearchPane extends InterfaceSearchPanel {
	
	private Helpdesk helpdesk;
	private Interface selectedInterface;
	private int result;
	private JDialog dialog;
	private InterfaceListTableModel interfacesTableModel;

	public InterfaceSearchPane(Helpdesk helpdesk) {
		this.helpdesk = helpdesk;
		
		initUI();
	}
	
	private void initUI() {
		
		interfacesTableModel = new InterfaceListTableModel();
		interfaceList.setModel(interfacesTableModel);
		interfaceList.setDefaultRenderer(Interface.class, new InterfaceListTableCellRenderer());
		
		interfaceList.setRowHeight(24);
		// Fixes the id column at 40 pixels and the type column at 250 pixels.
		UIUtils.setFixedColumnWidth(interfaceList, 0, 40);
		UIUtils.setFixedColumnWidth(interfaceList, 1, 250);
		
		DefaultComboBoxModel<ComboboxItem<InterfaceType>> interfaceTypeListModel = new DefaultComboBoxModel<>();
		interfaceType.setModel(interfaceTypeListModel);
		// Index 0 of each combo box is a placeholder without a value, meaning no restriction;
		// doSearch relies on these index positions.
		interfaceTypeListModel.addElement(new ComboboxItem<>("[keine Eingrenzung]"));
		for (InterfaceType interfaceType : helpdesk.getDAOFactory().getInterfaceTypeDAO().getAll()) {
			interfaceTypeListModel.addElement(new ComboboxItem<>(interfaceType));
		}
		
		DefaultComboBoxModel<ComboboxItem<Manufacturer>> manufacturerComboboxModel = new DefaultComboBoxModel<>();
		manufacturer.setModel(manufacturerComboboxModel);
		manufacturerComboboxModel.addElement(new ComboboxItem<>("[keine Eingrenzung]"));
		manufacturerComboboxModel.addElement(new ComboboxItem<>("[kein Hersteller]"));
		for (Manufacturer manufacturer : helpdesk.getDAOFactory().getManufacturerDAO().getAll()) {
			manufacturerComboboxModel.addElement(new ComboboxItem<>(manufacturer));
		}

		// Pressing Enter in the keyword field runs the search through the search button.
		keywordsField.addActionListener(e -> {
			searchButton.doClick();
		});
		
		interfaceList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				action_interfacesTableClicked(e);
			}
		});		
		
		revertButton.addActionListener(e -> {
			action_revertButtonClicked(e);
		});
		
		searchButton.addActionListener(e -> {
			action_searchButtonClicked(e);
		});
		
		interfacesTableModel.setValues(helpdesk.getDAOFactory().getInterfaceDAO().listAll());
	}
	
	private void reset() {
		result = 8;
		selectedInterface = null;
		
		// On the first call the dialog does not exist yet, and the table still holds the full list
		// loaded in initUI. Later calls re-run the search, so the table shows current data under
		// the filters left from the previous use.
		if(dialog != null) {
			doSearch();
		}
	}
	
	public int showSearchPane(Component parent) {
		reset();
		
		// The dialog is built once and reused. Document modality makes setVisible block until the
		// dialog is disposed, so result is returned only after the user has finished.
		if(dialog == null) {
			dialog = new JDialog(UIUtils.getWindowForComponent(parent));
			dialog.setTitle("Schnittstellensuche");
			dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setSize(900, 500);
			dialog.setContentPane(this);
			
			UIUtils.installEscapeCloseOperation(dialog);
		}
		
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
		return result;
	}
	
	public Interface getSelectedInterface() {
		return selectedInterface;
	}
	
	private void action_revertButtonClicked(ActionEvent e) {
		keywordsField.setText(null);
		// With both combo boxes back at index 0 and the text cleared, the following search returns
		// every interface.
		interfaceType.setSelectedIndex(0);
		manufacturer.setSelectedIndex(0);
		
		searchButton.doClick();
	}
	
	private void action_searchButtonClicked(ActionEvent e) {
		doSearch();
	}
	
	@SuppressWarnings("unchecked")
	private void doSearch() {
		// Reloads all interfaces on each search and keeps those that pass every active filter. A
		// filter that rejects an interface returns from the lambda, which skips only that
		// interface.
		List<Interface> allInterfaces = helpdesk.getDAOFactory().getInterfaceDAO().listAll();
		List<Interface> filteredInterfaces = new ArrayList<>();
		
		allInterfaces.forEach(i -> {
			
			if(interfaceType.getSelectedIndex() != 0) {
				ComboboxItem<InterfaceType> selectedInterfaceType = (ComboboxItem<InterfaceType>) interfaceType.getSelectedItem();
				if(!i.getInterfaceType().equals(selectedInterfaceType.getValue())) {
					return;
				}
			}
			
			// index 1 is "[kein Hersteller]": only interfaces without manufacturer
			if(manufacturer.getSelectedIndex() == 1) {
				if(i.getManufacturerSet().size() != 0) {
					return;
				}
			} else if(manufacturer.getSelectedIndex() > 1) {
				ComboboxItem<Manufacturer> selectedManufacturer = (ComboboxItem<Manufacturer>) manufacturer.getSelectedItem();
				if(!i.getManufacturerSet().contains(selectedManufacturer.getValue())) {
					return;
				}
			}
			
			// The length check uses the raw text, so input made only of spaces trims to an empty
			// keyword, which every name contains, and nothing is filtered. Example: "usb  Kabel"
			// splits into {"usb", "kabel"}, and an interface named "USB Adapter" with no keywords
			// is dropped because "kabel" matches neither its name nor its keywords.
			if(keywordsField.getText().length() > 0) {
				String keywordString = keywordsField.getText().trim().toLowerCase();
				Set<String> keywords = new HashSet<>();
				
				if(keywordString.contains(" ")) {
					for (String keyword : keywordString.split(" +")) {
						keywords.add(keyword);
					}
				} else {
					keywords.add(keywordString);
				}
				
				// every keyword must occur in the name or the keywords
				boolean searchAboard = false;
				for (String keyword : keywords) {
					if(!i.getName().toLowerCase().contains(keyword) 
							&& (i.getKeywords() == null || !i.getKeywords().toLowerCase().contains(keyword))) {
						searchAboard = true;
						break;
					}
				}
				if(searchAboard) {
					return;
				}
			}
			
			filteredInterfaces.add(i);
		});
		
		interfacesTableModel.setValues(filteredInterfaces);
	}
	
	private void action_interfacesTableClicked(MouseEvent e) {
		// Only a left double-click on an actual row selects an interface; rowAtPoint gives -1
		// below the last row.
		if(e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
			int row = interfaceList.rowAtPoint(e.getPoint());
			if(row != -1) {
				result = 4;
				selectedInterface = interfacesTableModel.get(row);
				dialog.dispose();
			}
		}
	}

}
