/*
 * List model producing a new, empty WTriangle for each item.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

/**
 * 三角形集合
 */
public class WTriangleList extends AVListModel<WTriangle>{

	@Override
	protected WTriangle createItemModel() {
		return new WTriangle();
	}

}
