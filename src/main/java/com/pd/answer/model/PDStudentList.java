/*
 * Supplies a new, empty PDStudent for each item the base list creates.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDStudentList extends AVListModel<PDStudent> {
	protected PDStudent createItemModel() {
		return new PDStudent();
	}
}
