/*
 * Looks up one Subversion path by id in the changelog_svnpath table, reads that path's explicit
 * merge info from the repository through SVNKit, and checks each registered path against the merge
 * sources found there. For each source whose single merge range overlaps the build window from
 * buildBasedOn to buildUpdatesTo, it collects the changelog ids recorded under that source within
 * the overlapping revisions. When any are found, a Swing dialog asks whether to reassign them to
 * the target path: Yes rewrites their svnpath in changelog_dms, No skips that source, and Cancel
 * aborts the run. SQL and SVN errors are rethrown as UpdateBuilderException carrying their
 * message.
 */
package de.renvofen.helpdesk.client.updatemanagement.$test;

import de.renvofen.helpdesk.client.updatemanagement.builder.UpdateBuilderException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNMergeInfo;
import org.tmatesoft.svn.core.SVNMergeInfoInheritance;
import org.tmatesoft.svn.core.SVNMergeRange;
import org.tmatesoft.svn.core.SVNMergeRangeList;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

public class CheckIfChangelogsExistsInBranch {

    public static void main(String[] args) throws Exception {
    	
		// trash -----------------------------------------
		String svnUser = "svn.user";
		String svnPass = "SVN_PASSWORD_PLACEHOLDER";
		
		// buildBasedOn and buildUpdatesTo bound the build's revision window, and svnPathId selects
		// the target path that moved changelogs are assigned to.
		int buildBasedOn = 4644;
		int buildUpdatesTo = 4809;
		
		int svnPathId = 1;
		// -----------------------------------------------
		
		Connection connection = DriverManager.getConnection("jdbc:mysql://db.example/cps_support_test?user=root&password=DB_PASSWORD_PLACEHOLDER");
		
		String sql = null;
		
		String svnPath = null;
		
		PreparedStatement ps = null;
		PreparedStatement ps2 = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		
		try {
			
			// SVNPfad suchen
			sql = "SELECT path FROM changelog_svnpath WHERE id = ?";
			
			ps = connection.prepareStatement(sql);
			ps.setInt(1, svnPathId);
			rs = ps.executeQuery();
			if (rs.next()) {
				svnPath = rs.getString(1);
			} else {
				// A missing id stops the run before the repository is contacted.
				throw new UpdateBuilderException("Die angegebene svnPathId "
						+ svnPathId + " existiert nicht in der Tabelle changelog_svnpath der Datenbank");
			}
			
			ps.close();
			rs.close();
			
			SVNURL url = SVNURL.parseURIEncoded("http://svn.example/kfz3000plus_7");

			SVNRepository repository = DAVRepositoryFactory.create(url, null);
			ISVNAuthenticationManager authManager = SVNWCUtil.createDefaultAuthenticationManager(svnUser, svnPass);
			repository.setAuthenticationManager(authManager);
			// Revision -1 asks for merge info at the head revision, EXPLICIT limits it to merge
			// info set directly on the path, and true also includes merge info found on its
			// descendants.
			Map<String, SVNMergeInfo> mergeInfos = repository
					.getMergeInfo(new String[] { svnPath }, -1, SVNMergeInfoInheritance.EXPLICIT, true);
			SVNMergeInfo mergeInfo = mergeInfos.get(svnPath);
			
			// Keys are merge source paths, and each row of changelog_svnpath is looked up by its
			// path text, so a source only matches when it is stored in exactly the same form.
			Map<String, SVNMergeRangeList> mergeRangeLists = mergeInfo.getMergeSourcesToMergeLists();
			
			sql = "SELECT id, path FROM changelog_svnpath";
			rs = connection.createStatement().executeQuery(sql);

			while(rs.next()) {
				int currentSvnPathId = rs.getInt(1);
				String mergeFromPath = rs.getString(2);
				
				SVNMergeRangeList mergeRangeList = mergeRangeLists.get(mergeFromPath);
				if (mergeRangeList != null) {
					
					// Only one contiguous range per source is handled, and several ranges from
					// repeated merges abort the whole run.
					if (mergeRangeList.getSize() > 1) {
						throw new UpdateBuilderException("Nicht unterstütztes Szenario: Für "
								+ mergeFromPath + " existieren mehrere MergeRangeList Einträge im SVNPfad "
								+ svnPath + ". Der Grund sind wohl mehrfache Merges nach "
								+ svnPath + " mit unterschiedlichen Ranges aus "
								+ mergeFromPath);
					}
					
					SVNMergeRange range = mergeRangeList.getRanges()[0];
					
					// Skips sources whose merged range ends at or before buildBasedOn or starts
					// after buildUpdatesTo. Example: range 100 to 300 with window 50 to 200 passes
					// and gives svnFrom 100 and svnTo min(200, 300) = 200, while the same range
					// with buildBasedOn 300 is skipped.
					if (buildBasedOn >= range.getEndRevision() || buildUpdatesTo < range.getStartRevision()) {
						// kein treffer
						continue;
					}
					
					// The lower bound is the range start rather than buildBasedOn, so revisions
					// before the window still count once the range overlaps it.
					long svnFrom = range.getStartRevision();
					long svnTo = Math.min(buildUpdatesTo, range.getEndRevision());
					
					// BETWEEN includes both ends, and the long revisions are narrowed to int for
					// the parameters.
					sql = "SELECT changelog.id FROM changelog_dms "
							+ "   LEFT JOIN changelog on changelog_dms.id = changelog.id"
							+ " WHERE svnPath = ? "
							+ "   AND changelog.svnrev BETWEEN ? AND ?";

					ps = connection.prepareStatement(sql);
					ps.setInt(1, currentSvnPathId);
					ps.setInt(2, (int) svnFrom);
					ps.setInt(3, (int) svnTo);
					
					rs2 = ps.executeQuery();
					
					List<Integer> ids = new ArrayList<>();
					
					while (rs2.next()) {
						ids.add(rs2.getInt(1));
					}
					rs2.close();
					
					// es gibt welche die passen
					if (ids.size() > 0) {
						
						String message = MessageFormat.format(
								"<html><body style=\"font-family: Arial;font-weight: normal\"><span style=\"font-size:large\">Es gibt weitere Changelogs die vermutlich zu diesem Update gehören</span><br>"
										+ "<br>"
										+ "Die betroffenen Changelogs kommen aus dem SVNPfad: <b>{0}</b><br>"
										+ "Dieser Pfad wurde von Revision <b>{1}</b> bis Revision <b>{2}</b> nach <b>{3}</b> gemerged.<br>"
										+ "Im Revisionsbereich <b>{1}</b> bis <b>{4}</b> befinden sich <b>{5} Changelogs</b> die durch diesen Mergevorgang in dieses Update gehören müssten.<br>"
										+ "<br>"
										+ "Sollen diese Changelogs nun verschoben werden?</body></html>",
										mergeFromPath,
										range.getStartRevision(),
										range.getEndRevision(),
										svnPath,
										svnTo,
										ids.size());
						System.out.println(message);
						int answer = JOptionPane.showConfirmDialog(
								null,
								message,
								"Changelogs verschieben?", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

						// Cancel throws, so updates already made for earlier sources stay written
						// while the remaining sources go unchecked; closing the dialog returns
						// neither Cancel nor Yes and so acts like No.
						if (answer == JOptionPane.CANCEL_OPTION) {
							throw new UpdateBuilderException("Der vorgang wurde abgebrochen");
						}
						
						if (answer == JOptionPane.YES_OPTION) {
							// Emits one "?" per id and then drops the trailing comma, so three ids
							// give "?,?,?"; ids is non-empty here. Parameter 1 is the target
							// svnPathId, and the ids fill the parameters from index 2 onward.
							StringBuilder builder = new StringBuilder();
							
							for (int i = 0; i < ids.size(); i++) {
								builder.append("?,");
							}
							sql = "UPDATE changelog_dms SET svnpath = ? "
									+ "   WHERE id IN ("
									+ builder.deleteCharAt(builder.length() -1).toString()
									+ ")";
							ps2 = connection.prepareStatement(sql);
							int index = 1;
							ps2.setInt(index++, svnPathId);
							
							for (Integer id : ids) {
								ps2.setInt(index++, id);
							}
							ps2.executeUpdate();
							ps2.close();
						}
					}
					
					
				}
				
			}
		
		} catch (SQLException e) {
			throw new UpdateBuilderException("Fehler während der Ermittlung der Changelogs die verschoben werden können: " + e.getLocalizedMessage());
		} catch (SVNException e) {
			throw new UpdateBuilderException("Fehler während der Ermittlung der Changelogs die verschoben werden können: " + e.getLocalizedMessage());
		} finally {
			// Closes whatever statements and result sets are still referenced, and close failures
			// are ignored so they cannot replace the exception already being thrown.
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e2) { /* ignore */ }
			}
			if (ps2 != null) {
				try {
					ps2.close();
				} catch (SQLException e2) { /* ignore */ }
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e2) { /* ignore */ }
			}
			if (rs2 != null) {
				try {
					rs2.close();
				} catch (SQLException e2) { /* ignore */ }
			}
		}
    }
}
