/*
 * Shows one student question's picture in an image view sized from the screen width, and closes on
 * a tap. The question comes in through KEY_IMG_QUESTION. onLoadedView reads it, sizes the view,
 * prepares the placeholder bitmaps and hands the picture URL to xUtils BitmapUtils. It then makes
 * both the image and its background layout finish the activity when tapped.
 */
package com.wt.tutor.ui.display.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.wt.tutor.R;
import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.model.WStudentQuestion;

import org.prilarex.utils.base.VParamKey;

public class AWNoteBookActivity extends WBaseActivity {
	public static VParamKey<WStudentQuestion> KEY_IMG_QUESTION = new VParamKey<>(null);
	private ImageView mImgNote;
	private RelativeLayout mLayNote;
	/**
	 * Passed to BitmapUtils.display as its two placeholder bitmaps; both are decoded from the same
	 * drawable.
	 */
	protected Bitmap LOAD_BITMAP;
	protected Bitmap NO_LOAD_BITMAP;
	public static final String TAG = "AWNoteBookActivity";
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.notebook_dialog);
	}

	@Override
	protected void onLoadedView() {
		mImgNote = (ImageView) findViewById(R.id.img_note);
		mLayNote = (RelativeLayout) findViewById(R.id.lay_note_bg);
		WStudentQuestion studentQuestion = getTransmitData(KEY_IMG_QUESTION);
		DisplayMetrics  dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// For example, a 1080 px wide screen gives 1080 / 1.45 ≈ 744.8, which is truncated to 744
		// px of height.
		float screenHight = screenWidth / 1.45f;
		// This cast only works while img_note sits directly inside a RelativeLayout in
		// notebook_dialog.
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mImgNote.getLayoutParams();
		linearParams.height = (int) screenHight;
		mImgNote.setLayoutParams(linearParams);
		// Each bitmap is decoded only while its field is still null, so a later onLoadedView call
		// on the same instance reuses it.
		if (LOAD_BITMAP == null) {
			LOAD_BITMAP = BitmapFactory.decodeResource(this.getResources(),
									R.drawable.img_questions);
		}
		if (NO_LOAD_BITMAP == null) {
			NO_LOAD_BITMAP = BitmapFactory.decodeResource(this.getResources(),
									R.drawable.img_questions);
		}
		// The transmitted question must be non-null. Without a picture, no load starts and the
		// view keeps what the layout gives it.
		if(studentQuestion.hasPicture()){
			// The picture value is appended directly to the configured base path, so it must be
			// the remaining part of the URL.
			String imagePath = WNetworkConfig.PHOTO_QUESTION_PICTURE +
								studentQuestion.getPicture();
			Log.d(TAG, "imagePath = " + imagePath);
			BitmapUtils.create(getContext()).display(mImgNote, imagePath, LOAD_BITMAP, 
					NO_LOAD_BITMAP);
		}
		onClickListener();
	}
	
	private void onClickListener(){
		mImgNote.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLayNote.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
