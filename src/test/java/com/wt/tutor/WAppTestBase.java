package com.wt.tutor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.wt.tutor.standin.WStandInServer;

/** Starts the stand-in server once per JVM, points the app at it, and drives screens the way a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class WAppTestBase {
	@BeforeClass
	public static void startServer() throws Exception {
		if (System.getProperty(WStandInServer.KEY_SERVER) == null) {
			WStandInServer server = new WStandInServer();
			server.start(0);
			System.setProperty(WStandInServer.KEY_SERVER, server.getAddress());
		}
	}

	/** Runs the main looper (and its clock) until the condition holds; the server answers on other threads. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.nanoTime() < end);
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static <T extends Activity> T start(Class<T> clazz) {
		return start(clazz, new Intent(RuntimeEnvironment.getApplication(), clazz));
	}

	public static <T extends Activity> T start(Class<T> clazz, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** Waits for the activity to start another one, and starts that one. */
	public static Activity next(Activity from) {
		final Intent[] intent = new Intent[1];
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
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
