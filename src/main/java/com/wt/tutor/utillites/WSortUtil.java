/*
 * Rebuilds a classroom list into three groups placed one after another: online rooms with free
 * seats, sorted by OrderComparator, then full online rooms, then rooms whose teacher is offline.
 * The last two groups keep their input order.
 */
package com.wt.tutor.utillites;

import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.model.WTeacher;

import java.util.Collections;

public class WSortUtil {

	public static WClassroomList sortList(WClassroomList classroomList) {

		WClassroomList laterRoomList = new WClassroomList();
		WClassroomList freeList = new WClassroomList();
		WClassroomList offlineList = new WClassroomList();
		WClassroomList fullList = new WClassroomList();

		for (WClassroom classroom : classroomList) {
			WTeacher teacher = classroom.getTeacher();
			// Offline status is checked before capacity, so an offline teacher's room goes last
			// even when it has free seats.
			if (teacher.getOnlineStatus() == 0) {
				offlineList.add(classroom);
			} else if (classroom.getParticipatorCount() < classroom
					.getParticipatorLimit()) {
				// For example, 3 of 4 seats taken counts as free, while 4 of 4 counts as full.
				freeList.add(classroom);
			} else {
				fullList.add(classroom);
			}
		}

		Collections.sort(freeList.getValues(), new OrderComparator());

		laterRoomList.addAll(freeList);
		laterRoomList.addAll(fullList);
		laterRoomList.addAll(offlineList);

		return laterRoomList;
	}

}
