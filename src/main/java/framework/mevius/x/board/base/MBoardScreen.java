/*
 * Holds one board screen's drawing state: finished shapes in an ordered list, pictures keyed by
 * ID, and strokes still being drawn keyed by stroke ID. For each ID, stroke input is expected as
 * one down, any number of moves, then one up. Finished stroke parts, including parts that fill up
 * during drawing, move from the drawing map into the element list. Picture callbacks look up the
 * element by ID and change its status, and the getters hand out the live collections for drawing.
 */
package framework.mevius.x.board.base;

import android.graphics.Bitmap;

import framework.mevius.x.board.elements.IMPictureElement;
import framework.mevius.x.board.elements.IMShapeElement;
import framework.mevius.x.board.elements.MLineElement;
import framework.mevius.x.board.elements.MOvalElement;
import framework.mevius.x.board.elements.MPictureElement;
import framework.mevius.x.board.elements.MRectElement;
import framework.mevius.x.board.elements.MStrokeElement;
import framework.mevius.x.board.elements.MTextElement;
import framework.mevius.x.board.elements.MTriangleElement;

import java.util.LinkedList;
import java.util.Map;

import org.prilarex.utils.base.VListMap;

public class MBoardScreen {
	/**
	 * Finished shapes in the order they were added; strokes land here on up, or when a part
	 * reaches 100 points.
	 */
	private LinkedList<IMShapeElement> mElements = new LinkedList<IMShapeElement>();
	private VListMap<String, IMPictureElement> mPictureElementMap = new VListMap<String, IMPictureElement>();
	/**
	 * Strokes in progress, one per stroke ID; an entry is removed when its up event arrives.
	 */
	private VListMap<String, MStrokeElement> mDrawingStrokeElementMap = new VListMap<String, MStrokeElement>();
	private String mTag;
	private String mTitle;
	private int mPage;
	
	public MBoardScreen(String tag, String title, int page) {
		mTag = tag;
		mTitle = title;
		mPage = page;
	}
	
	public String getTag() {
		return mTag;
	}
	
	public String getTitle() {
		return mTitle;
	}

	/**
	 * Marks every picture released and drops its bitmap, but the entries stay in the map.
	 */
	public void releasePictures() {
		for (Map.Entry<String, IMPictureElement> entry : mPictureElementMap.getKeyValues()) {
			entry.getValue().release();	
		}		
	}

	public void setPage(int page) {
		mPage = page;
	}

	/**
	 * Always drops finished shapes and strokes in progress; with clearPictures it also empties the
	 * picture map and resets the page to 0, without calling release on the pictures.
	 */
	public void clear(boolean clearPictures) {
		mElements.clear();
		mDrawingStrokeElementMap.clear();
		if (clearPictures) {
			mPictureElementMap.clear();
			mPage = 0;
		}
	}

	public void addStrokeDown(String strokeID, int page, int color,float strokeWidth, float offsetX, float offsetY) {
		MStrokeElement strokeElement = new MStrokeElement(page, color, strokeWidth);
		strokeElement.moveTo(offsetX, offsetY);
		mDrawingStrokeElementMap.put(strokeID, strokeElement);
	}

	/**
	 * Page, color and width are used only when no stroke exists for this ID, and then the point
	 * starts a new stroke. When the count reaches exactly 100 (1 from down plus 99 moves), the
	 * full part goes to mElements and a continuation starting at its last end point takes its
	 * place in the map.
	 */
	public void addStrokeMove(String strokeID, int page, int color,float strokeWidth, float offsetX, float offsetY) {
		MStrokeElement strokeElement = mDrawingStrokeElementMap.get(strokeID);
		if (strokeElement == null) {
			addStrokeDown(strokeID, page, color, strokeWidth, offsetX, offsetY);
		} else {
			strokeElement.quadTo(offsetX, offsetY);
			if (strokeElement.getPointCount() == 100) {
				MStrokeElement lastStrokeElement = strokeElement;
				strokeElement = lastStrokeElement.createContinuousElement();
				mElements.addLast(lastStrokeElement);
				mDrawingStrokeElementMap.put(strokeID, strokeElement);
			}
		}
	}

	/**
	 * If no stroke exists for the ID, the point only starts a new stroke, which then stays in the
	 * drawing map.
	 */
	public void addStrokeUp(String strokeID, int page, int color,float strokeWidth, float offsetX, float offsetY) {
		MStrokeElement strokeElement = mDrawingStrokeElementMap.get(strokeID);
		if (strokeElement == null) {
			addStrokeDown(strokeID, page, color, strokeWidth, offsetX, offsetY);
		} else {
			strokeElement.quadTo(offsetX, offsetY);
			mElements.addLast(strokeElement);
			mDrawingStrokeElementMap.remove(strokeID);
		}
	}

	public void addRect(int page, int color, float strokeWidth, float offset1X, float offset1Y,
			float offset2X, float offset2Y) {
		MRectElement rectElement = new MRectElement(page, color, strokeWidth, offset1X, offset1Y, offset2X, offset2Y);
		mElements.addLast(rectElement);
	}

	public void addOval(int page, int color, float strokeWidth, float offset1X, float offset1Y,
			float offset2X, float offset2Y) {
		MOvalElement ovalElement = new MOvalElement(page, color, strokeWidth, offset1X, offset1Y, offset2X, offset2Y);
		mElements.addLast(ovalElement);
	}

	public void addTriangle(int page, int color, float strokeWidth, float offset1X, float offset1Y,
			float offset2X, float offset2Y,float offset3X, float offset3Y) {
		MTriangleElement triangleElement = 
				new MTriangleElement(page, color, strokeWidth, offset1X, offset1Y,
										offset2X, offset2Y, offset3X, offset3Y);
		mElements.addLast(triangleElement);
	}
	
	public void addLine(int page, int color, float strokeWidth, float offset1X, float offset1Y,
			float offset2X, float offset2Y) {
		MLineElement lineElement = new MLineElement(page, color, strokeWidth, offset1X, offset1Y, offset2X, offset2Y);
		mElements.addLast(lineElement);
	}

	public void addText(int page, int color, float textSize,
			String text, float offset1X, float offset1Y, float offset2X, float offset2Y) {
		MTextElement textElement = new MTextElement(page, color, textSize, text, offset1X, offset1Y, offset2X, offset2Y);
		mElements.addLast(textElement);
	}

	/**
	 * Pictures are kept apart from mElements and start UNINITIALIZED until a loading callback
	 * arrives.
	 */
	public void addPicture(String pictureID, String uri,
			int page, int angle, float HXOffset, float HYOffset, float VXOffset, float VYOffset) {
		MPictureElement pictureElement = new MPictureElement(pictureID, uri, page, angle, HXOffset, HYOffset, VXOffset, VYOffset);
		mPictureElementMap.put(pictureID, pictureElement);
	}

	/**
	 * Unknown IDs are ignored here and in the picture callbacks below.
	 */
	public void loadingPicture(String pictureID, Bitmap bitmap) {
		IMPictureElement pictureElement = mPictureElementMap.get(pictureID);
		if (pictureElement != null) {
			pictureElement.loading(bitmap);
		}
	}

	public void loadPictureSucceed(String pictureID, Bitmap bitmap) {
		IMPictureElement pictureElement = mPictureElementMap.get(pictureID);
		if (pictureElement != null) {
			pictureElement.loadSucceed(bitmap);
		}
	}

	public void loadPictureFailed(String pictureID, Bitmap defaultBitmap) {
		IMPictureElement pictureElement = mPictureElementMap.get(pictureID);
		if (pictureElement != null) {
			pictureElement.loadFailed(defaultBitmap);
		}
	}

	public void rotatePicture(String pictureID, int angle) {
		IMPictureElement pictureElement = mPictureElementMap.get(pictureID);
		if (pictureElement != null) {
			pictureElement.rotate(angle);
		}
	}

	/**
	 * True only while the picture exists and is LOADING; an unknown ID, or one that succeeded,
	 * failed or was released, gives false.
	 */
	public boolean allowLoadPicture(String pictureID) {
		IMPictureElement pictureElement = mPictureElementMap.get(pictureID);
		if (pictureElement != null &&
			pictureElement.getStatus() == IMPictureElement.EMPictureElementStatus.LOADING) {
			return true;
		}
		return false;
	}

	public int getPage() {
		return mPage;
	}
	
	/**
	 * Returns the list itself, not a copy, so a caller's changes affect this screen.
	 */
	public LinkedList<IMShapeElement> getElements() {
		return mElements;
	}
	
	public VListMap<String, IMPictureElement> getPictureElementMap() {
		return mPictureElementMap;
	}

	public VListMap<String, MStrokeElement> getDrawingStrokeElementMap() {
		return mDrawingStrokeElementMap;
	}
}
