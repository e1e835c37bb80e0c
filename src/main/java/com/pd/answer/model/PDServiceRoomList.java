/*
 * List model typed to PDServiceRoom, whose item factory returns a new instance on each call.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDServiceRoomList extends AVListModel<PDServiceRoom> {

	@Override
	protected PDServiceRoom createItemModel() {
		return new PDServiceRoom();
	}

}
