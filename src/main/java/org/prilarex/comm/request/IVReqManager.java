/*
 * Keeps requesters by name and sends each request by name with a listener.
 */
package org.prilarex.comm.request;

import org.prilarex.comm.VReqData;

public interface IVReqManager {
	void add(String name, IVRequester requester);

	void remove(String name);

	void clear();

	void request(String name, VReqData request, IVReqTaskListener listener);
}
