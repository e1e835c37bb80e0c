/*
 * A list model whose items are created as empty PDEvent objects.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDEventList extends AVListModel<PDEvent> {

	@Override
	protected PDEvent createItemModel() {
		return new PDEvent();
	}
	
}
