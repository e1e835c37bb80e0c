/*
 * List of WLine entries; createItemModel creates each new element.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WLineList extends AVListModel<WLine>
{
	public WLineList()
	{
	}
	
	@Override
	protected WLine createItemModel()
	{
		return new WLine();
	}
}
