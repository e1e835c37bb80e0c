/*
 * Contract for reporting the outcome of loading a bitmap into an ImageView: success with bitmap
 * and display config, or failure.
 */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.core.BitmapDisplayConfig;

public interface ImageLoadCallBack {
	abstract void loadCompleted(ImageView view, Bitmap bitmap,
			BitmapDisplayConfig config);

	abstract void loadFailed(ImageView view, Bitmap bitmap);

}
