/*
 * List model that builds each item as a new WRechargePushOnline.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WRechargePushOnlineList extends AVListModel<WRechargePushOnline> {

	@Override
	protected WRechargePushOnline createItemModel() {
		return new WRechargePushOnline();
	}

}
