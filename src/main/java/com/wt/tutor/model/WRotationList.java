/*
 * Binds AVListModel to WRotation items; createItemModel returns a new, empty WRotation per call.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

/**
 * Rotation list (轮播图)<br>
 * 
 */
public class WRotationList extends AVListModel<WRotation>{
	@Override
	protected WRotation createItemModel() {
		return new WRotation();
	}
}
