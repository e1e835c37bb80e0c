package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.prilarex.comm.request.IVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;

import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WSecurityCode;
import com.wt.tutor.model.WStudent;

/** What the tests of the main hub's pages share: calls through the app's request manager, a new student, gestures. */
final class WHubTests {
	private WHubTests() {
	}

	/** Sends a request through the app's request manager and waits for the server's answer, which must succeed. */
	static VReqResultContext request(Consumer<IVReqTaskListener> call) {
		CompletableFuture<VReqResultContext> result = new CompletableFuture<VReqResultContext>();
		call.accept(new IVReqTaskListener() {
			@Override
			public void taskStarted() {
			}

			@Override
			public void taskFinished(VReqResultContext context) {
				result.complete(context);
			}
		});
		try {
			VReqResultContext context = result.get(20, TimeUnit.SECONDS);
			assertTrue("request failed: " + context.getDescription(), context.isSucceed());
			return context;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Registers a new student 小华 (北京 西城, grade 8 = 初二) with password 123456, as the register screens do. */
	static void register(String phone) {
		WStudent student = new WStudent();
		student.setPhone(phone);
		WSecurityCode code = request(l -> WGlobal.getStudentReqManager().getSecurityCode("h", student, l))
				.getModelArg(0, new WSecurityCode());
		student.setNickname("小华");
		student.setPassword("123456");
		student.setProvince("北京");
		student.setCity("西城");
		student.setGrade(8);
		request(l -> WGlobal.getStudentReqManager().register("h", student, code, WGlobal.getAppType(RuntimeEnvironment.getApplication()), l));
	}

	/** The texts of one view in each row of a list (rows laid out on the screen, headers left out). */
	static List<String> rows(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(textId);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	/** A finger drags over the view from one height to another. */
	static void drag(View view, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	/** A finger taps the view. */
	static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}
}
