/*
 * AVListModel typed to PDBalance; the item hook returns a new PDBalance, built with its
 * no-argument constructor, on every call.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDBalanceList extends AVListModel<PDBalance> {

	public PDBalanceList() {
		super();
	}

	@Override
	protected PDBalance createItemModel() {
		return new PDBalance();
	}

}
