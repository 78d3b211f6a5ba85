package de.renvofen.helpdesk.shared.entity;

import java.util.List;

/**
 * A node of a tree built from nested-set rows (password groups, company structures). Adding
 * children is left to the implementation (client.database.TreeElementImpl).
 *
 * @param <T> the object held by the node
 */
public interface TreeElement<T> {
    /**
     * The object of this node; may be null for a synthetic root.
     */
    T getObject();

    /**
     * Removes the given child from this node's children; the child's parent is not changed.
     */
    void remove(TreeElement<T> child);

    /**
     * The live list of children; changing it changes the tree.
     */
    List<TreeElement<T>> children();

    /**
     * The parent node, or null for a root.
     */
    TreeElement<T> getParent();

    /**
     * remove leaves the child's parent link as it was, so set it here by hand and keep children()
     * of both nodes in step.
     */
    void setParent(TreeElement<T> parent);
}
