/*
 * AVListModel typed to PDAppInfo; the overridden item hook builds each entry with the no-argument
 * constructor.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDAppInfoList extends AVListModel<PDAppInfo> {

	public PDAppInfoList() {
		super();
	}

	@Override
	protected PDAppInfo createItemModel() {
		return new PDAppInfo();
	}

}
