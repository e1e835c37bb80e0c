/*
 * Orders service rooms by participator count ascending, so emptier rooms sort first; equal counts
 * fall back to the id difference, e.g. ids 2 and 9 give -7.
 */
package com.wt.tutor.utillites;

import com.wt.tutor.model.WServiceRoom;

import java.util.Comparator;

class OrderServiceComparator implements Comparator<WServiceRoom> {

	@Override
	public int compare(WServiceRoom lhs, WServiceRoom rhs) {

		return lhs.getParticipatorCount() > rhs.getParticipatorCount() ? 1
				: lhs.getParticipatorCount() == rhs.getParticipatorCount() ? (int) (lhs
						.getId() - rhs.getId()) : -1;
	}

}
