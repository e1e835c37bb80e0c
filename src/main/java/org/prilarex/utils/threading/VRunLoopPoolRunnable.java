/*
 * Runnable that carries the index of the pool loop it was queued on, written by
 * VRunLoopPool.addAction and read by removeAction.
 */
package org.prilarex.utils.threading;

public abstract class VRunLoopPoolRunnable implements Runnable {
	
	private int mRunLoopIndex;
	
	public VRunLoopPoolRunnable() {
		
	}
	public void setRunLoopIndex(int index) {
		mRunLoopIndex = index;
	}
	public int getRunLoopIndex() {
		return mRunLoopIndex;
	}
}
