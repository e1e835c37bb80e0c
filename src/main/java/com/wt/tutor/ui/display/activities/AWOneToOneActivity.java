/*
 * Abstract one-to-one sign-up screen that shows a scaled header image and colours two phrases in
 * the info text. When submit is pressed, it passes the typed name and phone to the subclass
 * through onBtnSubmitClick. Subclasses supply only that handler; the layout, the title and the
 * button wiring all happen in onLoadedView.
 */
package com.wt.tutor.ui.display.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.utillites.WPictureFitXYUtils;

public abstract class AWOneToOneActivity extends WBaseActivity {
	private Button mBtnSubmit;
	private EditText mEdName;
	private EditText mEdPhone;
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.one_2_one);
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, getString(R.string.txt_personal_one), true);
		mBtnSubmit = (Button) findViewById(R.id.btn_one_submit);
		mEdName = (EditText) findViewById(R.id.ed_name);
		mEdPhone = (EditText) findViewById(R.id.ed_phone);
		ImageView mImgTop = (ImageView) findViewById(R.id.img_top);
		Bitmap mBitmapTop = BitmapFactory.decodeResource(getResources(), R.drawable.img_home_top);
		Bitmap newBitmapTop = new WPictureFitXYUtils().scaleImg(getContext(), mBitmapTop, false);
		mImgTop.setImageBitmap(newBitmapTop);
		TextView mTxtInfo = (TextView) findViewById(R.id.txt_info);
		String str = mTxtInfo.getText().toString();
		String str1 = "1000多名优秀名师";
		String str2 = "100000名学生";
		// indexOf returns -1 if a phrase is missing from the layout text. setSpan then gets a
		// negative start and throws, so the info string must contain both phrases exactly. For
		// example, if str1 starts at index 3, its length of 10 gives a span from 3 to 13.
		int bstart1 = str.indexOf(str1);
		int bend1 = bstart1 + str1.length();

		int bstart2 = str.indexOf(str2);
		int bend2 = bstart2 + str2.length();
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		// The colours are opaque ARGB values. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at a
		// span's end takes its colour, but text inserted at its start does not.
		style.setSpan(new ForegroundColorSpan(0xfffc6e51), bstart1, bend1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(0xff4fc1e9), bstart2, bend2,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mTxtInfo.setText(style);
		onBtnClick();
	}

	private void onBtnClick() {
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both values are read raw, with no trimming or empty check; any validation
				// happens in the subclass.
				String name = mEdName.getText().toString();
				String phone = mEdPhone.getText().toString();
				onBtnSubmitClick(name, phone);
			}
		});
	}

	protected abstract void onBtnSubmitClick(String aName, String aPhone);

}
