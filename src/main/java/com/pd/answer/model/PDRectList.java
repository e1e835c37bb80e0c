/*
 * List model whose createItemModel supplies an empty PDRect for each new item.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDRectList extends AVListModel<PDRect> {

	public PDRectList() {}

	@Override
	protected PDRect createItemModel() {
		return new PDRect();
	}
}
