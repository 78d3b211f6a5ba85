/*
 * Binds one Firma number to its four widgets (enable checkbox, sender field, monthly limit spinner
 * and unlimited checkbox) and converts between those widgets and an SMSOption. enable resets the
 * widgets, then loads the customer's stored option through the DAO and keeps it as the original.
 * check validates the widgets, getOption builds a new SMSOption from them, and hasChanged compares
 * that with the original. enable must run before getOption, since getOption reads the customer
 * number.
 */
package de.renvofen.helpdesk.client.customer;

import de.renvofen.commons.ui.JEnhancedTextField;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.DAOFactory;
import de.renvofen.helpdesk.shared.entity.SMSOption;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;

/**
 * Hilfsklasse für die Konfiguration und Überprüfung beim Anlegen oder Ändern
 * eines SMS-Vertrags.
 */
public class SMSOptionForFirma {
	
	private DAOFactory daoFactory;

	private int firma;
	
	private Customer customer;	

	private JCheckBox enabled;

	private JEnhancedTextField sender;

	private JSpinner limitPerMonth;
	
	private JCheckBox unlimited;	
	
	private SMSOption originalOption;
	
	public SMSOptionForFirma(DAOFactory daoFactory, int firma, JCheckBox enabled, 
			JEnhancedTextField sender, JSpinner limitPerMonth, JCheckBox unlimited) {
		
		this.daoFactory = daoFactory;
		this.firma = firma;
		this.enabled = enabled;
		this.sender = sender;
		this.limitPerMonth = limitPerMonth;
		this.unlimited = unlimited;
	}
	
	public int getFirma() {
		return firma;
	}
	
	/**
	 * Resets the row to its empty state: unchecked, blank sender, limit 0 with unlimited ticked,
	 * and both checkboxes and the sender field disabled. The spinner's enabled state is left as it
	 * is.
	 */
	public void clear() {
		customer = null;
		originalOption = null;
		enabled.setSelected(false);
		sender.setText("");
		limitPerMonth.setValue(0);
		unlimited.setSelected(true);
		enabled.setEnabled(false);
		sender.setEnabled(false);
		unlimited.setEnabled(false);
	}

	/**
	 * Only the enable checkbox is made editable here.
	 */
	public void enable(Customer customer)
	{
		clear();
		this.customer = customer;
		enabled.setEnabled(true);
		setOriginalOption(daoFactory.getSmsOptionDAO().getSMSOptionForCustomer(customer, firma));
	}
	
	/**
	 * The option is kept as original even when its company number differs from firma, but in that
	 * case the widgets stay cleared. A stored limit of 0 is shown as unlimited, so 0 and unlimited
	 * mean the same.
	 */
	public void setOriginalOption(SMSOption option) {
		originalOption = option;
		if (option == null)
			return;
		if (option.getCompanyNumber() != firma)
			return;
		enabled.setSelected(true);
		sender.setText(option.getSender());
		if (option.getMaxSMSPerMonth() == 0) {
			unlimited.setSelected(true);
			limitPerMonth.setValue(0);
		}
		else {
			unlimited.setSelected(false);
			limitPerMonth.setValue(option.getMaxSMSPerMonth());
		}
	}

	public SMSOption getOriginalOption() {
		return originalOption;
	}
	
	/**
	 * A disabled row is always valid. An enabled row needs valid sender syntax and either
	 * unlimited ticked or a non-zero limit; for example, unlimited off with a limit of 0 fails.
	 * The spinner value must be an Integer for the cast.
	 */
	public boolean check() {
		if (!enabled.isSelected())
			return true;
		if (sender.checkSyntax()) {
			if (unlimited.isSelected() || ((Integer) limitPerMonth.getValue()) != 0)
				return true;
		}
		return false;
	}

	/**
	 * Once both options exist, only sender and monthly limit are compared; company and customer
	 * numbers are not.
	 */
	public boolean hasChanged() {
		SMSOption newOption = getOption();
		if ((newOption == null && originalOption != null) ||
			(newOption != null && originalOption == null)) 
				return true;
		if (newOption == null && originalOption == null)
			return false;
		return newOption.getMaxSMSPerMonth() != originalOption.getMaxSMSPerMonth() ||
			!newOption.getSender().equals(originalOption.getSender());
	}
	
	/**
	 * Throws when check fails, so callers validate first. Returns null for a disabled row. With
	 * unlimited ticked the monthly maximum is not set and keeps SMSOption's default. Change time
	 * and user are copied from the original, so an unchanged option keeps its stamp.
	 */
	public SMSOption getOption() {
		SMSOption option = null;
		
		if (!check())
			throw new RuntimeException("Ungültige SMS-Einstellungen");
		
		if (enabled.isSelected()) {
			option = new SMSOption();
			option.setCompanyNumber(firma);
			option.setCustomerNumber(customer.getNumber());
			option.setSender(sender.getText());
			if (!unlimited.isSelected()) 
				option.setMaxSMSPerMonth((Integer) limitPerMonth.getValue());
			if (originalOption != null) {
				option.setChangeTime(originalOption.getChangeTime());
				option.setChangeBy(originalOption.getChangeBy());
			}
		}
		return option;
	}

}
