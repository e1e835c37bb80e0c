/*
 * Bitmap load callbacks: a check on whether a url should be loaded, then success or failure.
 */
package org.prilarex.mobile.data.file;

import android.graphics.Bitmap;

public interface IVBitmapLoaderListener {
	boolean needLoadBitmap(String url);

	void loadSucceed(Bitmap bitmap);

	void loadFailed(Exception e);
}
