/*
 * One WRunLoop entry: a Runnable, an absolute due time fixed at construction, a cancel flag, and a
 * private lock the worker sleeps on until the entry is due or woken.
 */
package org.webrtc.apprtc.util;

public class WRunLoopAction {

    private final Runnable mRunnable;
    private long mWhen;
    private boolean mCanceled;
    private final Object mLock;

    public WRunLoopAction(Runnable runnable, long delay) {
        this.mRunnable = runnable;
        // Example: created at time 1000 with delay 250, it is due at 1250.
        this.mWhen = WTimeUtil.getTimeMillis() + delay;
        this.mCanceled = false;
        this.mLock = new Object();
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

    /**
     * Ends after time ms or on callNotify; an interrupt is printed and also ends it.
     */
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
