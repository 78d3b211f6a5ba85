/*
 * Client-side cache of valid bill-board entries and a hub that tells registered listeners when
 * they change. The constructor registers a handler for "billboard" server messages; each such
 * message reloads the valid entries through the DAO factory, replaces the cache and notifies all
 * listeners. Saving and deleting go through the DAO and then send the bill-board update message.
 * Reads are cached lazily on the first call, and marking an entry as seen also updates the cached
 * copy.
 */
package de.renvofen.helpdesk.client.billboard;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.connect.ConnectionListener;
import de.renvofen.helpdesk.client.connect.GenericMessageReceiver;
import de.renvofen.helpdesk.shared.entity.BillBoardDAO;
import de.renvofen.helpdesk.shared.entity.BillBoardEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BillBoardModel implements ConnectionListener, BillBoardDAO {
	
	private BillBoardDAO	dao;
	/**
	 * Cached result of getValidBillBoardEntries; null until the first read or the first server
	 * message.
	 */
	private List<BillBoardEntry>	entries;
	private List<BillBoardListener>	listeners;
	
	public BillBoardModel() {
		dao = null;
		entries = null;
		listeners = new ArrayList<>();
		
		// Replies to the server message with null after reloading the entries.
		GenericMessageReceiver reciever = message -> messageReceived(message);
		Helpdesk.getInstance().getServerConnection().setGenericMessageReceiver("billboard", reciever);
		Helpdesk.getInstance().getServerConnection().addConnectionListener(this);
		dao = Helpdesk.getInstance().getDAOFactory().getBillBoardDAO();	
	}
	
	@Override
	public void connectionEstablished() {
	}

	@Override
	public void connectionDisconnected() {
	}

	/**
	 * Duplicates are checked by identity, so the same listener object is registered at most once,
	 * while removeBillBoardListener matches with equals.
	 */
	public synchronized void addBillBoardListener(BillBoardListener listener) {
		boolean isAlreadyRegistered = false;
		for (BillBoardListener l : listeners) {
			if (l == listener) {
				isAlreadyRegistered = true;
				break;
			}
		}
		if (!isAlreadyRegistered) {
			listeners.add(listener);
		}
	}
	
	public synchronized void removeBillBoardListener(BillBoardListener listener) {
	  listeners.remove(listener);
	}
	
	private synchronized void fireListChanged() {
		for (BillBoardListener billBoardListener : listeners) {
			billBoardListener.listUpdated();
		}
	}

	// lädt die Einträge neu, sobald der Server eine Änderung am schwarzen Brett meldet
	private JSONObject messageReceived(JSONObject message) {
	  // Reloads through a DAO fetched from the factory again, not the dao field, and replaces the
	  // cached list as a whole.
	  List<BillBoardEntry> entries = Helpdesk.getInstance().getDAOFactory().getBillBoardDAO().getValidBillBoardEntries();
    
    this.entries = entries;
    fireListChanged();
    
    return null;
	}

	@Override
	public synchronized BillBoardEntry getBillBoardEntry(int id) {
		return dao.getBillBoardEntry(id);
	}

	@Override
	public List<BillBoardEntry> getValidBillBoardEntries() {
		// The first call fetches from the server and later calls return the same list until a
		// bill-board message replaces it.
		if (entries == null) {
			entries = Helpdesk.getInstance().getDAOFactory().getBillBoardDAO().getValidBillBoardEntries();
		}
		return entries;
	}

	@Override
	public void save(BillBoardEntry object) {
		dao.save(object);
	  Helpdesk.getInstance().getGenericMessageSender().billBaordEntryUpdate();
	}

	@Override
	public void delete(int id) {
		dao.delete(id);
	  Helpdesk.getInstance().getGenericMessageSender().billBaordEntryUpdate();
	}

  @Override
  public void markAsSeen(BillBoardEntry object) {
    dao.markAsSeen(object);
    // The cached copy is updated by matching id, and listeners are told so that the views can
    // redraw the entry as seen.
    for (BillBoardEntry billBoardEntry : entries) {
      if (billBoardEntry.getId() == object.getId()) {
        billBoardEntry.setSeenTime(new Date());
        break;
      }
    }
    fireListChanged();
  }
}
