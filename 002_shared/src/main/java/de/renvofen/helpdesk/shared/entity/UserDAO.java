/*
 * Data access contract: list all users, fetch one by id.
 */
package de.renvofen.helpdesk.shared.entity;

import java.util.List;

/**
 * Helpdesk users (employees).
 */
public interface UserDAO {
    List<User> getUsers();

    User getUser(int id);
}
