/*
 * List model of PDAddress items; createItemModel returns a new empty PDAddress for each item.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDAddressList extends AVListModel<PDAddress> {

	public PDAddressList() {
		super();
	}

	@Override
	protected PDAddress createItemModel() {
		return new PDAddress();
	}

}
