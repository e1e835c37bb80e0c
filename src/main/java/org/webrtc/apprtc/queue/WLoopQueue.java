/*
 * Queue backed by a dedicated WRunLoop thread that starts at construction. Actions from other
 * threads go onto that loop, calls made on it run inline, and exit stops the loop.
 */
package org.webrtc.apprtc.queue;

import org.webrtc.apprtc.util.WRunLoop;

public class WLoopQueue extends AWQueue {

    private WRunLoop mRunLoop;

    public WLoopQueue() {
        mRunLoop = new WRunLoop();
        mRunLoop.start();
    }

    @Override
    protected boolean compareThread() {
        return Thread.currentThread() == mRunLoop.getThread();
    }

    @Override
    protected void onAddAction(Runnable runnable) {
        mRunLoop.addAction(runnable);
    }

    @Override
    protected void onExit() {
        mRunLoop.stop();
    }

}
