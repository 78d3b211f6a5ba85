package de.renvofen.helpdesk.shared.entity.staticdata;

import de.renvofen.helpdesk.shared.entity.AbstractIdNameEntity;

/**
 * An OTRS ticket state (table otrs.ticket_state), e.g. 1 "new", 4 "open", 9 "merged". The ticket
 * list filters by a bit mask in which each state has one bit.
 */
@SuppressWarnings("serial")
public class TicketState extends AbstractIdNameEntity {

    /**
     * The bit of the given state in a state filter mask: state id 1 is bit 0, id 2 bit 1, and so
     * on up to id 31 (bit 30), so that Integer.MAX_VALUE selects every state. A state outside
     * 1..31 has no bit and gives 0, which every mask contains.
     */
    public static int getMaskForState(TicketState ticketState) {
        // A null state throws a NullPointerException here.
        int id = ticketState.getId();
        // The range check also guards the shift: Java takes an int shift count modulo 32, so id 33
        // would give bit 0 and clash with id 1.
        if (id < 1 || id > 31) {
            return 0;
        }
        // For example, state 4 "open" gives 1 << 3 = 8.
        return 1 << (id - 1);
    }
}
