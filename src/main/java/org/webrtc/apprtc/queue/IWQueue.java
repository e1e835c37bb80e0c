/*
 * Contract for a task queue: submit actions, and request exit after a given idle time.
 */
package org.webrtc.apprtc.queue;

public interface IWQueue {

    void addAction(Runnable runnable);

    void exit(long idleTime);

}
