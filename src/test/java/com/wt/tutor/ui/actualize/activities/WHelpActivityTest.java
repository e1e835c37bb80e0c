/*
 * Logs in, then opens help and about from rows on the main screen. For each screen it checks the
 * class and that the title and body strings are shown. Each click on main is followed by
 * next(main) before the next click, so each started screen is checked on its own.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;

public class WHelpActivityTest extends WAppTestBase {
	@Test
	public void helpAndAboutOpenFromTheSideMenu() {
		Activity main = logIn(PHONE, PASSWORD);
		main.findViewById(R.id.lay_help).performClick();
		Activity help = next(main);
		assertEquals(WHelpActivity.class, help.getClass());
		assertTrue(texts(help).containsAll(Arrays.asList(main.getString(R.string.title_help), main.getString(R.string.txt_help_what))));
		main.findViewById(R.id.lay_about).performClick();
		Activity about = next(main);
		assertEquals(WAboutUsActivity.class, about.getClass());
		assertTrue(texts(about).containsAll(Arrays.asList(main.getString(R.string.title_about_us), main.getString(R.string.about_us))));
	}
}
