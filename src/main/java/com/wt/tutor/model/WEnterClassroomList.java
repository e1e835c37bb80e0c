/*
 * List model that builds each item as a new empty WEnterClassroom through createItemModel.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WEnterClassroomList extends AVListModel<WEnterClassroom> {

	@Override
	protected WEnterClassroom createItemModel() {
		return new WEnterClassroom();
	}
	
}
