/*
 * Holds one queued Runnable with an absolute due time, set at construction from
 * VTimeUtil.getTimeMillis plus the delay. A private lock lets the run loop sleep on the action
 * until it is due and be woken early by callNotify; interrupts are printed and swallowed.
 */
package org.prilarex.utils.threading;

import org.prilarex.utils.VTimeUtil;

public class VRunLoopAction {

	private final Runnable mRunnable;

	private long mWhen;

	private boolean mCanceled;

	private final Object mLock;

	public VRunLoopAction(Runnable r, long delay) {

		mRunnable = r;

		mWhen = VTimeUtil.getTimeMillis() + delay;

		mCanceled = false;

		mLock = new Object();

	}

	public void cancel() {

		mCanceled = true;

	}

	public boolean isCanceled() {
		return mCanceled;
	}

	public long getWhen() {
		return mWhen;
	}

	public void run() {

		mRunnable.run();

	}

	public Runnable getRunnable() {
		return mRunnable;
	}

	public void callWait(long time) {

		synchronized (mLock) {

			try {
				mLock.wait(time);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}

	}

	public void callNotify() {

		synchronized (mLock) {

			mLock.notify();

		}

	}

}
