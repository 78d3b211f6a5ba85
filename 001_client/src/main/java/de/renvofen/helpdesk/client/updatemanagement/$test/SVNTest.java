/*
 * Prints the explicit merge info recorded on trunk at the latest revision. It then prints the
 * number of merge ranges taken from /branches/entwicklung and the end revision of the first of
 * those ranges.
 */
package de.renvofen.helpdesk.client.updatemanagement.$test;

import java.util.Map;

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

public class SVNTest {

	public static void main(String[] args) throws SVNException {
		String repoPath = "http://svn.example/repository";

		SVNURL url = SVNURL.parseURIEncoded(repoPath);

		SVNRepository repository = DAVRepositoryFactory.create(url, null);

		ISVNAuthenticationManager authManager = SVNWCUtil.createDefaultAuthenticationManager("jdoe",
				"<password>");
		repository.setAuthenticationManager(authManager);

		// Revision -1 asks SVNKit for HEAD. EXPLICIT returns only merge info set on the path
		// itself, not inherited from parents, and true also includes the merge info of
		// descendants.
		Map<String, SVNMergeInfo> mergeInfos = repository.getMergeInfo(new String[] { "trunk" }, -1,
				SVNMergeInfoInheritance.EXPLICIT, true);
		
		// Result keys are absolute repository paths, so the relative request path trunk is looked
		// up as /trunk.
		SVNMergeInfo mergeInfo = mergeInfos.get("/trunk");
		
		System.out.println(mergeInfo);
		
		Map<String, SVNMergeRangeList> mergeRangeLists = mergeInfo.getMergeSourcesToMergeLists();
		
		SVNMergeRangeList mergeRangeList = mergeRangeLists.get("/branches/entwicklung");
		
		SVNMergeRange[] ranges = mergeRangeList.getRanges();
		
		System.out.println(ranges.length);
		System.out.println(ranges[0].getEndRevision());

	}
}
