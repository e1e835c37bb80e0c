/*
 * List model holding VReqData items, each created as a new, empty VReqData.
 */
package com.wt.tutor.model;

import org.prilarex.comm.VReqData;
import org.prilarex.model.AVListModel;

public class WBoardData extends AVListModel<VReqData>
{
	@Override
	protected VReqData createItemModel()
	{
        return new VReqData();
	}
}
