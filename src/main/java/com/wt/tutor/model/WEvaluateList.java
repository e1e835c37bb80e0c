/*
 * List model whose createItemModel returns a new empty WEvaluate for each item.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WEvaluateList extends AVListModel<WEvaluate> {

	@Override
	protected WEvaluate createItemModel() {
		return new WEvaluate();
	}
	
}
