/*
 * Contract for a drawing-board engine bound to a WBoardView. reset attaches the view, paint draws
 * it, and the three touch callbacks deliver pen or finger input. The receive methods bring in
 * strokes, rectangles, eclipses, triangles, lines, clears and photos, each shape flagged as self
 * or not. Own and received drawing are exposed separately: getSelfPaint with getPathSelfTreeMap,
 * and getNetPaint with getPathReceiveTreeMap.
 */
package com.wt.tutor.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;

import com.wt.tutor.model.WEclipse;
import com.wt.tutor.model.WLine;
import com.wt.tutor.model.WPath;
import com.wt.tutor.model.WRect;
import com.wt.tutor.model.WTriangle;

import java.util.HashMap;
import java.util.TreeMap;

public interface IWBoardHandler {
	void reset(WBoardView view);
	
	void paint();

	void onTouchBegin(float x, float y);
	
	void onTouchMove(float x, float y, float lastX, float lastY, boolean isPenTouch);
	
	void onTouchEnd(float y, float y2);
	
	void setShowCountListener(IWShowPageCountListener l);
	void setListener(IWBoardHandlerListener l);
	
	Bitmap getPenBitmap();
	Paint getSelfPaint();
	Paint getNetPaint();
	
	TreeMap<Integer, HashMap<Integer, Path>> getPathSelfTreeMap();
	TreeMap<Integer, HashMap<Integer, Path>> getPathReceiveTreeMap();

	boolean isShowPen();

	float getDisWidth();
	float getDisHeight();
	float getPageDistance();
	float getPenX();
	float getPenY();
	
	void stop();
	
	void receiveStroke(WPath path, boolean isSelf);
	void receiveRect(WRect rect, boolean isSelf);
	void receiveEclipse(WEclipse eclipse, boolean isSelf);
	void receiveTriangle(WTriangle triangle, boolean isSelf);
	void receiveLine(WLine line, boolean isSelf);
	void receiveClear();
	void receiveClearAll();
	void receivePhoto();
	void showPageCount(int showCount);
}
