/*
 * Binds AVListModel to WServiceRoom items; createItemModel returns a new, empty WServiceRoom on
 * every call.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

/**
 * Service room list (服务教室)<br>
 * 
 */
public class WServiceRoomList extends AVListModel<WServiceRoom>{
	@Override
	protected WServiceRoom createItemModel() {
		return new WServiceRoom();
	}
}
