package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.entity.TreeElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stellt ein einzelnes Element in der Baumstruktur dar
 *
 * @param <T> The object, represented by the TreeElement
 */
public class TreeElementImpl<T> implements TreeElement<T> {
    /**
     * Das Objekt
     */
    private T object;

    /**
     * Liste von Kindelementen
     */
    private List<TreeElement<T>> childElements = new ArrayList<>();

    /**
     * Das Vaterelement (Ungleich null für alle Kindelemente)
     */
    private TreeElement<T> parent;

    /**
     * Level des Elements
     */
    private int level;

    /**
     * Konstruktor
     *
     * @param object Das Objekt
     * @param level  Level des Elements vom Root
     */
    public TreeElementImpl(T object, int level) {
        this.object = object;
        this.level = level;
    }

    @Override
    public T getObject() {
        return object;
    }

    void setObject(T object) {
        this.object = object;
    }

    /**
     * Moving a child from another parent removes it there first, so it sits in only one child
     * list. Adding it twice to the same parent puts it in this list twice.
     */
    public void add(TreeElement<T> child) {
        // Wenn Kind bereits einem anderen Elter zugeordnet ist
        if (child.getParent() != null
                && child.getParent() != this) {
            // Aus Familie ausklinken
            child.getParent().remove(child);
        }
        // Neuen Sohnemann adoptieren :-)
        childElements.add(child);
        // Als rechtmässiger Vater eintragen
        child.setParent(this);
    }

    @Override
    public void remove(TreeElement<T> child) {
        childElements.remove(child);
    }

    @Override
    public List<TreeElement<T>> children() {
        // Returns the live list; changes by the caller change this element's children.
        return childElements;
    }

    @Override
    public TreeElement<T> getParent() {
        return parent;
    }

    @Override
    public void setParent(TreeElement<T> parent) {
        this.parent = parent;
    }

    public int getLevel() {
        return level;
    }

    void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "lvl:" + level + ",object:[" + object + "]";
    }

}
