package de.renvofen.helpdesk.shared.entity.staticdata;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

/**
 * Financial accounting software a DMS contract is connected to (table
 * renvofen.financial_accounting_software).
 */
@SuppressWarnings("serial")
public class FinancialAccountingSoftware extends AbstractIdNameEntity {
}
