/*
 * List model whose item factory creates an empty VReqData for each entry.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.comm.VReqData;
import org.prilarex.model.AVListModel;

/**
 * 模块名: 模型对象
 * 
 * 这是一个 PrilaRex 模型对象
 * 
 */
public class MBoardDataList extends AVListModel<VReqData> {

	@Override
	protected VReqData createItemModel(){
		return new VReqData();
	}
}
