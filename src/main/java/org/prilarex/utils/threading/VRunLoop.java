/*
 * Runs queued Runnables one at a time, in due-time order, on a single background thread created by
 * start; addAction and removeAction do nothing unless the loop is running. The thread waits on the
 * queue monitor while the queue is empty and on the head action's lock until that action is due,
 * and stop clears the queue and wakes the thread so it exits.
 */
package org.prilarex.utils.threading;

import java.util.Iterator;
import java.util.LinkedList;

import org.prilarex.utils.VTimeUtil;

public class VRunLoop {

	private final LinkedList<VRunLoopAction> mQueue;

	private boolean mRun;

	public VRunLoop() {

		mQueue = new LinkedList<VRunLoopAction>();

	}

	public synchronized boolean isRun() {
		return mRun;
	}

	public int getActionCount() {
		synchronized (mQueue) {
			return mQueue.size();
		}
	}

	public synchronized void start() {

		if (!mRun) {

			mRun = true;

			new VRunLoopThread().start();

		}

	}

	public synchronized void stop() {

		synchronized (mQueue) {

			if (mRun) {

				mRun = false;

				mQueue.clear();

				mQueue.notify();

			}

		}

	}

	public void removeAction(Runnable r) {

		synchronized (mQueue) {

			if (mRun) {

				Iterator<VRunLoopAction> i = mQueue.iterator();

				VRunLoopAction action;

				while (i.hasNext()) {

					action = i.next();

					if (action.getRunnable().equals(r)) {

						i.remove();

						action.cancel();

						action.callNotify();

					}

				}

			}

		}

	}

	public void addAction(Runnable r) {

		addAction(r, 0);

	}

	public void addAction(Runnable r, long delay) {

		synchronized (mQueue) {

			if (mRun) {

				if (delay < 0) {
					delay = 0;
				}

				VRunLoopAction action = new VRunLoopAction(r, delay);

				VRunLoopAction ra;

				int index = 0;

				for (Iterator<VRunLoopAction> i = mQueue.iterator(); i.hasNext(); index++) {

					ra = i.next();

					// Inserting before the first action due strictly later keeps equal times in
					// call order; notifying that action wakes the thread if it is waiting on it.
					if (action.getWhen() < ra.getWhen()) {

						ra.callNotify();

						break;

					}

				}

				mQueue.add(index, action);

				mQueue.notify();

			}

		}

	}

	private void runAction(VRunLoopAction action) {

		synchronized (mQueue) {

			// The runnable runs outside the lock, so other threads can queue actions meanwhile.
			mQueue.removeFirstOccurrence(action);

		}

		action.run();

	}

	private class VRunLoopThread extends Thread {

		@Override
		public void run() {

			while (mRun) {

				VRunLoopAction action;

				synchronized (mQueue) {

					if (mQueue.size() == 0) {

						try {
							mQueue.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}

					// Still empty after waking means stop cleared the queue, so the thread ends.
					if (mQueue.size() <= 0) {
						return;
					}

					action = mQueue.getFirst();

				}

				if (action.getWhen() > VTimeUtil.getTimeMillis()) {

					long delay = action.getWhen() - VTimeUtil.getTimeMillis();

					if (delay > 0) {

						action.callWait(delay);

					} else {

						runAction(action);

					}

					// The wait can end early on an insertion or removal, so only a due, uncanceled
					// action runs; otherwise the loop reads the head again.
					if (!action.isCanceled()
							&& action.getWhen() <= VTimeUtil.getTimeMillis()) {

						runAction(action);

					}

				} else {

					runAction(action);

				}

			}

		}

	}

}
