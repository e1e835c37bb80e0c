/*
 * Binds AVListModel to WShareRecord items; createItemModel returns a new, empty WShareRecord per
 * call.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

/**
 * 分享记录列表<br>
 * 
 */
public class WShareRecordList extends AVListModel<WShareRecord>{
	@Override
	protected WShareRecord createItemModel() {
		return new WShareRecord();
	}
}
