/*
 * List model for PDGifts items; its createItemModel hook returns a new PDGifts on each call.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class PDGiftsList extends AVListModel<PDGifts> {

	public PDGiftsList() {
	}

	@Override
	protected PDGifts createItemModel() {
		return new PDGifts();
	}
}
