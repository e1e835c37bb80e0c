/*
 * List model whose createItemModel hook returns a new WSignData with no fields set.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WSignDataList extends AVListModel<WSignData> {
	
	@Override
	protected WSignData createItemModel() {
		return new WSignData();
	}
}
