package de.renvofen.helpdesk.client.database;

import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.entity.staticdata.TicketState;

public class TicketStateDAOImpl extends GenericIdNameDAOImpl<TicketState> {

    public TicketStateDAOImpl(Database database) {
        // Ticket states are read from the otrs database, not from the renvofen one.
        super(database, TicketState.class, DatabaseConnection.getDatabaseName(DBName.otrs), "ticket_state");
    }
}
