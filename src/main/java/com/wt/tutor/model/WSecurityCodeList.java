/*
 * Binds AVListModel to WSecurityCode items; createItemModel returns a new, empty WSecurityCode per
 * call.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

/**
 * Security code list <br>
 * 
 */
public class WSecurityCodeList extends AVListModel<WSecurityCode>{
	@Override
	protected WSecurityCode createItemModel() {
		return new WSecurityCode();
	}
}
