/*
 * Collects a one-to-five star rating and an optional text comment for a teacher, then submits
 * them. onClick keeps the boolean array and the images of star buttons two to five in step. The
 * done button counts the selected entries and sends them with the teacher id in a WStar through
 * the student request manager, and the dialog closes when the request succeeds or fails.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WStar;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(com.wt.tutor.R.layout.star)
public class WStarDialog extends WBaseDialog implements IVClickDelegate {

	/**
	 * A teacher id of -1 is used when none is passed.
	 */
	public final static VParamKey<Long> KEY_TEACHER_ID = new VParamKey<Long>(-1l);
	/**
	 * Activity handed to AVMobileTaskListener for the rating request.
	 */
	public final static VParamKey<AVActivity> KEY_ACTIVITY = new VParamKey<AVActivity>(null);
	
	@VViewTag(com.wt.tutor.R.id.txt_title)
	private TextView mTextViewTitle;

	@VViewTag(com.wt.tutor.R.id.edit_evaluate)
	private EditText mEditTextEvaluate;
	@VViewTag(com.wt.tutor.R.id.btn_two_star)
	private ImageButton mImageViewTwo;
	@VViewTag(com.wt.tutor.R.id.btn_three_star)
	private ImageButton mImageViewThree;
	@VViewTag(com.wt.tutor.R.id.btn_four_star)
	private ImageButton mImageViewFour;
	@VViewTag(com.wt.tutor.R.id.btn_five_star)
	private ImageButton mImageViewFive;
	@VViewTag(com.wt.tutor.R.id.btn_done)
	private ImageButton mButtonDone;

	/**
	 * Selection per star, with index 0 for star one; the selected entries always form a prefix, so
	 * the number of true entries is the rating.
	 */
	private boolean[] mBooleans;
	private long mTeacherId;
	private AVActivity mAVActivity;
	
	@Override
	protected void onLoadedView() {
		mTeacherId = getTransmitData(KEY_TEACHER_ID);
		mAVActivity = getTransmitData(KEY_ACTIVITY);
		mBooleans = new boolean[5];
		// Star one has no button and stays selected, so a submitted rating is never below one.
		mBooleans[0] = true;
		mTextViewTitle.setText("辅导已结束，请您评分");
	}

	@Override
	public void onClick(View v) {
		if (v == mImageViewTwo) {
			// Star two is already lit. If it is the highest lit star, the tap clears it back to
			// one star; otherwise the rating drops to exactly two.
			if (mBooleans[1]) {
				boolean tag = true;
				// Looks for any lit star above this one; tag stays true only if there is none.
				for (int i = 2; i < mBooleans.length; i++) {
					if(mBooleans[i]) {
						tag = false;
						break;
					}
				}
				if (tag) {
					mImageViewTwo.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
					mBooleans[1] = false;
				} else {
					mImageViewTwo.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
					mBooleans[1] = true;
					for (int i = 2; i < mBooleans.length; i++) {
						mBooleans[i] = false;
					}
					mImageViewThree.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
					mImageViewFour.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
					mImageViewFive.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
				}
			} else {
				// If star two is unlit, the prefix rule means no higher star is lit either, so
				// lighting it alone gives two stars.
				mImageViewTwo.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
				mBooleans[1] = true;
			}
		} else if (v == mImageViewThree) {
			// Same toggle rule as star two, applied to stars two and three. Example: at four stars
			// ([T,T,T,T,F]), a tap here finds star four lit, so stars two and three stay lit and
			// four and five are cleared, giving three. A second tap finds nothing lit above and
			// clears two and three, giving one.
			if (mBooleans[2]) {
				boolean tag = true;
				for (int i = 3; i < mBooleans.length; i++) {
					if(mBooleans[i]) {
						tag = false;
						break;
					}
				}
				if (tag) {
					mImageViewTwo.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
					mBooleans[1] = false;
					mImageViewThree.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
					mBooleans[2] = false;
				} else {
					mImageViewTwo.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
					mBooleans[1] = true;
					mImageViewThree.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
					mBooleans[2] = true;
					for (int i = 3; i < mBooleans.length; i++) {
						mBooleans[i] = false;
					}
					mImageViewFour.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
					mImageViewFive.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
				}
			} else {
				// Lighting star three also lights star two, which keeps the selection a prefix.
				mImageViewTwo.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
				mBooleans[1] = true;
				mImageViewThree.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
				mBooleans[2] = true;
			}
		} else if (v == mImageViewFour) {
			// Same rule for star four, where only star five lies above it.
			if (mBooleans[3]) {
				boolean tag = true;
				for (int i = 4; i < mBooleans.length; i++) {
					if(mBooleans[i]) {
						tag = false;
						break;
					}
				}
				if (tag) {
					mImageViewTwo.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
					mBooleans[1] = false;
					mImageViewThree.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
					mBooleans[2] = false;
					mImageViewFour.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
					mBooleans[3] = false;
				} else {
					mImageViewTwo.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
					mBooleans[1] = true;
					mImageViewThree.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
					mBooleans[2] = true;
					mImageViewFour.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
					mBooleans[3] = true;
					for (int i = 4; i < mBooleans.length; i++) {
						mBooleans[i] = false;
					}
					mImageViewFive.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
				}
			} else {
				mImageViewTwo.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
				mBooleans[1] = true;
				mImageViewThree.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
				mBooleans[2] = true;
				mImageViewFour.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
				mBooleans[3] = true;
			}
		} else if (v == mImageViewFive) {
			// Star five has nothing above it. When it is lit, a tap clears stars two to five back
			// to one star; when it is unlit, the tap lights all five.
			if (mBooleans[4]) {
				mImageViewTwo.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
				mBooleans[1] = false;
				mImageViewThree.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
				mBooleans[2] = false;
				mImageViewFour.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
				mBooleans[3] = false;
				mImageViewFive.setImageResource(com.wt.tutor.R.drawable.img_star_normal);
				mBooleans[4] = false;
			} else {
				mImageViewFive.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
				mBooleans[4] = true;
				mImageViewTwo.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
				mBooleans[1] = true;
				mImageViewThree.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
				mBooleans[2] = true;
				mImageViewFour.setImageResource(com.wt.tutor.R.drawable.img_star_pressed);
				mBooleans[3] = true;
			}
		} else if (v == mButtonDone) {
			// Counts the lit entries; under the prefix rule this gives a rating from 1 to 5.
			int k = 0;
			for (boolean tag : mBooleans) {
				if (tag) {
					k++;
				}
			}
			WStar star = new WStar();
			star.setTeacherId(mTeacherId);
			star.setStars(k);
			// A comment is attached only when it is non-blank after trimming, so input of only
			// whitespace sends no comment.
			if (mEditTextEvaluate.getText().toString().trim().length() > 0) {
				star.setEvaluate(mEditTextEvaluate.getText().toString().trim());
			}
			// The dialog stays open until the request reports back through one of the callbacks
			// below.
			WGlobal.getStudentReqManager().addStar("h", star, new AVMobileTaskListener(
					mAVActivity) {
				
				@Override
				protected void taskSucceed(VReqResultContext context) {
					WStarDialog.this.close();
				}
				
				@Override
				protected void taskFailed(int state, String notice,
						VReqResultContext context) {
					// On failure the notice is only printed and the dialog closes, so the rating
					// is not sent again.
					System.out.println(notice);
					WStarDialog.this.close();
				}

				@Override
				public void taskStarted() {}
			});
		}
	}

}
