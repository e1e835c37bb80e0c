/*
 * Orders classrooms by participator count ascending, so emptier rooms sort first; equal counts
 * fall back to the id difference, e.g. ids 7 and 4 give 3.
 */
package com.wt.tutor.utillites;

import com.wt.tutor.model.WClassroom;

import java.util.Comparator;

class OrderComparator implements Comparator<WClassroom> {

	@Override
	public int compare(WClassroom lhs, WClassroom rhs) {

		return lhs.getParticipatorCount() > rhs.getParticipatorCount() ? 1
				: lhs.getParticipatorCount() == rhs.getParticipatorCount() ? (int) (lhs
						.getId() - rhs.getId()) : -1;
	}

}
