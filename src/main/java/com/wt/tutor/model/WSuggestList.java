/*
 * Lists WSuggest models; createItemModel makes each new element empty.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WSuggestList extends AVListModel<WSuggest> {

	@Override
	protected WSuggest createItemModel() {

		return new WSuggest();
	}

}
