/*
 * List model that builds each item as a new, empty WTitleInfo through createItemModel.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

/**
 * 标题信息集合
 */
public class WTitleInfoList extends AVListModel<WTitleInfo>{

	@Override
	protected WTitleInfo createItemModel() {
		return new WTitleInfo();
	}

}
