/*
 * A list model whose items are created as empty PDEvaluate objects.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDEvaluateList extends AVListModel<PDEvaluate> {

	@Override
	protected PDEvaluate createItemModel() {
		return new PDEvaluate();
	}
	
}
