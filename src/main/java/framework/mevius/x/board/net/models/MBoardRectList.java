/*
 * List model typed to MBoardRect; createItemModel hands back a new MBoardRect on every call.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.AVListModel;

public class MBoardRectList extends AVListModel<MBoardRect> {
	@Override
	protected MBoardRect createItemModel() {
		return new MBoardRect();
	}
}
