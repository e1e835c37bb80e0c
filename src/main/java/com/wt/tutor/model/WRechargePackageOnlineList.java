/*
 * List model that creates each item as a new, empty WRechargePackageOnline.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WRechargePackageOnlineList extends AVListModel<WRechargePackageOnline> {

	@Override
	protected WRechargePackageOnline createItemModel() {
		return new WRechargePackageOnline();
	}

}
