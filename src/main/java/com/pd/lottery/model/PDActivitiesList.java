/*
 * Typed AVListModel whose createItemModel hook returns a fresh PDActivities each call.
 */
package com.pd.lottery.model;

import org.prilarex.model.AVListModel;

public class PDActivitiesList extends AVListModel<PDActivities> {
	@Override
	protected PDActivities createItemModel() {
		return new PDActivities();
	}
}
