/*
 * Exposes three named queues (UI, RTC, dispose) and one exit call that takes an idle time.
 */
package org.webrtc.apprtc.queue;

public interface IWQueueManager {

    public IWQueue getUIQueue();
    public IWQueue getRTCQueue();
    public IWQueue getDisposeQueue();
    public void exit(long idleTime);

}
