/*
 * Stores one board picture's settings and load state. Each status method sets the status and
 * bitmap without checking the previous status, so the calls are accepted in any order.
 */
package framework.mevius.x.board.elements;

import android.graphics.Bitmap;

public class MPictureElement implements IMPictureElement {
	private String mTag;
	private String mUrl;
	private int mPage;
	private int mAngle;
	private float mHXScale;
	private float mHYScale;
	private float mVXScale;
	private float mVYScale;
	private EMPictureElementStatus mStatus;
	private Bitmap mBitmap;
	
	/**
	 * Every picture starts UNINITIALIZED with no bitmap.
	 */
	public MPictureElement(String tag, String url, int page, int angle,
			float HXScale, float HYScale, float VXScale, float VYScale) {
		mTag = tag;
		mUrl = url;
		mPage = page;
		mAngle = angle;
		mHXScale = HXScale;
		mHYScale = HYScale;
		mVXScale = VXScale;
		mVYScale = VYScale;
		mStatus = EMPictureElementStatus.UNINITIALIZED;
	}
	
	@Override
	public String getTag() {
		return mTag;
	}

	@Override
	public String getUrl() {
		return mUrl;
	}

	@Override
	public int getPage() {
		return mPage;
	}

	@Override
	public int getAngle() {
		return mAngle;
	}

	@Override
	public float getHXScale() {
		return mHXScale;
	}

	@Override
	public float getHYScale() {
		return mHYScale;
	}

	@Override
	public float getVXScale() {
		return mVXScale;
	}

	@Override
	public float getVYScale() {
		return mVYScale;
	}

	/**
	 * The loading state also keeps a bitmap, and MBoardScreen.allowLoadPicture returns true only
	 * while a picture is in this status.
	 */
	@Override
	public void loading(Bitmap bitmap) {
		mStatus = EMPictureElementStatus.LOADING;
		mBitmap = bitmap;
	}

	@Override
	public void loadSucceed(Bitmap bitmap) {
		mStatus = EMPictureElementStatus.LOAD_SUCCEED;
		mBitmap = bitmap;
	}

	@Override
	public void loadFailed(Bitmap bitmap) {
		mStatus = EMPictureElementStatus.LOAD_FAILED;
		mBitmap = bitmap;
	}

	/**
	 * Only release clears the bitmap; a later load call can set it again.
	 */
	@Override
	public void release() {
		mStatus = EMPictureElementStatus.RELEASE;
		mBitmap = null;
	}

	/**
	 * Replaces the angle rather than adding to it.
	 */
	@Override
	public void rotate(int angle) {
		mAngle = angle;
	}

	@Override
	public EMPictureElementStatus getStatus() {
		return mStatus;
	}
	
	@Override
	public Bitmap getBitmap() {
		return mBitmap;
	}
}
