/*
 * List model that creates a new, empty WRegister for each item.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

/**
 *      了解更多请参考vwork框架
 */

public class WRegisterList extends AVListModel<WRegister> {
	@Override
	protected WRegister createItemModel() {
		return new WRegister();
	}
}
