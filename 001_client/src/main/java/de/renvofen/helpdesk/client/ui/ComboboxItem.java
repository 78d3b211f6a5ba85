/*
 * Wraps a value for display in a combo box, where toString uses an optional ToStringer and
 * otherwise the value's own toString.
 */
package de.renvofen.helpdesk.client.ui;

public class ComboboxItem<E> {
	private E value;
	
	private ToStringer<E> toStringer;
	
	public ComboboxItem() {
	}
	
	public ComboboxItem(E value) {
		this.value = value;
	}
	
	public ComboboxItem(E value, ToStringer<E> toStringer) {
		this.value = value;
		this.toStringer = toStringer;
	}
	
	public ComboboxItem(ToStringer<E> toStringer) {
		this.toStringer = toStringer;
	}
	
	public ToStringer<E> getToStringer() {
		return toStringer;
	}
	
	public void setToStringer(ToStringer<E> toStringer) {
		this.toStringer = toStringer;
	}
	
	public E getValue() {
		return value;
	}
	
	public void setValue(E value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		// Without a ToStringer, a null value makes the else branch throw NullPointerException.
		if (toStringer != null) {
			return toStringer.toString(value);
		} else {
			return value.toString();
		}
	}
	
	public interface ToStringer<E> {
		public String toString(E value);
	}
}
