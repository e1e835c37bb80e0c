/*
 * Queue whose thread is the Android main thread: calls already on it run inline, and others are
 * posted through a Handler. exit has nothing to stop.
 */
package org.webrtc.apprtc.queue;

import android.os.Handler;
import android.os.Looper;

public class WUIQueue extends AWQueue {

    private Handler mHandler;

    public WUIQueue() {
        // The no-argument Handler uses the constructing thread's Looper, so build this on the main
        // thread for posts to reach the thread compareThread checks.
        mHandler = new Handler();
    }

    @Override
    protected boolean compareThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    @Override
    protected void onAddAction(Runnable runnable) {
        mHandler.post(runnable);
    }

    @Override
    protected void onExit() {

    }
}
