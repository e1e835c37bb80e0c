/*
 * List of WMessage entries; createItemModel supplies each new element.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WMessageList extends AVListModel<WMessage>
{
	public WMessageList()
	{
	}
	
	@Override
	protected WMessage createItemModel()
	{
		return new WMessage();
	}
}
