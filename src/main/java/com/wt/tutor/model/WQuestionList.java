/*
 * List model whose items are created as new WQuestion instances.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WQuestionList extends AVListModel<WQuestion>{
	@Override
	protected WQuestion createItemModel() {
		return new WQuestion();
	}
}
