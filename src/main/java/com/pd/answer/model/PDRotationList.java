/*
 * List model typed to PDRotation, whose item factory returns a new instance on each call.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDRotationList extends AVListModel<PDRotation> {

	@Override
	protected PDRotation createItemModel() {
		return new PDRotation();
	}

}
