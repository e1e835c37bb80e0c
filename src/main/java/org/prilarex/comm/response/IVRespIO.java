/*
 * Output side of a response: takes response data plus configuration parameters.
 */
package org.prilarex.comm.response;

import org.prilarex.comm.VRespData;
import org.prilarex.utils.base.VParams;

public interface IVRespIO {
	void response(VRespData resp, VParams configs);
}
