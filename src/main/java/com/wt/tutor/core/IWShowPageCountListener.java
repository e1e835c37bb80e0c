/*
 * Callback set through IWBoardHandler.setShowCountListener that receives an integer page count.
 */
package com.wt.tutor.core;

public interface IWShowPageCountListener {
	void showCount(int count);
}
