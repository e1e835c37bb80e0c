/*
 * List model whose items are each created as a new, empty WBalance.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WBalanceList extends AVListModel<WBalance>
{
	@Override
	protected WBalance createItemModel()
	{
		return new WBalance();
	}
}
