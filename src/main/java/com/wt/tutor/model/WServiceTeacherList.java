/*
 * Binds AVListModel to WServiceTeacher items; createItemModel returns a new, empty WServiceTeacher
 * on every call.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

/**
 * Service teacher list (服务教师)<br>
 * 
 */
public class WServiceTeacherList extends AVListModel<WServiceTeacher>{
	@Override
	protected WServiceTeacher createItemModel() {
		return new WServiceTeacher();
	}
}
