/*
 * List model that builds each item as a new WRechargePackage.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WRechargePackageList extends AVListModel<WRechargePackage> {

	@Override
	protected WRechargePackage createItemModel() {
		return new WRechargePackage();
	}

}
