/*
 * Draws the whiteboard in layers: the background, then the photos, then the local paths, then the
 * received paths with the pen marker. Each page is shifted vertically by its distance from the
 * manager's current page. WBoardHandler.reset supplies the manager and the handler, and both must
 * be set before the first draw, because onDraw reads sizes, paths and paints from them.
 */
package com.wt.tutor.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.wt.tutor.model.WPhoto;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WBoardView extends View {

	private WBoardDataManager mManager;

	private IWBoardHandler mHandler;

	/**
	 * Reused for every photo and reset before each one.
	 */
	private Matrix mMatrix = new Matrix();

	public WBoardView(Context context) {
		super(context);
	}

	public WBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void repaint() {
		postInvalidate(); // 该方法可在子线程中调用
	}

	public void setManager(WBoardDataManager manager) {
		mManager = manager;
	}

	public void setHandler(IWBoardHandler handler) {
		mHandler = handler;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws the background drawable explicitly, so the view needs a background set.
		this.getBackground().draw(canvas); // draw background image on canvas
		/* Draw photos */
		for(WPhotoBitmap photoBitmap : mManager.getPhotoBitmaps()) {
			WPhoto photo = photoBitmap.getPhoto();
			Bitmap bitmap = photoBitmap.getBitmap();
			// The target size is the photo's scale times the view size. For example, a width scale
			// of 0.5 on a 1000 px view gives 500 px; a 250 px bitmap is then scaled by 2.
			int w = (int) (photo.getWidthScale() * mHandler.getDisWidth());
			int h = (int) (photo.getHeightScale() * mHandler.getDisHeight());
			mMatrix.reset();
			mMatrix.postScale(w / (float)bitmap.getWidth(), h / (float)bitmap.getHeight());
			// save and restore keep each photo's translation separate; a photo on page 3, viewed
			// from page 1 with a distance of 200, is shifted 400 px down.
			canvas.save();
			// 原来的显示位置（x，y）上，只改变y的
			canvas.translate(0, ( photo.getPage() - mManager.getPage()) * mHandler.getPageDistance());
			canvas.drawBitmap(bitmap, mMatrix, null);
			canvas.restore();
		}
		/* Draw local strokes */
		Set<Map.Entry<Integer, HashMap<Integer, Path>>> entrySet = mHandler.getPathSelfTreeMap().entrySet();
		for (Map.Entry<Integer, HashMap<Integer, Path>> entry : entrySet) {
			HashMap<Integer, Path> pathHashMap = entry.getValue();
			Set<Map.Entry<Integer, Path>> set = pathHashMap.entrySet();
			for (Map.Entry<Integer, Path> e : set) {
				Path path = e.getValue();
				canvas.save();
				canvas.translate(0, (entry.getKey() - mManager.getPage()) * mHandler.getPageDistance());
				// The inner map key is the color, set on the shared paint right before each path
				// is drawn.
				mHandler.getSelfPaint().setColor(e.getKey());
				canvas.drawPath(path, mHandler.getSelfPaint());
				canvas.restore();
			}
		}
		/* Draw received strokes */
		Set<Map.Entry<Integer, HashMap<Integer, Path>>> receiveEntrySet = mHandler.getPathReceiveTreeMap().entrySet();
		for (Map.Entry<Integer, HashMap<Integer, Path>> entry : receiveEntrySet) {
			HashMap<Integer, Path> pathHashMap = entry.getValue();
			Set<Map.Entry<Integer, Path>> set = pathHashMap.entrySet();
			for (Map.Entry<Integer, Path> e : set) {
				Path path = e.getValue();
				canvas.save();
				canvas.translate(0, (entry.getKey() - mManager.getPage()) * mHandler.getPageDistance());
				mHandler.getNetPaint().setColor(e.getKey());
				canvas.drawPath(path, mHandler.getNetPaint());
				canvas.restore();
			}
			// The marker is drawn at the handler's absolute pen position, outside any page
			// translation, once for each page entry in the received map.
			if(mHandler.isShowPen()) {
				canvas.drawBitmap(
						mHandler.getPenBitmap(),
						mHandler.getPenX(),
						mHandler.getPenY(),
						mHandler.getNetPaint()
				);
			}
		}
	}
}
