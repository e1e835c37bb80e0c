/*
 * Holds request data, configs and an optional listener. The start and finish calls first record
 * begin and finish times through the parent, then notify the listener if there is one.
 */
package org.prilarex.comm.request;

import org.prilarex.comm.VCommContext;
import org.prilarex.comm.VReqData;
import org.prilarex.comm.VRespData;
import org.prilarex.utils.base.VParams;

public class VReqContext extends VCommContext{
	
	private IVReqTaskListener mListener;
		
	public VReqContext(VReqData reqData, VParams configs, IVReqTaskListener listener)
	{
		setReqData(reqData);
		setConfigs(configs);
		mListener = listener;
	}
	
	public void listenerStarted()
	{
		handleBegin();
		if(mListener!=null)
		{
			mListener.taskStarted();
		}
	}
	
	public void listenerFinished(final VRespData respData)
	{
		// Recorded first so getFinishTime is set before the result context is built.
		handleFinish();
		if(mListener!=null)
		{
			mListener.taskFinished(new VReqResultContext(respData, getBeginTime(), getFinishTime()));
		}
	}
}
