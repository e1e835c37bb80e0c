/*
 * List model of PDRegisterOTO records, where createItemModel returns a fresh, unset PDRegisterOTO
 * for each item.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDRegisterOTOList extends AVListModel<PDRegisterOTO> {

	public PDRegisterOTOList() {}

	@Override
	protected PDRegisterOTO createItemModel() {
		return new PDRegisterOTO();
	}
}
