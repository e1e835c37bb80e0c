/*
 * Gives service rooms the same ordering: fewer participators first, with ties going to the smaller
 * id.
 */
package com.wt.tutor.mobile.core;

import com.wt.tutor.model.WServiceRoom;

import java.util.Comparator;

class OrderServiceComparator implements Comparator<WServiceRoom> {
	public int compare(WServiceRoom s1, WServiceRoom s2) {
		if (s1.getParticipatorCount()>s2.getParticipatorCount())
			return 1;
		else if (s1.getParticipatorCount()==s2.getParticipatorCount())
			return (int)(s1.getId()-s2.getId());
		else
			return -1;
	}
}
