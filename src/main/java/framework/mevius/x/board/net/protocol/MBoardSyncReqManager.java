/*
 * Sends board-sync requests through one HTTP POST requester registered under a fixed name. The
 * constructor applies the request timeout and registers that requester; each public method then
 * builds an ordered argument list and passes it, with a MBoardSyncProtocol code and the caller's
 * listener, to the inherited request method. Arguments are positional, so the order of add calls
 * in each method is part of the message and must not be rearranged.
 */
package framework.mevius.x.board.net.protocol;

import framework.mevius.x.board.net.models.MBoardPicture;
import framework.mevius.x.board.net.models.MBoardScreen;

import org.prilarex.comm.VCommConfig;
import org.prilarex.comm.request.IVReqTaskListener;
import org.prilarex.comm.request.VHttpPostRequester;
import org.prilarex.comm.request.VReqManager;
import org.prilarex.model.VArgsBuilder;
import org.prilarex.utils.base.VParams;

/**
 * 和服务器通讯,协议请求管理
 * 
 */
public class MBoardSyncReqManager extends VReqManager {

	/**
	 * Key under which the constructor registers the requester and which every request call uses to
	 * address it.
	 */
	private static final String IO_NAME = "LS";

	/**
	 * The timeout is put into the configs before the requester is added, and the requester must be
	 * registered under IO_NAME before any sync method runs, since each one looks it up by that
	 * name.
	 */
	public MBoardSyncReqManager(String url, int requestTimeOut) {
		VParams configs = new VParams();
		configs.set(VCommConfig.REQUEST_TIME_OUT, requestTimeOut);
		setConfigs(configs);

		VHttpPostRequester requester = new VHttpPostRequester(url);
		requester.setUseRunLoop(true);
		add(IO_NAME, requester);
	}

	public void syncPath(String boardId, String screenTag, String path,
			IVReqTaskListener listener) {
		// Arguments go as board id, screen tag, then path; every method here passes null in the
		// fourth position and leaves result handling to the listener.
		request(IO_NAME, MBoardSyncProtocol.SYNC_PATH, new VArgsBuilder()
				.add(boardId).add(screenTag).add(path), null, listener);
	}

	public void syncClear(String boardId, String screenTag,
			boolean deleteAlbum, IVReqTaskListener listener) {
		request(IO_NAME, MBoardSyncProtocol.SYNC_CLEAR, new VArgsBuilder()
				.add(boardId).add(screenTag).add(deleteAlbum), null, listener);
	}

	public void syncPageChange(String boardId, String screenTag, int page,
			IVReqTaskListener listener) {
		request(IO_NAME, MBoardSyncProtocol.SYNC_PAGE_CHANGE, new VArgsBuilder()
				.add(boardId).add(screenTag).add(page), null, listener);
	}

	public void syncAddPhoto(String boardId, MBoardPicture pic,
			IVReqTaskListener listener) {
		request(IO_NAME, MBoardSyncProtocol.SYNC_ADD_PHOTO, new VArgsBuilder()
				.add(boardId).add(pic), null, listener);
	}

	public void syncRotatePhoto(String boardId, MBoardPicture pic,
			IVReqTaskListener listener) {
		request(IO_NAME, MBoardSyncProtocol.SYNC_ROTATE_PHOTO,
				new VArgsBuilder().add(boardId).add(pic), null, listener);
	}

	/**
	 * bSet is appended after the screen model, making it the third positional argument.
	 */
	public void syncAddScreen(String boardId, MBoardScreen screen, boolean bSet,
			IVReqTaskListener listener) {
		request(IO_NAME, MBoardSyncProtocol.SYNC_ADD_SCREEN,
				new VArgsBuilder().add(boardId).add(screen).add(bSet), null,
				listener);
	}

	public void syncSetScreen(String boardId, String screenTag,
			IVReqTaskListener listener) {
		request(IO_NAME, MBoardSyncProtocol.SYNC_SET_SCREEN,
				new VArgsBuilder().add(boardId).add(screenTag), null, listener);
	}

	public void syncRemoveAllScreen(String boardId, IVReqTaskListener listener) {
		request(IO_NAME, MBoardSyncProtocol.SYNC_REMOVE_ALL_SCREEN,
				new VArgsBuilder().add(boardId), null, listener);
	}

	/**
	 * The screen being removed precedes nextScreenTag, so their order tells the two tags apart.
	 */
	public void syncRemoveScreen(String boardId, String screenTag,
			String nextScreenTag, IVReqTaskListener listener) {
		request(IO_NAME, MBoardSyncProtocol.SYNC_REMOVE_SCREEN,
				new VArgsBuilder().add(boardId).add(screenTag)
						.add(nextScreenTag), null, listener);
	}

	/**
	 * Only the board id is sent; whatever the request returns reaches the caller through the
	 * listener.
	 */
	public void getData(String boardId, IVReqTaskListener listener) {
		request(IO_NAME, MBoardSyncProtocol.GET_DATA,
				new VArgsBuilder().add(boardId), null, listener);
	}
}
