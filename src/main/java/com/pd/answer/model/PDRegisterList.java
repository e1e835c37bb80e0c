/*
 * List model whose createItemModel supplies a new PDRegister for each item.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDRegisterList extends AVListModel<PDRegister> {

	public PDRegisterList() {}

	@Override
	protected PDRegister createItemModel() {
		return new PDRegister();
	}
}
