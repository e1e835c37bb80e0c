package com.wt.tutor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.prilarex.comm.request.IVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;

import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WSecurityCode;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.standin.WStandInServer;
import com.wt.tutor.ui.actualize.activities.WLoginActivity;

/** Starts the stand-in server once per JVM, points the app at it, and drives screens the way a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class WAppTestBase {
	/** The seeded student. */
	public static final String PHONE = "13800138000";
	public static final String PASSWORD = "123456";

	protected static WStandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Static, so the server starts once per JVM and is shared by every test class; port 0 lets
		// the system pick a free port.
		if (server == null) {
			server = new WStandInServer();
			server.start(0);
			// WNetworkConfig reads its address once into static finals, so this property must be
			// in place before that class loads.
			System.setProperty(WStandInServer.KEY_SERVER, server.getAddress());
		}
	}

	/** Opens the login screen of a running app, types phone and password, taps log in: returns the main screen. */
	public static Activity logIn(String phone, String password) {
		// Puts the app into its running state before any screen starts.
		WGlobal.startAppRunning();
		Activity login = start(WLoginActivity.class);
		((EditText) login.findViewById(R.id.et_account)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// Returns whatever screen the login starts, once the server has answered.
		return next(login);
	}

	/** Runs the main looper (and its clock) until the condition holds; the server answers on other threads. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		// Wall-clock limit of 20 seconds; each pass also advances the looper clock 100 ms, so
		// delayed posts run too.
		long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.nanoTime() < end);
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				// The short sleep gives server threads time to post their answers.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Drains what the last pass queued, so the caller sees a settled main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static <T extends Activity> T start(Class<T> clazz) {
		return start(clazz, new Intent(RuntimeEnvironment.getApplication(), clazz));
	}

	public static <T extends Activity> T start(Class<T> clazz, Intent intent) {
		// setup() takes the activity through create to resumed; idling then runs what those steps
		// posted.
		ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** Waits for the activity to start another one, and starts that one. */
	public static Activity next(Activity from) {
		final Intent[] intent = new Intent[1];
		// getNextStartedActivity consumes the intent, so each started screen is returned once.
		waitUntil("a new screen from " + from.getClass().getSimpleName(), () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(intent[0].getComponent().getClassName());
			return start(clazz, intent[0]);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The texts a user sees on the screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// Invisible and gone subtrees are skipped, as a user does not see them.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out of the list.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Registers a new student with the stand-in server through the app's requests (the code comes back as the SMS would). */
	public static void register(String phone, String password) {
		WStudent student = new WStudent();
		student.setPhone(phone);
		student.setPassword(password);
		student.setNickname("小华");
		student.setProvince("北京");
		student.setCity("西城");
		student.setGrade(8);
		// The code comes back in the answer, so no SMS is needed; register must send that same
		// code.
		WSecurityCode code = request(l -> WGlobal.getStudentReqManager().getSecurityCode("h", student, l)).getModelArg(0, new WSecurityCode());
		VReqResultContext result = request(l -> WGlobal.getStudentReqManager().register("h", student, code, 1, l));
		assertTrue(result.getDescription(), result.isSucceed());
	}

	/** Sends a request of the app's request managers (e.g. for data a screen is started with) and waits for its answer, which must be a success. */
	public static VReqResultContext request(Consumer<IVReqTaskListener> send) {
		// One-element arrays let the anonymous listener hand its result out of the callback.
		final VReqResultContext[] result = new VReqResultContext[1];
		send.accept(new IVReqTaskListener() {
			public void taskStarted() {
			}

			public void taskFinished(VReqResultContext context) {
				result[0] = context;
			}
		});
		waitUntil("an answer", () -> result[0] != null);
		// Only a successful answer returns; a failure fails the test with the server's
		// description.
		assertTrue(result[0].getDescription(), result[0].isSucceed());
		return result[0];
	}
}
