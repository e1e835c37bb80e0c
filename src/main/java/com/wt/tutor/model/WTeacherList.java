/*
 * List model whose createItemModel supplies a new, empty WTeacher per item.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

/**
 * 老师信息集合
 */
public class WTeacherList extends AVListModel<WTeacher>{

	@Override
	protected WTeacher createItemModel() {
		return new WTeacher();
	}

}
