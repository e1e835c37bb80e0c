/*
 * Spreads runnables over a fixed number of VRunLoops. addAction scans the loops in order. The
 * first stopped loop is started and takes the runnable; otherwise the first running loop with no
 * queued actions takes it; otherwise the busiest-free choice is the running loop with the fewest
 * queued actions. The chosen index is stored on the runnable so removeAction can reach the right
 * loop. main is a demo: two loops and 100 tasks, where task 5 removes tasks 5 onward and then
 * stops the pool.
 */
package org.prilarex.utils.threading;

import java.util.ArrayList;

public class VRunLoopPool {
	
	private int mCount;
	
	private VRunLoop[] mRunLoops;
	
	public VRunLoopPool(int count) {
		mCount = count;
		mRunLoops = new VRunLoop[count];
		for (int i = 0; i < count; i ++) {
			mRunLoops[i] = new VRunLoop();
		}
	}
	public void addAction(VRunLoopPoolRunnable runnable) {
		int freeRunLoop = -1;
		int freeRunLoopCount = -1;
		for (int i = 0; i < mCount; i ++) {
			VRunLoop runLoop = mRunLoops[i];
			if (!runLoop.isRun()) {
				runLoop.start();
				runLoop.addAction(runnable);
				// Clearing the fallback choice stops the block after the loop from queueing the
				// runnable a second time.
				freeRunLoop = -1;
				runnable.setRunLoopIndex(i);
				break;
			} else {
				int count = runLoop.getActionCount();
				if (count == 0) {
					runLoop.addAction(runnable);
					freeRunLoop = -1;
					runnable.setRunLoopIndex(i);
					break;
				} else {
					// The first loop with the strictly smallest count wins, so with counts 2, 1
					// and 3 the runnable goes to index 1.
					if (freeRunLoopCount == -1 || count < freeRunLoopCount) {
						freeRunLoop = i;
						freeRunLoopCount = count;
					}
				}
			}
		}
		if (freeRunLoop != -1) {
			mRunLoops[freeRunLoop].addAction(runnable);
			runnable.setRunLoopIndex(freeRunLoop);
		}
	}
	public void removeAction(VRunLoopPoolRunnable runnable) {
		// Relies on the index set by addAction; a runnable never added keeps index 0.
		mRunLoops[runnable.getRunLoopIndex()].removeAction(runnable);
	}
	public void stop() {
		for (int i = 0; i < mCount; i ++) {
			mRunLoops[i].stop();
		}
	}
	
	public static void main(String[] args) {
		final VRunLoopPool pool = new VRunLoopPool(2);
		final ArrayList<VRunLoopPoolRunnable> runnables = new ArrayList<VRunLoopPoolRunnable>();
		for (int i = 0; i < 100; i ++) {
			final int index = i;
			VRunLoopPoolRunnable runnable = new VRunLoopPoolRunnable() {
				@Override
				public void run() {
					try {
						System.out.println(index + " run on " + Thread.currentThread());
						if (index == 5) {
							for (int i = 5; i < runnables.size(); i ++) {
								pool.removeAction(runnables.get(i));
							}
							Thread.sleep(1000);
							pool.stop();
						} else {
							Thread.sleep(1000);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
			runnables.add(runnable);
			pool.addAction(runnable);
		}
	}
}
