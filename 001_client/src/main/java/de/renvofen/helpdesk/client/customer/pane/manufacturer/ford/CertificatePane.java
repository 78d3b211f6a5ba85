/*
 * Shows a modal dialog in which one customer's manufacturer private key, signed certificate and
 * DCF spreadsheet are created, imported, exported and replaced. showDialog first reads the
 * customer's row from customer_manufacturer_ford_certificate into fordCertificate and sets every
 * status label and button state from it, then builds and shows the dialog, returning
 * APPROVE_OPTION or CANCEL_OPTION once it closes. All eight action buttons share
 * actionButtonClicked, which picks a branch by event source: key creation, key import, CSR
 * creation and PKCS12 creation are delegated to the remote message sender, while uploads and
 * downloads move content between local files and stored database files. Each changing branch calls
 * reloadDatabaseData afterwards so fordCertificate and the buttons match the database again. The
 * folder last used in a file chooser is shared by all branches and saved to the configuration.
 */
package de.renvofen.helpdesk.client.customer.pane.manufacturer.ford;

import de.dmsserver.api.comm.endpoint.RemoteException;
import de.dmsserver.api.comm.endpoint.ServiceException;
import de.renvofen.commons.FileUtils;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.HelpdeskDefaults;
import de.renvofen.helpdesk.client.customer.pane.manufacturer.ford.ui.CertificatePanel;
import de.renvofen.helpdesk.client.database.AutoCloseConnection;
import de.renvofen.helpdesk.client.database.Database;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.ButtonPanel;
import de.renvofen.helpdesk.client.ui.dialog.StandardDialog;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.client.utils.Utils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.DatabaseConnection;
import de.renvofen.helpdesk.shared.database.file.DatabaseFile;
import de.renvofen.helpdesk.shared.entity.Customer;
import de.renvofen.helpdesk.shared.entity.CustomerManufacturer;
import de.renvofen.helpdesk.shared.entity.ManufacturerFordCertificate;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.util.Store;

/**
 * Panel that serves as the dialog's main component; the UI fields it uses (state labels and
 * buttons) come from CertificatePanel.
 */
public class CertificatePane extends CertificatePanel {
	private static Logger logger = LogManager.getLogger(CertificatePane.class);

	/**
	 * Value showDialog returns when the dialog ends through button2, the window close handler or
	 * without any button press.
	 */
	public static final int CANCEL_OPTION = 1;
	/**
	 * Value showDialog returns only when button1 of the button panel was pressed.
	 */
	public static final int APPROVE_OPTION = 0;
	/**
	 * Starts as cancel so any way of closing that is not button1 reports cancel.
	 */
	private int returnOption = CANCEL_OPTION;
	private StandardDialog dialog;
	private ButtonPanel buttonPanel;
	private Customer customer;
	/**
	 * Rebuilt from scratch by every reloadDatabaseData call; the action branches read the stored
	 * database files and the current valid-until date from it.
	 */
	private ManufacturerFordCertificate fordCertificate;
	/**
	 * Start folder for every file chooser; stays null when the configured path is missing or no
	 * longer a directory.
	 */
	private File lastCurrentDirectory = null;

	public CertificatePane(Customer customer) {
		this.customer = customer;
		// Reads the folder saved by the finally block of actionButtonClicked under the same
		// configuration key.
		String lastCurrentDirectoryString = Helpdesk.getInstance().getConfig().getString("ManufacturerFordPane.lastCurrentDirectory");
		if(lastCurrentDirectoryString != null) {
			File f = new File(lastCurrentDirectoryString);
			// A path that was deleted or is now a file is ignored, so the chooser falls back to
			// its own default folder.
			if(f.isDirectory())
				this.lastCurrentDirectory = f;
		}
	}

	/**
	 * Loads the data before the dialog is built, so labels and button states are correct when it
	 * first appears; the result is read only after _showDialog returns, i.e. after the modal
	 * dialog was disposed.
	 */
	public int showDialog(Component parent) {
		reloadDatabaseData();
		_showDialog(parent);
		return returnOption;
	}

	/**
	 * Re-reads the customer's certificate row and sets every state label and enable flag from it;
	 * called before showing and after each change.
	 */
	private void reloadDatabaseData() {
		// A fresh entity is used so file references from an earlier load cannot survive when the
		// row no longer yields them.
		fordCertificate = new ManufacturerFordCertificate();
		fordCertificate.setCustomerId(customer.getId());

		Database database = Helpdesk.getInstance().getDatabase();
		String sql = null;
		try (AutoCloseConnection c = database.getAutoCloseConnection()) {
			// load Database File list
			sql = "SELECT id, key_pem_file_id, key_pkcs8_file_id, certificate_pkcs7_file_id, certificate_pkcs12_file_id, dcf_document_file_id, certificate_valid_until, certificate_serial "
					+ "FROM " + DatabaseConnection.getDatabaseName(DBName.renvofen) + ".customer_manufacturer_ford_certificate " + "WHERE customer_id = ?";
			c.ps = c.c.prepareStatement(sql);
			c.ps.setInt(1, customer.getId());
			c.rs = c.ps.executeQuery();

			if (c.rs.next()) {
				// The column counter must follow the SELECT column order exactly; a new column has
				// to be added in both places at the same position.
				int col = 1;
				fordCertificate.setId(c.rs.getInt(col++));
				int keyPEMFileId = c.rs.getInt(col++);
				int keyPKCS8FileId = c.rs.getInt(col++);
				int certPKCS7FileId = c.rs.getInt(col++);
				int certPKCS12FileId = c.rs.getInt(col++);
				int dcfFileId = c.rs.getInt(col++);
				fordCertificate.setCertValidUntil(c.rs.getTimestamp(col++));
				fordCertificate.setCertSerial(c.rs.getString(col++));

				// Both key files are loaded without a zero check, since an existing row is taken
				// to mean the key was created; the key's last-change label below uses the PEM
				// file's modification time.
				fordCertificate.setKeyPEMDBFile(database.loadDatabaseFile(keyPEMFileId));
				fordCertificate.setKeyPKCS8DBFile(database.loadDatabaseFile(keyPKCS8FileId));
				// JDBC getInt yields 0 for SQL NULL, so 0 here means the certificate, PKCS12 or
				// DCF file is absent and its reference stays null.
				if (certPKCS7FileId != 0)
					fordCertificate.setCertPKCS7DBFile(database.loadDatabaseFile(certPKCS7FileId));
				if (certPKCS12FileId != 0)
					fordCertificate.setCertPKCS12DBFile(database.loadDatabaseFile(certPKCS12FileId));
				if (dcfFileId != 0)
					fordCertificate.setDcfDBFile(database.loadDatabaseFile(dcfFileId));

				// Once a key exists, creating or importing another is disabled and CSR creation
				// and the certificate and DCF uploads become available.
				keyState.setText("Erstellt");
				keyLastChange.setText(HelpdeskDefaults.DateFormat_FileFullDateTime.format(fordCertificate.getKeyPEMDBFile().getFileModificationTime()));
				keyCreateButton.setEnabled(false);
				keyUploadButton.setEnabled(false);
				keyDownloadButton.setEnabled(true);
				csrCreateButton.setEnabled(true);
				certificateUploadButton.setEnabled(true);
				dcfUploadButton.setEnabled(true);

				if (fordCertificate.getCertPKCS7DBFile() != null) {
					certificateDownloadButton.setEnabled(true);
					// Compares the stored valid-until timestamp with now: a date still ahead shows
					// the "Gültig bis" text with that date, otherwise the expired text.
					if (fordCertificate.getCertValidUntil().after(new Date()))
						certificateState.setText("Gültig bis " + HelpdeskDefaults.DateFormat_FullDate.format(fordCertificate.getCertValidUntil()));
					else
						certificateState.setText("ABGELAUFEN!");
					certificateLastChange
							.setText(HelpdeskDefaults.DateFormat_FileFullDateTime.format(fordCertificate.getCertPKCS7DBFile().getFileModificationTime()));
				} else {
					certificateState.setText("Nicht vorhanden");
					certificateLastChange.setText("-");
					certificateDownloadButton.setEnabled(false);
				}

				// The DCF label shows the stored file's name instead of a status word.
				if (fordCertificate.getDcfDBFile() != null) {
					dcfDownloadButton.setEnabled(true);
					dcfState.setText(fordCertificate.getDcfDBFile().getName());
					dcfLastChange
							.setText(HelpdeskDefaults.DateFormat_FileFullDateTime.format(fordCertificate.getDcfDBFile().getFileModificationTime()));
				} else {
					dcfState.setText("Nicht vorhanden");
					dcfLastChange.setText("-");
					dcfDownloadButton.setEnabled(false);
				}

			} else {
				// No row: only creating or importing a key is possible, every other action stays
				// disabled.
				keyState.setText("Nicht vorhanden");
				keyLastChange.setText("-");
				certificateState.setText("Nicht vorhanden");
				certificateLastChange.setText("-");
				dcfState.setText("Nicht vorhanden");
				dcfLastChange.setText("-");
				keyCreateButton.setEnabled(true);
				keyUploadButton.setEnabled(true);
				keyDownloadButton.setEnabled(false);
				csrCreateButton.setEnabled(false);
				certificateUploadButton.setEnabled(false);
				certificateDownloadButton.setEnabled(false);
				dcfUploadButton.setEnabled(false);
				dcfDownloadButton.setEnabled(false);
			}

		} catch (SQLException e) {
			// An error is only shown; labels and buttons keep whatever values were set before the
			// failure.
			ExceptionHandler.showUnexpectedErrordialog(this, e);
		} catch (FileNotFoundException e) {
			ExceptionHandler.showUnexpectedErrordialog(this, e);
		}
	}

	/**
	 * Owner window is the parent's enclosing window; a window that is not a Frame is cast to
	 * Dialog.
	 */
	protected StandardDialog createDialog(Component parent) {
		StandardDialog dialog = null;
		Window window = UIUtils.getWindowForComponent(parent);
		if (window instanceof Frame)
			dialog = new StandardDialog((Frame) window);
		else
			dialog = new StandardDialog((java.awt.Dialog) window);
		// Document modality blocks input to the owner's window hierarchy while the dialog is open.
		dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		// The window manager close does nothing by itself; the window listener installed in
		// _showDialog handles it in windowClosing.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		return dialog;
	}

	/**
	 * Closing through the title bar always counts as cancel and disposes the dialog.
	 */
	private void windowClosing(WindowEvent e) {
		returnOption = CANCEL_OPTION;
		dialog.dispose();
	}

	private void windowClosed(WindowEvent e) {
	}

	/**
	 * Handles the button panel: button1 approves, button2 cancels, any other source is ignored.
	 */
	private void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPanel.getButton1()) {
			returnOption = APPROVE_OPTION;
			dialog.dispose();
		} else if (e.getSource() == buttonPanel.getButton2()) {
			returnOption = CANCEL_OPTION;
			dialog.dispose();
		}

	}

	/**
	 * Single handler for all eight action buttons; each branch checks the event source, does its
	 * work and returns, while the finally block persists the chooser folder.
	 */
	private void actionButtonClicked(ActionEvent event) {
		Helpdesk helpdesk = Helpdesk.getInstance();
		Database database = helpdesk.getDatabase();

		String dealerCode = null;
		// Every entry with id 12 overwrites dealerCode, so the last such entry in the list wins.
		List<CustomerManufacturer> manufacturerList = customer.getCustomerManufacturerList();
		for (CustomerManufacturer customerManufacturer : manufacturerList)
			if (customerManufacturer.getId() == 12)
				dealerCode = customerManufacturer.getDealerCode();

		// Null or empty dealer code stops every action, because default file names and the
		// certificate owner check are built as "DEU" + dealerCode.
		if (dealerCode == null || "".equals(dealerCode)) {
			UIUtils.showMessageDialog(this,
					"Keine Ford-Händlernummer angegeben. Ohne eine Ford-Händlernummer kann diese Aktion nicht durchgeführt werden!",
					"Ford Händlernummer", 1);
			return;
		}

		// Local working copy of the start folder; choosers replace it and the finally block
		// compares it with the field by reference.
		File baseDirectory = lastCurrentDirectory;
		try {
			// with CTRL held, start in the customer's documents directory
			if ((event.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK) {
				baseDirectory = Utils.getCustomerDocumentsRootPath(customer.getNumber(), true);
			}

			// Key creation: after confirmation the server creates the key; any answer other than 1
			// stops here without changes.
			if (event.getSource() == keyCreateButton) {
				int answer = UIUtils.showConfirmDialog(this,
						"<b>Achtung:</b> Wenn dieser Vorgang jetzt fortgesetzt wird, wird für den aktuellen Kunden ein neuer Key erzeugt und in der Datenbank hinterlegt! <u>Es ist anschließend nicht mehr möglich einen bereits bestehenden Key einzuladen!</u>\nSoll der Vorgang jetzt fortgesetzt werden?",
						"Vorgang fortsetzen?", "Key Erzeugung bestätigen", 11, 3);
				if (answer != 1)
					return;
				helpdesk.getGenericMessageSender().fordPrivateKeyGenerate(customer.getId());
				// Reload before logging so the log entry receives the freshly loaded entity
				// including its database id.
				reloadDatabaseData();

				helpdesk.getDAOFactory().getHelpdeskLogDAO().log(fordCertificate, "Anlage mittels neuem Key");
				return;
			}

			// Key import: a .p8b or .pfx file is sent to the server, which stores it for this
			// customer.
			if (event.getSource() == keyUploadButton) {
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle("Schlüsseldatei einladen");
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				chooser.setFileFilter(new FileFilter() {
					@Override
					public String getDescription() {
						return "Schlüsseldateien (*.p8b, *.pfx)";
					}

					@Override
					public boolean accept(File f) {
						String name = f.getName().toLowerCase();
						return name.endsWith(".p8b") || name.endsWith(".pfx");
					}
				});
				// Turning off the accept-all filter leaves the key filter as the only choice in
				// the list.
				chooser.setAcceptAllFileFilterUsed(false);
				chooser.setCurrentDirectory(baseDirectory);

				int result = chooser.showOpenDialog(this);
				if (result == JFileChooser.APPROVE_OPTION) {
					File keyFile = chooser.getSelectedFile();
					// Remember the folder as soon as a file was chosen, even if the confirmation
					// below is declined.
					baseDirectory = chooser.getCurrentDirectory();

					try {
						int answer = UIUtils.showConfirmDialog(this,
								"<b>Achtung:</b> Wenn dieser Vorgang jetzt fortgesetzt wird, wird für den aktuellen Kunden der ausgewählte Key in der Datenbank hinterlegt! <u>Es ist anschließend nicht mehr möglich eine Änderung daran vorzunehmen!</u>\nSoll der Vorgang jetzt fortgesetzt werden?",
								"Vorgang fortsetzen?", "Einladen bestätigen", 11, 3);
						if (answer != 1)
							return;

						String password = "";
						// Only names ending in "pfx" ask for the container password; any other
						// name is sent with an empty password, and any input-dialog result other
						// than 4 aborts.
						if (keyFile.getName().toLowerCase().endsWith("pfx")) {
							JTextField passwordComponent = new JTextField();
							answer = UIUtils.showInputDialog(this, passwordComponent, "Passwort", "Bitte das Passwort des Zertifikatsspeichers eingeben",
									null, null);
							if (answer != 4)
								return;
							password = passwordComponent.getText();
						}

						// The whole file is read into memory and Base64 encoded; name,
						// modification time and password go to the server together with it.
						byte[] bytes = Utils.readFileContentAsByteArray(keyFile);
						String keyBase64 = new String(Utils.encodeBase64(bytes));
						helpdesk.getGenericMessageSender().fordLoadPrivateKey(customer.getId(), keyBase64, keyFile.getName(),
								keyFile.lastModified(), password);
						reloadDatabaseData();

						helpdesk.getDAOFactory().getHelpdeskLogDAO().log(fordCertificate, "Anlage mittels bestehendem Key");
					} catch (IOException e) {
						ExceptionHandler.showUnexpectedErrordialog(this, e);
					}
				}
				return;
			}

			// The CSR text is requested from the server before the save chooser opens, so
			// cancelling the chooser still leaves the request done.
			if (event.getSource() == csrCreateButton) {
				String csr = helpdesk.getGenericMessageSender().fordCSRGenerate(customer.getId());
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle("Speichern der Datei...");
				chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				chooser.setCurrentDirectory(baseDirectory);
				chooser.setFileFilter(new FileFilter() {
					@Override
					public String getDescription() {
						return "Certificate Signing Request (*.csr)";
					}

					@Override
					public boolean accept(File f) {
						return f.getName().toLowerCase().endsWith(".csr");
					}
				});
				chooser.setAcceptAllFileFilterUsed(false);
				// Suggested name is "DEU" + dealer code + ".csr", e.g. dealer code 12345 gives
				// DEU12345.csr.
				chooser.setSelectedFile(new File("DEU" + dealerCode + ".csr"));

				int result = chooser.showSaveDialog(this);
				if (result == JFileChooser.APPROVE_OPTION) {
					File outFile = chooser.getSelectedFile();
					baseDirectory = chooser.getCurrentDirectory();
					File csrFile = null;
					// Directories are selectable; choosing one writes the default name inside it,
					// otherwise the chosen path is used as is.
					if (outFile.isDirectory())
						csrFile = new File(outFile, "DEU" + dealerCode + ".csr");
					else
						csrFile = outFile;
					try {
						// The CSR text is written with ISO8859-1 encoding.
						Utils.writeStringToFile(csrFile, csr, "ISO8859-1");
						UIUtils.showMessageDialog(this, "Die CSR-Datei wurde geschrieben nach:\n" + csrFile.getAbsolutePath(), "Abgeschlossen",
								2);
					} catch (IOException e) {
						ExceptionHandler.showUnexpectedErrordialog(this, e);
					}
				}
				return;
			}

			// Key export writes the stored PKCS8 key; the suggested name is the stored file's
			// name, while a chosen folder gets "DEU" + dealer code + ".p8b".
			if (event.getSource() == keyDownloadButton) {
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle("Speichern der Datei...");
				chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				chooser.setFileFilter(new FileFilter() {
					@Override
					public String getDescription() {
						return "PKCS8 Private Key (*.p8b)";
					}

					@Override
					public boolean accept(File f) {
						return f.getName().toLowerCase().endsWith(".p8b");
					}
				});
				chooser.setAcceptAllFileFilterUsed(false);
				chooser.setCurrentDirectory(baseDirectory);
				chooser.setSelectedFile(new File(fordCertificate.getKeyPKCS8DBFile().getName()));

				int result = chooser.showSaveDialog(this);
				if (result == JFileChooser.APPROVE_OPTION) {
					baseDirectory = chooser.getCurrentDirectory();
					File outFile = chooser.getSelectedFile();
					File p8bFile = null;
					if (outFile.isDirectory())
						p8bFile = new File(outFile, "DEU" + dealerCode + ".p8b");
					else
						p8bFile = outFile;

					try {
						fordCertificate.getKeyPKCS8DBFile().downloadFile(p8bFile);
						// The written file gets the stored modification time instead of the time
						// of the download.
						p8bFile.setLastModified(fordCertificate.getKeyPKCS8DBFile().getFileModificationTime().getTime());
						UIUtils.showMessageDialog(this, "Die PKCS8-Datei wurde geschrieben nach:\n" + p8bFile.getAbsolutePath(), "Abgeschlossen",
								2);
					} catch (IOException e) {
						ExceptionHandler.showUnexpectedErrordialog(this, e);
					} catch (SQLException e) {
						ExceptionHandler.showUnexpectedErrordialog(this, e);
					}
				}
				return;
			}

			// Certificate import: parses the chosen .p7b, checks dates and owner, optionally takes
			// a new DCF file, stores everything and then asks the server for a matching PKCS12
			// container.
			if (event.getSource() == certificateUploadButton) {
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle("Zertifikat einladen");
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				chooser.setFileFilter(new FileFilter() {
					@Override
					public String getDescription() {
						return "Schlüsseldateien (*.p7b)";
					}

					@Override
					public boolean accept(File f) {
						String name = f.getName().toLowerCase();
						return name.endsWith(".p7b");
					}
				});
				chooser.setAcceptAllFileFilterUsed(false);
				chooser.setCurrentDirectory(baseDirectory);

				int result = chooser.showOpenDialog(this);
				if (result != JFileChooser.APPROVE_OPTION)
					return;

				File certFile = chooser.getSelectedFile();
				baseDirectory = chooser.getCurrentDirectory();

				try {
					String certName = certFile.getName();
					// Names made of an optional digit prefix of the form nnnn.nn.nn_, three word
					// characters, five word characters and the fixed suffix lose the prefix, so
					// the same certificate is always stored under the same name; names that do not
					// match are kept unchanged.
					Pattern p = Pattern.compile("(\\d{4}\\.\\d{2}\\.\\d{2}_)?(\\w{3})(\\w{5})(\\.b2d\\.ford\\.com\\.p7b)");
					Matcher m = p.matcher(certName);
					if (m.matches()) {
						certName = m.group(2) + m.group(3) + m.group(4);
					}

					// These bytes are what gets stored later, so after the Base64 fallback below
					// the decoded binary form is saved, not the file's text.
					byte[] bytes = Utils.readFileContentAsByteArray(certFile);

					CMSSignedData signature = null;
					// read value catching ASN.1 or BASE64 exception
					try {
						// The binary form is tried first; if it fails the content is Base64
						// decoded and parsed once more, and a second failure ends the import with
						// an error.
						signature = new CMSSignedData(bytes);
					} catch (CMSException e) {
						bytes = Utils.decodeBase64(bytes);
						try {
							signature = new CMSSignedData(bytes);
						} catch (CMSException e1) {
							ExceptionHandler.showUnexpectedErrordialog(this, e, null, "Die Datei konnte nicht als gültige Zertifiaktsdatei erkannt werden");
							return;
						}
					}

					// A null selector makes the store return every certificate in the signed data.
					Store<X509CertificateHolder> cs = signature.getCertificates();
					Collection<X509CertificateHolder> collection = cs.getMatches(null);
					Iterator<X509CertificateHolder> it = collection.iterator();
					Date notAfter = null;
					Date notBefore = null;
					BigInteger serial = null;
					String cn = null;
					// Every certificate whose subject text contains the expected marker overwrites
					// dates, serial and CN, so the last matching one in the collection decides.
					while (it.hasNext()) {
						X509CertificateHolder holder = it.next();
						if (holder.getSubject().toString().contains("Ford")) {
							notAfter = holder.getNotAfter();
							notBefore = holder.getNotBefore();
							serial = holder.getSerialNumber();
							try {
								// A runtime exception here, e.g. a subject without any CN, is
								// swallowed and leaves cn as it was.
								RDN rdnCN = holder.getSubject().getRDNs(BCStyle.CN)[0];
								cn = rdnCN.getFirst().getValue().toString();
							} catch (RuntimeException e) {
							}
						}
					}

					// A CN shorter than 8 characters is rejected because the owner check below
					// cuts its first 8 characters.
					if (notAfter == null || cn == null || cn.length() < 8) {
						UIUtils.showMessageDialog(this, "Das ausgewählte Zertifikat konnte nicht als gültiges Ford-Zertifikat identifiziert werden!", "Fehler Zertifikat",
								1);
						return;
					}

					// An expired certificate (valid-until not after now) and one not yet valid
					// (valid-from not before now) are refused outright.
					if (!notAfter.after(new Date())) {
						UIUtils.showMessageDialog(this, "Das ausgewählte Zertifikat ist bereits abgelaufen und kann daher nicht übernommen werden!",
								"Zertifikat abgelaufen", 1);
						return;
					}

					if (!notBefore.before(new Date())) {
						UIUtils.showMessageDialog(this, "Das ausgewählte Zertifikat ist noch nicht gültig kann daher nicht übernommen werden!",
								"Zertifikat noch nicht gültig", 1);
						return;
					}

					// Only one of the two warnings is shown: if a certificate is stored and the
					// new one does not end later, the age warning replaces the dealer check;
					// otherwise a CN not starting with "DEU" + dealer code triggers the owner
					// warning, and answer 2 to either aborts.
					if (fordCertificate.getCertValidUntil() != null && !notAfter.after(fordCertificate.getCertValidUntil())) {
						int answer = UIUtils.showConfirmDialog(this,
								"Das ausgewählte Zertifikat scheint nicht neuer als das derzeit hinterlegte Zertifikat zu sein.\nSoll das Zertifikat dennoch übernommen werden?",
								"Zertifikat nicht neuer", null, 3, 3);
						if (answer == 2)
							return;
					} else if (!cn.startsWith("DEU" + dealerCode)) {
						// For example a CN "DEU54321-XY" is shown as DEU54321 beside the
						// customer's own DEU code.
						String foreignDealerCode = cn.substring(0, 8);
						int answer = UIUtils.showConfirmDialog(this, "Das ausgewählte Zertifikat scheint nicht diesem Dealer zu gehören. Im Zertifikat steht "
								+ foreignDealerCode + " als Händlernummer, der aktuelle Kunde hat jedoch DEU" + dealerCode + ".\nSoll das Zertifikat dennoch übernommen werden?",
								"Falsche Händlernummer", null, 3, 3);
						if (answer == 2)
							return;
					}

					boolean withDCF = false;
					// Answer 1 means a new DCF file is picked now; any other answer stores only
					// the certificate.
					result = UIUtils.showConfirmDialog(dialog,
							"Wurde ein neues DCF-Dokument zur Verfügung gestellt, welches hier gleich mit aktualisiert werden soll?",
							"DCF-Dokument aktualisieren?", "Abfrage des DCF-Dokuments", 3, 4);
					if (result == 1) {
						withDCF = true;

						// The chooser variable is reassigned so the save step below can read the
						// selected DCF file from it.
						chooser = new JFileChooser();
						chooser.setDialogTitle("DCF Dokument auswählen");
						chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
						chooser.setFileFilter(new FileFilter() {
							@Override
							public String getDescription() {
								return "Excel Datei (*.xls, *.xlsx)";
							}

							@Override
							public boolean accept(File f) {
								return f.getName().toLowerCase().endsWith(".xls") || f.getName().toLowerCase().endsWith(".xlsx");
							}
						});
						chooser.setAcceptAllFileFilterUsed(false);
						chooser.setCurrentDirectory(baseDirectory);

						result = chooser.showOpenDialog(this);
						// Cancelling the DCF chooser ends the import before anything was saved.
						if (result != JFileChooser.APPROVE_OPTION) {
							UIUtils.showMessageDialog(this,
									"Ein Zertifikat kann nur unter Angabe des jeweils gültigen DCF-Dokuments abgespeichert werden. Der Vorgang wurde abgebrochen.",
									"Vorgang abgebrpchen", 1);
							return;
						}
					}

					// save informations
					String sql = null;
					// First creates or updates the stored PKCS7 file, then writes its id, end date
					// and serial into the customer's row; the row is assumed to exist since the
					// upload button is only enabled when it does.
					try (AutoCloseConnection c = database.getAutoCloseConnection()) {
						if (fordCertificate.getCertPKCS7DBFile() == null)
							fordCertificate.setCertPKCS7DBFile(database.createDatabaseFile(new ByteArrayInputStream(bytes), certName,
									helpdesk.getUser().getId(), new Date(certFile.lastModified())));
						else
							fordCertificate.getCertPKCS7DBFile().updateFile(new ByteArrayInputStream(bytes), certName, helpdesk.getUser().getId(),
									new Date(certFile.lastModified()));

						// Only with a DCF file is it stored and its id included, which also adds
						// one placeholder to the statement.
						if (withDCF) {
							File dcfDocument = chooser.getSelectedFile();
							if (fordCertificate.getDcfDBFile() == null)
								fordCertificate.setDcfDBFile(database.createDatabaseFile(dcfDocument, null, helpdesk.getUser().getId(),
										new Date(dcfDocument.lastModified())));
							else
								fordCertificate.getDcfDBFile().updateFile(dcfDocument, null, helpdesk.getUser().getId(), new Date(dcfDocument.lastModified()));

							sql = "UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen)
									+ ".customer_manufacturer_ford_certificate SET certificate_pkcs7_file_id = ?, certificate_valid_until = ?, certificate_serial = ?, dcf_document_file_id = ?, change_time = NOW(), change_by = ? WHERE customer_id = ?";
						} else {
							sql = "UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen)
									+ ".customer_manufacturer_ford_certificate SET certificate_pkcs7_file_id = ?, certificate_valid_until = ?, certificate_serial = ?, change_time = NOW(), change_by = ? WHERE customer_id = ?";
						}
						c.ps = c.c.prepareStatement(sql);
						// Parameter order follows the placeholders: file id, valid-until, serial,
						// optional DCF id, user, customer.
						int col = 1;
						c.ps.setInt(col++, fordCertificate.getCertPKCS7DBFile().getId());
						c.ps.setTimestamp(col++, new Timestamp(notAfter.getTime()));
						// The serial is stored in decimal notation.
						c.ps.setString(col++, serial.toString());
						if (withDCF)
							c.ps.setInt(col++, fordCertificate.getDcfDBFile().getId());
						c.ps.setInt(col++, helpdesk.getUser().getId());
						c.ps.setInt(col++, customer.getId());
						c.ps.executeUpdate();

					} catch (SQLException e) {
						ExceptionHandler.showUnexpectedErrordialog(this, e);
						// On a database error the PKCS12 request, the log entry and the reload are
						// all skipped.
						return;
					}

					// request create PKCS12
					try {
						// The server builds the PKCS12 container from the newly stored
						// certificate; on failure a warning is shown and the exception is rethrown
						// to the outer catch, which shows it again and skips log and reload.
						helpdesk.getGenericMessageSender().fordCertificateGeneratePKCS12(customer.getId());
					} catch (RemoteException e) {
						UIUtils.showMessageDialog(this,
								"ACHTUNG: Der Server konnte das PKCS12 Dokument nicht erstellen! Das PKCS7 und das PKCS12 sind damit NICHT synchron!! Der Fehler muss unbeding korrigiert werden sonst kommt es zu Ablehnungen!",
								"Fehler PKCS12 Erzeugung", 1);
						throw e;
					}

					// Logging and reloading happen only after both the database update and the
					// PKCS12 request succeeded.
					helpdesk.getDAOFactory().getHelpdeskLogDAO().log(fordCertificate, "Zertifikat & DCF angelegt/erneuert");
					reloadDatabaseData();
				} catch (IOException e) {
					ExceptionHandler.showUnexpectedErrordialog(this, e);
				}
				return;
			}

			// Certificate export offers PKCS7 and PKCS12; each filter's toString supplies the
			// extension used for the written name.
			if (event.getSource() == certificateDownloadButton) {
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle("Speichern der Datei...");
				chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				chooser.setFileFilter(new FileFilter() {
					@Override
					public String getDescription() {
						return "PKCS7 Certifiacte (*.p7b)";
					}

					@Override
					public boolean accept(File f) {
						return f.getName().toLowerCase().endsWith(".p7b");
					}

					@Override
					public String toString() {
						return "p7b";
					}
				});
				chooser.addChoosableFileFilter(new FileFilter() {
					@Override
					public String getDescription() {
						return "PKCS12 Container (*.pfx)";
					}

					@Override
					public boolean accept(File f) {
						return f.getName().toLowerCase().endsWith(".pfx");
					}

					@Override
					public String toString() {
						return "pfx";
					}
				});
				chooser.setAcceptAllFileFilterUsed(false);
				chooser.setCurrentDirectory(baseDirectory);
				// The suggestion is always the PKCS7 file's name, even when the PKCS12 filter is
				// picked later.
				chooser.setSelectedFile(new File(fordCertificate.getCertPKCS7DBFile().getName()));

				int result = chooser.showSaveDialog(this);
				if (result == JFileChooser.APPROVE_OPTION) {
					File outFile = chooser.getSelectedFile();
					baseDirectory = chooser.getCurrentDirectory();

					FileFilter fileFilter = chooser.getFileFilter();

					// A chosen folder gets "DEU" + dealer code with the filter's extension; a
					// chosen file keeps its base name from FileUtils and gets the filter's
					// extension appended.
					if (outFile.isDirectory()) {
						if (fileFilter.getDescription().contains("pfx"))
							outFile = new File(outFile, "DEU" + dealerCode + ".pfx");
						else
							outFile = new File(outFile, "DEU" + dealerCode + ".p7b");
					} else {
						String fileName = FileUtils.getFilenameWithoutExtension(outFile) + "." + fileFilter.toString();
						outFile = new File(outFile.getParent(), fileName);
					}

					DatabaseFile fileToWrite = null;
					// The chosen filter, not the typed extension, decides whether the PKCS12 or
					// the PKCS7 content is written.
					if (fileFilter.getDescription().contains("pfx"))
						fileToWrite = fordCertificate.getCertPKCS12DBFile();
					else
						fileToWrite = fordCertificate.getCertPKCS7DBFile();

					try {
						fileToWrite.downloadFile(outFile);
						outFile.setLastModified(fileToWrite.getFileModificationTime().getTime());
						UIUtils.showMessageDialog(this, "Die Datei wurde geschrieben nach:\n" + outFile.getAbsolutePath(), "Abgeschlossen",
								2);
					} catch (IOException e) {
						ExceptionHandler.showUnexpectedErrordialog(this, e);
					} catch (SQLException e) {
						ExceptionHandler.showUnexpectedErrordialog(this, e);
					}
				}
				return;
			}

			// DCF import: a first DCF file is created and its id written into the row; an existing
			// one is updated in place, so the row keeps the same file id.
			if (event.getSource() == dcfUploadButton) {
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle("DCF Dokument auswählen");
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				chooser.setFileFilter(new FileFilter() {
					@Override
					public String getDescription() {
						return "Excel Datei (*.xls, *.xlsx)";
					}

					@Override
					public boolean accept(File f) {
						return f.getName().toLowerCase().endsWith(".xls") || f.getName().toLowerCase().endsWith(".xlsx");
					}
				});
				chooser.setAcceptAllFileFilterUsed(false);
				chooser.setCurrentDirectory(baseDirectory);

				int result = chooser.showOpenDialog(this);
				if (result != JFileChooser.APPROVE_OPTION)
					return;

				baseDirectory = chooser.getCurrentDirectory();

				try {
					File dcfDocument = chooser.getSelectedFile();
					if (fordCertificate.getDcfDBFile() == null) {
						fordCertificate.setDcfDBFile(database.createDatabaseFile(dcfDocument, null, helpdesk.getUser().getId(), new Date(dcfDocument.lastModified())));
						// store new file to Database
						String sql = null;
						try (AutoCloseConnection c = database.getAutoCloseConnection()) {
							sql = "UPDATE " + DatabaseConnection.getDatabaseName(DBName.renvofen)
									+ ".customer_manufacturer_ford_certificate SET dcf_document_file_id = ?, change_time = NOW(), change_by = ? WHERE customer_id = ?";
							c.ps = c.c.prepareStatement(sql);

							int col = 1;
							c.ps.setInt(col++, fordCertificate.getDcfDBFile().getId());
							c.ps.setInt(col++, helpdesk.getUser().getId());
							c.ps.setInt(col++, customer.getId());
							c.ps.executeUpdate();
						}
					} else {
						fordCertificate.getDcfDBFile().updateFile(dcfDocument, null, helpdesk.getUser().getId(), new Date(dcfDocument.lastModified()));
					}

					helpdesk.getDAOFactory().getHelpdeskLogDAO().log(fordCertificate, "DCF angelegt/erneuert");
					reloadDatabaseData();
				} catch (IOException e) {
					ExceptionHandler.showUnexpectedErrordialog(this, e);
				} catch (SQLException e) {
					ExceptionHandler.showUnexpectedErrordialog(this, e);
				}
				return;
			}

			// DCF export; a chosen folder gets the stored file's own name.
			if (event.getSource() == dcfDownloadButton) {
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle("Speichern der Datei...");
				chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				chooser.setFileFilter(new FileFilter() {
					@Override
					public String getDescription() {
						return "Excel Datei (*.xls, *.xlsx)";
					}

					@Override
					public boolean accept(File f) {
						return f.getName().toLowerCase().endsWith(".xls") || f.getName().toLowerCase().endsWith(".xlsx");
					}
				});
				chooser.setAcceptAllFileFilterUsed(false);
				chooser.setCurrentDirectory(baseDirectory);
				chooser.setSelectedFile(new File(fordCertificate.getDcfDBFile().getName()));

				int result = chooser.showSaveDialog(this);
				if (result == JFileChooser.APPROVE_OPTION) {
					baseDirectory = chooser.getCurrentDirectory();
					File outFile = chooser.getSelectedFile();

					if (outFile.isDirectory())
						outFile = new File(outFile, fordCertificate.getDcfDBFile().getName());

					try {
						fordCertificate.getDcfDBFile().downloadFile(outFile);
						// As with the other downloads, the written file keeps the stored
						// modification time.
						outFile.setLastModified(fordCertificate.getDcfDBFile().getFileModificationTime().getTime());
						UIUtils.showMessageDialog(this, "Das DCF-Dokument wurde geschrieben nach:\n" + outFile.getAbsolutePath(), "Abgeschlossen",
								2);
					} catch (IOException e) {
						ExceptionHandler.showUnexpectedErrordialog(this, e);
					} catch (SQLException e) {
						ExceptionHandler.showUnexpectedErrordialog(this, e);
					}
				}

			}

		} catch (ServiceException e) {
			ExceptionHandler.showUnexpectedErrordialog(this, e);
		} catch (RemoteException e) {
			ExceptionHandler.showUnexpectedErrordialog(this, e);
		} finally {
			// The folder is stored only when a chooser changed it and CTRL was not held, so
			// opening the customer's documents folder with CTRL never overwrites the remembered
			// folder.
			if (baseDirectory != lastCurrentDirectory) {
				if ((event.getModifiers() & ActionEvent.CTRL_MASK) != ActionEvent.CTRL_MASK) {
					lastCurrentDirectory = baseDirectory;
					Helpdesk.getInstance().getConfig().setString("ManufacturerFordPane.lastCurrentDirectory", lastCurrentDirectory.getAbsolutePath());
				}
			}
		}
	}

	// this method is only invoked by showDialog()!
	private void _showDialog(Component parent) {
		// Builds the dialog around this panel, wires all listeners and shows it; runs again on
		// every showDialog call.
		dialog = createDialog(parent);
		// Escape closes the dialog through the UIUtils helper instead of a button.
		UIUtils.installEscapeCloseOperation(dialog);

		dialog.setTitle("Ford Zertifikat");
		dialog.setHeaderTitle("Anlegen und verwalten des Ford-Zertifikats");
		dialog.setMainComponent(this);

		// Forwards the button panel's events to the private approve/cancel handler.
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CertificatePane.this.actionPerformed(e);
			}
		};

		// One shared listener for all action buttons; actionButtonClicked tells them apart by
		// event source.
		ActionListener buttonListener = (ActionEvent event) -> actionButtonClicked(event);
		keyCreateButton.addActionListener(buttonListener);
		keyDownloadButton.addActionListener(buttonListener);
		keyUploadButton.addActionListener(buttonListener);
		csrCreateButton.addActionListener(buttonListener);
		certificateDownloadButton.addActionListener(buttonListener);
		certificateUploadButton.addActionListener(buttonListener);
		dcfUploadButton.addActionListener(buttonListener);
		dcfDownloadButton.addActionListener(buttonListener);

		buttonPanel = UIUtils.createButtonPanel(4, l);

		// Needed because the close operation is DO_NOTHING_ON_CLOSE; without it the title bar
		// close button would not close the dialog.
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				CertificatePane.this.windowClosing(e);
			}

			public void windowClosed(WindowEvent e) {
				CertificatePane.this.windowClosed(e);
			}
		});

		dialog.setButtonPanel(buttonPanel);
		dialog.pack();

		dialog.setLocationRelativeTo(parent);
		// For this modal dialog the call blocks until it is disposed, which is why showDialog can
		// read returnOption right afterwards.
		dialog.setVisible(true);
	}
}
