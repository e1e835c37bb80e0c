/*
 * List model whose createItemModel returns a new, empty WWebRTCStudent for each item.
 */
package com.wt.tutor.model;

import org.prilarex.model.AVListModel;

/**
 * WebRTC状态学生信息集合
 */
public class WWebRTCStudentList extends AVListModel<WWebRTCStudent>{

	@Override
	protected WWebRTCStudent createItemModel() {
		return new WWebRTCStudent();
	}

}
