/*
 * Lists WStudent models; createItemModel makes each new element empty.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WStudentList extends AVListModel<WStudent> {

	@Override
	protected WStudent createItemModel() {

		return new WStudent();
	}

}
