/*
 * List model whose createItemModel makes a new, unset PDReply for each item.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDReplyList extends AVListModel<PDReply> {

	public PDReplyList() {}

	@Override
	protected PDReply createItemModel() {
		return new PDReply();
	}
}
