/*
 * Creates a question for a fresh student through the request manager and fetches it back. It then
 * hands the question to the picture page in an intent and waits until the page shows the image
 * from the server; a tap on the image closes the page.
 */
package com.wt.tutor.mobile.ui.dialog;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WStudentQuestion;
import com.wt.tutor.model.WStudentQuestionList;

public class WImgQuestionActivityTest extends WAppTestBase {
	/**
	 * Local image file sent as the question picture; isPicture expects its width to be 64.
	 */
	private static final String PICTURE = "stubs/com/wt/tutor/standin/files/head/teacher_1.png";

	/** The picture of the question the page is handed is loaded from the server and shown; a tap closes the page. */
	@Test
	public void showsTheQuestionPictureItIsHanded() {
		register("13950000002", PASSWORD);
		WBaseActivity main = (WBaseActivity) logIn("13950000002", PASSWORD);
		long id = WGlobal.getStudent().getId();
		request(l -> WGlobal.getStudentReqManager().addStudentQuestion("h", id, 1, PICTURE, l));
		// The list's first entry is the question just added, since the student is new.
		WStudentQuestion question = request(l -> WGlobal.getStudentReqManager().getStudentQuestionList("h", id, 0, 10, l))
				.getModelArg(0, new WStudentQuestionList()).get(0);

		WImgQuestionActivity page = start(WImgQuestionActivity.class, main.createIntent(WImgQuestionActivity.class,
				main.createTransmitData(WImgQuestionActivity.KEY_IMG_QUESTION, question)));
		ImageView picture = (ImageView) page.findViewById(R.id.img_question);
		waitUntil("the picture", () -> isPicture(picture.getDrawable()));
		picture.performClick();
		assertTrue(page.isFinishing());
	}

	private static boolean isPicture(Drawable drawable) {
		// Only a bitmap 64 pixels wide counts as the loaded picture.
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 64;
	}
}
