/*
 * A Swing window for managing update records stored in a database, grouped by release channel. It
 * loads the active channels into a combo box and lists the ten newest updates of the selected
 * channel in a table. Clicking a row fills read-only detail fields. The delete, enable and
 * escalate buttons each ask for confirmation, then act on the shared currentUpdate field through
 * JDBC connections taken from the helpdesk database. Rule violations come back as
 * ConstraintException and are shown in a message dialog. After a successful change the list
 * reloads, which clears the selection and disables the buttons until a row is clicked again.
 */
package de.renvofen.helpdesk.client.updatemanagement.manager;

import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.ui.UIUtils;
import de.renvofen.helpdesk.client.ui.dialog.StandardFrame;
import de.renvofen.helpdesk.client.updatemanagement.dbentity.DB_DMSUpdate;
import de.renvofen.helpdesk.client.updatemanagement.dbentity.DB_DMSUpdateChannel;
import de.renvofen.helpdesk.client.updatemanagement.manager.ui.UpdateManagementPanel;
import de.renvofen.helpdesk.client.updatemanagement.ui.ComboboxItemWrapper;
import de.renvofen.helpdesk.client.utils.ExceptionHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.border.EmptyBorder;

public class UpdateManager extends StandardFrame
{
  /**
   * Static and used only by setSelectedDMSUpdate, it renders a two-digit day, the month
   * abbreviation of the default locale and a four-digit year.
   */
  private final static SimpleDateFormat releaseDate = new SimpleDateFormat("dd. MMM yyyy");

  private UpdateManagementPanel managementPanel;
  /**
   * Starts null, so the first channel passed to setSeletedUpdateChannel always counts as a change
   * and triggers a load.
   */
  private DB_DMSUpdateChannel currentChannel = null;
  private ComboBoxModel<ComboboxItemWrapper<DB_DMSUpdateChannel>> releaseChannels;
  private DMSUpdateTableModel updateTableModel;
  /**
   * Holds the row last clicked in the table; all three action buttons act on it, and every
   * refreshDMSUpdates call resets it to null.
   */
  private DB_DMSUpdate currentUpdate;

  private Helpdesk helpdesk;

  public UpdateManager(Helpdesk helpdesk)
  {
    this.helpdesk = helpdesk;

    init();
  }

  /**
   * The order matters: the table model and listeners must exist before the first channel is
   * selected, because that selection calls refreshDMSUpdates, which fills updateTableModel and
   * touches managementPanel.
   */
  private void init()
  {
    setTitle("UpdateManager");
    setHeaderTitle("Updates k\u00F6nnen ge\u00E4ndert oder gel\u00F6scht werden");

    managementPanel = new UpdateManagementPanel();
    getMainPanel().add(managementPanel);
    getMainPanel().setBorder(new EmptyBorder(10, 10, 10, 10));

    //  >>>>> Actions
    managementPanel.getReleaseChannelSelector().addItemListener(new ItemListener()
    {
      @Override
      public void itemStateChanged(ItemEvent e)
      {
        // JComboBox reports both the deselected old item and the newly selected one; the old item
        // is the same reference as currentChannel, so only the selection event reloads the list.
        setSeletedUpdateChannel( ((ComboboxItemWrapper<DB_DMSUpdateChannel>)e.getItem()).getItem() );
      }
    });

    updateTableModel = new DMSUpdateTableModel();
    managementPanel.getUpdateTable().setModel(updateTableModel);
    managementPanel.getUpdateTable().addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        // A click that hits no row leaves the selection at -1 and changes nothing; otherwise the
        // selected row index is used directly as the position in the model's value list.
        if( managementPanel.getUpdateTable().getSelectedRow() != -1 )
        {
          setSelectedDMSUpdate(updateTableModel.getValues().get(managementPanel.getUpdateTable().getSelectedRow()));
        }
      }
    });

    managementPanel.getDeleteButton().addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        int answer = UIUtils.showConfirmDialog(UpdateManager.this, "Soll das Update wirklich gel\u00F6scht werden?", "L\u00F6schvorgang best\u00E4tigen", "L\u00F6schvorgang best\u00E4tigen", 3);
        // Only a dialog answer of 1 continues; any other value aborts before the database is
        // touched.
        if( answer != 1 )
        {
          return;
        }

        try
        {
          // A ConstraintException carries a rule message for the user; SQL errors are already
          // handled inside the called method with its own dialog.
          deleteDmsUpdate(currentUpdate);
        } catch(ConstraintException ce)
        {
          UIUtils.showMessageDialog(UpdateManager.this, "Das Update konnte nicht gel\u00F6scht werden: " + ce.getLocalizedMessage(), "L\u00F6schen fehlgeschlagen", 1);
        }
      }
    });
    
    managementPanel.getEnableButton().addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        int answer = UIUtils.showConfirmDialog(UpdateManager.this, "Soll das Update wirklich freigegeben werden?", "Freigabe best\u00E4tigen", "Freigabe best\u00E4tigen", 3);
        if( answer != 1 )
        {
          return;
        }

        try
        {
          enableDmsUpdate(currentUpdate);
        } catch(ConstraintException ce)
        {
          UIUtils.showMessageDialog(UpdateManager.this, "Das Update konnte nicht freigegeben werden: " + ce.getLocalizedMessage(), "Freigabe fehlgeschlagen", 1);
        }
      }
    });

    managementPanel.getEscalationButton().addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        int answer = UIUtils.showConfirmDialog(UpdateManager.this, "Soll das Update f\u00FCr die n\u00E4chste Stufe freigegeben werden?", "Freigabenerweiterung best\u00E4tigen", "Freigabenerweiterung best\u00E4tigen", 3);
        if( answer != 1 )
        {
          return;
        }

        try
        {
          escalateDmsUpdate(currentUpdate);
        } catch(ConstraintException ce)
        {
          UIUtils.showMessageDialog(UpdateManager.this, "Das Update konnte nicht angepasst werden: " + ce.getLocalizedMessage(), "Freigabenerweiterung fehlgeschlagen", 1);
        }
      }
    });

    // Blanks the detail fields and disables all three buttons before any update is loaded.
    setSelectedDMSUpdate(null);

    //  Channels laden
    try
    {
      List<DB_DMSUpdateChannel> channels = loadUpdateChannels();

      ComboboxItemWrapper.WrapperToString<DB_DMSUpdateChannel> wrapperToString = new ComboboxItemWrapper.WrapperToString<DB_DMSUpdateChannel>()
      {
        @Override
        public String toString(DB_DMSUpdateChannel e)
        {
          return e.getName();
        }
      };

      Vector<ComboboxItemWrapper<DB_DMSUpdateChannel>> v = new Vector<ComboboxItemWrapper<DB_DMSUpdateChannel>>();
      // Each channel is wrapped so the combo box shows its name while the selection still yields
      // the channel object.
      for( int i = 0; i < channels.size(); i++ )
      {
        v.add(new ComboboxItemWrapper<DB_DMSUpdateChannel>(channels.get(i), wrapperToString));
      }

      releaseChannels = new DefaultComboBoxModel<ComboboxItemWrapper<DB_DMSUpdateChannel>>(v);
      managementPanel.getReleaseChannelSelector().setModel(releaseChannels);
      managementPanel.getReleaseChannelSelector().setEnabled(true);

      managementPanel.getReleaseChannelSelector().setSelectedIndex(0);
      // The model built from a non-empty vector already has index 0 selected, so
      // setSelectedIndex(0) may fire no item event; this explicit call performs the first load,
      // and the identity check prevents a second load if the event did fire.
      setSeletedUpdateChannel(((ComboboxItemWrapper<DB_DMSUpdateChannel>)managementPanel.getReleaseChannelSelector().getSelectedItem()).getItem());
    } catch(SQLException e)
    {
      // If loading the channels fails, the stack trace is printed, no update list is loaded and
      // the selector stays disabled.
      e.printStackTrace();
    }

    setSize(700, 600);
    setLocationRelativeTo(null);
  }

  /**
   * Lowers the escalation level of one update by one step, provided its direct predecessor has
   * already moved past the same level.
   */
  private void escalateDmsUpdate(DB_DMSUpdate update) throws ConstraintException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = null;

    try(Connection connection = helpdesk.getDatabase().getConnection())
    {
      //  Prüfen, dass kein Vorgänger mit gleicher Freigabestufe existiert
      sql = "SELECT count(*) FROM cps_support.dmsupdate as up1 LEFT JOIN cps_support.dmsupdate as up2 on up1.dmsBuild = up2.basedOnDmsBuild where up2.uuid = ? AND up1.escalationLevel = up2.escalationLevel";
      // The join pairs the given update (up2) with every row (up1) whose dmsBuild equals up2's
      // basedOnDmsBuild, and counts pairs at equal escalationLevel. Example: an update based on
      // build 41 at level 2 is blocked while build 41 is still at level 2.
      ps = connection.prepareStatement(sql);
      ps.setString(1, update.getUuid());
      rs = ps.executeQuery();

      // count(*) normally yields one row; getting none is treated as a server error, not as a
      // count of zero.
      if( !rs.next() )
      {
        throw new ConstraintException("Unbekannter Fehler. Die SQL-Server lieferte kein Ergebnis");
      }

      if( rs.getInt(1) != 0 )
      {
        throw new ConstraintException("Das Update kann nicht weiter freigegeben werden, da mindestens ein Vorgängerupdate exisitert, welches selbst selbst noch keine h\u00F6here Freigabestufe besitzt");
      }

      // Escalation decrements the level and stamps escalationDate. The button is enabled only
      // while the level is above 0, so level 1 becomes 0 and the button then turns off.
      sql = "UPDATE cps_support.dmsupdate as dmsupdate SET escalationLevel=escalationLevel-1,escalationDate=NOW() WHERE dmsupdate.uuid = ?";
      ps = connection.prepareStatement(sql);
      ps.setString(1, update.getUuid());

      ps.executeUpdate();

      // Commits before reloading, so the refreshed list, read on a fresh connection, shows the new
      // level.
      connection.commit();
      
      refreshDMSUpdates();
    } catch(SQLException e)
    {
      ExceptionHandler.showUnexpectedErrordialog(this, e);
    }
  }

  private void enableDmsUpdate(DB_DMSUpdate update) throws ConstraintException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = null;

    try(Connection connection = helpdesk.getDatabase().getConnection())
    {
      // Blocks enabling while the predecessor, the row whose dmsBuild equals this update's
      // basedOnDmsBuild, still has enabled = 0. If no row has that build, the count is 0 and
      // enabling proceeds.
      sql = "SELECT count(*) FROM cps_support.dmsupdate as dmsupdate WHERE dmsupdate.dmsBuild = ? AND enabled = 0";
      ps = connection.prepareStatement(sql);
      ps.setInt(1, update.getBasedOnDmsBuild());
      rs = ps.executeQuery();

      rs.next();
      if( rs.getInt(1) != 0 )
      {
        throw new ConstraintException("Das Update kann nicht freigegeben werden, da mindestens ein Vorgängerupdate exisitert welches selbst noch nicht freigegeben wurde");
      }

      sql = "UPDATE cps_support.dmsupdate as dmsupdate SET enabled=1 WHERE dmsupdate.uuid = ?";
      ps = connection.prepareStatement(sql);
      ps.setString(1, update.getUuid());

      ps.executeUpdate();

      connection.commit();
      
      // The reload clears the selection, so the enable button turns off until the row is clicked
      // again.
      refreshDMSUpdates();
    } catch(SQLException e)
    {
      ExceptionHandler.showUnexpectedErrordialog(this, e);
    }
  }

  private void deleteDmsUpdate(DB_DMSUpdate update) throws ConstraintException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = null;

    try(Connection connection = helpdesk.getDatabase().getConnection())
    {

      //  Prüfen, ob das update verwendet wird
      sql = "SELECT * FROM cps_support.dmsupdate as dmsupdate WHERE dmsupdate.basedOnDmsBuild = ?";
      // Deletion is refused if any row in cps_support names this build as its basedOnDmsBuild, so
      // no other update is left pointing at a deleted build.
      ps = connection.prepareStatement(sql);
      ps.setInt(1, update.getDmsBuild());
      rs = ps.executeQuery();

      if( rs.next() )
      {
        throw new ConstraintException("Das Update kann nicht gelöscht werden, da mindestens ein anderes Update auf diesem basiert");
      }

      sql = "SELECT enabled FROM cps_support.dmsupdate as dmsupdate WHERE dmsupdate.uuid = ?";
      ps = connection.prepareStatement(sql);
      ps.setString(1, update.getUuid());
      rs = ps.executeQuery();

      // An update removed in the meantime yields no row and is reported instead of being deleted.
      if( !rs.next() )
      {
        throw new ConstraintException("Das angegebene Update ist unbekannt");
      }

      // An already enabled update needs a second confirmation; declining returns without deleting
      // and without reloading.
      if( rs.getInt(1) != 0 )
      {
        int answer = UIUtils.showConfirmDialog(UpdateManager.this, "Das angegebene Update ist bereits freigegenen. Soll es wirklich gel\u00F6scht werden?", "Update bereits freigegeben", "L\u00F6schvorgang best\u00E4tigen", 3, 3);
        if( answer != 1 )
        {
          return;
        }
      }

      // Deletes the same uuid from both schemas. Each call commits or rolls back on its own, so
      // the first schema's removal is committed before the second begins. An SQLException from the
      // second call, such as an unknown uuid there, goes to the unexpected-error dialog.
      _deleteUpdateFromDatabase(connection, "cps_support", update.getUuid(), update.getDmsBuild());
      _deleteUpdateFromDatabase(connection, "cps_support_test", update.getUuid(), update.getDmsBuild());
      
      refreshDMSUpdates();
    } catch(SQLException e)
    {
      ExceptionHandler.showUnexpectedErrordialog(this, e);
    }
  }

  /**
   * Reads remoteFileId first, because the id is gone once the update row is deleted; then it
   * removes the update row and its remoteFile row. The schema name is concatenated into the SQL,
   * so it must be a plain schema identifier.
   */
  private void _deleteUpdateFromDatabase(Connection con, String database, String uuid, int dmsBuild) throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = null;
    int remoteFileId = 0;
    // Set only after all three statements succeed; the finally block commits when it is true and
    // rolls back otherwise, including the unknown-uuid case.
    boolean allOkay = false;

    try
    {
      //  remote file id bestimmen
      sql = "SELECT remoteFileId FROM " + database + ".dmsupdate WHERE uuid = ?";
      ps = con.prepareStatement(sql);
      ps.setString(1, uuid);
      rs = ps.executeQuery();
      if( !rs.next() )
      {
        throw new SQLException("Ein Update mit der angegebenen UUID exisitert nicht");
      }
      remoteFileId = rs.getInt(1);

      //  Lösche das Update
      sql = "DELETE FROM " + database + ".dmsupdate WHERE uuid = ?";
      ps = con.prepareStatement(sql);
      ps.setString(1, uuid);
      ps.executeUpdate();

      // LÖSCHE die remotefile aus der datenbank
      sql = "DELETE FROM " + database + ".remoteFile WHERE remoteFileId = ?";
      ps = con.prepareStatement(sql);
      ps.setInt(1, remoteFileId);
      ps.executeUpdate();
      allOkay = true;
    } finally
    {
      // A failure of the commit or rollback itself is swallowed, so the caller sees only the
      // original exception, if there is one.
      try
      {
        if( allOkay )
        {
          con.commit();
        }
        else
        {
          con.rollback();
        }
      } catch(SQLException e2)
      {
      }
    }
  }

  private List<DB_DMSUpdateChannel> loadUpdateChannels() throws SQLException
  {
    List<DB_DMSUpdateChannel> channels = new ArrayList<DB_DMSUpdateChannel>();

    String sql = "";

    //  alle aktiven channels
    sql = "SELECT * FROM cps_support.dmsupdate_channel as dmsupdate_channel where active = 1";

    // Returns only rows with active = 1, in the order the database delivers them; an empty table
    // gives an empty list.
    try(Connection connection = helpdesk.getDatabase().getConnection())
    {
      ResultSet rs = connection.createStatement().executeQuery(sql);
      while( rs.next() )
      {
        channels.add(DB_DMSUpdateChannel.fromResultSet(rs, "dmsupdate_channel"));
      }
      rs.close();

    }
    return channels;
  }

  //  >>>>> Channel-handling

  private void setSeletedUpdateChannel(DB_DMSUpdateChannel channel)
  {

    // Compares references, not ids, so a different channel object with the same id still reloads
    // the list.
    if( currentChannel != channel )
    {
      currentChannel = channel;
      refreshDMSUpdates();
    }
  }

  private void refreshDMSUpdates()
  {
    try(Connection connection = helpdesk.getDatabase().getConnection())
    {
      List<DB_DMSUpdate> list = new ArrayList<DB_DMSUpdate>();
      // Shows only the ten highest build numbers of the current channel, newest first;
      // currentChannel must be non-null before this runs.
      String sql = "SELECT * from cps_support.dmsupdate as dmsupdate WHERE channelId=? ORDER BY dmsBuild DESC LIMIT 0, 10";
      PreparedStatement ps = connection.prepareStatement(sql);
      ps.setInt(1, currentChannel.getChannelId());
      ResultSet rs = ps.executeQuery();
      while( rs.next() )
      {
        list.add(DB_DMSUpdate.fromResultSet(rs, "dmsupdate"));
      }
      setDMSUpdateList(list);
    } catch(SQLException e)
    {
      ExceptionHandler.showUnexpectedErrordialog(this, e);
    }
    // Runs even after an SQL error, so the details and buttons are reset after every reload
    // attempt.
    setSelectedDMSUpdate(null);
  }

  //  >>>>> Update-Handling
  private void setSelectedDMSUpdate(DB_DMSUpdate update)
  {
    currentUpdate = update;
    if( update == null )
    {
      managementPanel.getBuild().setText("");
      managementPanel.getBasedOnBuild().setText("");
      managementPanel.getVersion().setText("");
      managementPanel.getUuid().setText("");
      managementPanel.getEscalationLevel().setText("");
      managementPanel.getUpdateEnabled().setSelected(false);
      managementPanel.getHotdeployment().setSelected(false);
      managementPanel.getDeploymentDuration().setText("");
      managementPanel.getAuthor().setText("");
      managementPanel.getReleaseDate().setText("");
      managementPanel.getUpdateSize().setText("");
      managementPanel.getDescription().setText("");
      
      managementPanel.getEnableButton().setEnabled(false);
      managementPanel.getDeleteButton().setEnabled(false);
      managementPanel.getEscalationButton().setEnabled(false);
    }
    else
    {
      managementPanel.getBuild().setText("" + update.getDmsBuild());
      managementPanel.getBasedOnBuild().setText("" + update.getBasedOnDmsBuild());
      managementPanel.getVersion().setText(update.getDmsVersion());
      managementPanel.getUuid().setText(update.getUuid());
      managementPanel.getEscalationLevel().setText("" + update.getEscalationLevel());
      managementPanel.getUpdateEnabled().setSelected(update.isEnabled());
      managementPanel.getHotdeployment().setSelected(update.isHotDeployment());
      managementPanel.getDeploymentDuration().setText("" + update.getDeploymentDuration());
      // The author field shows the numeric system user id.
      managementPanel.getAuthor().setText("" + update.getSystemUserId());
      managementPanel.getReleaseDate().setText(releaseDate.format(update.getReleaseDate()));
      // The update size is left blank in both branches.
      managementPanel.getUpdateSize().setText("");
      managementPanel.getDescription().setText(update.getDescription());

      // Delete is offered for any selected update. Enable is offered only while the update is
      // disabled, and escalation only above level 0.
      managementPanel.getDeleteButton().setEnabled(true);
      if( !update.isEnabled() )
      {
        managementPanel.getEnableButton().setEnabled(true);
      }
      else
      {
        managementPanel.getEnableButton().setEnabled(false);
      }
      if( update.getEscalationLevel() > 0 )
      {
        managementPanel.getEscalationButton().setEnabled(true);
        
      }
      else
      {
        managementPanel.getEscalationButton().setEnabled(false);
      }
    }
  }

  private void setDMSUpdateList(List<DB_DMSUpdate> list)
  {
    // Replaces the table rows; the click handler later reads the selected update back from this
    // same list by index.
    updateTableModel.setValues(list);
  }
}
