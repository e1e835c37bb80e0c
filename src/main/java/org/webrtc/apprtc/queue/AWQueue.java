/*
 * Base for queues that run an action inline when called on the queue's own thread and otherwise
 * hand it to the subclass. exit starts a one-shot idle check: a Timer fires after the idle time
 * and calls onExit only if no action was added within that window, otherwise it re-arms for the
 * remainder.
 */
package org.webrtc.apprtc.queue;

import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.apprtc.util.WTimeUtil;

public abstract class AWQueue implements IWQueue {

    private Timer mExitTimer;
    private long mExitIdleTime;
    private boolean mExit;
    private long mLastAddActionTime;

    public AWQueue() {
        this.mLastAddActionTime = 0;
    }


    public void addAction(final Runnable runnable) {
        mLastAddActionTime = WTimeUtil.getTimeMillis();
        if (compareThread()) {
            runnable.run();
        } else {
            onAddAction(runnable);
        }
    }


    @Override
    public void exit(long idleTime) {
        if (!mExit) {
            // The flag makes later exit calls no-ops, so the idle time is fixed by the first call.
            mExit = true;
            mExitIdleTime = idleTime;
            mExitTimer = new Timer();
            mExitTimer.schedule(new WExitTimerTask(), idleTime);
        }
    }

    protected abstract boolean compareThread();

    protected abstract void onAddAction(Runnable runnable);

    protected abstract void onExit();

    private class WExitTimerTask extends TimerTask {

        @Override
        public void run() {
            long idle = WTimeUtil.getTimeMillis() - mLastAddActionTime;
            // Example: an idle time of 5000 ms and a last add 2000 ms before the timer fires gives
            // idle 2000, so the timer re-arms for 3000 ms.
            if (idle >= mExitIdleTime) {
                onExit();
            } else {
                mExitTimer = new Timer();
                mExitTimer.schedule(new WExitTimerTask(), mExitIdleTime - idle);
            }
        }

    }

}
