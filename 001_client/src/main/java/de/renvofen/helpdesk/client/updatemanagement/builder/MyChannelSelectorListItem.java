/*
 * Wraps an update channel so that list components rendering items through toString show the
 * channel's name. setUpdateChannel can swap the wrapped channel later.
 */
package de.renvofen.helpdesk.client.updatemanagement.builder;

import de.renvofen.helpdesk.client.updatemanagement.dbentity.DB_DMSUpdateChannel;

class MyChannelSelectorListItem {
	private DB_DMSUpdateChannel updateChannel;

	public MyChannelSelectorListItem(DB_DMSUpdateChannel updateChannel) {
		this.updateChannel = updateChannel;
	}

	public DB_DMSUpdateChannel getUpdateChannel() {
		return updateChannel;
	}

	public void setUpdateChannel(DB_DMSUpdateChannel updateChannel) {
		this.updateChannel = updateChannel;
	}

	@Override
	public String toString() {
		return updateChannel.getName();
	}

}
