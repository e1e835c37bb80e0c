/*
 * List model whose items are created as new WPayUser instances.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WPayUserList extends AVListModel<WPayUser>{
	@Override
	protected WPayUser createItemModel() {
		return new WPayUser();
	}
}
