/*
 * A list model that creates each of its items as an empty PDEnterClassroom.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDEnterClassroomList extends AVListModel<PDEnterClassroom> {

	@Override
	protected PDEnterClassroom createItemModel() {
		return new PDEnterClassroom();
	}
	
}
