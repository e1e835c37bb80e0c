/*
 * List model whose createItemModel returns a new empty WEclipse for each item.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WEclipseList extends AVListModel<WEclipse> {

	@Override
	protected WEclipse createItemModel() {
		return new WEclipse();
	}
	
}
