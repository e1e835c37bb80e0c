/*
 * List model whose items are created as new WPoint instances.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WPointList extends AVListModel<WPoint>{
	@Override
	protected WPoint createItemModel() {
		return new WPoint();
	}
}
