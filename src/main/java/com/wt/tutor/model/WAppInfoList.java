/*
 * List model whose items are each created as a new, empty WAppInfo.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WAppInfoList extends AVListModel<WAppInfo>
{
	@Override
	protected WAppInfo createItemModel()
	{
		return new WAppInfo();
	}
}
