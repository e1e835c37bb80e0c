/*
 * Callback pair for a request: one call when it starts and one with its result.
 */
package org.prilarex.comm.request;

public interface IVReqTaskListener {
	void taskStarted();

	void taskFinished(VReqResultContext context);
}
