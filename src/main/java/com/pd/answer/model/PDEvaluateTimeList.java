/*
 * A list model that creates each of its items as an empty PDEvaluateTime.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDEvaluateTimeList extends AVListModel<PDEvaluateTime> {

	@Override
	protected PDEvaluateTime createItemModel() {
		return new PDEvaluateTime();
	}
	
}
