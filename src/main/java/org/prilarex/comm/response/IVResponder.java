/*
 * Writes the response to a request through an IO object, either normally or with an explicit code
 * and description, and exposes its configs.
 */
package org.prilarex.comm.response;

import org.prilarex.comm.VReqData;
import org.prilarex.utils.base.VParams;

public interface IVResponder {
	void response(IVRespIO io, VReqData request, VRespExtras extras);

	void response(IVRespIO io, VReqData request, VRespExtras extras, int code, String description);

	VParams getConfigs();

	void initRespHandlerContext(VRespContext context, VReqData request, VRespExtras extras);
}
