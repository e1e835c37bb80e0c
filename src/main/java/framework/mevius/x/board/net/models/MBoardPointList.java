/*
 * List model typed to MBoardPoint; createItemModel hands back a new MBoardPoint on every call.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.AVListModel;

public class MBoardPointList extends AVListModel<MBoardPoint> {
	@Override
	protected MBoardPoint createItemModel() {
		return new MBoardPoint();
	}
}
