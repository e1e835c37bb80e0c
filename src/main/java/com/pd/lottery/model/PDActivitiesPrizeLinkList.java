/*
 * Typed AVListModel whose createItemModel hook returns a new PDActivitiesPrizeLink instance on
 * each call.
 */
package com.pd.lottery.model;

import org.prilarex.model.AVListModel;

public class PDActivitiesPrizeLinkList extends
		AVListModel<PDActivitiesPrizeLink> {
	@Override
	protected PDActivitiesPrizeLink createItemModel() {
		return new PDActivitiesPrizeLink();
	}
}
