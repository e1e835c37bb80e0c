/*
 * Runs one new student through the request managers against the shared server: register with a
 * fetched code, log in, follow a classroom, upload a question picture and join the lottery event.
 * Each step checks that the server kept what an earlier step changed.
 */
package com.wt.tutor.protocol.student;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.prilarex.comm.request.VReqResultContext;

import com.pd.lottery.model.PDActivitiesUserLink;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.model.WDevice;
import com.wt.tutor.model.WSecurityCode;
import com.wt.tutor.model.WStudent;

/** The app's request classes against the stand-in server: answers, and state kept between calls. */
public class WStudentReqManagerTest extends WAppTestBase {
	@Test
	public void requestsGetRealAnswersAndChangeTheServerState() throws Exception {
		WStudentReqManager manager = WGlobal.getStudentReqManager();
		WStudent student = new WStudent();
		student.setPhone("13900001001");
		student.setPassword("abc123");
		student.setNickname("小新");
		student.setProvince("北京");
		student.setCity("西城");
		student.setGrade(3);
		// Register needs the code object from this answer.
		WSecurityCode code = request(l -> manager.getSecurityCode("h", student, l)).getModelArg(0, new WSecurityCode());
		request(l -> manager.register("h", student, code, 1, l));
		WStudent in = request(l -> manager.logIn("h", student, new WDevice(), l)).getModelArg(0, new WStudent());
		assertEquals("小新", in.getNickname());

		// Follows id 2; the list must then hold exactly one classroom, whose teacher the server
		// names 李老师.
		request(l -> manager.addFollowing("h", in.getId(), 2, l));
		WClassroomList following = request(l -> manager.getFollowingList("h", in.getId(), 0, 20, l))
				.getModelArg(0, new WClassroomList());
		assertEquals(1, following.getMemberCount());
		assertEquals("李老师", ((WClassroom) following.get(0)).getTeacher().getName());

		File picture = File.createTempFile("question", ".jpg");
		// Includes zero, 0xff and CR LF bytes, so any text-mode change on the upload or download
		// path would alter the array.
		byte[] bytes = { 1, 2, 3, 0, (byte) 0xff, '\r', '\n', 4 };
		Files.write(picture.toPath(), bytes);
		// The answer's first string is the stored file name, which is then served back under the
		// question picture address.
		String fileName = request(l -> manager.addStudentQuestion("h", in.getId(), 2, picture.getPath(), l)).getStringArg(0);
		try (InputStream served = new URL(WNetworkConfig.PHOTO_QUESTION_PICTURE + fileName).openStream()) {
			assertArrayEquals(bytes, served.readAllBytes());
		}

		PDActivitiesUserLink link = new PDActivitiesUserLink();
		link.setUPhone(student.getPhone());
		link.setAId(1);
		link.setSource(1);
		// Joining returns the new link id as the first long argument.
		long linkId = request(l -> WGlobal.getEventReqManager().joinActivities("h", link, l)).getLongArg(0);
		VReqResultContext info = request(l -> WGlobal.getEventReqManager().getActivityInfo("h", student.getPhone(), l));
		// Activity info carries the student's link as its second model argument, which proves the
		// join was stored.
		assertEquals(linkId, info.getModelArg(1, new PDActivitiesUserLink()).getId());
	}
}
