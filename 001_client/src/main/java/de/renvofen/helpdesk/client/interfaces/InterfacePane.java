/*
 * Provides a Swing window for viewing, creating and editing interface records, together with their
 * manufacturers, file attachments, documentation files and change history. showPane keeps at most
 * one window open; the constructor builds the widgets in initUI and then loads an empty form in
 * view mode. The integer editMode drives everything: 0 is read-only viewing, 1 edits the loaded
 * entity and 2 creates a new one. switchEditMode changes the mode, prompts about unsaved changes
 * and enables widgets according to the user's rights; setInterface always forces mode 0 before
 * filling the widgets from an entity. Edits reach setModified through listeners, which keeps the
 * save button and the title asterisk in step, and save builds a fresh entity from the widgets,
 * stores it and then applies pending attachment changes. Attachments added while editing are
 * written to the file server at once, so revertChanges must delete them again when changes are
 * discarded.
 */
package de.renvofen.helpdesk.client.interfaces;

import de.renvofen.commons.DateUtils;
import de.renvofen.commons.FileUtils;
import de.renvofen.commons.Utils;
import de.renvofen.helpdesk.client.DataParseException;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.database.Database;
import de.renvofen.helpdesk.client.interfaces.ui.InterfacesPanel;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.shared.database.DBName;
import de.renvofen.helpdesk.shared.database.file.DatabaseFile;
import de.renvofen.helpdesk.shared.database.file.DatabaseFileException;
import de.renvofen.helpdesk.shared.entity.Interface;
import de.renvofen.helpdesk.shared.entity.staticdata.InterfaceType;
import de.renvofen.helpdesk.shared.entity.staticdata.Manufacturer;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TooManyListenersException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.filechooser.FileFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InterfacePane extends InterfacesPanel {
	private static final Logger logger = LogManager.getLogger(InterfacePane.class);

	/**
	 * The single open window, or null when none is open; it is cleared in windowClosed so that the
	 * next showPane call builds a new one.
	 */
	private static InterfacePane instance;
	/**
	 * Calling this again while a window is open only brings that window to the front; no second
	 * instance is created and the helpdesk argument is then ignored.
	 */
	public static void showPane(final Helpdesk helpdesk) {
		if (instance != null) {
			UIUtils.bringToFront(instance.frame);
		} else {
			instance = new InterfacePane(helpdesk);
			instance.display();
		}
	}
	
	/**
	 * Config keys under which the last used directories are remembered. The import key is shared
	 * by attachment uploads and both documentation uploads, and the export key by attachment
	 * downloads and the raw documentation download.
	 */
	private static final String PARAM_LAST_ATTACHMENTS_EXPORT_DIRECTORY = "InterfacePane#last-attachment-export-directory";
	private static final String PARAM_LAST_ATTACHMENTS_IMPORT_DIRECTORY = "InterfacePane#last-attachment-import-directory";
	
	/**
	 * One shared German-locale format is used both to show stored prices and to parse typed ones,
	 * so display and input agree: 1234.5 is shown as 1.234,50 and the text 1.234,50 parses back to
	 * the same amount.
	 */
	private static final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.GERMAN);
	
	static {
		decimalFormat.setMinimumIntegerDigits(1);
		decimalFormat.setMinimumFractionDigits(2);
		// With BigDecimal parsing switched on, parseObject returns a BigDecimal, which
		// getInterfaceFromUI relies on when it casts the result.
		decimalFormat.setParseBigDecimal(true);
	}
	
	private Helpdesk helpdesk;
	private Database database;
	
	private InterfacePane(Helpdesk helpdesk) {
		this.helpdesk = helpdesk;
		// Reads the database reference once; it is used for the file server, the history query and
		// file-change logging.
		this.database = helpdesk.getDatabase();
		
		initUI();
		
		// editMode starts at -1, so this first call really switches to mode 0, which disables
		// every input field before the window is shown.
		setInterface(null);
	}
	
	/**
	 * -1 before the first setInterface, then 0 for viewing, 1 for editing the loaded entity and 2
	 * for creating a new one. The transfer handler, the key and mouse handlers, save and
	 * setModified all branch on it.
	 */
	private int editMode = -1;
	/**
	 * True when the widgets hold changes that differ from what was loaded; it is only changed
	 * through setModified so that the title asterisk stays in step.
	 */
	private boolean modified = false;
	/**
	 * The entity currently shown, or null for an empty form. In mode 2 it still refers to whatever
	 * was loaded before, but getInterfaceFromUI ignores it there.
	 */
	private Interface currentEntity;
	
	private JFrame frame;
	private ManufacturerListModel manufacturerListModel;
	private DefaultComboBoxModel<InterfaceType> interfaceTypeListModel;
	private DefaultListModel<Attachment> attachmentListModel;
	
	/**
	 * Builds the models and listeners and creates the frame last, so anything that runs during
	 * this method sees frame as null.
	 */
	private void initUI() {
		manufacturerListModel = new ManufacturerListModel();
		manufacturerList.setModel(manufacturerListModel);
		manufacturerList.setCellRenderer(new ManufacturerListRenderer());
		
		attachmentListModel = new DefaultListModel<>();
		attachmentsList.setModel(attachmentListModel);
		attachmentsList.setCellRenderer(new AttachmentListRenderer());
		// Lets the user mark attachments for deletion with the Delete key; see
		// action_keyTypedInAttachmentList.
		attachmentsList.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				action_keyTypedInAttachmentList(e);
			}
		});
		
		UIUtils.installStandardRightClickMenu(nameTextField);
		UIUtils.installStandardRightClickMenu(nameOfficialTextField);
		UIUtils.installStandardRightClickMenu(keywords);
		UIUtils.installStandardRightClickMenu(description);
		UIUtils.installStandardRightClickMenu(contact);
		UIUtils.installStandardRightClickMenu(cobolProgrammName);
		UIUtils.installStandardRightClickMenu(description);
		UIUtils.installStandardRightClickMenu(priceValue);
		UIUtils.installStandardRightClickMenu(priceInfo);
		UIUtils.installStandardRightClickMenu(priceMonthlyValue);
		UIUtils.installStandardRightClickMenu(priceMonthlyInfo);
		
		attachmentsList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				action_mouseClickedInAttachmentsList(e);
			}
		});

		// The price fields get a currency check; checkFieldConditions later asks them through
		// checkSyntax whether their text is valid.
		UIUtils.installCurrencyCheck(priceValue, true);
		UIUtils.installCurrencyCheck(priceMonthlyValue, true);
		
		// Accepts files dragged onto the drop label and adds them as attachments, but only while a
		// record is being edited or created.
		TransferHandler th = new TransferHandler() {
			@SuppressWarnings("unchecked") 
			@Override
			public boolean importData(TransferSupport support) {
				// Drops are refused in view mode because attachments may only change while the
				// form is editable.
				if (editMode == 0)
					return false;
				
				Transferable transferable = support.getTransferable();
				DataFlavor[] flavors = transferable.getTransferDataFlavors();
				for (DataFlavor flavor : flavors) {
					try {
						if (flavor.isFlavorJavaFileListType()) {
							// Each dropped file goes through the same add-or-replace logic as
							// files chosen in the file dialog, so a file whose name matches an
							// existing attachment replaces it rather than being added twice.
							List<File> files = (List<File>) transferable.getTransferData(flavor);
							if (files.size() > 0)
								addOrReplaceFilesToAttachmentList(files.toArray(new File[0]));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Returns true even when no file list flavor was present or an exception was
				// printed; canImport has already made sure that a file list is on offer.
				return true;
			}
			
			@Override
			public boolean canImport(TransferSupport support) {
				if (editMode == 0)
					return false;
				if (!support.isDrop())
	                return false;
				
				if (!support.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
					return false;
				
				// The drop is accepted only if the source allows copying, and the action is then
				// forced to COPY, so the dragged files are never moved away from their source.
				boolean copySupported = (COPY & support.getSourceDropActions()) == COPY;
		     
		        if (copySupported) {
		             support.setDropAction(COPY);
		             return true;
		        }
		        
		        return false;
			}
		};
		dropTargetLabel.setTransferHandler(th);
		
		try {
			// Swaps the drop label's icon between a normal and a highlighted version while a drag
			// hovers over it; a disabled label keeps its icon.
			dropTargetLabel.getDropTarget().addDropTargetListener(new DropTargetListener() {
				@Override
				public void dropActionChanged(DropTargetDragEvent dtde) {
				}
				@Override
				public void drop(DropTargetDropEvent dtde) {
				}
				@Override
				public void dragOver(DropTargetDragEvent dtde) {
				}
				@Override
				public void dragExit(DropTargetEvent dte) {
					if (!dropTargetLabel.isEnabled())
						return;
					dropTargetLabel.setIcon(IconUtils.loadIcon("/icons/Basic/32x32/cloud-upload.png"));
				}
				@Override
				public void dragEnter(DropTargetDragEvent dtde) {
					if (!dropTargetLabel.isEnabled())
						return;
					dropTargetLabel.setIcon(IconUtils.loadIcon("/icons/Basic/32x32/Hot/cloud-upload.png"));
				}
			});
		} catch (TooManyListenersException e1) {
			logger.error("Fehler beim hinzufügen des DropTargetListener", e1);
			ExceptionHandler.showUnexpectedErrordialog(
					frame,
					e1);
		}
		
		// The interface types are loaded once when the window is built; types added later only
		// appear after the window is reopened.
		interfaceTypeListModel = new DefaultComboBoxModel<>(
				helpdesk.getDAOFactory().getInterfaceTypeDAO().getAll().toArray(new InterfaceType[0])
		);
		interfaceType.setModel(interfaceTypeListModel);
		
		
		/* ********************************************************************************
		 * add listener
		 */
		
		toolbarNewButton.addActionListener(e -> action_newButton(e));
		toolbarSearchButton.addActionListener(e -> action_searchButtonClicked(e));
		toolbarEditButton.addActionListener(e -> action_editButton(e));
		toolbarCancelButton.addActionListener(e -> action_cancelButton(e));
		toolbarSaveButton.addActionListener(e -> action_saveButton(e));
		attachmentsSave.addActionListener(e -> action_attachmentsSaveButton(e));
		attachmentsAdd.addActionListener(e -> action_attachmentsAddButton(e));
		manufacturerListEdit.addActionListener(e -> action_manufacturerListEditButton(e));
		// The documentation link behaves like a hyperlink only when the current entity has a view
		// document: the hand cursor and the click both depend on getDocumentationViewFileId being
		// non-null.
		documentationLink.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				if (currentEntity == null || currentEntity.getDocumentationViewFileId() == null)
				documentationLink.setCursor(null);
				else
					documentationLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
			@Override
			public void mouseExited(MouseEvent e) {
				documentationLink.setCursor(null);
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				if (currentEntity == null || currentEntity.getDocumentationViewFileId() == null)
					return;
				
				action_menuExtrasDocumentaionViewClicked(null);
			}
		});
		
		menuItemFileClose.addActionListener(e -> action_menuFilesCloseClicked(e));
		menuItemExtrasDocumentationView.addActionListener(e -> action_menuExtrasDocumentaionViewClicked(e));
		menuItemExtrasDocumentationRawDownload.addActionListener(e -> action_menuExtrasDocumentaionRawDownloadClicked(e));
		menuItemExtrasDocumentationRawUpload.addActionListener(e -> action_menuExtrasDocumentaionRawUploadClicked(e));
		menuItemExtrasDocumentationViewUpload.addActionListener(e -> action_menuExtrasDocumentaionViewUploadClicked(e));
		menuItemExtrasHistoryView.addActionListener(e -> action_menuExtrasHistoryViewClicked(e));
		
		// A left click on the drop label opens the same file chooser as the add button, but only
		// in mode 1 or 2.
		dropTargetLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (editMode != 1 && editMode != 2)
					return;
				
				if (e.getButton() == MouseEvent.BUTTON1) {
					action_attachmentsAddButton(null);
				}
			}
		});
		
		// The save-all attachments button is enabled exactly while the list has at least one
		// entry; every add, remove or change of the list rechecks this.
		attachmentListModel.addListDataListener(new ListDataListener() {
			@Override
			public void intervalRemoved(ListDataEvent e) {
				revalidateSaveButtonEnable();
			}
			
			@Override
			public void intervalAdded(ListDataEvent e) {
				revalidateSaveButtonEnable();
			}
			
			@Override
			public void contentsChanged(ListDataEvent e) {
				revalidateSaveButtonEnable();
			}
			
			private void revalidateSaveButtonEnable() {
				attachmentsSave.setEnabled(!attachmentListModel.isEmpty());
			}
		});
		
		/* ********************************************************************************
		 * modified listener
		 */
		
		DocumentListener modifiedDocumentListener = new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				setModified(true);
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				setModified(true);
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				setModified(true);
			}
		};
		
		// Shared listeners that report any edit to setModified. In mode 1 setModified then
		// compares the form with the loaded entity, so undoing an edit by hand clears the flag
		// again.
		ListDataListener modifiedListDataListener = new ListDataListener() {
			@Override
			public void intervalRemoved(ListDataEvent e) {
				setModified(true);
			}
			@Override
			public void intervalAdded(ListDataEvent e) {
				setModified(true);
			}
			@Override
			public void contentsChanged(ListDataEvent e) {
				setModified(true);
			}
		};
		
		ItemListener itemListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				setModified(true);
			}
		};
		
		// Each editable text field, combo box, check box, list model and the date picker is wired
		// to the modified listeners. A field left out here would not enable the save button when
		// it is changed.
		nameTextField.getDocument().addDocumentListener(modifiedDocumentListener);
		nameOfficialTextField.getDocument().addDocumentListener(modifiedDocumentListener);
		keywords.getDocument().addDocumentListener(modifiedDocumentListener);
		description.getDocument().addDocumentListener(modifiedDocumentListener);
		contact.getDocument().addDocumentListener(modifiedDocumentListener);
		versionExtern.getDocument().addDocumentListener(modifiedDocumentListener);
		versionImplemented.getDocument().addDocumentListener(modifiedDocumentListener);
		cobolProgrammName.getDocument().addDocumentListener(modifiedDocumentListener);
		cobolModuleIndex.getDocument().addDocumentListener(modifiedDocumentListener);
		priceType.addItemListener(itemListener);
		priceValue.getDocument().addDocumentListener(modifiedDocumentListener);
		priceInfo.getDocument().addDocumentListener(modifiedDocumentListener);
		priceMonthlyType.addItemListener(itemListener);
		priceMonthlyValue.getDocument().addDocumentListener(modifiedDocumentListener);
		priceMonthlyInfo.getDocument().addDocumentListener(modifiedDocumentListener);
		cobolSaveDateIntoDB.addItemListener(itemListener);
		manufacturerListModel.addListDataListener(modifiedListDataListener);
		// The attachment model thus has two data listeners: one keeps the save-all button in step,
		// and this one marks the form as modified whenever attachments are added, removed or
		// marked.
		attachmentListModel.addListDataListener(modifiedListDataListener);
		interfaceType.addItemListener(itemListener);
		lastImplementationChange.datePicker.addDateChangeListener(e -> setModified(true));
		// Only the date part of the last implementation change is used, so the time picker is
		// hidden.
		lastImplementationChange.timePicker.setVisible(false);
		
		/* ********************************************************************************
		 * frame stuff
		 */
		
		frame = new JFrame("Schnittstellendatenbank");
		frame.setIconImage(IconUtils.loadImage("/icons/Database/16x16/datasheet-query.png"));
		// With DO_NOTHING_ON_CLOSE, the window listener below decides whether closing happens at
		// all.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		UIUtils.installEscapeOperation(frame, e -> action_escKeyPressed(e));
		// The close operation is DO_NOTHING_ON_CLOSE, so windowClosing disposes the window when
		// there are no pending changes, and windowClosed resets the singleton.
		frame.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosed(WindowEvent e) {
				instance = null;
			}

			
			@Override
			public void windowClosing(WindowEvent e) {
				// When there are unsaved changes, the window only closes on answer 1 of the
				// confirmation dialog; in that case pending uploads are deleted first by
				// revertChanges. Any other answer keeps the window open.
				if (modified) {
					int answer = UIUtils.showConfirmDialog(
							frame,
							"Es gibt noch ungespeicherte Änderungen.\nMöchten Sie fortfahren? In diesem Fall gehen die Änderungen verloren!",
							"Bitte bestätigen...",
							"Es gibt noch ungespeicherte Änderungen",
							3
					);
					
					if (answer == 1) {
						revertChanges();
						
						frame.dispose();
					}
				} else {
					frame.dispose();
				}
			}
			
		});
		frame.setContentPane(this);
		frame.setJMenuBar(menuBar);
	}
	
	private void display() {
		// Opens at 1200 by 950 pixels; a null argument to setLocationRelativeTo centres the window
		// on the screen.
		frame.setSize(1200, 950);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
	
	/**
	 * Loads an entity into the widgets, or clears them for null, always in view mode. Returns
	 * false, leaving everything unchanged, when the user refuses to discard unsaved changes in
	 * switchEditMode.
	 */
	private boolean setInterface(Interface entity) {
		// This must come first, because switching modes may revert pending changes, and that has
		// to happen before currentEntity and the widgets are overwritten.
		if (!switchEditMode(0))
			return false;
		
		currentEntity = entity;
		
		boolean editRights = helpdesk.getUserRights().isInterfaceDataChange();
		boolean addRights = helpdesk.getUserRights().isInterfaceDataAdd();
		
		// The empty form disables edit, save and all documentation menu items, so the handlers
		// behind them never run with a null currentEntity.
		if (currentEntity == null) {
			idLabel.setText("");
			nameTextField.setText("");
			nameOfficialTextField.setText("");
			keywords.setText("");
			description.setText("");
			documentationLink.setText("<html><body><i>Keine Beschreibung verfügbar</i></body></html>");
			contact.setText("");
			cobolProgrammName.setText("");
			cobolModuleIndex.setText("");
			cobolSaveDateIntoDB.setEnabled(false);
			priceType.setSelectedIndex(0);
			priceValue.setText("");
			priceInfo.setText("");
			priceMonthlyType.setSelectedIndex(0);
			priceMonthlyValue.setText("");
			priceMonthlyInfo.setText("");
			versionExtern.setText("");
			versionImplemented.setText("");
			lastImplementationChange.datePicker.setDate(null);
			// Index -1 leaves no type selected, which checkFieldConditions rejects when saving.
			interfaceType.setSelectedIndex(-1);
			
			toolbarNewButton.setEnabled(addRights);
			toolbarCancelButton.setEnabled(false);
			toolbarEditButton.setEnabled(false);
			toolbarSaveButton.setEnabled(false);
			
			manufacturerListEdit.setEnabled(false);
			// Clearing and refilling the list models fires the modified listeners;
			// setModified(false) at the end of this method undoes that.
			manufacturerListModel.removeAll();
			attachmentListModel.removeAllElements();
			
			menuItemExtrasDocumentationView.setEnabled(false);
			menuItemExtrasDocumentationRawUpload.setEnabled(false);
			menuItemExtrasDocumentationRawDownload.setEnabled(false);
			menuItemExtrasDocumentationViewUpload.setEnabled(false);
		} else {
			idLabel.setText("" + currentEntity.getId());
			nameTextField.setText(currentEntity.getName());
			nameOfficialTextField.setText(currentEntity.getNameOfficial());
			keywords.setText(currentEntity.getKeywords());
			description.setText(currentEntity.getDescription());
			if (currentEntity.getDocumentationViewFileId() != null) {
				documentationLink.setText("<html><body><a href='download'>Herunterladen und betrachten</a></body></html>");
			} else {
				documentationLink.setText("<html><body><i>Keine Beschreibung verfügbar</i></body></html>");
			}
			contact.setText(currentEntity.getContact());
			cobolProgrammName.setText(currentEntity.getCobolProgram());
			if (currentEntity.getCobolModuleIndex() != null) {
				cobolModuleIndex.setText("" + currentEntity.getCobolModuleIndex());
			} else
				cobolModuleIndex.setText(null);
			cobolSaveDateIntoDB.setSelected(currentEntity.isCobolSavesDataIntoDatabase());
			// Combo index 0 stands for no price type, and stored type n sits at index n + 1. For
			// example, stored type 0 shows at index 1 and stored type 2 at index 3;
			// getInterfaceFromUI subtracts 1 again.
			priceType.setSelectedIndex(currentEntity.getPriceType() == null ? 0 : (currentEntity.getPriceType() + 1));
			// A null price shows as empty text, and a stored 5 shows as 5,00 because of the two
			// minimum fraction digits.
			priceValue.setText(currentEntity.getPriceValue() == null ? "" : decimalFormat.format(currentEntity.getPriceValue()));
			priceInfo.setText(currentEntity.getPriceInfo());
			priceMonthlyType.setSelectedIndex(currentEntity.getMonthlyPriceType() == null ? 0 : (currentEntity.getMonthlyPriceType() + 1));
			priceMonthlyValue.setText(currentEntity.getMonthlyPriceValue() == null ? "" : decimalFormat.format(currentEntity.getMonthlyPriceValue()));
			priceMonthlyInfo.setText(currentEntity.getMonthlyPriceInfo());
			versionExtern.setText(currentEntity.getVersionExtern());
			versionImplemented.setText(currentEntity.getVersionImplemented());
			interfaceType.setSelectedItem(entity.getInterfaceType());
			if (currentEntity.getImplementationLastChange() != null)
				lastImplementationChange.datePicker.setDate(currentEntity.getImplementationLastChange());
			else
				lastImplementationChange.datePicker.setDate(null);

			toolbarNewButton.setEnabled(addRights);
			toolbarCancelButton.setEnabled(false);
			toolbarEditButton.setEnabled(editRights);
			toolbarSaveButton.setEnabled(false);
			
			manufacturerListEdit.setEnabled(false);
			// The manufacturer list and the attachment list are rebuilt from the entity, and every
			// stored file is wrapped through Attachment.createSafedAttachment.
			manufacturerListModel.replace(currentEntity.getManufacturerSet());
			attachmentListModel.removeAllElements();
			Set<DatabaseFile> files = currentEntity.getFiles();
			for (DatabaseFile file : files)
				attachmentListModel.addElement(Attachment.createSafedAttachment(attachmentListModel, file));
			
			// Viewing and raw download are offered only when the matching file id exists, while
			// both uploads are always offered for a loaded entity.
			menuItemExtrasDocumentationView.setEnabled(currentEntity.getDocumentationViewFileId() != null);
			menuItemExtrasDocumentationRawUpload.setEnabled(true);
			menuItemExtrasDocumentationRawDownload.setEnabled(currentEntity.getDocumentationRawFileId() != null);
			menuItemExtrasDocumentationViewUpload.setEnabled(true);
		}
		
		// Resets the flag after all the widget updates above, which fire the modified listeners
		// while the fields are being filled.
		setModified(false);
		
		return true;
	}
	
	/* ********************************************************************************
	 * Button and menu handling
	 */
	
	private void action_keyTypedInAttachmentList(KeyEvent e) {
		// Compares the typed character with the code of VK_DELETE, 127, which is the DEL
		// character. Deleting only works outside view mode, and deleteAttachment checks the mode
		// again.
		if (e.getKeyChar() == KeyEvent.VK_DELETE && editMode != 0) {
			deleteAttachment(attachmentsList.getSelectedValue());
		}
	}
	
	private void action_escKeyPressed(ActionEvent e) {
		// Escape steps back one level at a time: it cancels an edit first, then clears a loaded
		// entity, and only closes the window when the form is already empty.
		if (editMode != 0) {
			toolbarCancelButton.doClick();
		} else if (currentEntity != null){
			setInterface(null);
		} else {
			frame.dispose();
		}
	}
	
	private InterfaceSearchPane searchPane = null;
	/**
	 * The search dialog is created once and reused, so it keeps its state between searches.
	 */
	private void action_searchButtonClicked(ActionEvent e) {
		if (searchPane == null)
			searchPane = new InterfaceSearchPane(helpdesk);
		
		int result = searchPane.showSearchPane(frame);
		
		// Only result code 4 from the search dialog loads the selected interface; setInterface may
		// still refuse when unsaved changes are kept.
		if (result == 4)
			setInterface(searchPane.getSelectedInterface());
	}
	
	private void action_menuFilesCloseClicked(ActionEvent e) {
		// Switching to view mode asks about unsaved changes first; the window is disposed only if
		// that switch succeeds.
		if (!switchEditMode(0))
			return;
		
		frame.dispose();
	}
	
	private void action_menuExtrasDocumentaionViewClicked(ActionEvent e) {
		try {
			// Only reachable when a view file id exists, either through the menu item enabled in
			// setInterface or through the link's own null check.
			DatabaseFile dbFile = database.getFileServer().loadFile(currentEntity.getDocumentationViewFileId());

			// The temporary file keeps the stored name's base and extension, so the system opens
			// it with the matching application; it is removed when the JVM exits.
			File tmpFile = File.createTempFile(FileUtils.getFilenameWithoutExtension(dbFile.getName()), "." + FileUtils.getFilenameExtension(dbFile.getName()));
			tmpFile.deleteOnExit();
			dbFile.downloadToFile(tmpFile);
			
			UIUtils.open(tmpFile);
		} catch (DatabaseFileException e1) {
			logger.error("Fehler beim Download der Dokumentation", e1);
			ExceptionHandler.showUnexpectedErrordialog(
					frame,
					e1);
		} catch (IOException e1) {
			logger.error("Fehler beim Download der Dokumentation", e1);
			ExceptionHandler.showUnexpectedErrordialog(
					frame,
					e1);
		}
	}
	
	private void action_menuExtrasDocumentaionRawUploadClicked(ActionEvent e) {
		File lastImportDirectory = null;
		// The chooser starts in the last import directory only if that path still exists as a
		// directory.
		String lastImportDirectoryString = helpdesk.getConfig().getString(PARAM_LAST_ATTACHMENTS_IMPORT_DIRECTORY);
		if (lastImportDirectoryString != null) {
			File dir = new File(lastImportDirectoryString);
			if (dir.isDirectory())
				lastImportDirectory = dir;
		}
		
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle("Bitte die Quell-Dokumentationsdatei auswählen");
		
		fileChooser.setFileFilter(new FileFilter() {
			@Override
			public String getDescription() {
				return "DOCX-Dateien (*.docx)";
			}
			
			@Override
			public boolean accept(File f) {
				String name = f.getName().toLowerCase();
				return name.endsWith(".docx");
			}
		});
		
		fileChooser.setMultiSelectionEnabled(false);
		// Without the accept-all filter, the chooser shows only .docx files, matched
		// case-insensitively through the lower-cased name.
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		if (lastImportDirectory != null)
			fileChooser.setCurrentDirectory(lastImportDirectory);
		
		int result = fileChooser.showOpenDialog(null);
		
		if (result == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();

			// The directory is remembered even if the upload below then fails.
			helpdesk.getConfig().setString(
					PARAM_LAST_ATTACHMENTS_IMPORT_DIRECTORY,
					fileChooser.getCurrentDirectory().getAbsolutePath());
			
			try {
				// An existing raw document is overwritten in place, which keeps its id, so the
				// entity needs no update; only a first upload has to store the new id and save the
				// entity.
				if (currentEntity.getDocumentationRawFileId() != null) {
					DatabaseFile dbFile = database.getFileServer().loadFile(currentEntity.getDocumentationRawFileId());
					
					dbFile.updateFile(
							file,
							null,
							"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
							helpdesk.getUser().getId(),
							null,
							true,
							null);
				} else {
					DatabaseFile dbFile = database.getFileServer().createFile(
							file,
							null,
							"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
							helpdesk.getUser().getId(),
							null,
							false,
							true,
							null);
					
					// The new file id is stored on the entity, the entity is saved, and the form
					// is reloaded so the download menu item becomes enabled.
					currentEntity.setDocumentationRawFileId(dbFile.getId());
					
					database.getDAOFactory().getInterfaceDAO().save(currentEntity);
					
					setInterface(currentEntity);
				}
			} catch (DatabaseFileException | SQLException e1) {
				logger.error("Fehler während der Bearbeitung der Dokumentation in der Datenbank", e1);
				ExceptionHandler.showUnexpectedErrordialog(
						frame,
						e1);
			}
		}
	}
	
	/**
	 * Exports the raw documentation file into a chosen directory under its stored name; the menu
	 * item is enabled only when a raw file id exists.
	 */
	private void action_menuExtrasDocumentaionRawDownloadClicked(ActionEvent e) {
		File lastExportDirectory = null;
		String lastExportDirectoryString = helpdesk.getConfig().getString(PARAM_LAST_ATTACHMENTS_EXPORT_DIRECTORY);
		if (lastExportDirectoryString != null) {
			File dir = new File(lastExportDirectoryString);
			if (dir.isDirectory())
				lastExportDirectory = dir;
		}
		
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("Bitte den Speicherpfad angeben");
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);	
		
		if (lastExportDirectory != null) {
			// Starts the chooser in the parent of the last export directory with that directory
			// preselected, so it appears highlighted and can be confirmed at once.
			chooser.setCurrentDirectory(lastExportDirectory.getParentFile());
			chooser.setSelectedFile(lastExportDirectory);
		}
		
		int result = chooser.showOpenDialog(null);
		
		if (result == JFileChooser.APPROVE_OPTION) {
			File dir = chooser.getSelectedFile();

			helpdesk.getConfig().setString(PARAM_LAST_ATTACHMENTS_EXPORT_DIRECTORY, dir.getAbsolutePath());
			
			try {
				DatabaseFile dbFile = database.getFileServer().loadFile(currentEntity.getDocumentationRawFileId());
				
				File saveInto = new File(dir, dbFile.getName());
				
				dbFile.downloadToFile(saveInto);
			} catch (DatabaseFileException e1) {
				logger.error("Fehler beim Download einer Datei aus der Danbank", e1);
				ExceptionHandler.showUnexpectedErrordialog(
						chooser,
						e1,
						null,
						"Fehler beim Download der Datei aus der Datenbank");
			}
		}
	}
	
	/**
	 * Works like the raw upload but for the PDF shown through the documentation link. A first
	 * upload stores the new view file id, saves the entity and reloads the form, which enables the
	 * link.
	 */
	private void action_menuExtrasDocumentaionViewUploadClicked(ActionEvent e) {
		File lastImportDirectory = null;
		String lastImportDirectoryString = helpdesk.getConfig().getString(PARAM_LAST_ATTACHMENTS_IMPORT_DIRECTORY);
		if (lastImportDirectoryString != null) {
			File dir = new File(lastImportDirectoryString);
			if (dir.isDirectory())
				lastImportDirectory = dir;
		}
		
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle("Bitte die Dokumentationsdatei auswählen");
		
		fileChooser.setFileFilter(new FileFilter() {
			@Override
			public String getDescription() {
				return "PDF-Dateien (*.pdf)";
			}
			
			@Override
			public boolean accept(File f) {
				String name = f.getName().toLowerCase();
				return name.endsWith(".pdf");
			}
		});
		
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		if (lastImportDirectory != null)
			fileChooser.setCurrentDirectory(lastImportDirectory);
		
		int result = fileChooser.showOpenDialog(null);
		
		if (result == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();

			helpdesk.getConfig().setString(
					PARAM_LAST_ATTACHMENTS_IMPORT_DIRECTORY,
					fileChooser.getCurrentDirectory().getAbsolutePath());
			
			try {
				// Replacing an existing PDF keeps its file id; only a first upload needs the
				// entity to be saved.
				if (currentEntity.getDocumentationViewFileId() != null) {
					DatabaseFile dbFile = database.getFileServer().loadFile(currentEntity.getDocumentationViewFileId());
					
					dbFile.updateFile(
							file,
							null,
							"application/pdf",
							helpdesk.getUser().getId(),
							null,
							false,
							null);
				} else {
					DatabaseFile dbFile = database.getFileServer().createFile(
							file,
							null,
							"application/pdf",
							helpdesk.getUser().getId(),
							null,
							false,
							false,
							null);
					
					currentEntity.setDocumentationViewFileId(dbFile.getId());
					
					database.getDAOFactory().getInterfaceDAO().save(currentEntity);
					
					setInterface(currentEntity);
				}
			} catch (DatabaseFileException | SQLException e1) {
				logger.error("Fehler während der Bearbeitung der Dokumentation in der Datenbank", e1);
				ExceptionHandler.showUnexpectedErrordialog(
						frame,
						e1);
			}
		}
	}
	
	private void action_menuExtrasHistoryViewClicked(ActionEvent e) {
		// The history only exists for a stored interface, so an empty form does nothing.
		if (currentEntity == null)
			return;
		
		List<HistoryLog> logs = new ArrayList<HistoryLog>();
		
		try (Connection c = database.getConnection()) {
			// A single counter serves first as the parameter index (1 and 2) and is then reset to
			// 1 for each row, so the column order of the setters must match the SELECT list.
			int col = 1;
			
			// Rows are ordered by log time and then by id, so entries logged at the same moment
			// keep their insertion order.
			try (PreparedStatement ps = c.prepareStatement(String.format("SELECT id, table_name, table_pk, field_name, type_id, old_value, new_value, log_time, log_by FROM %s.helpdesk_history "
					+ "WHERE table_name = ? AND table_pk = ? ORDER BY log_time asc, id asc", Database.getDatabaseName(DBName.renvofen)))) {
				
				ps.setString(col++, "interface");
				ps.setInt(col++, currentEntity.getId());
				
				// The result set is not in its own try block; closing the statement at the end of
				// the block closes it as well, as JDBC specifies.
				ResultSet rs = ps.executeQuery();
				
				while (rs.next()) {
					HistoryLog log = new HistoryLog();
					
					col = 1;
					
					log.setId(rs.getInt(col++));
					log.setTableName(rs.getString(col++));
					log.setTablePk(rs.getInt(col++));
					log.setFieldName(rs.getString(col++));
					log.setTypeId(rs.getInt(col++));
					log.setOldValue(rs.getString(col++));
					log.setNewValue(rs.getString(col++));
					log.setLogTime(DateUtils.asLocalDateTime(rs.getTimestamp(col++)));
					log.setLogBy(rs.getInt(col++));
					
					logs.add(log);
				}
			}
		} catch (SQLException e1) {
			logger.error("Fehler beim beziehen der Logs", e1);
			ExceptionHandler.showUnexpectedErrordialog(
					frame,
					e1);
			// Leaves the method when the query fails, so no dialog with a partial history is
			// shown.
			return;
		}
		
		HistoryLogTableModel model = new HistoryLogTableModel(logs);
		JTable logTable = new JTable();
		
		logTable.setIntercellSpacing(new Dimension(0, 0));
		logTable.setRowHeight(24);
		logTable.setModel(model);
		logTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		logTable.setShowHorizontalLines(false);
		logTable.setShowVerticalLines(false);
		// All cells are rendered through a renderer that receives the helpdesk, registered for the
		// HistoryLog column class.
		logTable.setDefaultRenderer(HistoryLog.class, new HistoryLogTableCellRenderer(helpdesk));
		
		
		UIUtils.adjustFixedTableColumnWidth(logTable, 0, 150);
		
		JPanel panel = new JPanel(new BorderLayout());
		
		panel.add(new JScrollPane(
				logTable,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);
		
		JDialog dialog = new JDialog(frame);
		
		UIUtils.installEscapeCloseOperation(dialog);
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// DOCUMENT_MODAL blocks input to the interface window while the history is shown, but not
		// to other top-level windows.
		dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		dialog.setContentPane(panel);
		dialog.setSize(1200, 800);
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}
	
	private void action_mouseClickedInAttachmentsList(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON3) {
			// locationToIndex returns the nearest row even below the last entry and -1 only for an
			// empty list; selecting that row first makes the menu actions below act on it.
			int rowView = attachmentsList.locationToIndex(e.getPoint());
			if (rowView == -1)
				return;
			
			attachmentsList.setSelectedIndex(rowView);
			
			JPopupMenu menu = new JPopupMenu();
			JMenuItem openEntry = new JMenuItem("Öffnen", IconUtils.loadIcon("/icons/Basic/16x16/folder_open-attach.png"));
			JMenuItem saveEntry = new JMenuItem("Speichern...", IconUtils.loadIcon("/icons/WebEmail/16x16/attach-save.png"));
			JMenuItem deleteEntry = new JMenuItem("Löschen", IconUtils.loadIcon("/icons/WebEmail/16x16/attach-delete.png"));
			deleteEntry.setEnabled(false);
			
			// Delete is offered only while editing and only to users with change rights; open and
			// save work in every mode.
			if ((editMode != 0) && (helpdesk.getUserRights().isInterfaceDataChange())) {
				deleteEntry.setEnabled(true);
			}
			
			openEntry.addActionListener(e2 -> {
				Attachment attachment = attachmentsList.getSelectedValue();
				openAttachment(attachment);
			});
			saveEntry.addActionListener(e2 -> downloadFiles(attachmentsList.getSelectedValue()));
			deleteEntry.addActionListener(e2 -> deleteAttachment(attachmentsList.getSelectedValue()));
			
			menu.add(openEntry);
			menu.add(saveEntry);
			menu.addSeparator();
			menu.add(deleteEntry);
			
			menu.show(attachmentsList, e.getX(), e.getY());
		} else if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
			openAttachment(attachmentsList.getSelectedValue());
		}
	}
	
	private void action_newButton(ActionEvent e) {
		// Switches to creation mode only after the form has been cleared; if the user keeps
		// unsaved changes, nothing changes.
		if (setInterface(null))
			switchEditMode(2);
	}
	
	private void action_editButton(ActionEvent e) {
		switchEditMode(1);
	}
	
	private void action_cancelButton(ActionEvent e) {
		// Cancelling an edit reloads the stored entity, and cancelling a creation clears the form;
		// in both cases setInterface asks about and reverts pending changes.
		if (editMode == 1)
			setInterface(currentEntity);
		else
			setInterface(null);
	}
	
	private void action_saveButton(ActionEvent e) {
		save();
	}
	
	private void action_attachmentsAddButton(ActionEvent e) {
		File lastImportDirectory = null;
		String lastImportDirectoryString = helpdesk.getConfig().getString(PARAM_LAST_ATTACHMENTS_IMPORT_DIRECTORY);
		if (lastImportDirectoryString != null) {
			File dir = new File(lastImportDirectoryString);
			if (dir.isDirectory())
				lastImportDirectory = dir;
		}
		
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle("Bitte die einzuladenden Dateien auswählen");
		// Several files can be picked at once; each one then goes through
		// addOrReplaceFilesToAttachmentList.
		fileChooser.setMultiSelectionEnabled(true);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		if (lastImportDirectory != null)
			fileChooser.setCurrentDirectory(lastImportDirectory);
		
		int result = fileChooser.showOpenDialog(null);
		
		if (result == JFileChooser.APPROVE_OPTION) {
			File[] files = fileChooser.getSelectedFiles();
			if (files == null || files.length == 0)
				return;
			// The directory is stored only once at least one file has been chosen.
			helpdesk.getConfig().setString(PARAM_LAST_ATTACHMENTS_IMPORT_DIRECTORY, fileChooser.getCurrentDirectory().getAbsolutePath());
			addOrReplaceFilesToAttachmentList(files);
		}
	}
	
	/**
	 * For each file, any attachment with the same name, compared case-insensitively, is replaced;
	 * otherwise the file is uploaded as a new unsaved attachment. For example, dropping plan.pdf
	 * while Plan.PDF is listed replaces that entry and adds nothing.
	 */
	private void addOrReplaceFilesToAttachmentList(File[] files) {
		for (File file : files) {
			boolean replaced = false;
			
			// copy all attachments because of concurrent modifications
			Attachment[] arr = new Attachment[attachmentListModel.size()];
			// Works on a snapshot because the loop may remove and add model entries while it runs.
			attachmentListModel.copyInto(arr);
			
			for (Attachment att : arr) {
				if (att.getFile().getName().equalsIgnoreCase(file.getName())) {
					// Re-adding a file clears its deletion mark, so the entry is kept when the
					// record is saved.
					if (att.isDeleteFile())
						att.setDeleteFile(false);
					
					// An unsaved upload is dropped from the list and replaced at once by a freshly
					// created file, because nothing in the database refers to it yet.
					if (att.isNewFile()) {
						try {
							// delete the old temp file and create a new one
							att.getFile().delete();
							
							attachmentListModel.removeElement(att);
							attachmentListModel.addElement(Attachment.createUnsafedAttachment(
									attachmentListModel,
									database.getFileServer().createFile(
											file,
											null,
											null,
											helpdesk.getUser().getId(),
											null, 
											false,
											true,
											null)));
						} catch (DatabaseFileException e1) {
							logger.error("Fehler beim Ersetzen einer Datei in die Danbank", e1);
							ExceptionHandler.showUnexpectedErrordialog(
									frame,
									e1,
									null,
									"Fehler beim Ersetzen der Datei in der Datenbank");
						}
					} else {
						// An attachment that is already stored keeps its file entry; the
						// replacement is only remembered here and written by save through
						// updateFile.
						att.setUpdateFile(file);
					}
					
					// Every match is handled, so several attachments with the same name would all
					// be replaced.
					replaced = true;
				}
			}
			
			// New files are created on the file server right away; until the record is saved they
			// are tracked as unsaved attachments, which revertChanges deletes again.
			if (!replaced) {
				try {
					attachmentListModel.addElement(Attachment.createUnsafedAttachment(
							attachmentListModel,
							database.getFileServer().createFile(
									file,
									null,
									null,
									helpdesk.getUser().getId(),
									null,
									false,
									true,
									null)));
				} catch (DatabaseFileException e1) {
					logger.error("Fehler beim Einfügen einer Datei in die Danbank", e1);
					ExceptionHandler.showUnexpectedErrordialog(
							frame,
							e1,
							null,
							"Fehler beim Einfügen der Datei in die Datenbank");
				}
			}
		}
	}
	
	private void action_attachmentsSaveButton(ActionEvent e) {
		// Copies every attachment, including ones marked for deletion, into an array for a single
		// download to one directory.
		Attachment[] attachments = new Attachment[attachmentListModel.size()];
		for (int i = 0; i < attachments.length; i++)
			attachments[i] = attachmentListModel.get(i);
		
		downloadFiles(attachments);
	}
	
	private void action_manufacturerListEditButton(ActionEvent e) {
		// The editor gets all known manufacturers and the current selection; a null result means
		// it was cancelled and the list stays as it is.
		List<Manufacturer> newList = UIUtils.startEditAbstractIdNameList(
				frame,
				Manufacturer.class, 
				helpdesk.getDAOFactory().getManufacturerDAO().getAll(),
				manufacturerListModel.getEntities());
		
		if (newList != null) {
			manufacturerListModel.replace(newList);
		}
	}
	
	/**
	 * Writes the given attachments into one chosen directory. Since the loop sits inside the try
	 * block, the first failure stops it, and files written before that stay on disk.
	 */
	private void downloadFiles(Attachment...attachments) {
		File lastExportDirectory = null;
		String lastExportDirectoryString = helpdesk.getConfig().getString(PARAM_LAST_ATTACHMENTS_EXPORT_DIRECTORY);
		if (lastExportDirectoryString != null) {
			File dir = new File(lastExportDirectoryString);
			if (dir.isDirectory())
				lastExportDirectory = dir;
		}
		
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("Bitte den Speicherpfad angeben");
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);	
		
		if (lastExportDirectory != null) {
			chooser.setCurrentDirectory(lastExportDirectory.getParentFile());
			chooser.setSelectedFile(lastExportDirectory);
		}
		
		int result = chooser.showOpenDialog(null);
		
		if (result == JFileChooser.APPROVE_OPTION) {
			File dir = chooser.getSelectedFile();

			helpdesk.getConfig().setString(PARAM_LAST_ATTACHMENTS_EXPORT_DIRECTORY, dir.getAbsolutePath());
			
			try {
				for (Attachment attachment : attachments)
					downloadAttachmentToDir(attachment, dir);
			} catch (IOException e) {
				logger.error("Fehler beim Download einer Datei aus der Danbank", e);
				ExceptionHandler.showUnexpectedErrordialog(
						chooser,
						e,
						null,
						"Fehler beim Download der Datei aus der Datenbank");
			}
		}
	}
	
	/**
	 * Returns the written file, named after the attachment's stored name. A pending replacement is
	 * copied from the local file instead of downloaded, so the user sees the version that save
	 * would store.
	 */
	private File downloadAttachmentToDir(Attachment attachment, File destination) throws IOException {
		File target = new File(destination, attachment.getFile().getName());
		
		try {
			if (attachment.isUpdateFile())
				FileUtils.copy(attachment.getUpdateFile(), target);
			else
				attachment.getFile().downloadToFile(target);
			
			return target;
		} catch (DatabaseFileException e) {
			// File server errors are wrapped so that callers only need to handle IOException.
			throw new IOException(e);
		}
	}
	
	private void deleteAttachment(Attachment attachemnt) {
		// Attachments can only be changed while the form is editable.
		if (editMode == 0)
			return;
		try {
			// Removing an attachment depends on its state: an unsaved upload is deleted from the
			// server at once, a pending replacement is dropped and the stored version stays, and a
			// stored file has its deletion mark toggled, so pressing Delete twice restores it.
			if (attachemnt.isNewFile()) {
				database.getFileServer().deleteFile(attachemnt.getFile().getId());
				
				attachmentListModel.removeElement(attachemnt);
			} else if (attachemnt.isUpdateFile()) {
				attachemnt.setUpdateFile(null);
			} else {
				attachemnt.setDeleteFile(!attachemnt.isDeleteFile());
			}
		} catch (DatabaseFileException e1) {
			logger.error(String.format("Fehler beim Löschen der Datei %d aus der Danbank", attachemnt.getFile().getId()), e1);
			ExceptionHandler.showUnexpectedErrordialog(
					frame,
					e1);
		}
	}
	
	private void openAttachment(Attachment attachment) {
		// Writes the attachment into the system temporary directory under its own name and opens
		// it; the copy is deleted when the JVM exits.
		File file = new File(System.getProperty("java.io.tmpdir"));
		
		try {
			File tmpFile = downloadAttachmentToDir(attachment, file);
			tmpFile.deleteOnExit();
			UIUtils.open(tmpFile);
		} catch (IOException e1) {
			logger.error("Konnte die Datei nicht zum betrachten öffnen", e1);
			ExceptionHandler.showUnexpectedErrordialog(
					frame,
					e1);
		}
	}
	
	/* ********************************************************************************
	 * Data handling
	 */
	
	private boolean switchEditMode(int newMode) {
		// Returns false only when the user refuses to discard changes; switching to the mode
		// already active returns true without prompting.
		int currentMode = editMode;
		boolean editRights = helpdesk.getUserRights().isInterfaceDataChange();
		boolean addRights = helpdesk.getUserRights().isInterfaceDataAdd();
		boolean documentationRights = helpdesk.getUserRights().isInterfaceDocumentationChange();
		
		if (currentMode == newMode)
			return true;
		
		switch (newMode) {
			case 0: {
				// Any switch with unsaved changes asks first; answer 1 discards them through
				// revertChanges and any other answer aborts the switch.
				if (modified) {
					int answer = UIUtils.showConfirmDialog(
							this,
							"Es gibt noch ungespeicherte Änderungen.\nMöchten Sie fortfahren? In diesem Fall gehen die Änderungen verloren!",
							"Bitte bestätigen...",
							"Es gibt noch ungespeicherte Änderungen",
							3
							);
					
					if (answer != 1)
						return false;
					
					// revertChanges reloads the form through setInterface, which calls back into
					// this method for mode 0; because modified is already false then, that inner
					// call does not prompt again.
					revertChanges();
				}

				// View mode makes every input read-only, and edit and new still follow the user's
				// rights.
				toolbarNewButton.setEnabled(addRights);
				toolbarCancelButton.setEnabled(false);
				toolbarEditButton.setEnabled(editRights);
				toolbarSaveButton.setEnabled(false);
				
				interfaceType.setEnabled(false);
				manufacturerListEdit.setEnabled(false);
				attachmentsAdd.setEnabled(false);
				dropTargetLabel.setEnabled(false);

				nameTextField.setEditable(false);
				
				nameOfficialTextField.setEditable(false);
				keywords.setEditable(false);
				description.setEditable(false);
				contact.setEditable(false);
				
				cobolProgrammName.setEditable(false);
				cobolModuleIndex.setEditable(false);
				cobolSaveDateIntoDB.setEnabled(false);
				
				priceType.setEnabled(false);
				priceValue.setEditable(false);
				priceInfo.setEditable(false);
				
				priceMonthlyType.setEnabled(false);
				priceMonthlyValue.setEditable(false);
				priceMonthlyInfo.setEditable(false);
				
				versionExtern.setEditable(false);
				versionImplemented.setEditable(false);
				lastImplementationChange.datePicker.setEnabled(false);
				
				// The documentation menu can only be used in view mode, and only with
				// documentation rights, so uploads never mix with unsaved form edits.
				menuExtrasDocumentationChange.setEnabled(documentationRights);
				break;
			}
			
			// Editing enables inputs according to change rights. The save button stays disabled
			// until setModified reports a real change.
			case 1: {
				if (modified) {
					int answer = UIUtils.showConfirmDialog(
							this,
							"Es gibt noch ungespeicherte Änderungen.\nMöchten Sie fortfahren? In diesem Fall gehen die Änderungen verloren!",
							"Bitte bestätigen...",
							"Es gibt noch ungespeicherte Änderungen",
							3
							);
					
					if (answer != 1)
						return false;
					
					revertChanges();
				}
				
				toolbarNewButton.setEnabled(false);
				toolbarCancelButton.setEnabled(editRights);
				toolbarEditButton.setEnabled(false);
				toolbarSaveButton.setEnabled(false);
				
				interfaceType.setEnabled(editRights);
				manufacturerListEdit.setEnabled(editRights);
				attachmentsAdd.setEnabled(editRights);
				dropTargetLabel.setEnabled(editRights);	
				
				nameTextField.setEditable(editRights);
				
				nameOfficialTextField.setEditable(editRights);
				keywords.setEditable(editRights);
				description.setEditable(editRights); 
				contact.setEditable(editRights);
				
				cobolProgrammName.setEditable(editRights);
				cobolModuleIndex.setEditable(editRights);
				cobolSaveDateIntoDB.setEnabled(editRights);
				
				priceType.setEnabled(editRights);
				priceValue.setEditable(editRights);
				priceInfo.setEditable(editRights);
				
				priceMonthlyType.setEnabled(editRights);
				priceMonthlyValue.setEditable(editRights);
				priceMonthlyInfo.setEditable(editRights);
				
				versionExtern.setEditable(editRights);
				versionImplemented.setEditable(editRights);
				lastImplementationChange.datePicker.setEnabled(editRights);
				
				menuExtrasDocumentationChange.setEnabled(false);
				break;
			}
			
			// Creating enables inputs according to add rights instead of change rights.
			case 2: {
				if (modified) {
					int answer = UIUtils.showConfirmDialog(
							this,
							"Es gibt noch ungespeicherte Änderungen.\nMöchten Sie fortfahren? In diesem Fall gehen die Änderungen verloren!",
							"Bitte bestätigen...",
							"Es gibt noch ungespeicherte Änderungen",
							3
							);
					
					if (answer != 1)
						return false;
					
					revertChanges();
				}
				
				toolbarNewButton.setEnabled(false);
				toolbarCancelButton.setEnabled(addRights);
				toolbarEditButton.setEnabled(false);
				toolbarSaveButton.setEnabled(false);
				
				interfaceType.setEnabled(addRights);
				manufacturerListEdit.setEnabled(addRights);
				attachmentsAdd.setEnabled(addRights);
				dropTargetLabel.setEnabled(addRights);
				
				nameTextField.setEditable(addRights);
				
				nameOfficialTextField.setEditable(addRights);
				keywords.setEditable(addRights);
				description.setEditable(addRights); 
				contact.setEditable(addRights);
				
				cobolProgrammName.setEditable(addRights);
				cobolModuleIndex.setEditable(addRights);
				cobolSaveDateIntoDB.setEnabled(addRights);
				
				priceType.setEnabled(addRights);
				priceValue.setEditable(addRights);
				priceInfo.setEditable(addRights);
				
				priceMonthlyType.setEnabled(addRights);
				priceMonthlyValue.setEditable(addRights);
				priceMonthlyInfo.setEditable(addRights);
				
				versionExtern.setEditable(addRights);
				versionImplemented.setEditable(addRights);
				lastImplementationChange.datePicker.setEnabled(addRights);
				
				menuExtrasDocumentationChange.setEnabled(false);
				break;
			}
		}
		
		// The mode is recorded only after all widgets have been switched, so code reacting to
		// widget changes above still sees the previous mode.
		editMode = newMode;
		
		return true;
	}
	
	/**
	 * Checks the rules that save needs before building an entity, shows a message for the first
	 * rule broken and returns false.
	 */
	private boolean checkFieldConditions() {
		
		if (nameTextField.getText().length() < 1) {
			UIUtils.showMessageDialog(
					frame,
					"Der Name der Schnittstelle fehlt",
					"Fehlerhafte Eingabe",
					1);
			return false;
		}
		
		if (interfaceType.getSelectedIndex() == -1) {
			UIUtils.showMessageDialog(
					frame,
					"Ein Schnittstellentyp muss ausgewählt sein",
					"Fehlerhafte Eingabe",
					1);
			return false;
		}
		
		// A module index, if given, must be only digits: 42 passes, while 4a or -1 are rejected.
		if (cobolModuleIndex.getText().length() > 0 && !cobolModuleIndex.getText().matches("\\d+")) {
			UIUtils.showMessageDialog(
					frame,
					"Der Modul-Index muss numerisch sein",
					"Fehlerhafte Eingabe",
					1);
			return false;
		}
		
		// The price is checked only for combo index 2 and above; indexes 0 and 1 never carry a
		// value, and getInterfaceFromUI stores null for them.
		if (priceType.getSelectedIndex() > 1 && !priceValue.checkSyntax()) {
			UIUtils.showMessageDialog(
					frame,
					"Bitte den Preis prüfen",
					"Fehlerhafte Eingabe",
					1);
			return false;
		}
		
		if (priceMonthlyType.getSelectedIndex() > 1 && !priceMonthlyValue.checkSyntax()) {
			UIUtils.showMessageDialog(
					frame,
					"Bitte den Preis prüfen",
					"Fehlerhafte Eingabe",
					1);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Builds a new entity from the widgets without touching currentEntity. save stores the result,
	 * and setModified compares it with currentEntity.
	 */
	private Interface getInterfaceFromUI() throws DataParseException {
		Interface newEntity = new Interface(helpdesk.getDatabase());
		
		// When editing, the id, both documentation file ids and the creation data are carried
		// over, so saving updates the same record, and only the change data is set anew.
		if (editMode == 1) {
			newEntity.setId(currentEntity.getId());
			newEntity.setDocumentationRawFileId(currentEntity.getDocumentationRawFileId());
			newEntity.setDocumentationViewFileId(currentEntity.getDocumentationViewFileId());
			newEntity.setCreateBy(currentEntity.getCreateBy());
			newEntity.setCreateTime(currentEntity.getCreateTime());
			newEntity.setChangeBy(helpdesk.getUser().getId());
			newEntity.setChangeTime(LocalDateTime.now());
		} else {
			// A new record gets the same instant as creation and change time.
			newEntity.setCreateBy(helpdesk.getUser().getId());
			newEntity.setCreateTime(LocalDateTime.now());
			newEntity.setChangeBy(helpdesk.getUser().getId());
			newEntity.setChangeTime(newEntity.getCreateTime());
		}
		
		newEntity.setName(nameTextField.getText());
		// Optional text fields go through Utils.getValueOrDefault with null as the default, while
		// the name is taken as typed; checkFieldConditions ensures it is not empty.
		newEntity.setNameOfficial(Utils.getValueOrDefault(nameOfficialTextField.getText(), null, true));
		newEntity.setKeywords(Utils.getValueOrDefault(keywords.getText(), null, true));
		newEntity.setDescription(Utils.getValueOrDefault(description.getText(), null, true));
		newEntity.setContact(Utils.getValueOrDefault(contact.getText(), null, true));
		
		newEntity.setCobolProgram(Utils.getValueOrDefault(cobolProgrammName.getText(), null, true));
		
		// A module index that is not all digits becomes null instead of failing, since
		// checkFieldConditions has already rejected such text before saving.
		String moduleIndexString = Utils.getValueOrDefault(cobolModuleIndex.getText(), null, true);
		if (moduleIndexString != null && moduleIndexString.matches("\\d+"))
			newEntity.setCobolModuleIndex(Integer.valueOf(moduleIndexString));
		else
			newEntity.setCobolModuleIndex(null);
		
		newEntity.setCobolSavesDataIntoDatabase(cobolSaveDateIntoDB.isSelected());
		
		// Reverses the mapping in setInterface: index 0 gives null and index n gives type n - 1.
		newEntity.setPriceType(priceType.getSelectedIndex() == 0 ? null : priceType.getSelectedIndex() - 1);
		
		if (priceType.getSelectedIndex() > 1 && priceValue.getText().length() > 0) {
			try {
				// For example, price index 3 with the text 1.250,5 stores type 2 and the amount
				// 1250.5. Text the German format cannot parse becomes a DataParseException.
				BigDecimal bd = (BigDecimal) decimalFormat.parseObject(priceValue.getText());
				newEntity.setPriceValue(bd);
			} catch (ParseException e) {
				throw new DataParseException(e);
			}
		} else
			newEntity.setPriceValue(null);
		
		newEntity.setPriceInfo(Utils.getValueOrDefault(priceInfo.getText(), null, true));
		
		newEntity.setMonthlyPriceType(priceMonthlyType.getSelectedIndex() == 0 ? null : priceMonthlyType.getSelectedIndex() - 1);
		
		if (priceMonthlyType.getSelectedIndex() > 1 && priceMonthlyValue.getText().length() > 0) {
			try {
				BigDecimal bd = (BigDecimal) decimalFormat.parseObject(priceMonthlyValue.getText());
				newEntity.setMonthlyPriceValue(bd);
			} catch (ParseException e) {
				throw new DataParseException(e);
			}
		} else
			newEntity.setMonthlyPriceValue(null);
		
		newEntity.setMonthlyPriceInfo(Utils.getValueOrDefault(priceMonthlyInfo.getText(), null, true));
		
		newEntity.setVersionExtern(Utils.getValueOrDefault(versionExtern.getText(), null, true));
		newEntity.setVersionImplemented(Utils.getValueOrDefault(versionImplemented.getText(), null, true));
		
		
		newEntity.setImplementationLastChange(lastImplementationChange.datePicker.getDate());
		
		// The manufacturers are copied into a new set, so later changes to the list model do not
		// change the built entity.
		newEntity.setManufacturerSet(new HashSet<>(manufacturerListModel.getEntities()));
		newEntity.setInterfaceType((InterfaceType) interfaceType.getSelectedItem());
		
		Set<DatabaseFile> files = new HashSet<>();
		Enumeration<Attachment> e = attachmentListModel.elements();
		while (e.hasMoreElements()) {
			Attachment att = e.nextElement();
			// Attachments marked for deletion are left out, while unsaved uploads and pending
			// replacements are included by their file entry.
			if (!att.isDeleteFile())
				files.add(att.getFile());
		}
		newEntity.setFiles(files);
		
		return newEntity;
	}
	
	/**
	 * Stores the form: rights and field checks, then the entity through the DAO, then the
	 * attachment deletions and replacements with a file-change log entry for each.
	 */
	private void save() {
		if (editMode == 0)
			return;
		
		// Rights are checked again at save time, per mode, even though the widgets were enabled
		// according to the same rights.
		if (editMode == 1 && !helpdesk.getUserRights().isInterfaceDataChange()) {
			UIUtils.showMessageDialog(
					frame,
					"Unzureichende Rechte",
					"Fehlende Rechte",
					1);
			return;
		}
		
		if (editMode == 2 && !helpdesk.getUserRights().isInterfaceDataAdd()) {
			UIUtils.showMessageDialog(
					frame,
					"Unzureichende Rechte",
					"Fehlende Rechte",
					1);
			return;
		}
		
		if (!checkFieldConditions())
			return;
		
		Interface newEntity = null;
		try {
			newEntity = getInterfaceFromUI();
		} catch (DataParseException e1) {
			logger.error("Fehler beim Beziehen der Daten von der Oberfläche", e1);
			ExceptionHandler.showUnexpectedErrordialog(
					frame,
					e1);
			return;
		}
		
		try {
			// The entity is saved before any attachment work, so a database error leaves the
			// pending deletions and replacements untouched and still pending.
			helpdesk.getDAOFactory().getInterfaceDAO().save(newEntity);
		} catch (SQLException e1) {
			logger.error("Fehler beim Speichern der Daten", e1);
			ExceptionHandler.showUnexpectedErrordialog(
					frame,
					e1);
			return;
		}
		
		// A failure on one attachment shows an error but does not stop the others, and the record
		// itself is already saved at this point.
		Enumeration<Attachment> enu = attachmentListModel.elements();
		while (enu.hasMoreElements()) {
			Attachment att = enu.nextElement();
			
			// Files marked for deletion are removed from the server only now, after the entity no
			// longer lists them.
			if (att.isDeleteFile()) {
				try {
					database.getFileServer().deleteFile(att.getFile().getId());
					
					database.logFileChange("interface", newEntity.getId(), att.getFile().getName(), null, helpdesk.getUser().getId());
				} catch (DatabaseFileException e) {
					logger.error(String.format("Fehler beim Löschen der Datei %d aus der Danbank", att.getFile().getId()), e);
					ExceptionHandler.showUnexpectedErrordialog(
							frame,
							e,
							"Fehler beim löschen einer Datei aus der Datenbank!",
							null);
				}
			}
			
			// A pending replacement is written into the existing file entry, and the log records
			// it with the same name as both old and new value.
			if (att.isUpdateFile()) {
				try {
					att.getFile().updateFile(att.getUpdateFile(), null, null, helpdesk.getUser().getId(), null, true, null);
					
					database.logFileChange("interface", newEntity.getId(), att.getFile().getName(), att.getFile().getName(), helpdesk.getUser().getId());
				} catch (DatabaseFileException e) {
					logger.error(String.format("Fehler beim Aktualisieren der Datei %d in der Danbank", att.getFile().getId()), e);
					ExceptionHandler.showUnexpectedErrordialog(
							frame,
							e,
							"Fehler beim aktualisieren einer Datei in der Datenbank!",
							null);
				}
			}
			
			// Unsaved uploads are already on the server, so here they are only logged as added,
			// with no old name.
			if (att.isNewFile())
				database.logFileChange("interface", newEntity.getId(), null, att.getFile().getName(), helpdesk.getUser().getId());
		}
		
		// Clearing the flag first matters: otherwise setInterface would prompt and revertChanges
		// would delete the uploads that have just been saved.
		setModified(false);
		setInterface(newEntity);
	}
	
	/**
	 * Keeps the modified flag, the save button and the title asterisk in step, and only acts when
	 * the flag actually changes.
	 */
	private void setModified(boolean modified) {
		// While editing, a change that makes the form equal to the loaded entity, according to
		// Interface.equals, counts as not modified.
		if (editMode == 1 && modified) {
			try {
				if (currentEntity.equals(getInterfaceFromUI()))
					modified = false;
			} catch (DataParseException e) {
				// unparsable input counts as modified
			}
		}
		
		// This early return keeps the title from gaining a second asterisk or losing a real
		// character.
		if (this.modified == modified)
			return;
		
		this.modified = modified;
		
		toolbarSaveButton.setEnabled(modified);
		
		// Skipped while the frame is not yet created.
		if (frame != null) {
			if (modified) {
				// A title X becomes *X, and turning the flag off removes the first character
				// again.
				frame.setTitle("*" + frame.getTitle());
			} else {
				frame.setTitle(frame.getTitle().substring(1));
			}
		}
	}
	
	/**
	 * Discards pending edits: unsaved uploads are deleted from the file server and the form is
	 * reloaded from the stored entity, or cleared when no entity was being edited.
	 */
	private void revertChanges() {
		// Declared outside the try block so the error message can name the file being deleted when
		// the failure happened.
		Attachment att = null;
		try {
			// Entries to remove are collected first and removed after the enumeration ends.
			List<Attachment> cleanedAttachments = new ArrayList<Attachment>(); // we can't remove them while enumerate over them
			Enumeration<Attachment> e = attachmentListModel.elements();
			while (e.hasMoreElements()) {
				att = e.nextElement();
				// Only unsaved uploads exist solely because of this edit; deletion marks and
				// pending replacements vanish when the form reloads.
				if (att.isNewFile()) {
					database.getFileServer().deleteFile(att.getFile().getId());
					cleanedAttachments.add(att);
				}
			}
			
			for (Attachment attachment : cleanedAttachments) {
				attachmentListModel.removeElement(attachment);
			}
		} catch (DatabaseFileException e) {
			logger.error(String.format("Fehler beim Löschen der temporären Datei %d aus der Danbank", att.getFile().getId()), e);
			ExceptionHandler.showUnexpectedErrordialog(
					frame,
					e,
					"Fehler beim löschen von tempporären Daten aus der Datenbank!",
					null);
		}
		
		// Clears the flag before reloading, so the setInterface call below passes through
		// switchEditMode without asking again.
		setModified(false);
		// In mode 1 the stored entity is shown again; in mode 2 the form is emptied.
		if (editMode == 1)
			setInterface(currentEntity);
		else
			setInterface(null);
	}
}
