/*
 * List model typed to PDSecurityCode, whose item factory returns a new instance on each call.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDSecurityCodeList extends AVListModel<PDSecurityCode> {

	@Override
	protected PDSecurityCode createItemModel() {
		return new PDSecurityCode();
	}

}
