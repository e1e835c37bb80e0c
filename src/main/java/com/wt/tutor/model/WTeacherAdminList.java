/*
 * Typed list of WTeacherAdmin items; createItemModel gives a fresh empty one per item.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

/**
 * 老师管理员集合
 */
public class WTeacherAdminList extends AVListModel<WTeacherAdmin>{

	@Override
	protected WTeacherAdmin createItemModel() {
		return new WTeacherAdmin();
	}

}
