package de.renvofen.helpdesk.shared.entity;

/**
 * A working area of a customer user (table working_area); each area owns one bit, and a user's
 * areas are stored as the OR of these bits.
 */
@SuppressWarnings("serial")
public class WorkingArea extends AbstractIdNameEntity {

    /**
     * One bit per area keeps the OR readable: areas with bits 1 and 4 give mask 5, and both can
     * still be told apart.
     */
    private int bitmask;

    public int getBitmask() {
        return bitmask;
    }

    public void setBitmask(int bitmask) {
        this.bitmask = bitmask;
    }
}
