package de.renvofen.helpdesk.shared.entity;

import java.util.List;

/**
 * Working areas (Tätigkeitsbereiche) a customer user can be assigned to.
 */
public interface WorkingAreaDAO {
    /**
     * The returned areas carry the bits that make up a user's area mask.
     */
    List<WorkingArea> getActivityFields();
}
