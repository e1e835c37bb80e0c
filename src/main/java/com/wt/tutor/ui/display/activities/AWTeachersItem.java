/*
 * Base list row for one teacher: onCreate inflates the row layout and caches its views, and
 * subclasses then fill them through the protected setters from a WTeacher and, for status, a
 * WClassroom. setStar and setStatus choose icons, texts, colours and visibility case by case,
 * setInfo copies four text fields, and setPhoto loads the avatar. Every setter writes to the
 * cached views without null checks, so onCreate must run first.
 */
package com.wt.tutor.ui.display.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.wt.tutor.R;
import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.mobile.RoundImageView;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WTeacher;

import org.prilarex.mobile.ui.AVAdapterItem;

public abstract class AWTeachersItem extends AVAdapterItem {
	
	public final static String TAG = "AWTeachersItem";

	protected RoundImageView mImageViewPhoto;
	protected ImageView mImageViewStar;
	protected TextView mTextViewSubject;
	protected TextView mTextViewTeacherName;
	protected TextView mTextViewStatus;
	protected TextView mTxtCount;
	protected TextView mTxtOther;
	protected TextView mTextViewSchool;
	protected TextView mTextViewGrade;
	private RoundImageView mImgTeacherMc;
	protected ImageView mImgAsk;
	/**
	 * Both placeholder bitmaps are decoded on the first setPhoto call and reused by later calls on
	 * the same item.
	 */
	protected Bitmap LOAD_BITMAP;
	protected Bitmap NO_LOAD_BITMAP;
	
	@Override
	public void onCreate() {
		setContentView(R.layout.teacher_room_item);
		
		mImageViewPhoto = (RoundImageView) findViewById(R.id.img_teacher);
		mImageViewStar = (ImageView) findViewById(R.id.img_star);
		Log.d("mImageViewStar ", " mImageViewStar111 = " +mImageViewStar);
		mTextViewSubject = (TextView) findViewById(R.id.txt_subject);
		mTextViewTeacherName = (TextView) findViewById(R.id.txt_teacher_name);
		mTextViewStatus = (TextView) findViewById(R.id.txt_status);
		mTxtCount = (TextView) findViewById(R.id.txt_count);
		mTxtOther = (TextView) findViewById(R.id.txt_other);
		mTextViewSchool = (TextView) findViewById(R.id.txt_school_name);
		mTextViewGrade = (TextView) findViewById(R.id.txt_grade);
		mImgTeacherMc = (RoundImageView) findViewById(R.id.img_teacher_mc);
		mImgAsk = (ImageView) findViewById(R.id.img_ask);
	}
	
	/**
	 * 设置老师星级的方法
	 */
	protected void setStar(WTeacher dt){
		int star;
		// A teacher without a star value is shown with 4 stars. Only 0 to 5 have an icon, so any
		// other value leaves the previous image in place.
		if(dt.hasStar()){
			star =dt.getStar();	
		}else{
			star = 4;
		}
	    
		if(star == 0){
			mImageViewStar.setImageResource(R.drawable.img_star_zero);
		}else if(star == 1){
			mImageViewStar.setImageResource(R.drawable.img_star_one);
		}else if(star == 2){
			mImageViewStar.setImageResource(R.drawable.img_star_two);
		}else if(star == 3){
			mImageViewStar.setImageResource(R.drawable.img_star_three);
		}else if(star == 4){
			mImageViewStar.setImageResource(R.drawable.img_star_four);
		}else if(star == 5){
			mImageViewStar.setImageResource(R.drawable.img_star_five);
		}
	}
	
	/**
	 * 设置老师信息的方法
	 */
	protected void setInfo(WTeacher dt){
		mTextViewSubject.setText(dt.getSubject());
		mTextViewTeacherName.setText(dt.getName());
		mTextViewSchool.setText(dt.getSchool());
		mTextViewGrade.setText(dt.getGrade());
	}
	
	/**
	 * 设置老师状态的方法
	 */
	protected void setStatus(WTeacher dt, WClassroom dr){
		// Without an online status, or with a status other than 1 or 0, nothing changes and the
		// views keep what an earlier call set.
		if(dt.hasOnlineStatus()){
			int os = dt.getOnlineStatus();
			if(os == 1){	// 在线
				// Seats open to ordinary participants are the limit minus the VIP seats. For
				// example, limit 6 and VIP 2 leave 4 seats, so a count of 3 takes this branch and
				// a count of 4 counts as full.
				if(dr.getParticipatorCount() < (dr.getParticipatorLimit() - dr.getVipLimit())){ // 在线未坐满
					if(dr.getParticipatorCount() == 0){	// 在线空闲
						mTextViewStatus.setText("(空闲)");
						mTextViewStatus.setTextColor(0xFFF25757);
						mImgTeacherMc.setVisibility(View.INVISIBLE);
						mImgAsk.setEnabled(true);
						mTxtCount.setVisibility(View.GONE);
						mTxtOther.setVisibility(View.GONE);
					}else{ // 在线有人
						// The status text opens a phrase that continues with the count in
						// mTxtCount and then mTxtOther, so both are made visible here.
						mTextViewStatus.setText("(已有");
						mTextViewStatus.setTextColor(0xFFAAAAAA);
						mImgTeacherMc.setVisibility(View.INVISIBLE);
						mImgAsk.setEnabled(true);
						mTxtCount.setText("" + dr.getParticipatorCount());
						mTxtCount.setVisibility(View.VISIBLE);
						mTxtOther.setVisibility(View.VISIBLE);
					}
					
				}else{	// 在线坐满
					// In a full room, a count below 5 still shows busy with asking enabled, and
					// from 5 participants on the room shows as full with asking disabled. With
					// limit 6 and VIP 2, a count of 4 gives busy and a count of 5 gives full.
					if(dr.getParticipatorCount() < 5){	// 坐满5人以下				
						mTextViewStatus.setText("(忙碌)");
						mTextViewStatus.setTextColor(0xFFF25757);
						mImgTeacherMc.setVisibility(View.INVISIBLE);
						mImgAsk.setEnabled(true);
						mTxtCount.setVisibility(View.INVISIBLE);
						mTxtOther.setVisibility(View.INVISIBLE);
					}else{
						mTextViewStatus.setText("(满员)");
						mTextViewStatus.setTextColor(0xFFF25757);
						mImgTeacherMc.setVisibility(View.INVISIBLE);
						mImgAsk.setEnabled(false);
						mTxtCount.setVisibility(View.INVISIBLE);
						mTxtOther.setVisibility(View.INVISIBLE);
					}
				}
			}else if(os == 0){ // 离线
				mTextViewStatus.setText(R.string.txt_teacher_offline_1);
				mTextViewStatus.setTextColor(0xFFAAAAAA);
				// Offline is the only case that shows mImgTeacherMc, and every online case hides
				// it.
				mImgTeacherMc.setVisibility(View.VISIBLE);
				mImgAsk.setEnabled(false);
				mTxtCount.setVisibility(View.GONE);
				mTxtOther.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置老师头像的方法
	 */
	protected void setPhoto(WTeacher dt, Context context) {
		if(LOAD_BITMAP == null){
			LOAD_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_default);
		}
		if(NO_LOAD_BITMAP == null){
			NO_LOAD_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_default);
		}
		
		Log.d(TAG, "hasHeadPortrait(position) = " + dt.hasHeadPortrait());
		if(dt.hasHeadPortrait()){
			String imagePath;
			// A portrait that starts with "http" is used as given, and any other value is appended
			// to PHOTO_ADDRESS.
			if(dt.getHeadPortrait().startsWith("http")){
				imagePath = dt.getHeadPortrait();
			}else{
				imagePath = WNetworkConfig.PHOTO_ADDRESS + dt.getHeadPortrait();
			}

			Log.d(TAG, "imagePath = " + imagePath);
			BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
			bitmapUtils.display(mImageViewPhoto, imagePath, LOAD_BITMAP, NO_LOAD_BITMAP);
		}else{
			// Without a portrait the default image is set directly, so a reused row does not keep
			// an earlier teacher's photo.
			mImageViewPhoto.setImageBitmap(NO_LOAD_BITMAP);
		}
	}
}
