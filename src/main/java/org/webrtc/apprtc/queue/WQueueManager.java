/*
 * Holds the three queues passed in at construction and returns each one unchanged; exit passes the
 * same idle time to all three in turn.
 */
package org.webrtc.apprtc.queue;

public class WQueueManager implements IWQueueManager {

    private IWQueue mUIQueue;
    private IWQueue mRTCQueue;
    private IWQueue mDisposeQueue;

    public WQueueManager(IWQueue UIQueue, IWQueue RTCQueue, IWQueue disposeQueue) {
        this.mUIQueue = UIQueue;
        this.mRTCQueue = RTCQueue;
        this.mDisposeQueue = disposeQueue;
    }

    @Override
    public IWQueue getUIQueue() {
        return mUIQueue;
    }

    @Override
    public IWQueue getRTCQueue() {
        return mRTCQueue;
    }

    @Override
    public IWQueue getDisposeQueue() {
        return mDisposeQueue;
    }

    @Override
    public void exit(long idleTime) {
        mUIQueue.exit(idleTime);
        mRTCQueue.exit(idleTime);
        mDisposeQueue.exit(idleTime);
    }
}
