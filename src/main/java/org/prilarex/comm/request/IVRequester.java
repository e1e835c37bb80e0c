/*
 * Sends request data with config params to a listener, and has start and stop lifecycle calls.
 */
package org.prilarex.comm.request;

import org.prilarex.comm.VReqData;
import org.prilarex.utils.base.VParams;

public interface IVRequester {
	void request(VReqData reqData, VParams configs, IVReqTaskListener listener);

	void start();

	void stop();
}
