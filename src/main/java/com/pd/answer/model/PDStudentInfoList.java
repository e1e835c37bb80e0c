/*
 * Supplies a new, empty PDStudentInfo for each item the base list creates.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDStudentInfoList extends AVListModel<PDStudentInfo> {
	protected PDStudentInfo createItemModel() {
		return new PDStudentInfo();
	}
}
