/*
 * List model that builds each item as a new WRechargeRecord.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WRechargeRecordList extends AVListModel<WRechargeRecord> {

	@Override
	protected WRechargeRecord createItemModel() {
		return new WRechargeRecord();
	}

}
