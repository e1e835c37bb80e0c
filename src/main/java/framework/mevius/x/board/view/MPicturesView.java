/*
 * Holds one full-size MPictureView child per picture tag and forwards page, load and rotation
 * changes to the child found by tag. restore rebuilds every child from a screen's stored picture
 * elements and replays each element's load state. The split count and the current page are copied
 * into each child when it is added, so setSplitCount has to come before addPicture. measureScale
 * turns an image size into the horizontal and vertical scale pairs the children use, based on this
 * view's size.
 */
package framework.mevius.x.board.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import framework.mevius.x.board.base.MBoardScreen;
import framework.mevius.x.board.elements.IMPictureElement;
import framework.mevius.x.board.elements.IMPictureElement.EMPictureElementStatus;

import java.util.Map;

import org.prilarex.utils.base.VListMap;

public class MPicturesView extends FrameLayout {
	
	private IMPicturesViewListener mListener;

	private int mViewWidth;
	private int mViewHeight;
	
	private int mPage; // 当前页
	/**
	 * Maps each tag to its child view; the last key is the picture the rotate-top methods act on.
	 */
	private VListMap<String, MPictureView> mPictureViewMap = new VListMap<String, MPictureView>();
	
	/**
	 * Stays zero until setSplitCount is called, so children added before then get a split count of
	 * zero.
	 */
	private int mSplitCount; // 整个屏幕分为多少份
	
	public MPicturesView(Context context) {
		super(context);
		init();
	}

	public MPicturesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MPicturesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {

	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setSize(w, h);
	}
	
	protected void setSize(int width, int height) {
		mViewWidth = width;
		mViewHeight = height;
	}
	
	public void setListener(IMPicturesViewListener listener) {
		mListener = listener;
	}
	
	public void clear() {
		removeAllViews();
		mPictureViewMap.clear();
	}
	
	/**
	 * Children for elements in the RELEASE or UNINITIALIZED state stay uninitialized and draw
	 * nothing.
	 */
	public void restore(MBoardScreen screen) {
		clear();
		mPage = screen.getPage();
		VListMap<String, IMPictureElement> pictureElements = screen.getPictureElementMap();
		for (String key : pictureElements.getKeys()) {
			IMPictureElement element = pictureElements.get(key);
			addPicture(
					element.getTag(),
					element.getPage(),
					element.getAngle(),
					element.getHXScale(),
					element.getHYScale(),
					element.getVXScale(),
					element.getVYScale());
			// The view is looked up again by tag because addPicture does not return the view it
			// created.
			MPictureView pictureView = mPictureViewMap.get(element.getTag());
			EMPictureElementStatus status = element.getStatus();
			switch (status) {
			case LOADING:
				pictureView.loading(element.getBitmap());
				break;
			case LOAD_FAILED:
				pictureView.loadFailed(element.getBitmap());
				break;
			case LOAD_SUCCEED:
				pictureView.loadSucceed(element.getBitmap());
				break;
			case RELEASE:
				break;
			case UNINITIALIZED:
				break;
			default:
				break;
			
			}
		}
	}
	
	public void setPage(int page) {
		mPage = page;
		// Each child keeps its own page field, so every child is updated and redraws.
		for (Map.Entry<String, MPictureView> entry : mPictureViewMap.getKeyValues()) {
			entry.getValue().setPage(mPage);
		}
	}

	/**
	 * Only children added afterwards see the new value; existing children keep theirs.
	 */
	public void setSplitCount(int splitCount) {
		mSplitCount = splitCount;
	}
	
	public void addPicture(String tag, int page, int angle, 
			float hXScale, float hYScale, float vXScale, float vYScale) {
		MPictureView pictureView =  new MPictureView(getContext());
		pictureView.setInfo(mSplitCount, page, angle, hXScale, hYScale, vXScale, vYScale);
		pictureView.setPage(mPage);
		mPictureViewMap.put(tag, pictureView);
		// Each child fills this layout because its page offset and matrix are computed against the
		// full view size.
		addView(pictureView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}
	
	public void loadingPicture(String tag, Bitmap b) {
		MPictureView pictureView = mPictureViewMap.get(tag);
		if (pictureView != null) {
			pictureView.loading(b);
		}
	}
	
	public void loadPictureSucceed(String tag, Bitmap b) {
		MPictureView pictureView = mPictureViewMap.get(tag);
		if (pictureView != null) {
			pictureView.loadSucceed(b);
		}
	}
	
	public void loadPictureFailed(String tag, Bitmap b) {
		MPictureView pictureView = mPictureViewMap.get(tag);
		if (pictureView != null) {
			pictureView.loadFailed(b);
		}
	}
	
	public void rotatePicture(String tag, int angle) {
		MPictureView pictureView = mPictureViewMap.get(tag);
		if (pictureView != null) {
			pictureView.rotate(angle);
		}
	}
	
	private void rotatePicture90(MPictureView pictureView, boolean right) {
		int angle = pictureView.getAngle();
		int newAngle;
		if (right) {
			newAngle = angle + 90;
		} else {
			newAngle = angle - 90;
		}
		// A quarter turn from 270 or -270 is folded to 0 so that rotate accepts it; for example
		// 180 turned right becomes 270.
		if (newAngle == 360 || newAngle == -360) {
			newAngle = 0;
		}
		pictureView.rotate(newAngle);
	}

	public void leftRotateTop() {
		if (mPictureViewMap.count() > 0) {
			String tag = mPictureViewMap.getKey(mPictureViewMap.count() - 1);
			MPictureView pictureView = mPictureViewMap.get(tag);
			rotatePicture90(pictureView, false);
			// The listener is called without a null check, so setListener must be called first.
			mListener.picturesViewRotate(this, tag, pictureView.getAngle());
		}
	}
	
	public void rightRotateTop() {
		if (mPictureViewMap.count() > 0) {
			String tag = mPictureViewMap.getKey(mPictureViewMap.count() - 1);
			MPictureView pictureView = mPictureViewMap.get(tag);
			rotatePicture90(pictureView, true);
			mListener.picturesViewRotate(this, tag, pictureView.getAngle());
		}
	}
	
	/**
	 * The resulting scales are fractions of this view's width and height, so the view must already
	 * be sized.
	 */
	public MPictureScale measureScale(int width, int height) {
		// 水平时
		float xScale = mViewWidth * 1f / width;
		float ySacle = xScale * height / mViewHeight;
		float hXScale = mViewWidth * 1f / mViewWidth;
		// Example: a 400 by 800 view and a 200 by 600 image give xScale 2 and a needed height of
		// 1.5 views. The pair then becomes about 0.67 and 1, a 267 by 800 area with the image's
		// shape.
		float hYScale = ySacle;
		if (hYScale > 1) {
			hXScale = hXScale / hYScale;
			hYScale = 1;
		}
		
		// The same fit with width and height swapped, used for odd quarter turns.
		float xXScale = mViewWidth * 1f / height;
		float xYScale = xXScale * width / mViewHeight;
		float vXScale = mViewWidth * 1f / mViewWidth;
		float vYScale = xYScale;
		if (vYScale > 1) {
			vXScale = vXScale / vYScale;
			vYScale = 1;
		}

		return new MPictureScale(hXScale, hYScale, vXScale, vYScale);
	}
	
}
