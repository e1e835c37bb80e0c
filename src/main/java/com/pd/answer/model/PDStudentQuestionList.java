/*
 * Supplies a new, empty PDStudentQuestion for each item the base list creates.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDStudentQuestionList extends AVListModel<PDStudentQuestion> {
	protected PDStudentQuestion createItemModel() {
		return new PDStudentQuestion();
	}
}
