/*
 * Wraps the inherited request call with one method per protocol operation. Each method picks a
 * PDProtocolTable code, packs its arguments with VArgsBuilder, and sends them to the given url;
 * the listener receives the outcome.
 */
package com.pd.lottery.protocol;

import com.pd.lottery.model.PDActivitiesUserLink;

import org.prilarex.comm.request.IVReqTaskListener;
import org.prilarex.comm.request.VReqManager;
import org.prilarex.model.VArgsBuilder;

public class PDRequestManager extends VReqManager
{

	public PDRequestManager()
	{
		super();
	}
	
	public void getActivityInfo(String url, String phone, IVReqTaskListener listener)
	{
		request(url, PDProtocolTable.GET_ACTIVITY_INFO, 
				new VArgsBuilder().add(phone), listener);
	}
	
	public void getShowDataList(String url, long activitiesId, IVReqTaskListener listener)
	{
		request(url, PDProtocolTable.GET_SHOW_DATA_LIST, 
				new VArgsBuilder().add(activitiesId), listener);
	}
	
	public void joinActivities(String url, PDActivitiesUserLink aul, IVReqTaskListener listener)
	{
		request(url, PDProtocolTable.JOIN_ACTIVITIES, 
				new VArgsBuilder().add(aul), listener);
	}
	
	public void lottery(String url, long activitiesId, String phone, IVReqTaskListener listener)
	{
		// Arguments are packed in the order added, activity id first and then phone.
		request(url, PDProtocolTable.LOTTERY, 
				new VArgsBuilder().add(activitiesId).add(phone), listener);
	}
	
	public void updateParentName(String url, String name, long aulId, IVReqTaskListener listener)
	{
		request(url, PDProtocolTable.UPDATE_PARENT_NAME, 
				new VArgsBuilder().add(name).add(aulId), listener);
	}
}
