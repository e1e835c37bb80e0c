/*
 * Single worker thread that runs Runnables in due-time order. mQueue is both the sorted action
 * list and the monitor the worker waits on while the list is empty. While the head is not yet due,
 * the worker sleeps on that action's own lock, which addAction and removeAction notify so it
 * re-reads the head. start must come before addAction, since adds made while stopped are dropped.
 */
package org.webrtc.apprtc.util;

import java.util.Iterator;
import java.util.LinkedList;

public class WRunLoop {

    /**
     * Kept sorted by absolute due time, earliest first.
     */
    private final LinkedList<WRunLoopAction> mQueue;
    private boolean mRun;
    private Thread mThread;
    /**
     * True while an action runs on the worker, so getActionCount still includes it after it has
     * left the list.
     */
    private boolean mInAction;

    public WRunLoop() {
        mQueue = new LinkedList<>();
    }

    public synchronized boolean isRun() {
        return mRun;
    }

    public synchronized int getActionCount() {
        synchronized (mQueue) {
            return mQueue.size() + (mInAction ? 1 : 0);
        }
    }

    public synchronized void start() {
        if (!mRun) {
            mRun = true;
            mThread = new VRunLoopThread();
            mThread.start();
        }
    }

    public synchronized void stop() {
        synchronized (mQueue) {
            if (mRun) {
                mRun = false;
                // Pending actions are discarded, and the notify wakes a worker waiting on an empty
                // list, which then finds it empty and returns.
                mQueue.clear();
                mQueue.notify();
            }
        }
    }

    public void removeAction(final Runnable runnable) {
        synchronized (mQueue) {
            if (mRun) {
                Iterator<WRunLoopAction> iterator = mQueue.iterator();
                while (iterator.hasNext()) {
                    WRunLoopAction action = iterator.next();
                    // Matching uses equals on the Runnable, so every queued entry of the same
                    // Runnable is removed; notifying wakes the worker if it sleeps on that entry.
                    if (action.getRunnable().equals(runnable)) {
                        iterator.remove();
                        action.cancel();
                        action.callNotify();
                    }
                }
            }
        }

    }

    public void addAction(Runnable action) {
        addAction(action, 0);
    }

    public void addAction(Runnable action, long delay) {
        synchronized (mQueue) {
            if (mRun) {
                long when;
                if (delay < 0) {
                    when = 0;
                } else {
                    when = delay;
                }
                WRunLoopAction queueAction = new WRunLoopAction(action, when);
                int index = 0;
                // Finds the first entry due strictly later, so ties go after existing entries and
                // keep submission order. Example: due times 100 and 200 with a new 150 give index
                // 1.
                for (WRunLoopAction loopAction : mQueue) {
                    if (queueAction.getWhen() < loopAction.getWhen()) {
                        // Wakes the worker if it is sleeping on that later entry, so it re-reads
                        // the head.
                        loopAction.callNotify();
                        break;
                    }
                    index++;
                }
                mQueue.add(index, queueAction);
                // Wakes a worker waiting on an empty list.
                mQueue.notify();
            }
        }
    }

    private void runAction(WRunLoopAction action) {
        synchronized (mQueue) {
            // The entry leaves the list before it runs, so getActionCount counts it through
            // mInAction instead.
            this.mQueue.removeFirstOccurrence(action);
        }
        mInAction = true;
        action.run();
        mInAction = false;
    }

    public Thread getThread() {
        return mThread;
    }

    private class VRunLoopThread extends Thread {

        @Override
        public void run() {
            while (mRun) {
                synchronized (mQueue) {
                    // Waits only when the list is empty; addAction or stop notify it.
                    if (mQueue.size() == 0) {
                        try {
                            mQueue.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                WRunLoopAction action;
                synchronized (mQueue) {
                    if (mQueue.size() > 0) {
                        action = mQueue.getFirst();
                    } else {
                        // An empty list after waking, as after stop, ends the thread.
                        return;
                    }
                }
                if (action.getWhen() <= WTimeUtil.getTimeMillis()) {
                    runAction(action);
                } else {
                    long w = action.getWhen() - WTimeUtil.getTimeMillis();
                    if (w > 0) {
                        // Sleeps until the head is due unless callNotify cuts it short, which
                        // addAction does for an earlier insert and removeAction does for a cancel.
                        action.callWait(w);
                    } else {
                        runAction(action);
                    }
                    // After the sleep, the same action runs only if it was not canceled and is now
                    // due; otherwise the loop re-reads the head, which may be a newer, earlier
                    // action.
                    if (!action.isCanceled() && action.getWhen() <= WTimeUtil.getTimeMillis()) {
                        runAction(action);
                    }
                }
            }
        }
    }

}
