/*
 * Lists WStudentInfo models; createItemModel makes each new element empty.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WStudentInfoList extends AVListModel<WStudentInfo> {

	@Override
	protected WStudentInfo createItemModel() {

		return new WStudentInfo();
	}

}
