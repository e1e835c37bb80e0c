/*
 * List of WPath entries; createItemModel creates each new element.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WPathList extends AVListModel<WPath>
{
	public WPathList()
	{
	}
	
	@Override
	protected WPath createItemModel()
	{
		return new WPath();
	}
}
