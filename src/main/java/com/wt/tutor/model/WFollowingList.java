/*
 * List of WFollowing entries; createItemModel gives the base list a fresh element each time it
 * needs one.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WFollowingList extends AVListModel<WFollowing>
{
	public WFollowingList()
	{
	}
	
	@Override
	protected WFollowing createItemModel()
	{
		return new WFollowing();
	}
}
