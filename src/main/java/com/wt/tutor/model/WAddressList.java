/*
 * List model for WAddress items; createItemModel returns a new WAddress on every call.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WAddressList extends AVListModel<WAddress> {

	public WAddressList() {
	}

	@Override
	protected WAddress createItemModel() {
		return new WAddress();
	}
}
