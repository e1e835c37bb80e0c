/*
 * List model whose createItemModel hook returns a new WSinglePush with no fields set.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WSinglePushList extends AVListModel<WSinglePush> {
	
	@Override
	protected WSinglePush createItemModel() {
		return new WSinglePush();
	}
}
