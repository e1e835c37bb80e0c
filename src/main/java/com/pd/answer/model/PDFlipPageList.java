/*
 * A list model whose items are created as empty PDFlipPage objects.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDFlipPageList extends AVListModel<PDFlipPage> {

	@Override
	protected PDFlipPage createItemModel() {
		return new PDFlipPage();
	}
	
}
