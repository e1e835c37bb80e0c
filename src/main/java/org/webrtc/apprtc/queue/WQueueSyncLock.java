/*
 * One-shot latch on this object's monitor: beginSync blocks until completeSync, and returns at
 * once if completeSync already ran.
 */
package org.webrtc.apprtc.queue;

public class WQueueSyncLock {

    private int mStatus;

    public WQueueSyncLock() {
        mStatus = 0;
    }

    public synchronized void completeSync() {
        //0 none
        //1 active
        //2 complete;
        int oldStatus = mStatus;
        mStatus = 2;
        if (oldStatus == 1) {//call in active
            this.notifyAll();
        }
    }

    public synchronized void beginSync() {
        //0 none
        //1 active
        //2 complete;

        if (mStatus == 0) { //call in none
            // Only a call in state 0 waits; in state 1 or 2 it returns immediately.
            mStatus = 1;
            try {
                // wait releases the monitor so completeSync can get in; an interrupt is printed
                // and ends the wait.
                this.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
