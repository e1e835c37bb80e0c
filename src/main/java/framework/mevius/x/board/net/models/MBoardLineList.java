/*
 * List model of MBoardLine entries, where createItemModel supplies a fresh empty line for each
 * item.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.AVListModel;

/**
 * 模块名: 模型对象
 * 
 * 这是一个 PrilaRex 模型对象
 */
public class MBoardLineList extends AVListModel<MBoardLine> {

	public MBoardLineList(){
		super();
	}

	@Override
	protected MBoardLine createItemModel(){
		return new MBoardLine();
	}
}
