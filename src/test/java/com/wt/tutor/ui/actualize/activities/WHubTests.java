package com.wt.tutor.ui.actualize.activities;


import java.util.ArrayList;
import java.util.List;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;




/** What the tests of the main hub's pages share: calls through the app's request manager, a new student, gestures. */
final class WHubTests {
	private WHubTests() {
	}

	/** The texts of one view in each row of a list (rows laid out on the screen, headers left out). */
	static List<String> rows(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		// Only laid-out children are seen, so rows scrolled off the screen are missed. Header
		// views lack textId and give null, so they are skipped.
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
			// Ten evenly spaced moves, 10 ms apart: from 0 to 500 they land at 50, 100, …, 500.
			// Multiplying before dividing keeps each step exact to the pixel.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	/** A finger taps the view. */
	static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Up comes 50 ms after down, so it reads as a tap rather than a long press.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}
}
