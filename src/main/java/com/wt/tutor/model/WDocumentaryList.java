/*
 * List model whose createItemModel returns a new empty WDocumentary for each item.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WDocumentaryList extends AVListModel<WDocumentary> {

	@Override
	protected WDocumentary createItemModel() {
		return new WDocumentary();
	}
	
}
