/*
 * A list model whose items are created as empty PDEclipse objects.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDEclipseList extends AVListModel<PDEclipse> {

	@Override
	protected PDEclipse createItemModel() {
		return new PDEclipse();
	}
	
}
