/*
 * AVListModel typed to PDAnswer; its item hook returns a fresh PDAnswer from the no-argument
 * constructor on each call.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDAnswerList extends AVListModel<PDAnswer> {

	public PDAnswerList() {
		super();
	}

	@Override
	protected PDAnswer createItemModel() {
		return new PDAnswer();
	}

}
