/*
 * Shows a student question's picture full-width in a screen styled as a dialog, and closes it on a
 * tap. When the view loads, it reads the question passed in, sizes the image view from the screen
 * width, and loads the picture from the network only if the question has one. Tapping either the
 * image or the background layout finishes the activity.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.model.WStudentQuestion;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.question_dialog)
public class WImgQuestionActivity extends WBaseActivity implements IVClickDelegate
{
	private String TAG = "WImgQuestionDialog";
	public static VParamKey<WStudentQuestion> KEY_IMG_QUESTION = new VParamKey<WStudentQuestion>(null);
	
	@VViewTag(value=R.id.img_question,clickable=true)
	private ImageView mImgQuestion;
	@VViewTag(value=R.id.lay_question_bg,clickable=true)
	private RelativeLayout mLayout;
	
	
	@Override
	protected void onLoadedView() 
	{
		// The question must be passed under KEY_IMG_QUESTION, because hasPicture() is called on it
		// without a null check.
		WStudentQuestion iStudentQuestion = this.getTransmitData(KEY_IMG_QUESTION);	
		
		//设置图片大小
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The height is the screen width divided by 1.45. For example, a 1080 px wide screen gives
        // 744.8, which the int cast below truncates to 744 px.
        float height = width / 1.45f;
        android.widget.RelativeLayout.LayoutParams p = (android.widget.RelativeLayout.LayoutParams) mImgQuestion.getLayoutParams();
        p.height = (int) height;
        mImgQuestion.setLayoutParams(p);
        
        
		Log.d(TAG,"studentQuestion = "+iStudentQuestion);
		// Both placeholder bitmaps are decoded at most once for each activity instance, because
		// these are instance fields and not static ones.
		if (LOAD_BITMAP == null)
			LOAD_BITMAP=BitmapFactory.decodeResource(getResources(),R.drawable.img_questions);
		if (NO_LOAD_BITMAP == null)
			NO_LOAD_BITMAP=BitmapFactory.decodeResource(getResources(),R.drawable.img_questions); 
		if(iStudentQuestion.hasPicture())
		{
			// The URL is the configured photo base path with the question's picture name appended
			// directly.
			String imagePath = WNetworkConfig.PHOTO_QUESTION_PICTURE + iStudentQuestion.getPicture();
			Log.d(TAG,"imagePath = "+imagePath);
			BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
			// The two decoded bitmaps are passed along with the URL to fill the image view while
			// it loads or if it fails.
			bitmapUtils.display(mImgQuestion, imagePath,LOAD_BITMAP, NO_LOAD_BITMAP);
		}
		
	}
	protected Bitmap LOAD_BITMAP;
	protected Bitmap NO_LOAD_BITMAP; 
	@Override
	public void onClick(View v) 
	{
		// Both tappable views lead to the same result: the screen closes.
		if(v == mImgQuestion)
		{
			this.finish();
		}
		else if(v == mLayout)
		{
			this.finish();
		}
	}
}
