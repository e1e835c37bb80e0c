/*
 * Base list item that fills one row of the teacher list layout from a teacher record, with its
 * views bound to layout ids through annotation tags. Subclasses call setStar, setInfo, setStatus
 * and setPhoto to show the star rating, text details, online or classroom state and portrait.
 * setStatus also needs the teacher's classroom to count seats. setPhoto needs a Context to decode
 * the placeholder bitmaps that the item keeps.
 */
package com.wt.tutor.mobile.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.wt.tutor.R;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WTeacher;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(R.layout.teacher_list_item)
public abstract class AWTeacherItem extends AVAdapterItem {
	@VViewTag(R.id.img_star)
	protected ImageView mImageViewStar;
	
	@VViewTag(R.id.txt_subject)
	protected TextView mTextViewSubject;
	
	@VViewTag(R.id.teacher_name)
	protected TextView mTextViewTeacherName;
	
	@VViewTag(R.id.txt_school)
	protected TextView mTextViewSchool;
	
	@VViewTag(R.id.txt_grade)
	protected TextView mTextViewGrade;
	
	@VViewTag(R.id.img_status)
	protected ImageView mImageViewStatus;
	
	@VViewTag(R.id.txt_status)
	protected TextView mTextViewStatus;
	
	@VViewTag(R.id.btn_cancel_care)
	protected ImageButton mBtnCancelCare;
	
	@VViewTag(R.id.img_photo)
    protected ImageView mImageViewPhoto;

    /**
     * Placeholder bitmaps, decoded lazily by setPhoto and then reused for later calls on this
     * item.
     */
    protected Bitmap LOAD_BITMAP;
    protected Bitmap NO_LOAD_BITMAP;
	
	/**
	 * 根据评论星级改变显示
	 * @param teacher 需要显示的老师
	 */
	protected void setStar(WTeacher teacher) {
		int teacherStar;
		// A teacher with no rating is shown as four stars; a value outside 0 to 4 leaves the
		// current image unchanged.
		if (teacher.hasStar())
			teacherStar = teacher.getStar();
		else
			teacherStar = 4;

		if(teacherStar==0)
			mImageViewStar.setImageResource(R.drawable.img_star_zero);
		else if(teacherStar==1)
			mImageViewStar.setImageResource(R.drawable.img_star_one);
		else if(teacherStar==2)
			mImageViewStar.setImageResource(R.drawable.img_star_two);
		else if(teacherStar==3)
			mImageViewStar.setImageResource(R.drawable.img_star_three);
		else if(teacherStar==4)
			mImageViewStar.setImageResource(R.drawable.img_star_four);
	}
	
	/**
	 * 根据老师信息改变显示
	 * @param teacher 需要显示的老师
	 */
	protected void setInfo(WTeacher teacher) {
		mTextViewSubject.setText(teacher.getSubject());
		mTextViewTeacherName.setText(teacher.getName());
		mTextViewSchool.setText(teacher.getSchool());
		mTextViewGrade.setText(teacher.getGrade());
	}
	
	/**
	 * 判断状态
	 * @param teacher 需要显示的老师
	 */
	protected void setStatus(WTeacher teacher, WClassroom roomParam) {
		// With no status, or a status other than 0 or 1, both status views keep whatever they
		// showed before.
		if (teacher.hasOnlineStatus()) {
			int teacherStatus = teacher.getOnlineStatus();
			
			if(teacherStatus == 1) {
				// Only seats not reserved for VIPs count as free: with limit 10 and VIP limit 2, a
				// count of 7 shows online with 7 students, while 8 shows the busy icon.
				if (roomParam.getParticipatorCount() < roomParam.getParticipatorLimit() - roomParam.getVipLimit()) {
					if (roomParam.getParticipatorCount() == 0)
						mTextViewStatus.setText("空闲");
					else
						mTextViewStatus.setText("教室已有"+roomParam.getParticipatorCount()+"位学生");
					
					mImageViewStatus.setImageResource(R.drawable.img_online);
				}
				else {
					mTextViewStatus.setText("教室已满"+roomParam.getParticipatorCount()+"位学生");
					mImageViewStatus.setImageResource(R.drawable.img_busy);
				}
			} else if(teacherStatus == 0) {
				mTextViewStatus.setText("离线");
				mImageViewStatus.setImageResource(R.drawable.img_offline);
			}
		}
	}
	
	protected void setPhoto(WTeacher teacher, Context con) {
		// Both placeholders decode the same drawable, once each per item.
		if (LOAD_BITMAP==null)
			LOAD_BITMAP = BitmapFactory.decodeResource(con.getResources(), R.drawable.img_teacher);
		if (NO_LOAD_BITMAP==null)
			NO_LOAD_BITMAP = BitmapFactory.decodeResource(con.getResources(), R.drawable.img_teacher);
		
		if (teacher.hasHeadPortrait()) {
			String imagePath;
			// Portrait values starting with "http" are used as-is; other values are appended to
			// the photo address prefix.
			if (teacher.getHeadPortrait().startsWith("http"))
				imagePath = teacher.getHeadPortrait();
			else
				imagePath = WNetworkUtil.PHOTO_ADDRESS + teacher.getHeadPortrait();
			
			BitmapUtils bitmapUtils;
			// A new BitmapUtils is created on each call, using the item's own context rather than
			// the parameter.
			bitmapUtils = BitmapUtils.create(getContext());
			bitmapUtils.display(mImageViewPhoto, imagePath, LOAD_BITMAP, NO_LOAD_BITMAP);
		} else {
			mImageViewPhoto.setImageBitmap(NO_LOAD_BITMAP);
		}
	}
}
