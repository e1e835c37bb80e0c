/*
 * Response handler contract: one method supplies a context, the other consumes one.
 */
package org.prilarex.comm.response;

public interface IVRespHandler {
	VRespContext createRespContext();

	void handleRespContext(VRespContext context);
}
