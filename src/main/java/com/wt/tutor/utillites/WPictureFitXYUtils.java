/*
 * Scales a bitmap uniformly so that its width matches the screen width, or the screen width minus
 * the picture_width dimension when isSmall is set.
 */
package com.wt.tutor.utillites;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.WindowManager;

import com.wt.tutor.R;

public class WPictureFitXYUtils {
	public Bitmap scaleImg(Context context,Bitmap bitmap, Boolean isSmall) {
		// 得到图片的宽，高
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);	
		int newWidth=mWindowManager.getDefaultDisplay().getWidth();
		// isSmall is a Boolean object and is unboxed here, so it must not be null.
		if (isSmall) {
			// 缩放小力度系数
			newWidth-=context.getResources().getDimensionPixelSize(R.dimen.picture_width);
		} 
		// Both axes use the same factor to keep the aspect ratio; for example, a 540-pixel-wide
		// bitmap on a 1080-pixel screen gives 2.0 and doubles the height as well.
		float scaleWidth=(float)newWidth/width;
		// 缩放图片动作
		Matrix matrix = new Matrix();
		// 缩放倍数
		matrix.postScale(scaleWidth, scaleWidth);

		// The whole source area is transformed, and filter=true smooths the scaled pixels.
		Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
				height, matrix, true);
		return newBitmap;
	}
}
