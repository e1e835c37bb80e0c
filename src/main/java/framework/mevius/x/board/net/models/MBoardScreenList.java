/*
 * List model typed to MBoardScreen; createItemModel hands back a new MBoardScreen on every call.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.AVListModel;

public class MBoardScreenList extends AVListModel<MBoardScreen> {
	@Override
	protected MBoardScreen createItemModel() {
		return new MBoardScreen();
	}
}
