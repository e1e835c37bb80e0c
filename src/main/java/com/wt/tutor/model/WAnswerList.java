/*
 * List model for WAnswer items; createItemModel returns a new WAnswer on every call.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WAnswerList extends AVListModel<WAnswer> {

	public WAnswerList() {
	}

	@Override
	protected WAnswer createItemModel() {
		return new WAnswer();
	}
}
