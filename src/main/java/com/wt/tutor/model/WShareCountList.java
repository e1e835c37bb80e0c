/*
 * Binds AVListModel to WShareCount items; createItemModel returns a new, empty WShareCount per
 * call.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

/**
 * 分享次数列表<br>
 * 
 */
public class WShareCountList extends AVListModel<WShareCount>{
	@Override
	protected WShareCount createItemModel() {
		return new WShareCount();
	}
}
