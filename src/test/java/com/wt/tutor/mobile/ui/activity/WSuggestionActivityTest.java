/*
 * Registers and logs in a fresh student, then submits feedback twice: blank text must be refused
 * without reaching the server, while real text must be stored with the student's id.
 */
package com.wt.tutor.mobile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WSuggest;

public class WSuggestionActivityTest extends WAppTestBase {
	/** Feedback: an empty one is refused on the phone; a typed one reaches the server and the page closes. */
	@Test
	public void typedFeedbackIsSentAndAnEmptyOneRefused() {
		register("13950000001", PASSWORD);
		logIn("13950000001", PASSWORD);
		WSuggestionActivity page = start(WSuggestionActivity.class);
		View send = page.findViewById(R.id.btn_done);
		// Baseline count, since other tests may already have sent suggestions to the shared
		// server.
		int sent = server.getSuggests().size();

		((EditText) page.findViewById(R.id.edit_suggestion)).setText("  ");
		send.performClick();
		// Drains the main looper so the refusal message is laid out before the texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(page).contains("输入内容为空，请输入完整信息"));
		// An unchanged count proves the spaces-only text never reached the server.
		assertEquals(sent, server.getSuggests().size());

		((EditText) page.findViewById(R.id.edit_suggestion)).setText("希望多一些数学老师");
		send.performClick();
		waitUntil("the page to close", () -> page.isFinishing());
		assertEquals("意见提交成功", ShadowToast.getTextOfLatestToast());
		List<WSuggest> suggests = server.getSuggests();
		assertEquals(sent + 1, suggests.size());
		// The new suggestion sits at index sent, right after any earlier ones.
		assertEquals("希望多一些数学老师", suggests.get(sent).getContent());
		assertEquals(WGlobal.getStudent().getId(), suggests.get(sent).getUserId());
	}
}
