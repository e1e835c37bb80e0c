/*
 * Contract for a board picture with a source, page, angle and four scale values, plus a bitmap and
 * a load status changed by loading, loadSucceed, loadFailed and release.
 */
package framework.mevius.x.board.elements;

import android.graphics.Bitmap;

public interface IMPictureElement {

	String getTag();

	String getUrl();

	int getPage();

	int getAngle();

	float getHXScale();

	float getHYScale();

	float getVXScale();

	float getVYScale();

	void loading(Bitmap bitmap);

	void loadSucceed(Bitmap bitmap);

	void loadFailed(Bitmap bitmap);

	void release();

	void rotate(int angle);

	EMPictureElementStatus getStatus();
	
	Bitmap getBitmap();
	
	public enum EMPictureElementStatus {
		UNINITIALIZED, 
		LOADING, 
		LOAD_SUCCEED, 
		LOAD_FAILED,
		RELEASE
	}

}
