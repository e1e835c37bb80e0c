/*
 * List model whose createItemModel hook returns a new WStar with no fields set.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WStarList extends AVListModel<WStar> {
	
	@Override
	protected WStar createItemModel() {
		return new WStar();
	}
}
