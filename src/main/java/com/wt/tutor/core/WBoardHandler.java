/*
 * Keeps the whiteboard's drawing state for a WBoardView, turning normalized coordinates into
 * pixels by multiplying by the view's measured width and height. Local touch strokes and received
 * strokes and shapes are appended to one Android Path per page and color, stored in two
 * page-ordered maps. The view reads these maps, the two paints, and the pen marker bitmap and
 * position back through the getters during onDraw. Layout must finish first: the global layout
 * listener registered in reset fills mDisWidth, mDisHeight and mPageDistance, and until then
 * coordinates are scaled by zero. Every repaint goes through the view's postInvalidate.
 */
package com.wt.tutor.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.wt.tutor.R;
import com.wt.tutor.model.WEclipse;
import com.wt.tutor.model.WLine;
import com.wt.tutor.model.WPath;
import com.wt.tutor.model.WPoint;
import com.wt.tutor.model.WPointList;
import com.wt.tutor.model.WRect;
import com.wt.tutor.model.WTriangle;

import java.util.HashMap;
import java.util.TreeMap;

import org.prilarex.mobile.ui.utils.VDisplayUtil;
import org.prilarex.utils.threading.VRunLoop;

public class WBoardHandler implements IWBoardHandler {

	/**
	 * Stroke width passed to VDisplayUtil.dip2px for both paints.
	 */
	private static final int STROKE_WIDTH = 2;

	/**
	 * Pen types pick which marker bitmap getPenBitmap returns; only receiveStroke changes
	 * mDrawPenType.
	 */
	private static final int BLUE_TYPE = 0;

	private static final int RED_TYPE = 1;

	private static final int BLACK_TYPE = 2;

	/**
	 * Run loop created and started in reset and stopped in stop; no other method here uses it.
	 */
	private VRunLoop mRunLoop;

	private WBoardView mView;

	private WBoardDataManager mManager;

	/**
	 * View size in pixels, set on first layout; every normalized coordinate is multiplied by
	 * these.
	 */
	public float mDisWidth, mDisHeight;

	// 绘制画笔的颜色，0：蓝色；1：红色；2：黑色
	private int mDrawPenType = BLUE_TYPE;

	/**
	 * Notified on the first layout after reset, then set to null so it fires only once.
	 */
	private IWBoardHandlerListener mListener;

	/**
	 * Path that the current touch gesture extends; null after onTouchEnd until the next
	 * onTouchBegin.
	 */
	private Path mCurPath;

	private Bitmap mBlueBitmap;

	private Bitmap mRedBitmap;

	private Bitmap mBlackBitmap;

	/**
	 * Marker size is taken from the blue bitmap and used for all three colors.
	 */
	private int mPenWidth;

	private int mPenHeight;

	/**
	 * True while a received stroke is not marked last, so the marker follows live drawing.
	 */
	private boolean mPenShow;

	private float mPenX;

	private float mPenY;

	private Paint mSelfPaint;

	private Paint mNetPaint;

	/**
	 * Page number mapped to color, then to the accumulated Path for locally drawn strokes; TreeMap
	 * iterates pages in ascending order.
	 */
	private TreeMap<Integer, HashMap<Integer, Path>> mPathSelfTreeMap;

	/**
	 * Same page-to-color-to-Path layout, holding strokes and shapes that arrive through the
	 * receive methods.
	 */
	private TreeMap<Integer, HashMap<Integer, Path>> mPathReceiveTreeMap;

	/**
	 * Vertical pixel offset between pages, a quarter of the view height; the view shifts each page
	 * by (page - current page) times this.
	 */
	private float mPageDistance;

	/**
	 * Must be set through setShowCountListener before showPageCount is called.
	 */
	private IWShowPageCountListener mShowPageCountListener;

	public WBoardHandler(WBoardView view, WBoardDataManager manager) {
		mManager = manager;

		// reset assigns mView, which the bitmap decoding below needs for its resources.
		reset(view);

		mBlueBitmap = BitmapFactory.decodeResource(
				mView.getResources(),
				R.drawable.img_bule_pen
		);
		mRedBitmap = BitmapFactory.decodeResource(
				mView.getResources(),
				R.drawable.img_red_pen
		);
		mBlackBitmap = BitmapFactory.decodeResource(
				mView.getResources(),
				R.drawable.img_black_pen
		);
		mPenWidth = mBlueBitmap.getWidth();
		mPenHeight = mBlueBitmap.getHeight();

		// Net and self paints are configured identically; the view sets their color per path just
		// before drawing.
		mNetPaint = new Paint();
		mNetPaint.setAntiAlias(true);
		mNetPaint.setDither(true);
		mNetPaint.setStyle(Paint.Style.STROKE);
		mNetPaint.setStrokeJoin(Paint.Join.ROUND);
		mNetPaint.setStrokeCap(Paint.Cap.ROUND);
		mNetPaint.setStrokeWidth( VDisplayUtil.dip2px(mView.getContext(), STROKE_WIDTH) );

		mSelfPaint = new Paint();
		mSelfPaint.setAntiAlias(true);
		mSelfPaint.setDither(true);
		mSelfPaint.setStyle(Paint.Style.STROKE);
		mSelfPaint.setStrokeJoin(Paint.Join.ROUND);
		mSelfPaint.setStrokeCap(Paint.Cap.ROUND);
		mSelfPaint.setStrokeWidth( VDisplayUtil.dip2px(mView.getContext(), STROKE_WIDTH) );

		mPathReceiveTreeMap = new TreeMap<Integer, HashMap<Integer, Path>>();
		mPathSelfTreeMap = new TreeMap<Integer, HashMap<Integer, Path>>();
	}

	@Override
	public float getDisWidth() {
		return mDisWidth;
	}

	@Override
	public float getDisHeight() {
		return mDisHeight;
	}

	@Override
	public void paint() {
		mView.repaint();
	}

	public WBoardDataManager getBroadDataManager() {
		return mManager;
	}

	@Override
	public void setListener(IWBoardHandlerListener listener) {
		mListener = listener;
	}

	@Override
	public void receiveStroke(WPath path, boolean needPaint) {
		// Adds a received freehand stroke to its page and color path and moves the pen marker to
		// the stroke's last point.
		WPointList pointList = path.getPointList();
		int color = path.getColor();
		// Only exact black or red select those markers; any other color shows the blue one.
		if(color == Color.BLACK) {
			mDrawPenType = BLACK_TYPE;
		} else if(color == Color.RED) {
			mDrawPenType = RED_TYPE;
		} else {
			mDrawPenType = BLUE_TYPE;
		}
		int pageNum = path.getPage();
		Path receivePath = getReceivePath(pageNum, color);
		// 遍历从服务端传送回来的所有点，保存下来
		WPoint firstPoint, lastPoint;
		// Needs at least one point; with exactly one, the loop is skipped and the path is a moveTo
		// followed by a lineTo to the same spot.
		firstPoint = pointList.get(0);
		lastPoint = pointList.get(pointList.getCount() - 1);
		float firstX, firstY, lastX, lastY;
		firstX = firstPoint.getXValue() * mDisWidth;
		firstY = firstPoint.getYValue() * mDisHeight;
		lastX = lastPoint.getXValue() * mDisWidth;
		lastY = lastPoint.getYValue() * mDisHeight;
		receivePath.moveTo(firstX, firstY);
		float previousX, previousY, x1, y1;
		// Each segment is a quadratic curve with the previous point as control and the midpoint as
		// end. For example, on a 1000x800 view, points (0.1,0.2) and (0.3,0.4) give
		// quadTo(100,160, 200,240).
		for (int i = 1; i < pointList.getCount(); i++) {
			WPoint point_0 = pointList.get(i);
			WPoint point_1 = pointList.get(i - 1);

			previousX = point_1.getXValue() * mDisWidth;
			previousY = point_1.getYValue() * mDisHeight;
			x1 = point_0.getXValue() * mDisWidth;
			y1 = point_0.getYValue() * mDisHeight;
			receivePath.quadTo(
					previousX,
					previousY,
					((previousX + x1) / 2f),
					((previousY +  y1) / 2f)
			);
		}
		// Closes the gap between the last midpoint and the final point, which the loop never
		// reaches.
		receivePath.lineTo(lastX, lastY);
		mPenX = lastX;
		// The bitmap is drawn from its top-left corner, so subtracting its height puts its bottom
		// edge on the last point.
		mPenY = lastY - mPenHeight;
		mPenShow = !path.getIsLast();

		if(needPaint) {
			paint();
		}
	}

	@Override
	public void receiveLine(WLine line, boolean needPaint) {
		int pageNum = line.getPage();
		int color = line.getColor();
		Path path = getReceivePath(pageNum, color);

		float x1, y1, x2, y2;
		x1 = line.getStartPoint().getXValue() * mDisWidth;
		y1 = line.getStartPoint().getYValue() * mDisHeight;
		x2 = line.getEndPoint().getXValue() * mDisWidth;
		y2 = line.getEndPoint().getYValue() * mDisHeight;

		// moveTo starts a separate contour, so lines that share a path are not joined to earlier
		// shapes.
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);

		if(needPaint) {
			paint();
		}
	}

	@Override
	public void receiveEclipse(WEclipse eclipse, boolean needPaint) {
		int pageNum = eclipse.getPage();
		int color = eclipse.getColor();
		Path path = getReceivePath(pageNum, color);

		float x1 = eclipse.getStartPoint().getXValue() * mDisWidth;
		float y1 = eclipse.getStartPoint().getYValue() * mDisHeight;
		float x2 = eclipse.getEndPoint().getXValue() * mDisWidth;
		float y2 = eclipse.getEndPoint().getYValue() * mDisHeight;
		// The start and end points are opposite corners of the oval's bounding box.
		RectF rectF = new RectF(x1, y1, x2, y2);
		path.addOval(rectF, Path.Direction.CW);

		if(needPaint) {
			paint();
		}
	}

	@Override
	public void receiveRect(WRect rect, boolean needPaint) {
		int pageNum = rect.getPage();
		int color = rect.getColor();
		Path path = getReceivePath(pageNum, color);

		float x1 = rect.getStartPoint().getXValue() * mDisWidth;
		float y1 = rect.getStartPoint().getYValue() * mDisHeight;
		float x2 = rect.getEndPoint().getXValue() * mDisWidth;
		float y2 = rect.getEndPoint().getYValue() * mDisHeight;

		// An axis-aligned rectangle traced from two opposite corners, clockwise in screen terms,
		// and then closed.
		path.moveTo(x1, y1);
		path.lineTo(x2, y1);
		path.lineTo(x2, y2);
		path.lineTo(x1, y2);
		path.close();

		if(needPaint) {
			paint();
		}
	}

	@Override
	public void receiveTriangle(WTriangle triangle, boolean needPaint) {
		int pageNum = triangle.getPage();
		int color = triangle.getColor();
		Path path = getReceivePath(pageNum, color);

		float x1 = triangle.getStartPoint().getXValue() * mDisWidth;
		float y1 = triangle.getStartPoint().getYValue() * mDisHeight;
		float x2 = triangle.getMiddlePoint().getXValue() * mDisWidth;
		float y2 = triangle.getMiddlePoint().getYValue() * mDisHeight;
		float x3 = triangle.getEndPoint().getXValue() * mDisWidth;
		float y3 = triangle.getEndPoint().getYValue() * mDisHeight;

		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();

		if(needPaint) {
			paint();
		}
	}

	@Override
	public void receiveClearAll() {
		// Drops every page's local and received paths, not just those of the current page;
		// receiveClear does exactly the same.
		mPathSelfTreeMap.clear();
		mPathReceiveTreeMap.clear();
		paint();
	}

	@Override
	public void receiveClear() {
		mPathSelfTreeMap.clear();
		mPathReceiveTreeMap.clear();
		paint();
	}

	@Override
	public void receivePhoto() {
		// Photos live in the data manager and are read in onDraw, so only a repaint is needed.
		paint();
	}

	@Override
	public float getPageDistance() {
		return mPageDistance;
	}

	@Override
	public TreeMap<Integer, HashMap<Integer, Path>> getPathSelfTreeMap() {
		// Returns the live map itself; the view iterates it directly while drawing.
		return mPathSelfTreeMap;
	}

	@Override
	public TreeMap<Integer, HashMap<Integer, Path>> getPathReceiveTreeMap() {
		return mPathReceiveTreeMap;
	}

	@Override
	public Paint getSelfPaint() {
		return mSelfPaint;
	}

	@Override
	public Paint getNetPaint() {
		return mNetPaint;
	}

	@Override
	public Bitmap getPenBitmap() {
		// Any type other than red or black falls through to the blue bitmap.
		if(mDrawPenType == RED_TYPE) {
			return mRedBitmap;
		} else if(mDrawPenType == BLACK_TYPE) {
			return mBlackBitmap;
		}
		return mBlueBitmap;
	}

	@Override
	public float getPenX() {
		return mPenX;
	}

	@Override
	public float getPenY() {
		return mPenY;
	}

	@Override
	public boolean isShowPen() {
		return mPenShow;
	}

	@Override
	public void showPageCount(int count) {
		mShowPageCountListener.showCount(count);
	}

	@Override
	public void setShowCountListener(IWShowPageCountListener l) {
		mShowPageCountListener = l;
	}

	@Override
	public void onTouchBegin(float x, float y) {
		// Uses the manager's current page and self color; later gestures with the same page and
		// color extend the same Path, so strokes accumulate.
		mCurPath = getSelfPath(mManager.getPage(), mManager.getSelfColor());
		if(mCurPath != null) {
			mCurPath.moveTo(x * mDisWidth, y * mDisHeight);
			paint();
		}
	}

	@Override
	public void onTouchMove(float x, float y, float previousX, float previousY, boolean needPaint) {
		// Same midpoint smoothing as receiveStroke: the previous sample is the control point and
		// the midpoint is the end point.
		previousX *= mDisWidth;
		previousY *= mDisHeight;
		if(mCurPath != null) {
			mCurPath.quadTo(
					previousX,
					previousY,
					((previousX + (x * mDisWidth)) / 2f),
					((previousY + (y * mDisHeight)) / 2f)
			);
			if(needPaint) {
				paint();
			}
		}
	}

	@Override
	public void onTouchEnd(float x, float y) {
		if(mCurPath != null) {
			// Reaches the final sample, then clears mCurPath so that moves without a new begin are
			// ignored.
			mCurPath.lineTo(x * mDisWidth, y * mDisHeight);
			paint();
			mCurPath = null;
		}
	}

	@Override
	public void reset(WBoardView view) {
		mView = view;
		mView.setManager(mManager);
		mView.setHandler(this);
		ViewTreeObserver vto = mView.getViewTreeObserver();
		if (vto != null) {
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// removeOnGlobalLayoutListener exists from API 16 on; older releases only have
					// removeGlobalOnLayoutListener.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						// Removing the listener first makes this block run once per reset, not on
						// every layout.
						mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
					mDisWidth = mView.getWidth();
					mDisHeight = mView.getHeight();
					// For example, a view 800 px tall gives a page distance of 200 px.
					mPageDistance = mDisHeight / 4f;
					paint();
					if(mListener != null) {
						mListener.onCreateSucceed();
						mListener = null;
					}
				}
			});
		}

		// A fresh run loop is created on every reset; stop halts whichever one is current.
		mRunLoop = new VRunLoop();
		mRunLoop.start();
	}

	@Override
	public void stop() {
		mRunLoop.stop();
	}

	public Path getReceivePath(int page, int color) {
		// Lazily creates the page map and the Path, so the same page and color always return the
		// same Path and shapes accumulate in it.
		HashMap<Integer, Path> pathHashMap = mPathReceiveTreeMap.get(page);
		if(pathHashMap == null) {
			pathHashMap = new HashMap<Integer, Path>();
			mPathReceiveTreeMap.put(page, pathHashMap);
		}
		Path path = pathHashMap.get(color);
		if(path == null) {
			path = new Path();
			pathHashMap.put(color, path);
		}

		return path;
	}

	public Path getSelfPath(int page, int color) {
		// Local counterpart of getReceivePath, backed by mPathSelfTreeMap instead.
		HashMap<Integer, Path> pathHashMap = mPathSelfTreeMap.get(page);
		if(pathHashMap == null) {
			pathHashMap = new HashMap<Integer, Path>();
			mPathSelfTreeMap.put(page, pathHashMap);
		}
		Path path = pathHashMap.get(color);
		if(path == null) {
			path = new Path();
			pathHashMap.put(color, path);
		}

		return path;
	}
}
