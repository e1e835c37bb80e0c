/*
 * Runs a help screen with four sections that start collapsed and open or close when their header
 * row is clicked, with each header's arrow image switching between up and down to match.
 * onLoadedView hides the section contents and clears the state array. onClick then compares the
 * clicked view with each header field and flips the matching entry of mBooleans, the section's
 * visibility and its arrow together. Clicking the close button hides the telephone layout, and
 * nothing in this class shows it again.
 */
package com.wt.tutor.mobile.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.UMengActivity;
import com.wt.tutor.mobile.core.WTitleLayoutController;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(R.layout.help)
public class WServiceActivity extends UMengActivity implements IVClickDelegate {

	//矩形按钮
	@VViewTag(value=R.id.btn_rules,clickable=true)
	private RelativeLayout mBtnRules;
	@VViewTag(value=R.id.btn_app,clickable=true)
	private RelativeLayout mBtnApp;
	@VViewTag(value=R.id.btn_user,clickable=true)
	private RelativeLayout mBtnUser;
	@VViewTag(value=R.id.btn_other,clickable=true)
	private RelativeLayout mBtnOther;
	//联系客服按钮关闭
	@VViewTag(R.id.btn_close)
	private ImageButton mButtonClose;
	
	//隐藏的布局
	@VViewTag(R.id.layout_rules)
	private LinearLayout mLayoutRules;
	@VViewTag(R.id.layout_user)
	private LinearLayout mLayoutUser;
	@VViewTag(R.id.layout_other)
	private LinearLayout mLayoutOther;
	@VViewTag(R.id.layout_tel)
	private RelativeLayout mLayoutTel;
	
	@VViewTag(R.id.txt_app)
	private TextView mTextViewApp;

	//四个小jian头
	@VViewTag(R.id.img_help_zero)
	private ImageView mImageViewZero;
	@VViewTag(R.id.img_help_one)
	private ImageView mImageViewOne;
	@VViewTag(R.id.img_help_two)
	private ImageView mImageViewTwo;
	@VViewTag(R.id.img_help_four)
	private ImageView mImageViewFour;
	
	/**
	 * Holds the expanded state of each section: 0 is rules, 1 is the app text, 2 is user and 3 is
	 * other. onClick reads this flag rather than the view's visibility, so the flag, the
	 * visibility and the arrow image must change together.
	 */
	private boolean [] mBooleans;

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, "新手帮助", true);
		mTextViewApp.setVisibility(View.GONE);
		mLayoutUser.setVisibility(View.GONE);
		mLayoutRules.setVisibility(View.GONE);
		mLayoutOther.setVisibility(View.GONE);
		// Java already sets new boolean arrays to false, so the loop only makes the all-collapsed
		// start explicit. onClick indexes this array, so it must be created before any click.
		mBooleans = new boolean[4];
		for(int i = 0; i < mBooleans.length; i++){
			mBooleans[i] = false;
		}
	}

	@Override
	public void onClick(View v) {
		if(v == mBtnRules){
			// For example, the first click finds false, shows the section and sets the up arrow; a
			// second click finds true and reverts both.
			if(mBooleans[0]){
				mLayoutRules.setVisibility(View.GONE);
				mBooleans[0] = false;
				mImageViewZero.setImageResource(R.drawable.img_help_down);
			}else{
				mLayoutRules.setVisibility(View.VISIBLE);
				mBooleans[0] = true;
				mImageViewZero.setImageResource(R.drawable.img_help_up);
			}
		}else if(v == mBtnApp){
			if(mBooleans[1]){
				mTextViewApp.setVisibility(View.GONE);
				mBooleans[1] = false;
				mImageViewOne.setImageResource(R.drawable.img_help_down);
			}else{
				mTextViewApp.setVisibility(View.VISIBLE);
				mBooleans[1] = true;
				mImageViewOne.setImageResource(R.drawable.img_help_up);
			}
		}else if(v == mBtnUser){
			if(mBooleans[2]){
				mLayoutUser.setVisibility(View.GONE);
				mBooleans[2] = false;
				mImageViewTwo.setImageResource(R.drawable.img_help_down);
			}else{
				mLayoutUser.setVisibility(View.VISIBLE);
				mBooleans[2] = true;
				mImageViewTwo.setImageResource(R.drawable.img_help_up);
			}
		}else if(v == mBtnOther){
			if(mBooleans[3]){
				mLayoutOther.setVisibility(View.GONE);
				mBooleans[3] = false;
				mImageViewFour.setImageResource(R.drawable.img_help_down);
			}else{
				mLayoutOther.setVisibility(View.VISIBLE);
				mBooleans[3] = true;
				mImageViewFour.setImageResource(R.drawable.img_help_up);
			}
		}else if(v == mButtonClose){
			// This is a one-way hide, since no branch sets mLayoutTel visible again.
			mLayoutTel.setVisibility(View.GONE);
		}
	}

}
