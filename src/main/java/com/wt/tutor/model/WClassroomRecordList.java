/*
 * List model whose items are each built as a new, empty WClassroomRecord.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WClassroomRecordList extends AVListModel<WClassroomRecord>
{
	@Override
	protected WClassroomRecord createItemModel()
	{
		return new WClassroomRecord();
	}
}
