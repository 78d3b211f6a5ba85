/*
 * Pairs any item with a callback that produces its display text, so a JComboBox can show the item
 * through that callback instead of the item's own toString.
 */
package de.renvofen.helpdesk.client.updatemanagement.ui;

public class ComboboxItemWrapper<E> {
    private E item;
    private WrapperToString<E> toString;

    /**
     * Leaves both fields null, so setToString must be called before the wrapper is shown.
     */
    public ComboboxItemWrapper() {
    }

    public ComboboxItemWrapper(E item, WrapperToString<E> toString) {
        this.item = item;
        this.toString = toString;
    }

    public E getItem() {
        return item;
    }

    public void setItem(E item) {
        this.item = item;
    }

    public WrapperToString<E> getToString() {
        return toString;
    }

    public void setToString(WrapperToString<E> toString) {
        this.toString = toString;
    }

    @Override
    public String toString() {
        // The callback is dereferenced here, so a null callback throws.
        return toString.toString(item);
    }

    public interface WrapperToString<E> {
        String toString(E item);
    }
}
