/*
 * An AVListModel of PDWebRTCStudent items, whose createItemModel returns a new, separate
 * PDWebRTCStudent on each call.
 */
package com.pd.answer.model;

import org.prilarex.model.AVListModel;

public class PDWebRTCStudentList extends AVListModel<PDWebRTCStudent>
{
	@Override
	protected PDWebRTCStudent createItemModel()
	{
		return new PDWebRTCStudent();
	}
}
