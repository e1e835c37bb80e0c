/*
 * List model whose items are each created as a new, empty WClassroom.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WClassroomList extends AVListModel<WClassroom>
{
	@Override
	protected WClassroom createItemModel()
	{
		return new WClassroom();
	}
}
