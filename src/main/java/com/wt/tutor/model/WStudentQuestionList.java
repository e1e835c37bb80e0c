/*
 * Lists WStudentQuestion models; createItemModel makes each new element empty.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

public class WStudentQuestionList extends AVListModel<WStudentQuestion> {

	@Override
	protected WStudentQuestion createItemModel() {

		return new WStudentQuestion();
	}

}
