package com.wt.tutor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import com.wt.tutor.ui.actualize.activities.WSplashActivity;

/**
 * The start: launches the app's launcher screen under Robolectric against the stand-in server and prints each
 * screen that opens. Run by the README's start command; not part of the test run.
 */
public class WStart extends WAppTestBase {
	@Test
	public void start() {
		Activity screen = start(WSplashActivity.class);
		print(screen);
		// Follows at most five screens after the launcher.
		for (int i = 0; i < 5; i++) {
			Intent intent = null;
			// Per screen, up to 50 passes of 100 ms looper time plus a 20 ms sleep; peek leaves
			// the intent for next() to consume.
			for (int wait = 0; wait < 50 && (intent = shadowOf(screen).peekNextStartedActivity()) == null; wait++) {
				ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
				sleep();
			}
			// No new screen within that wait ends the run.
			if (intent == null) {
				break;
			}
			screen = next(screen);
			print(screen);
		}
	}

	private static void print(Activity screen) {
		System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
		for (String text : texts(screen)) {
			System.out.println("  " + text.replace('\n', ' '));
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
