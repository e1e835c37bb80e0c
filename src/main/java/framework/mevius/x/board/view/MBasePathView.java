/*
 * Keeps whiteboard shapes and renders them through the inherited offscreen buffer, showing a
 * window of neighbouring pages stacked vertically. Coordinates arrive as fractions and are
 * multiplied by the current view width and height. Finished shapes are drawn into the buffer once.
 * In-progress strokes are also kept in mDrawingElements and redrawn on every onDraw until they are
 * saved into the buffer. Remote strokes are tracked by tag from down, through move, to up. Each
 * element is shifted down by (its page minus mPage) times mPageHeight, which is the view height
 * divided by mSplitCount.
 */
package framework.mevius.x.board.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import framework.mevius.x.board.base.MBoardScreen;
import framework.mevius.x.board.elements.IMShapeElement;
import framework.mevius.x.board.elements.MLineElement;
import framework.mevius.x.board.elements.MOvalElement;
import framework.mevius.x.board.elements.MRectElement;
import framework.mevius.x.board.elements.MStrokeElement;
import framework.mevius.x.board.elements.MTextElement;
import framework.mevius.x.board.elements.MTriangleElement;

import java.util.LinkedList;

import org.prilarex.utils.base.VListMap;

public class MBasePathView extends MBufferedView {
	/**
	 * Strokes still being drawn. addDrawingElement also puts each one in mElements, so they take
	 * part in resizing and page redraws as well.
	 */
	private LinkedList<IMShapeElement> mDrawingElements = new LinkedList<IMShapeElement>();
	private LinkedList<IMShapeElement> mElements = new LinkedList<IMShapeElement>();
	/**
	 * For each remote tag, the stroke currently being extended. The entry is replaced when a
	 * stroke is split at 100 points and removed on stroke up.
	 */
	private VListMap<String, MStrokeElement> mRemoteElements = new VListMap<String, MStrokeElement>();
	private int mPage;
	private float mPageHeight;
	/**
	 * Number of pages shown within the view height. mPageHeight is recomputed only in setSize, so
	 * a new value takes effect on the next size change.
	 */
	private int mSplitCount = 1;
	private int mViewWidth;
	private int mViewHeight;

	public MBasePathView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MBasePathView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MBasePathView(Context context) {
		super(context);
	}

	public void setSplitCount(int splitCount) {
		mSplitCount = splitCount;
	}

	public void clear() {
		clearBuffer();
		mElements.clear();
		mDrawingElements.clear();
		mRemoteElements.clear();
		update();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		setSize(w, h);
	}

	protected void setSize(int width, int height) {
		int oldWidth = mViewWidth;
		int oldHeight = mViewHeight;

		mViewWidth = width;
		mViewHeight = height;
		// Example: a height of 1200 with mSplitCount 2 gives 600, so an element one page below
		// mPage is shifted down 600 pixels.
		mPageHeight = (float) mViewHeight / mSplitCount;
		createBuffer(mViewWidth, mViewHeight);

		resize(oldWidth, oldHeight, width, height);
	}

	private void resize(int oldWidth, int oldHeight, int newWidth,
			int newHeight) {
		// When the old size is 0 (first layout), the factor is the new size itself, turning
		// fractional coordinates into pixels. Example: first layout at 800 wide gives 800, while a
		// later change from 800 to 400 gives 0.5.
		float widthScale = oldWidth == 0 ? newWidth : (float) newWidth
				/ oldWidth;
		float heightScale = oldHeight == 0 ? newHeight
				: (float) newHeight / oldHeight;
		// Every stored element is scaled and redrawn here, with no page-window filter, unlike
		// updatePage.
		for (IMShapeElement e : mElements) {
			e.scale(widthScale, heightScale);
			drawElementNoUpdate(e, 0, (e.getPage() - mPage) * mPageHeight);
		}

		for (IMShapeElement e : mDrawingElements) {
			drawElementNoUpdate(e, 0, (e.getPage() - mPage) * mPageHeight);
		}

		for (String tag : mRemoteElements.getKeys()) {
			MStrokeElement element = mRemoteElements.get(tag);
			drawElementNoUpdate(element, 0, (element.getPage() - mPage)
					* mPageHeight);
		}
		update();
	}

	/**
	 * Rebuilds all state from a saved screen. Elements are multiplied by the view size, or by 1
	 * while the size is still 0.
	 */
	public void restore(MBoardScreen screen) {
		clearBuffer();
		mElements.clear();
		mDrawingElements.clear();
		mRemoteElements.clear();
		mPage = screen.getPage();

		LinkedList<IMShapeElement> elements = screen.getElements();
		float widthScale = mViewWidth == 0 ? 1 : mViewWidth;
		float heightScale = mViewHeight == 0 ? 1 : mViewHeight;
		for (IMShapeElement e : elements) {
			e = e.createScaleElement(widthScale, heightScale);
			addElement(e);

			// Only pages within mSplitCount of the current page are drawn. With mSplitCount 1, a
			// page difference of -1, 0 or 1 passes, since its absolute value is below 2.
			if (Math.abs(e.getPage() - mPage) < mSplitCount + 1) {
				drawElementNoUpdate(e, 0, (e.getPage() - mPage) * mPageHeight);
			}
		}

		VListMap<String, MStrokeElement> drawingElements = screen
				.getDrawingStrokeElementMap();
		for (String tag : drawingElements.getKeys()) {
			MStrokeElement element = drawingElements.get(tag);
			element = (MStrokeElement) element.createScaleElement(widthScale,
					heightScale);

			// Registering the stroke under its tag lets a later drawStrokeMove or drawStrokeUp
			// continue it.
			addDrawingElement(element);
			mRemoteElements.put(tag, element);
		}
		update();
	}

	public void setPage(int page) {
		mPage = page;
		updatePage();
	}

	/**
	 * Clears the buffer and redraws only elements inside the page window around the new mPage.
	 */
	private void updatePage() {
		clearBuffer();
		for (IMShapeElement e : mElements) {
			if (Math.abs(e.getPage() - mPage) < mSplitCount + 1) {
				drawElementNoUpdate(e, 0, (e.getPage() - mPage) * mPageHeight);
			}
		}

		update();
	}

	protected int getPage() {
		return mPage;
	}

	public int getViewWidth() {
		return mViewWidth;
	}

	public int getViewHeight() {
		return mViewHeight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// In-progress elements are painted directly on the canvas on every frame. Those on
		// neighbouring pages are translated by their page offset, and save and restore keep that
		// translation from affecting later draws.
		if (mDrawingElements.size() > 0) {
			for (IMShapeElement e : mDrawingElements) {
				int page = e.getPage();
				if (page == mPage) {
					e.draw(getContext(), canvas, getBufferedPaint());
				} else if (Math.abs(page - mPage) < mSplitCount + 1) {
					canvas.save();
					canvas.translate(0, (page - mPage) * mPageHeight);
					e.draw(getContext(), canvas, getBufferedPaint());
					canvas.restore();
				}
			}
		}
	}

	protected void addElement(IMShapeElement element) {
		mElements.add(element);
	}

	/**
	 * Invalidates only the rectangle the element reports, not the whole view.
	 */
	public void updateElement(IMShapeElement element) {
		element.makeUpdateRect(getContext(), getUpdatedRect());
		invalidate(getUpdatedRect());
	}

	public void updateElement(IMShapeElement element, float offsetX,
			float offsetY) {
		// The rectangle is shifted by the page offset so the invalidated area matches where the
		// element appears on screen.
		if (Math.abs(element.getPage() - mPage) < mSplitCount + 1) {
			element.makeUpdateRect(getContext(), getUpdatedRect());
			getUpdatedRect().offset((int) offsetX, (int) offsetY);
			invalidate(getUpdatedRect());
		}
	}

	public void addDrawingElement(IMShapeElement element) {
		addElement(element);
		mDrawingElements.addLast(element);
	}

	/**
	 * With bSave, the element is first drawn into the buffered canvas so it stays visible after
	 * onDraw stops repainting it.
	 */
	public void removeDrawingElement(IMShapeElement element, boolean bSave) {
		if (bSave) {
			element.draw(getContext(), getBufferedCanvas(), getBufferedPaint());
		}

		mDrawingElements.remove(element);
	}

	public void drawStrokeDown(String tag, int page, int color, float width,
			float tx, float ty, boolean update) {
		// tx and ty are fractions of the view size. Example: 0.5 in an 800-wide view gives x =
		// 400.
		float x = tx * mViewWidth;
		float y = ty * mViewHeight;

		MStrokeElement element = new MStrokeElement(page, color, width);
		element.moveTo(x, y);
		// Shifts the new stroke by its page offset relative to the page shown at creation time.
		element.translate(0, (element.getPage() - mPage) * mPageHeight);

		addDrawingElement(element);
		mRemoteElements.put(tag, element);
	}

	public void drawStrokeMove(String tag, int page, int color, float width,
			float tx, float ty, boolean update) {
		float x = tx * mViewWidth;
		float y = ty * mViewHeight;

		MStrokeElement element = mRemoteElements.get(tag);
		// A move with no stroke known for the tag starts a new stroke instead.
		if (null == element) {
			drawStrokeDown(tag, page, color, width, tx, ty, update);
		} else {
			element.quadTo(x, y);
			// Split long strokes into continuous segments of 100 points
			if (element.getPointCount() == 100) {
				// The new segment continues from the old one. It is added before the old segment
				// is saved into the buffer and dropped from the per-frame list, so no frame loses
				// the stroke, and the per-frame work stays bounded by the 100-point limit.
				MStrokeElement newElement = element.createContinuousElement();
				mRemoteElements.put(tag, newElement);

				addDrawingElement(newElement);
				removeDrawingElement(element, true);
				element = newElement;
			}

			if (update) {
				updateElement(element, 0,
						(element.getPage() - mPage) * mPageHeight);
			}
		}
	}

	public void drawStrokeUp(String tag, int page, int color, float width,
			float tx, float ty, boolean update) {
		float x = tx * mViewWidth;
		float y = ty * mViewHeight;

		MStrokeElement element = mRemoteElements.get(tag);
		if (null != element) {
			// Removing the tag first means a later move with the same tag begins a new stroke.
			mRemoteElements.remove(tag);

			element.quadTo(x, y);
			if (update) {
				updateElement(element, 0,
						(element.getPage() - mPage) * mPageHeight);
			}
			// Saves the finished stroke into the buffer and stops redrawing it on each frame.
			removeDrawingElement(element, true);
		}
	}

	/**
	 * Converts the corners to pixels, stores the shape and draws it into the buffer at its page
	 * offset. drawOval, drawTriangle, drawLine and drawText follow the same steps.
	 */
	public void drawRect(int page, int color, float width, float tx1, float ty1,
			float tx2, float ty2) {
		float x1 = tx1 * mViewWidth;
		float y1 = ty1 * mViewHeight;
		float x2 = tx2 * mViewWidth;
		float y2 = ty2 * mViewHeight;

		MRectElement element = new MRectElement(page, color, width, x1, y1, x2,
				y2);
		addElement(element);

		drawElement(element, 0, (element.getPage() - mPage) * mPageHeight);
	}

	public void drawOval(int page, int color, float width, float tx1,
			float ty1, float tx2, float ty2) {
		float x1 = tx1 * mViewWidth;
		float y1 = ty1 * mViewHeight;
		float x2 = tx2 * mViewWidth;
		float y2 = ty2 * mViewHeight;

		MOvalElement element = new MOvalElement(page, color, width, x1, y1, x2,
				y2);
		addElement(element);

		drawElement(element, 0, (element.getPage() - mPage) * mPageHeight);
	}

	public void drawTriangle(int page, int color, float width, float tx1,
			float ty1, float tx2, float ty2, float tx3, float ty3) {
		float x1 = tx1 * mViewWidth;
		float y1 = ty1 * mViewHeight;
		float x2 = tx2 * mViewWidth;
		float y2 = ty2 * mViewHeight;
		float x3 = tx3 * mViewWidth;
		float y3 = ty3 * mViewHeight;

		MTriangleElement element = new MTriangleElement(page, color, width, x1,
				y1, x2, y2, x3, y3);
		addElement(element);

		drawElement(element, 0, (element.getPage() - mPage) * mPageHeight);
	}

	public void drawLine(int page, int color, float width, float tx1,
			float ty1, float tx2, float ty2) {
		float x1 = tx1 * mViewWidth;
		float y1 = ty1 * mViewHeight;
		float x2 = tx2 * mViewWidth;
		float y2 = ty2 * mViewHeight;

		MLineElement element = new MLineElement(page, color, width, x1, y1, x2,
				y2);
		addElement(element);

		drawElement(element, 0, (element.getPage() - mPage) * mPageHeight);
	}

	/**
	 * Only the box corners are scaled by the view size; textSize is passed through unchanged.
	 */
	public void drawText(int page, int color, float textSize, String text,
			float tx1, float ty1, float tx2, float ty2) {
		float x1 = tx1 * mViewWidth;
		float y1 = ty1 * mViewHeight;
		float x2 = tx2 * mViewWidth;
		float y2 = ty2 * mViewHeight;

		MTextElement element = new MTextElement(page, color, textSize, text,
				x1, y1, x2, y2);
		addElement(element);

		drawElement(element, 0, (element.getPage() - mPage) * mPageHeight);
	}
}
