/*
 * List model typed to MBoardOval; createItemModel hands back a new MBoardOval on every call.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.AVListModel;

public class MBoardOvalList extends AVListModel<MBoardOval> {
	@Override
	protected MBoardOval createItemModel() {
		return new MBoardOval();
	}
}
