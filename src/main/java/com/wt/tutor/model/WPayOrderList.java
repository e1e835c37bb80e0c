/*
 * List model whose items are created as new WPayOrder instances.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WPayOrderList extends AVListModel<WPayOrder>{
	@Override
	protected WPayOrder createItemModel() {
		return new WPayOrder();
	}
}
