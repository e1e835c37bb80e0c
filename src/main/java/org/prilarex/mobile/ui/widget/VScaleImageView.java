/*
 * Shows one bitmap fitted to the view's width and centred vertically, and lets the user pan it
 * with one finger, pinch-zoom with two, or double-tap to toggle between level 1 and the maximum
 * level. The touch listener routes each event to the down, move and up handlers, and those
 * handlers feed scale(). scale() rebuilds the destination rect mRectF from the unscaled mRectFCopy
 * and clamps the canvas offsets. onDraw only applies those offsets as a canvas translation and
 * draws, so every gesture ends in an invalidate.
 */
package org.prilarex.mobile.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

public class VScaleImageView extends View {
	
	/**
	 * Gesture states held in mCurAction: a first finger down sets DRAG, a second pointer sets
	 * ZOOM, and any finger up sets NONE.
	 */
	private static final int ACTION_NONE = 0;
	private static final int ACTION_DRAG = 1;
	private static final int ACTION_ZOOM = 2;
	
	private Bitmap mBitmap;
	private int mBitmapWidth, mBitmapHeight;
	private Paint mPaint;
	/**
	 * Destination rect before canvas translation; its top holds the centring gap when the scaled
	 * image is shorter than the view.
	 */
	private RectF mRectF;
	/**
	 * Fitted rect at level 1 with top always 0; scale() multiplies its right and bottom by the
	 * level.
	 */
	private RectF mRectFCopy;//原始的值
	private Rect mRect;
	
	/**
	 * Kept by scale() within 1 to mMaxScaleLevel.
	 */
	private float mScaleLevel;
	private float mMaxScaleLevel = 3;
	
	private int mCurAction;
	private long mLastDownTime, mLastClickTime;
	
	private float mStartX, mStartY, mStartOffsetX, mStartOffsetY;
	private float mStartDistance, mStartOffsetScaleLevel;
	private PointF mStartCenter;
	
	private float mCanvasX, mCanvasY;//针对Canvas画布的偏移量X,Y
	/**
	 * Counts quick taps; it is cleared after a double tap, after a move, or when the last tap is
	 * more than 200 ms old.
	 */
	private int mClickNum;
	/**
	 * Set while the double-tap animation thread runs; the touch listener ignores all events until
	 * it clears.
	 */
	private boolean mAnimation;
	
	public VScaleImageView(Context context) {
		super(context);
		init();
	}
	
	public VScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public VScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		setClickable(true);
		setOnTouchListener(new TouchListener());
		mStartCenter = new PointF();
		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		
		mRectF = new RectF();
		mRectFCopy = new RectF();
		mRect = new Rect();
		
		mScaleLevel = 1;
		mCurAction = ACTION_NONE;
	}
	
	/**
	 * Refits at level 1, e.g. a 1080x1920 view with a 500x400 bitmap gives scale 2.16, height 864,
	 * gap (1920-864)/2 = 528, so mRectF = (0, 528, 1080, 1392).
	 */
	public void reset() {
		if (mBitmap != null) {
			float scale= getWidth()/ (float) mBitmapWidth;
			float t = (getHeight()-mBitmapHeight*scale)/2;
			if(t>0){
				mRectF.set(0,t, getWidth(), mBitmapHeight*scale+t);
			}else{
				mRectF.set(0,0, getWidth(), mBitmapHeight*scale);
			}
			mRectFCopy.set(0,0, getWidth(), mBitmapHeight*scale);
			mScaleLevel = 1;
			mCurAction = ACTION_NONE;
			mCanvasX=0;
			mCanvasY = 0;

		}
	}
	
	/**
	 * Repeats the fit with the new size, since a bitmap set before layout was fitted against a
	 * width and height of 0.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mBitmap != null) {
			float scale = w/ (float) mBitmapWidth;
			float t = (h-mBitmapHeight*scale)/2;
			if(t>0){
				mRectF.set(0,t, w, mBitmapHeight*scale+t);
			}else{
				mRectF.set(0,0, w, mBitmapHeight*scale);
			}
			mRectFCopy.set(0,0, w, mBitmapHeight*scale);
			mScaleLevel = 1;
			mCurAction = ACTION_NONE;
			mCanvasX=0;
			mCanvasY = 0;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap != null) {
			canvas.save();
			canvas.translate(mCanvasX, mCanvasY);
			System.out.println("t:"+mCanvasX);
			canvas.drawBitmap(mBitmap, mRect, mRectF, mPaint);
			canvas.restore();
		}
	}
	
	public void setImageResource(int resId) {
		if (resId != 0) {
			Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), resId);
			setImageBitmap(bitmap);
		}
	}
	/**
	 * True when not zoomed or when the pan offset is at its left limit of 0.
	 */
	public boolean isLeftOver() {
		System.out.println("isLeftOver");
		System.out.println(getId());
		return compareScale(mScaleLevel,1)||mCanvasX == 0;

	}

	/**
	 * True when not zoomed or when the image's right edge sits on the view's right edge.
	 */
	public boolean isRightOver() {
		System.out.println("isRightOver");
		return compareScale(mScaleLevel,1)||(mCanvasX+mRectF.right) == getWidth();

	}	
	
	/**
	 * The bitmap must not be null, because its width is read straight away.
	 */
	public void setImageBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		
		mBitmapWidth = mBitmap.getWidth();
		mBitmapHeight = mBitmap.getHeight();
		mRect.set(0, 0, mBitmapWidth, mBitmapHeight);
		
		float scale = getWidth()/ (float) mBitmapWidth;
		float t = (getHeight()-mBitmapHeight*scale)/2;
		if(t>0){
			mRectF.set(0,t, getWidth(), mBitmapHeight*scale+t);
		}else{
			mRectF.set(0,0, getWidth(), mBitmapHeight*scale);
		}
		mRectFCopy.set(0,0, getWidth(), mBitmapHeight*scale);
		mScaleLevel = 1;
		mCurAction = ACTION_NONE;
		mCanvasX=0;
		mCanvasY = 0;
		invalidate();
	}
	
	/*--- 图片手势操作的计算 ---*/
	private float spacing(MotionEvent event) {
		// Distance between pointers 0 and 1, so the event must hold at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Writes into the given point instead of allocating one on each call.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	/**
	 * Drops a lone tap older than 200 ms so it cannot pair with this press into a double tap.
	 */
	private void handleTouchDown(float x, float y) {
		mCurAction = ACTION_DRAG;
		mStartX = x;
		mStartY = y;
		mStartOffsetX = mCanvasX;
		mStartOffsetY = mCanvasY;
		mLastDownTime = System.currentTimeMillis();
		if (mClickNum == 1 && mLastDownTime - mLastClickTime > 200) {
			mClickNum = 0;
		}
	}
	/**
	 * During a drag the offset is the start offset plus the finger delta, clamped by direction.
	 * E.g. moving left with width 1080, right 2160 and tmpX -1200 gives 960 < 1080, so mCanvasX =
	 * -1080.
	 */
	private void handleTouchMove(float x, float y,MotionEvent event) {
		if (mCurAction == ACTION_DRAG) {
			float tmpX = x - mStartX + mStartOffsetX;
			float tmpY = y - mStartY + mStartOffsetY;
			
			boolean left;
			if(mStartX-x>0){
				left = true;
			}else{
				left = false;
			}
			if(left){
				if (mRectF.right+ tmpX > getWidth()){
					mCanvasX = tmpX;
				}else {
					mCanvasX = getWidth() - mRectF.right;
				}
            }else {
            	if(tmpX < 0){
            		mCanvasX = tmpX;
            	}else{
            		mCanvasX= 0;
            	}
            }
			boolean upward;
			if(mStartY-y>0){
				//上拉
				upward =  true;
			}else{
				upward =  false;
			}
			if(upward){
				if (mRectF.height()+ tmpY> getHeight()){
					mCanvasY = tmpY;
				}else if(getHeight() > mRectF.height()){//图片高度小于视图高度时不做纵向偏移
					mCanvasY = 0;
				}else{
					mCanvasY = getHeight() - mRectF.height();
				}
			}else{
            	if(tmpY < 0){
            		mCanvasY = tmpY;
            	}else{
            		mCanvasY = 0;
            	}
			}
				invalidate();
			
		} else if (mCurAction == ACTION_ZOOM) {
			// Level changes with the relative spread, e.g. start level 1 and spread 200 to 300
			// gives 1 + 100/200 = 1.5.
			float newDistance = spacing(event);
			float tmpLevel = mStartOffsetScaleLevel + (newDistance-mStartDistance) / mStartDistance;
			
			// Pivot and target are both the pinch midpoint, so the content under it stays in
			// place.
			scale(tmpLevel, mScaleLevel,
					mCanvasX, mCanvasY,mRectF.top,
					mStartCenter.x, mStartCenter.y,
					mStartCenter.x, mStartCenter.y,
					false, true);
		}
	}
	
	/**
	 * A release within 20 px and under 200 ms counts as a tap; the second counted tap fires
	 * onDoubleClick.
	 */
	private void handleTouchUp(float x, float y) {
		mCurAction = ACTION_NONE;
		if (Math.abs(x - mStartX) > 20 || Math.abs(y - mStartY) > 20) {
			mClickNum = 0;
		} else {
			long time = System.currentTimeMillis();
			if(time - mLastDownTime < 200){//按下不足200毫秒算一次点击，连续两次算双击
				mLastClickTime = System.currentTimeMillis();
				mClickNum++;
				if (mClickNum == 2) {
					onDoubleClick(x, y);
					mClickNum = 0;
				}
				
			}
		}
	}
	
	/**
	 * With animation, a new thread makes 5 steps 50 ms apart. Each step calls back without
	 * animation, from the same base lastLevel and offsets, and moves the target point from (x, y)
	 * toward (cx, cy).
	 */
	private void scale(final float scaleLevel, final float lastLevel,
			final float offsetX,final float offsetY,final float topPadding,
			final float x, final float y, final float cx, final float cy,
			boolean animation, boolean uiThread) {
		if (animation) {
			mAnimation = true;
			new Thread() {
				@Override public void run() {
					int n = 5;//分5次动画完成
					float scaleN = (scaleLevel - lastLevel) / n;
					float xN = (x - cx) / n;
					float yN = (y - cy) / n;
					for (int i = 1; i <= n; i++) {
						scale(lastLevel + i * scaleN, lastLevel,
								offsetX, offsetY,topPadding,
								x, y,
								x - i * xN, y - i * yN,
								false, false);
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					mAnimation = false;
				}
			}.start();
		} else {
			// Clamps the requested level into the range 1 to mMaxScaleLevel.
			if(compareScale(scaleLevel, mMaxScaleLevel)){
				mScaleLevel =mMaxScaleLevel;
			}else if (scaleLevel < mMaxScaleLevel && scaleLevel >=1) {
				mScaleLevel = scaleLevel;
			} else{
				if(scaleLevel > mMaxScaleLevel){
					mScaleLevel = mMaxScaleLevel;
				}else{
					mScaleLevel = 1;
				}
			}
			
			// The content point under x maps to level-1 units as (x-offsetX)/lastLevel and is
			// placed at cx. E.g. x=540, offset 0, last 1, new 3, cx=540 gives tmpX = 540 - 1620 =
			// -1080.
			float tmpX = cx - (x - offsetX) / lastLevel * mScaleLevel;
			float tmpY = cy - (y - offsetY -topPadding) / lastLevel * mScaleLevel;
			
			// Rebuilds the rect from the unscaled copy, then re-centres it vertically when it is
			// shorter than the view.
			mRectF.top = 0;
			mRectF.right = mRectFCopy.right * mScaleLevel;
			mRectF.bottom = mRectFCopy.bottom * mScaleLevel;
			
			float t = (getHeight()-mRectF.height())/2;
			if(t>0){
				mRectF.top = t;
				mRectF.bottom = mRectF.bottom+t;
			}else{
				mRectF.top = 0;
			}

			// Horizontal clamp: the left edge never moves right of 0 and the right edge never
			// moves left of the view's width.
			if(mRectF.right + tmpX > getWidth()&& tmpX<0){
				mCanvasX = tmpX;
			}else if(mRectF.right + tmpX <= getWidth()){
				mCanvasX = getWidth() - mRectF.right;
			}else if(tmpX>=0){
				mCanvasX = 0;
			}
			
			// Vertical clamp; the offset stays 0 whenever the image is shorter than the view.
			if((mRectF.height() + tmpY > getHeight())&&tmpY<0){
				mCanvasY = tmpY;
			}
			else if(mRectF.height() + tmpY <= getHeight()){
				if(getHeight() > mRectF.height()){
					mCanvasY = 0;
				}else{
					mCanvasY = getHeight() - mRectF.height();
				}
			}else if(tmpY>=0){
				mCanvasY = 0;
			}
			
			// Animation steps run off the UI thread, so they must use postInvalidate.
			if (uiThread) {
				invalidate();
			} else {
				postInvalidate();
			}
		}
	}
	
	/**
	 * At max level a double tap returns to level 1, otherwise it zooms to max; in both cases the
	 * tapped point animates toward the view centre.
	 */
	protected void onDoubleClick(float x, float y) {
		//如果放大级别达到最大时，双击恢复到原始大小。
		if(compareScale(mScaleLevel,mMaxScaleLevel)){
			scale(1, mScaleLevel,
					mCanvasX, mCanvasY,mRectF.top,
					x, y,
					getWidth()/2.0f, getHeight()/2.0f,
					true, true);
		}else{
			scale(mMaxScaleLevel, mScaleLevel,
					mCanvasX, mCanvasY,mRectF.top,
					x, y,
					getWidth()/2.0f, getHeight()/2.0f,
					true, true);
		}
	}
	
	/**
	 * Float levels are compared with a 1e-6 tolerance, since the computed levels rarely hit 1 or
	 * the maximum exactly.
	 */
	private boolean compareScale(float v1,float v2){
		return (Math.abs(v1 - v2)) < 1e-6;
	}
	
	private class TouchListener implements OnTouchListener {
		@Override public boolean onTouch(View v, MotionEvent event) {
			if (!mAnimation) {
				float x = event.getX();
				float y = event.getY();
				// ACTION_MASK strips the pointer index so that the pointer-down and pointer-up
				// cases match.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_POINTER_DOWN:
						mCurAction = ACTION_ZOOM;
						mStartOffsetScaleLevel = mScaleLevel;
						mStartDistance = spacing(event);
						midPoint(mStartCenter, event);
						break;
					case MotionEvent.ACTION_DOWN:
						handleTouchDown(x, y);
						break;
					case MotionEvent.ACTION_MOVE:
						handleTouchMove(x, y,event);
						break;
					case MotionEvent.ACTION_UP:
						handleTouchUp(x, y);
						break;
					case MotionEvent.ACTION_POINTER_UP:
						// Lifting one of two fingers ends the zoom, and the remaining finger does
						// not drag until a new down.
						mCurAction = ACTION_NONE;
						break;
				}
			}
			// Every event is consumed, including those ignored during an animation.
			return true;
		}
	}
}
