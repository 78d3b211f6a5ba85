/*
 * Holds two configuration key strings for look-and-feel settings.
 */
package de.renvofen.helpdesk.client;

public
interface ConfigParameter
{
	String HELPDESK_LAF_USE_SYSTEM = "Helpdesk.laf-use-system";
	String HELPDESK_LAF_USE_CLASS = "Helpdesk.laf-use-class";
}
