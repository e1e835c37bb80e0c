/*
 * List model whose items are created as new WPhoto instances.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WPhotoList extends AVListModel<WPhoto>{
	@Override
	protected WPhoto createItemModel() {
		return new WPhoto();
	}
}
