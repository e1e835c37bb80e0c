/*
 * Passes one value between threads: getResult blocks until setResult runs, unless a non-null value
 * is already there.
 */
package org.webrtc.apprtc.queue;

public class WQueueResult<T> extends WQueueSyncLock {

    private T mResult;

    public WQueueResult() {

    }

    public synchronized void setResult(T result) {
        this.mResult = result;
        completeSync();
    }

    public synchronized T getResult() {
        if (mResult == null) {
            beginSync();
        }
        return mResult;
    }

}
