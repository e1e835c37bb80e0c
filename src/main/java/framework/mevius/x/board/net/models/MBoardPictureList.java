/*
 * List model typed to MBoardPicture; createItemModel hands back a new MBoardPicture on every call.
 */
package framework.mevius.x.board.net.models;

import org.prilarex.model.AVListModel;

public class MBoardPictureList extends AVListModel<MBoardPicture> {
	@Override
	protected MBoardPicture createItemModel() {
		return new MBoardPicture();
	}
}
