/*
 * List model whose createItemModel supplies a fresh empty WDevice for each item.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WDeviceList extends AVListModel<WDevice> {

	@Override
	protected WDevice createItemModel() {
		return new WDevice();
	}
	
}
