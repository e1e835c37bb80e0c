/*
 * Fills one row of the teacher list. onCreate inflates the row layout and caches its child views.
 * setInfo, setPhoto, setStar and setStatus each fill one part of the row from a teacher and its
 * classroom; a subclass's update method calls them for each position. Because the setters use the
 * cached views, onCreate has to run before any of them.
 */
package com.pd.answer.ui.display.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pd.answer.R;
import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.model.PDClassroom;
import com.pd.answer.model.PDTeacher;
import com.pd.answer.wiget.MRoundImageView;

import org.prilarex.mobile.ui.AVAdapterItem;

public class APDTeachersItem extends AVAdapterItem {

    public static final String TAG = "AWTeachersItem";
    protected TextView mTextViewSubject, mTextViewSchool, mTextViewTeacherName, mTextViewStatus,
            mTextViewGrade, mTxtCount, mTxtOther;
    protected MRoundImageView mImageViewPhoto;// 老师头像
    protected ImageView mImageViewStar;//老师星级
    /**
     * Placeholder images, decoded lazily in setPhoto once per item instance from the same
     * resource; one is shown while loading and the other on failure.
     */
    protected Bitmap LOAD_BITMAP, NO_LOAD_BITMAP;
    /**
     * These match the values of teacher.getOnlineStatus() that setStatus handles; other values
     * leave the status views untouched.
     */
    public static final int OFFLINE = 0;//老师下线
    public static final int ONLINE = 1;//老师在线
    
    private MRoundImageView mImgTeacherMc;
    protected ImageView mImgAsk;

    @Override
    public void onCreate() {//相似于onCreateView()
        // Every field below is looked up here, and all setters depend on them.
        setContentView(R.layout.teacher_room_item);
        
        mImageViewPhoto = (MRoundImageView) findViewById(R.id.img_teacher);
        mImageViewStar = (ImageView) findViewById(R.id.img_star);
        Log.d("mImageViewStar ", " mImageViewStar111 = " + mImageViewStar);
        mTextViewSubject = (TextView) findViewById(R.id.txt_subject3);
        mTextViewTeacherName = (TextView) findViewById(R.id.txt_teacher_name);
        mTextViewStatus = (TextView) findViewById(R.id.txt_status);
        mTxtCount = (TextView) findViewById(R.id.txt_count);
        mTxtOther = (TextView) findViewById(R.id.txt_other);
        mTextViewSchool = (TextView) findViewById(R.id.txt_school_name);
        mTextViewGrade = (TextView) findViewById(R.id.txt_grade);
        mImgTeacherMc = (MRoundImageView) findViewById(R.id.img_teacher_mc);
        mImgAsk = (ImageView)findViewById(R.id.img_ask);
    }

    protected void setStar(PDTeacher teacher) {
        // A teacher without a star value is shown as 4. Values 0 to 5 each pick an image, and any
        // other value leaves the current image unchanged.
        int star = 4;
        if (teacher.hasStar()) {
            star = teacher.getStar();
        } else {
            star = 4;
        }

        if (star == 0) {
            mImageViewStar.setImageResource(R.mipmap.img_star_zero);
        } else if (star == 1) {
            mImageViewStar.setImageResource(R.mipmap.img_star_one);
        } else if (star == 2) {
            mImageViewStar.setImageResource(R.mipmap.img_star_two);
        } else if (star == 3) {
            mImageViewStar.setImageResource(R.mipmap.img_star_three);
        } else if (star == 4) {
            mImageViewStar.setImageResource(R.mipmap.img_star_four);
        } else if (star == 5) {
            mImageViewStar.setImageResource(R.mipmap.img_star_five);
        }
    }
    
    protected void setInfo(PDTeacher teacher) {
    	 mTextViewSubject.setText(teacher.getSubject());
         mTextViewTeacherName.setText(teacher.getName());
         mTextViewSchool.setText(teacher.getSchool());
         mTextViewGrade.setText(teacher.getGrade());
	}
    
    protected void setStatus(PDTeacher teacher, PDClassroom room) {
    	// With no status, or a status other than ONLINE and OFFLINE, the row keeps whatever the
    	// views already show.
    	if (teacher.hasOnlineStatus()) {
    		int status = teacher.getOnlineStatus();
    		if (status == ONLINE) {
    			// Regular seats are the limit minus the VIP limit. For example, with limit 10 and
    			// VIP limit 2, counts 0 to 7 stay in this branch: 0 shows "spare" with no count,
    			// and 3 shows the count text.
    			if (room.getParticipatorCount() < (room.getParticipatorLimit() - room.getVipLimit())) {
    				if (room.getParticipatorCount() == 0) {
    					mTextViewStatus.setText(R.string.txt_teacher_spare_1);
    					mTextViewStatus.setTextColor(0xFFF25757);
    					mImgTeacherMc.setVisibility(View.INVISIBLE);
    					mImgAsk.setEnabled(true);
    					mTxtCount.setVisibility(View.GONE);
    					mTxtOther.setVisibility(View.GONE);
    				} else {
    					mTextViewStatus.setText(R.string.txt_teacher_have);
    					mTextViewStatus.setTextColor(0xFFAAAAAA);
    					mImgTeacherMc.setVisibility(View.INVISIBLE);
    					mImgAsk.setEnabled(true);
    					mTxtCount.setText("" + room.getParticipatorCount());
    					mTxtCount.setVisibility(View.VISIBLE);
    					mTxtOther.setVisibility(View.VISIBLE);
    				}
    			} else if (room.getParticipatorCount() < 5) {
    				mTextViewStatus.setText(R.string.txt_teacher_busy);
    				mTextViewStatus.setTextColor(0xFFF25757);
    				mImgTeacherMc.setVisibility(View.INVISIBLE);
    				mImgAsk.setEnabled(true);
    				mTxtCount.setVisibility(View.INVISIBLE);
    				mTxtOther.setVisibility(View.INVISIBLE);
    			} else {// 答疑栏满人
    				mTextViewStatus.setText(R.string.txt_teacher_full);
    				mTextViewStatus.setTextColor(0xFFF25757);
    				mImgTeacherMc.setVisibility(View.INVISIBLE);
    				mImgAsk.setEnabled(false);
    				mTxtCount.setVisibility(View.INVISIBLE);
    				mTxtOther.setVisibility(View.INVISIBLE);
    			}
    		} else if (status == OFFLINE) {
    			mTextViewStatus.setText(R.string.txt_teacher_offline_1);
    			mTextViewStatus.setTextColor(0xFFAAAAAA);
    			mImgTeacherMc.setVisibility(View.VISIBLE);
    			mImgAsk.setEnabled(false);
    			mTxtCount.setVisibility(View.GONE);
    			mTxtOther.setVisibility(View.GONE);
    		}
    	}
	}
    
    protected void setPhoto(PDTeacher teacher, Context context) {
    	if (LOAD_BITMAP == null) {
    		LOAD_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_default);
    	}
    	if (NO_LOAD_BITMAP == null) {
    		NO_LOAD_BITMAP = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_default);
    	}
    	Log.d(TAG, "hasHeadPortrait(position) = " + teacher.hasHeadPortrait());
        if (teacher.hasHeadPortrait()) {
            String imagePath;
            // Portraits that start with "http" are used as-is; any other value is treated as a
            // relative path under the configured photo base.
            if (teacher.getHeadPortrait().startsWith("http")) {
                imagePath = teacher.getHeadPortrait();
            } else {
                imagePath = PDNetworkConfigs.PHOTO_ADDRESS + teacher.getHeadPortrait();
            }
            Log.d(TAG, "imagePath = " + imagePath);
            // BitmapUtils loads the image asynchronously, showing the first placeholder while
            // loading and the second if loading fails.
            BitmapUtils.create(getContext()).display(mImageViewPhoto, imagePath, LOAD_BITMAP, NO_LOAD_BITMAP);
        } else {
            mImageViewPhoto.setImageBitmap(NO_LOAD_BITMAP);
        }
	}
}
