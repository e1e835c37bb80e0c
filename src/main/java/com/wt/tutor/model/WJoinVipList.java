/*
 * List of WJoinVip entries; createItemModel supplies each new element for the base list to fill.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WJoinVipList extends AVListModel<WJoinVip>
{
	public WJoinVipList()
	{
	}
	
	@Override
	protected WJoinVip createItemModel()
	{
		return new WJoinVip();
	}
}
