/*
 * Wraps either a real value or a placeholder text for a combo box. toString shows the value's text
 * when there is one, and getValue returns null for placeholder items.
 */
package de.renvofen.helpdesk.client.interfaces;

@SuppressWarnings("javadoc")
class ComboboxItem<E> {

	private E value ;
	private String alternativeValue;
	
	public ComboboxItem(E manufacturer) {
		value = manufacturer;
	}
	
	public ComboboxItem(String alternativeValue) {
		this.alternativeValue = alternativeValue;
	}
	
	public String toString() {
		return value == null ? alternativeValue.toString() : value.toString();
	}
	
	public E getValue() {
		return value;
	}
}
