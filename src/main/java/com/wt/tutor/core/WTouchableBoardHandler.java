/*
 * Turns touches on a board view into drawing calls on its data manager, but only while tutoring is
 * active. Each point is divided by the display width and height, giving fractions of the board.
 * The last accepted point is kept, so each move reports both of its ends. Moves under the
 * tolerance on both axes are dropped.
 */
package com.wt.tutor.core;

import android.view.MotionEvent;
import android.view.View;

public class WTouchableBoardHandler extends WBoardHandler implements View.OnTouchListener {
	
	private static final float TOUCH_TOLERANCE = 4; 	    
	private float mCurX, mCurY;
						
	public WTouchableBoardHandler(WBoardView boardView,
			WBoardDataManager dataManager) {
		super(boardView, dataManager);
		boardView.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getBroadDataManager().isInTutor()) {
			float x = event.getX();
			float y = event.getY();
			float px = x / getDisWidth();
			float py = y / getDisHeight();
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mCurX = x;
				mCurY = y;
				
				getBroadDataManager().onTouchBegin(px, py);
			} 
			else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				float dx = Math.abs(x - mCurX);
	            float dy = Math.abs(y - mCurY);
	            // Going from (10,10) to (12,13) is ignored and the stored point stays put, so
	            // small steps add up until one axis reaches 4 pixels.
	            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
	            	float lx = mCurX / getDisWidth();
	    			float ly = mCurY / getDisHeight();
	    			
	            	getBroadDataManager().onTouchMove(px, py, lx, ly);
	            	mCurX = x;
	            	mCurY = y;
	            } 
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				getBroadDataManager().onTouchEnd(px, py);
			}
		}
		// Returns true even outside tutoring, so the view consumes every touch.
		return true;
	}
	
	@Override
	public void reset(WBoardView boardView) {
		super.reset(boardView);
		
		// Registers this handler again after the base reset.
		boardView.setOnTouchListener(this);
	}

}
