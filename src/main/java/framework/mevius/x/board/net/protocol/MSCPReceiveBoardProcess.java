/*
 * Dispatches incoming real-time board messages to a listener. OnReceive switches on the message's
 * MBoardSCPProtocol code, reads its positional arguments (models through getModel with a fresh
 * instance, or strings, booleans and ints by index) and calls the matching listener method. It
 * returns whether the code matched a case, letting callers tell handled messages from others.
 */
package framework.mevius.x.board.net.protocol;

import framework.mevius.x.board.net.IMBoardDataReceiverListener;
import framework.mevius.x.board.net.models.MBoardLine;
import framework.mevius.x.board.net.models.MBoardOval;
import framework.mevius.x.board.net.models.MBoardPicture;
import framework.mevius.x.board.net.models.MBoardPointList;
import framework.mevius.x.board.net.models.MBoardRect;
import framework.mevius.x.board.net.models.MBoardScreen;
import framework.mevius.x.board.net.models.MBoardStroke;
import framework.mevius.x.board.net.models.MBoardText;
import framework.mevius.x.board.net.models.MBoardTriangle;

import org.prilarex.comm.VReqData;

/**
 * 监听服务器广播及响应的消息数据处理类,实时数据同步时使用
 * 
 */
public class MSCPReceiveBoardProcess {

	public static String TAG = "MSCPReceiveBoardProcess";

	private IMBoardDataReceiverListener _listener;

	public MSCPReceiveBoardProcess(IMBoardDataReceiverListener listener) {
		// The listener is kept as given and called on every matched message, so it must be
		// non-null before OnReceive is used.
		_listener = listener;
	}

	/**
	 * connID and sJson are not read; only the protocol code and args of _data decide the result.
	 * For example, code 8 (CLEAR) calls receiveClear with argument 0 as a string and argument 1 as
	 * a boolean and returns true, while code 15 matches no case and returns false.
	 */
	public boolean OnReceive(int connID, String sJson, VReqData _data) {
		boolean isDone = false;
		switch (_data.getProtocol()) {
		case MBoardSCPProtocol.ADD_PICTURE: {

			MBoardPicture pic = _data.getArgs().getModel(0,
					new MBoardPicture());
			_listener.receiveAddPicture(pic);
			isDone = true;
			break;
		}
		case MBoardSCPProtocol.ADD_SCREEN: {
			MBoardScreen screen = _data.getArgs()
					.getModel(0, new MBoardScreen());
			_listener.receiveAddScreen(screen, _data.getArgs().getBoolean(1));
			isDone = true;
			break;
		}

		case MBoardSCPProtocol.CLEAR: {

			_listener.receiveClear(_data.getArgs().getString(0), _data.getArgs()
					.getBoolean(1));
			isDone = true;
			break;
		}

		case MBoardSCPProtocol.PAGE_CHANGE: {

			_listener.receivePageChange(_data.getArgs().getString(0), _data
					.getArgs().getInt(1));
			isDone = true;
			break;
		}
		case MBoardSCPProtocol.ROTATE_PHOTO: {

			MBoardPicture pic = _data.getArgs()
					.getModel(0, new MBoardPicture());
			_listener.receiveRotatePicture(pic);
			isDone = true;
			break;
		}

		case MBoardSCPProtocol.DRAW_LINE: {
			MBoardLine line = _data.getArgs().getModel(0, new MBoardLine());

			_listener.receiveLine(line);
			isDone = true;
			break;
		}
		case MBoardSCPProtocol.DRAW_OVAL: {
			MBoardOval oval = _data.getArgs().getModel(0, new MBoardOval());
			_listener.receiveOval(oval);
			isDone = true;
			break;
		}
		case MBoardSCPProtocol.DRAW_RECT: {
			MBoardRect rect = _data.getArgs().getModel(0, new MBoardRect());
			_listener.receiveRect(rect);
			isDone = true;
			break;
		}

		case MBoardSCPProtocol.DRAW_STROKE: {
			// Stroke messages carry two models, the stroke at index 0 and its point list at index
			// 1; any exception while reading them or inside the callback is swallowed, and this
			// case still returns true.
			try {
				MBoardStroke stroke = _data.getArgs().getModel(0,
						new MBoardStroke());
				MBoardPointList points = _data.getArgs().getModel(1,
						new MBoardPointList());
				_listener.receiveStroke(stroke, points);
			} catch (Exception e) {

			}
			isDone = true;
			break;
		}

		case MBoardSCPProtocol.DRAW_TEXT: {
			MBoardText text = _data.getArgs().getModel(0, new MBoardText());
			_listener.receiveText(text);
			isDone = true;
			break;
		}
		case MBoardSCPProtocol.DRAW_TRIANGLE: {
			MBoardTriangle triangle = _data.getArgs().getModel(0,
					new MBoardTriangle());
			_listener.receiveTriangle(triangle);
			isDone = true;
			break;
		}

		case MBoardSCPProtocol.SCREEN_CHANGE: {
			_listener.receiveScreenChange(_data.getArgs().getString(0));
			isDone = true;
			break;
		}

		case MBoardSCPProtocol.REMOVE_SCREEN: {
			_listener.receiveRemoveScreen(_data.getArgs().getString(0),
					_data.getArgs().getString(1));
			isDone = true;
			break;
		}

		case MBoardSCPProtocol.REMOVE_ALL_SCREEN: {
			_listener.receiveRemoveAllScreen();
			isDone = true;
			break;
		}
		}
		return isDone;
	}

}
