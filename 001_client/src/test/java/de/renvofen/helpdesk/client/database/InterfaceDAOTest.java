/*
 * Exercises the interface DAO with a real uploaded file, and the window behaviour of the interface
 * pane. The first test uploads a temp file through the database's file server and saves an
 * interface with a type, a price and two manufacturers. It reads the interface back from listAll
 * and downloads the file, then saves an edit and checks the history table for the changed name and
 * the dropped manufacturer. The second test drives the Swing window: it opens the frame from the
 * hover panel, types into a new record on the event thread, requests closing and answers the
 * confirmation with Nein.
 */
package de.renvofen.helpdesk.client.database;

import static de.renvofen.helpdesk.client.database.DaoTestSupport.INTERFACE_TYPE;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.MANUFACTURER_A;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.MANUFACTURER_B;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.dao;
import static de.renvofen.helpdesk.client.database.DaoTestSupport.userId;
import static de.renvofen.helpdesk.client.TestHelpdesk.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.renvofen.helpdesk.client.ScreenDriver;
import de.renvofen.helpdesk.client.TestDialogs;
import de.renvofen.helpdesk.client.TestHelpdesk;
import de.renvofen.helpdesk.client.interfaces.InterfacePane;
import de.renvofen.helpdesk.shared.database.file.DatabaseFile;
import de.renvofen.helpdesk.shared.entity.Interface;
import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;

/** An interface with manufacturers and an attached file, saved and changed as InterfacePane does. */
class InterfaceDAOTest {

	/** The interface as the search pane lists it. */
	private static Interface listed(int id) throws Exception {
		// orElseThrow fails the test when listAll does not return the saved id.
		return dao().getInterfaceDAO().listAll().stream().filter(i -> i.getId() == id).findFirst().orElseThrow();
	}

	@Test
	void interfaceWithFileIsReadBackAndItsChangesGoToTheHistory() throws Exception {
		Database database = TestHelpdesk.start().getDatabase();
		File upload = File.createTempFile("Schnittstellenbeschreibung", ".txt");
		upload.deleteOnExit();
		Files.writeString(upload.toPath(), "Satzaufbau: KDNR;FIN;KM");
		// createFile stores the upload in the database and returns the DatabaseFile that is
		// attached to the interface below.
		DatabaseFile file = database.getFileServer().createFile(upload, null, null, userId(), null, false, true, null);

		Interface entity = new Interface(database);
		entity.setName("Schnittstellentest Teilekatalog");
		entity.setInterfaceType(dao().getInterfaceTypeDAO().get(INTERFACE_TYPE));
		entity.setPriceType(1);
		entity.setPriceValue(new BigDecimal("149.50"));
		entity.setManufacturerSet(Set.of(dao().getManufacturerDAO().get(MANUFACTURER_A), dao().getManufacturerDAO().get(MANUFACTURER_B)));
		entity.setFiles(Set.of(file));
		entity.setCreateBy(userId());
		entity.setCreateTime(LocalDateTime.now());
		entity.setChangeBy(userId());
		// A new record starts with the change time equal to the create time.
		entity.setChangeTime(entity.getCreateTime());
		dao().getInterfaceDAO().save(entity);

		Interface read = listed(entity.getId());
		assertEquals("Testschnittstellenart", read.getInterfaceType().getName());
		assertEquals(new BigDecimal("149.50"), read.getPriceValue());
		assertEquals(Set.of("Testhersteller A", "Testhersteller B"), read.getManufacturerSet().stream().map(Manufacturer::getName).collect(Collectors.toSet()));
		DatabaseFile readFile = read.getFiles().iterator().next();
		// The stored file keeps the temp file's name, including the random part createTempFile
		// adds, so the comparison is exact.
		assertEquals(upload.getName(), readFile.getName());
		File download = File.createTempFile("download", ".txt");
		download.deleteOnExit();
		// Downloading into a second temp file checks that the content survives the round trip.
		readFile.downloadToFile(download);
		assertEquals("Satzaufbau: KDNR;FIN;KM", Files.readString(download.toPath()));

		// an edit as getInterfaceFromUI builds it: one manufacturer less, new name
		read.setName("Schnittstellentest Teilekatalog 2");
		// Only the manufacturer set and the name change; the file set is left as read.
		read.setManufacturerSet(Set.of(dao().getManufacturerDAO().get(MANUFACTURER_A)));
		read.setChangeTime(LocalDateTime.now());
		dao().getInterfaceDAO().save(read);
		Interface changed = listed(entity.getId());
		assertEquals("Schnittstellentest Teilekatalog 2", changed.getName());
		assertEquals(Set.of(MANUFACTURER_A), changed.getManufacturerSet().stream().map(Manufacturer::getId).collect(Collectors.toSet()));
		// Dropping a manufacturer does not touch the attached file, so one file remains.
		assertEquals(1, changed.getFiles().size());
		assertEquals("Schnittstellentest Teilekatalog 2", value("SELECT new_value FROM renvofen.helpdesk_history WHERE table_name = 'interface' AND table_pk = ? AND field_name = 'name'", entity.getId()));
		// The removed manufacturer appears as old_value holding its id as text, "902" for
		// MANUFACTURER_B.
		assertEquals(String.valueOf(MANUFACTURER_B), value("SELECT old_value FROM renvofen.helpdesk_history WHERE table_name = 'interface' AND table_pk = ? AND field_name = 'manufacturer'", entity.getId()));
	}

	@Test
	void closingTheWindowWithUnsavedInputAsksAndNoKeepsIt() throws Exception {
		// Opens the interface database window through the hover panel's button, with a condition
		// that the window holds an InterfacePane.
		Window frame = ScreenDriver.open("Schnittstellendatenbank", TestHelpdesk.start().getHoverPanel().getInterfaceDatabase()::doClick,
				ScreenDriver.holding(InterfacePane.class));
		InterfacePane pane = ScreenDriver.find(frame, InterfacePane.class);
		// Swing components are changed on the event thread; invokeAndWait makes sure the input
		// exists before closing is requested.
		SwingUtilities.invokeAndWait(() -> {
			pane.getToolbarNewButton().doClick();
			pane.getNameTextField().setText("Schnittstellentest ungespeichert");
		});
		// The close event leads to a confirmation that the next line answers. Posting it with
		// invokeLater keeps the test thread free, whereas waiting here would block until that
		// dialog closed.
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		TestDialogs.answer("Bitte bestätigen...", "Nein");
		ScreenDriver.settle();
		// Answering Nein keeps the window open and the typed name in place.
		assertTrue(frame.isShowing(), "Fenster bleibt offen");
		assertEquals("Schnittstellentest ungespeichert", pane.getNameTextField().getText());
		ScreenDriver.close(frame);
	}
}
