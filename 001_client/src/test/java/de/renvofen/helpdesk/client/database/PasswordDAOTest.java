/*
 * Exercises the password DAO against the test database. Each test inserts its own safe by raw SQL,
 * with the password hashed by SHA2 and a single root group; later groups and entries go through
 * the DAO. The first test follows one entry through an encrypted save, read, re-save, move and
 * delete, and checks the stored column itself with AES_DECRYPT. The second builds a small group
 * tree and renders it after each insert, move and delete, so broken lft/rgt bounds show up as a
 * wrong string.
 */
package de.renvofen.helpdesk.client.database;

import static de.renvofen.helpdesk.client.database.DaoTestSupport.dao;
import static de.renvofen.helpdesk.client.TestHelpdesk.execute;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.userId;
import static de.renvofen.helpdesk.client.TestHelpdesk.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.shared.entity.PasswordDAO;
import de.renvofen.helpdesk.shared.entity.PasswordEntry;
import de.renvofen.helpdesk.shared.entity.PasswordGroup;
import de.renvofen.helpdesk.shared.entity.TreeElement;

/** Opening a password safe, its entries and its nested-set group tree. */
class PasswordDAOTest {

	/** A safe with its root group, as the administrators set one up; returns the root group id. */
	private static int insertTresor(String name, String password) throws Exception {
		// The id returned by the first insert becomes the root group's tresor_id. The password is
		// stored only as its SHA-256 hash, which the database computes.
		int tresorId = execute("INSERT INTO renvofen.password_tresor (name, password) VALUES (?, SHA2(?, 256))", name, password);
		// lft 1 and rgt 2 are the nested-set bounds of a tree holding just this node; each DAO
		// insert below widens them.
		return execute("INSERT INTO renvofen.password_group (tresor_id, name, lft, rgt) VALUES (?, ?, 1, 2)", tresorId, name);
	}

	private static PasswordGroup insertGroup(String name, int parentId) throws Exception {
		PasswordGroup group = new PasswordGroup();
		group.setName(name);
		// The DAO writes the new id and safe id into the group object passed in. The tests read
		// both back, for example C's safe id further down.
		dao().getPasswordDAO().insertGroup(group, parentId);
		return group;
	}

	/** The tree as text, e.g. "Wurzel[A[C],B]". */
	private static String render(TreeElement<PasswordGroup> element) {
		// Recurses depth first. A leaf's children string is empty, so the leaf prints as its bare
		// name without brackets.
		String children = element.children().stream().map(PasswordDAOTest::render).collect(Collectors.joining(","));
		return element.getObject().getName() + (children.isEmpty() ? "" : "[" + children + "]");
	}

	@Test
	void tresorOpensOnlyWithItsPasswordAndKeepsEntriesEncrypted() throws Exception {
		PasswordDAO passwords = dao().getPasswordDAO();
		int rootId = insertTresor("Testtresor Einträge", "Tresor-Kennwort");
		// insertTresor returns only the root group's id, so the safe id is read from that group.
		int tresorId = passwords.getGroupById(rootId).getTresorId();
		// A wrong password yields null rather than an exception.
		assertNull(passwords.getTresorByIdAndPassword(tresorId, "falsch"));
		assertEquals("Testtresor Einträge", passwords.getTresorByIdAndPassword(tresorId, "Tresor-Kennwort").getName());

		PasswordGroup servers = insertGroup("Server", rootId);
		PasswordGroup routers = insertGroup("Router", rootId);
		PasswordEntry entry = new PasswordEntry();
		entry.setGroupId(servers.getId());
		entry.setTitle("Domänencontroller");
		entry.setUsername("administrator");
		entry.setPassword("S3hr-Geheim!");
		entry.setComment("nur im Notfall");
		entry.setCreateTime(new Date());
		entry.setCreateBy(userId());
		entry.setChangeTime(new Date());
		entry.setChangeBy(userId());
		passwords.saveEntry(entry, "Tresor-Kennwort");
		// Decrypting the column in SQL with the safe password gives the clear text back, so
		// saveEntry stored the password AES-encrypted under that password.
		assertEquals("S3hr-Geheim!", value("SELECT CONVERT(AES_DECRYPT(password, 'Tresor-Kennwort') USING utf8mb4) FROM renvofen.password_entry WHERE id = ?", entry.getId()));
		// The plain text appears nowhere in the stored column.
		assertNull(value("SELECT 1 FROM renvofen.password_entry WHERE id = ? AND password LIKE '%Geheim%'", entry.getId()));

		PasswordEntry read = passwords.getEntriesForGroupId(servers.getId(), "Tresor-Kennwort").get(0);
		assertEquals("administrator", read.getUsername());
		assertEquals("nur im Notfall", read.getComment());
		// With a wrong password the entry is still found; only its password comes back null.
		assertNull(passwords.getEntryById(entry.getId(), "falsch").getPassword());

		read.setPassword("Neu-Geheim!");
		// The read object keeps its id, so this save updates the entry instead of adding a second
		// one.
		passwords.saveEntry(read, "Tresor-Kennwort");
		passwords.moveEntriesToGroup(new int[] { entry.getId() }, routers.getId());
		// The old group is now empty, so the move reassigns the entry rather than copying it.
		assertEquals(List.of(), passwords.getEntriesForGroupId(servers.getId(), "Tresor-Kennwort"));
		assertEquals("Neu-Geheim!", passwords.getEntriesForGroupId(routers.getId(), "Tresor-Kennwort").get(0).getPassword());
		// The safe is found through the entry's new group.
		assertEquals(tresorId, passwords.getTresorIdForEntryId(entry.getId()));

		passwords.deleteEntry(entry.getId());
		assertNull(passwords.getEntryById(entry.getId(), "Tresor-Kennwort"));
	}

	@Test
	void groupTreeStaysANestedSetThroughInsertMoveAndDelete() throws Exception {
		PasswordDAO passwords = dao().getPasswordDAO();
		int rootId = insertTresor("Wurzel", "Gruppen-Kennwort");
		int tresorId = passwords.getGroupById(rootId).getTresorId();
		PasswordGroup a = insertGroup("A", rootId);
		PasswordGroup b = insertGroup("B", rootId);
		PasswordGroup c = insertGroup("C", a.getId());
		assertEquals(tresorId, c.getTresorId());
		// Children render in insert order (B after A), and C renders nested inside A.
		assertEquals("Wurzel[A[C],B]", render(passwords.getTreeForTresorId(tresorId)));

		passwords.moveGroup(c.getId(), b.getId());
		assertEquals("Wurzel[A,B[C]]", render(passwords.getTreeForTresorId(tresorId)));
		// moving a subtree to the left of its old place
		passwords.moveGroup(b.getId(), a.getId());
		assertEquals("Wurzel[A[B[C]]]", render(passwords.getTreeForTresorId(tresorId)));
		// The path runs from the root down to the group itself, both ends included.
		assertEquals(List.of("Wurzel", "A", "B", "C"), passwords.getPathToGroupId(c.getId()).stream().map(PasswordGroup::getName).toList());
		// The tree for a group holds only that group's subtree.
		assertEquals("B[C]", render(passwords.getTreeForGroupId(b.getId())));

		passwords.deleteGroup(b.getId());
		assertEquals("Wurzel[A]", render(passwords.getTreeForTresorId(tresorId)));
		// Deleting B removes its whole subtree, C included.
		assertNull(passwords.getGroupById(c.getId()));
		// A nested-set root's rgt is twice the node count. Four groups gave 8; removing B and C
		// (width 4) leaves Wurzel and A, so 8 − 4 = 4.
		assertEquals(4, value("SELECT rgt FROM renvofen.password_group WHERE id = ?", rootId));
	}
}
