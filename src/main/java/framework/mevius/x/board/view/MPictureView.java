/*
 * Draws one bitmap inside a strip of a paged surface, and its load state decides how it is drawn.
 * Loading and failed bitmaps are drawn unscaled at the origin. A loaded bitmap goes through a
 * matrix built from the rotation angle, the view size and either the horizontal or the vertical
 * scale pair. That matrix is rebuilt only in the loaded state, when the size, angle or bitmap
 * changes. Each draw shifts the canvas down by this picture's page minus the current page, times
 * one page height.
 */
package framework.mevius.x.board.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import framework.mevius.x.board.elements.IMPictureElement;
import framework.mevius.x.board.elements.IMPictureElement.EMPictureElementStatus;

public class MPictureView extends View {

	/**
	 * UNINITIALIZED and RELEASE make onDraw return before drawing anything.
	 */
	private IMPictureElement.EMPictureElementStatus mStatus;
	
	private Bitmap mBitmap;
	private Matrix mMatrix;
	private Paint mPaint;
	
	private int mViewWidth;
	private int mViewHeight;
	/**
	 * View height divided by the split count, fixed at the moment setSize runs.
	 */
	private float mPageHeight;
	
	/**
	 * Page this picture belongs to; onDraw compares it with mPage to find the vertical offset.
	 */
	private int mLocation;
	private int mPage;
	private int mSplitCount = 1;
	
	private int mAngle;	// 图片旋转角度
	private float mHXScale; // x放大比例
	private float mHYScale; // y放大比例
	private float mVXScale; // x放大比例
	private float mVYScale; // y放大比例
	private float mXScale; // x放大比例
	private float mYScale; // y放大比例
	
	public MPictureView(Context context) {
		super(context);
		init();
	}

	public MPictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MPictureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		mStatus = EMPictureElementStatus.UNINITIALIZED;
		mMatrix = new Matrix();
		mPaint = new Paint();
	    mPaint.setAntiAlias(true);
	    mPaint.setSubpixelText(true);
	}
	
	public void setPage(int page) {
		mPage = page;
		invalidate();
	}
	
	/**
	 * The scales are stored before rotate runs, because rotate copies one pair of them into
	 * mXScale and mYScale. The split count is only used at the next setSize, so this call must
	 * come before the view gets its size.
	 */
	public void setInfo(int splitCount, int page, int angle, 
			float hXScale, float hYScale, float vXScale, float vYScale) {
		mSplitCount = splitCount;
		mLocation = page;
		mHXScale = hXScale;
		mHYScale = hYScale;
		mVXScale = vXScale;
		mVYScale = vYScale;
		rotate(angle);
	}	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setSize(w, h);
	}
	
	public void setSize(int width, int height) {
		mViewWidth = width;
		mViewHeight = height;
		// For example, a height of 900 with 3 splits gives 300 pixels per page.
		mPageHeight = mViewHeight / (float)mSplitCount;

		if (mStatus == EMPictureElementStatus.LOAD_SUCCEED) {
			makeMatrix();
			invalidate();
		}
	}
	
	public int getAngle() {
		return mAngle;
	}
	
	public void loading(Bitmap b) {
		mStatus = EMPictureElementStatus.LOADING;
		mBitmap = b;
		invalidate();
	}
	
	public void loadFailed(Bitmap b) {
		mStatus = EMPictureElementStatus.LOAD_FAILED;
		mBitmap = b;
		invalidate();
	}
	
	public void loadSucceed(Bitmap b) {
		mStatus = EMPictureElementStatus.LOAD_SUCCEED;
		mBitmap = b;
		makeMatrix();
		invalidate();
	}
	
	public void rotate(int angle) {
		// This limits the angle to the seven quarter turns that makeMatrix handles.
		if (angle%90 != 0 || angle > 270 || angle < -270) {
			throw new RuntimeException("旋转只支持0,90,-90,180,-180,270,-270度");
		}
		mAngle = angle;
		// An odd number of quarter turns swaps width and height, so the vertical scale pair
		// applies; for example -90 gives -1.
		if (((int)(mAngle/90))%2 != 0) {
			mXScale = mVXScale;
			mYScale = mVYScale;
		} else {
			mXScale = mHXScale;
			mYScale = mHYScale;
		}
		if (mStatus == EMPictureElementStatus.LOAD_SUCCEED) {
			makeMatrix();
			invalidate();
		}
	}
	
	private void makeMatrix() {
		mMatrix.reset();
		// Rotating about the origin moves the bitmap out of the positive quadrant. Each branch
		// translates it back by the rotated extent, then scales it to span mViewWidth times
		// mXScale by mViewHeight times mYScale.
		mMatrix.postRotate(mAngle, 0, 0);
		if (mBitmap != null) {
			if (mAngle == 90 || mAngle == -270) {
				// After 90 degrees the bitmap spans x from minus its height to zero, so it shifts
				// right by its height. The rotated width is the bitmap height, which is why the
				// height is the x divisor.
				mMatrix.postTranslate(mBitmap.getHeight(), 0);
				mMatrix.postScale(
						mViewWidth * mXScale / mBitmap.getHeight(), 
						mViewHeight * mYScale / mBitmap.getWidth(), 
						0, 0);
			} else if (mAngle == 180 || mAngle == -180) {
				mMatrix.postTranslate(mBitmap.getWidth(), mBitmap.getHeight());
				mMatrix.postScale(
						mViewWidth * mXScale / mBitmap.getWidth(), 
						mViewHeight * mYScale / mBitmap.getHeight(), 
						0, 0);
			} else if (mAngle == 270 || mAngle == -90) {
				mMatrix.postTranslate(0, mBitmap.getWidth());
				mMatrix.postScale(
						mViewWidth * mXScale / mBitmap.getHeight(), 
						mViewHeight * mYScale / mBitmap.getWidth(), 
						0, 0);
			} else {
				// Example: a 200 by 100 bitmap in a 400 by 800 view with scales 1 and 0.5 is
				// scaled by 2 and 4.
				mMatrix.postScale(
						mViewWidth * mXScale / mBitmap.getWidth(), 
						mViewHeight * mYScale / mBitmap.getHeight(), 
						0, 0);
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mStatus == EMPictureElementStatus.UNINITIALIZED ||
				mStatus == EMPictureElementStatus.RELEASE) {
			return;
		}
		canvas.save();
		// With 300 pixels per page, a picture on page 2 is drawn 300 pixels lower while page 1 is
		// shown.
		canvas.translate(0, (mLocation - mPage) * mPageHeight);
		if (mBitmap != null) {
			if (mStatus == EMPictureElementStatus.LOAD_SUCCEED) {
				canvas.drawBitmap(mBitmap, mMatrix, mPaint);
			} else if (mStatus == EMPictureElementStatus.LOADING) {
				canvas.drawBitmap(mBitmap, 0, 0, mPaint);
			} else if (mStatus == EMPictureElementStatus.LOAD_FAILED) {
				canvas.drawBitmap(mBitmap, 0, 0, mPaint);
			}
			canvas.restore();
		}
	}
}
