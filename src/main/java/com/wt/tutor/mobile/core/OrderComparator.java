/*
 * Sorts classrooms by ascending participator count and breaks ties by ascending id.
 */
package com.wt.tutor.mobile.core;

import com.wt.tutor.model.WClassroom;

import java.util.Comparator;

class OrderComparator implements Comparator<WClassroom> {
	public int compare(WClassroom s1, WClassroom s2) {
		if (s1.getParticipatorCount()>s2.getParticipatorCount())
			return 1;
		else if (s1.getParticipatorCount()==s2.getParticipatorCount())
			return (int)(s1.getId()-s2.getId());
		else
			return -1;
	}
}
