/*
 * List model whose createItemModel returns a new empty WFlipPage for each item.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WFlipPageList extends AVListModel<WFlipPage> {

	@Override
	protected WFlipPage createItemModel() {
		return new WFlipPage();
	}
	
}
