/*
 * Stores one classroom record for a new student through the request manager. It then opens the
 * usage records from the personal page and checks the single row's teacher, cost and date.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WClassroomRecord;

public class WRecordListActivityTest extends WAppTestBase {
	private static final String STUDENT = "13910000018";

	/** The usage record the server keeps from leaving a classroom, opened from the personal page. */
	@Test
	public void usageRecordsListed() {
		register(STUDENT, PASSWORD);
		Activity main = logIn(STUDENT, "123456");
		WClassroomRecord record = new WClassroomRecord();
		record.setStudentId(WGlobal.getStudent().getId());
		record.setTeacherId(1);
		// 125 seconds in milliseconds, which the row shows as 2分5秒.
		record.setTime(125 * 1000);
		request(l -> WGlobal.getStudentReqManager().addClassroomRecord("h", record, l));

		main.findViewById(R.id.btn_personal).performClick();
		// The personal page's views exist only after the switch, so the wait checks that
		// lay_record is there.
		waitUntil("the personal page", () -> main.findViewById(R.id.lay_record) != null);
		main.findViewById(R.id.lay_record).performClick();
		Activity records = next(main);
		assertEquals(WRecordListActivity.class, records.getClass());
		assertTrue(texts(records).contains("使用记录"));
		ListView list = (ListView) records.findViewById(R.id.list_record);
		assertEquals(Arrays.asList("王老师"), WHubTests.rows(list, R.id.txt_teacher_name));
		assertEquals(Arrays.asList("2分5秒"), WHubTests.rows(list, R.id.txt_cost));
		// Today's date in the yy-MM-dd pattern, as the record is stored during the test.
		assertEquals(Arrays.asList(new SimpleDateFormat("yy-MM-dd").format(new Date())), WHubTests.rows(list, R.id.txt_time));
	}
}
