/*
 * List model typed to PDSecurityCodeRemember, whose item factory builds a fresh
 * default-constructed instance on each call.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDSecurityCodeRememberList extends AVListModel<PDSecurityCodeRemember> {

	@Override
	protected PDSecurityCodeRemember createItemModel() {
		return new PDSecurityCodeRemember();
	}

}
