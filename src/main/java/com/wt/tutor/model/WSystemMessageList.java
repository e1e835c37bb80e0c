/*
 * Lists WSystemMessage models; createItemModel makes each new element empty.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WSystemMessageList extends AVListModel<WSystemMessage> {

	@Override
	protected WSystemMessage createItemModel() {

		return new WSystemMessage();
	}

}
