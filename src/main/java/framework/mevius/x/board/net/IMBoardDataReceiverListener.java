/*
 * Callbacks for incoming board data. Each shape, a stroke with its point list, text and pictures
 * each arrive as their own model object. Page, clear and screen events arrive as plain ids, tags
 * and flags instead.
 */
package framework.mevius.x.board.net;

import framework.mevius.x.board.net.models.MBoardLine;
import framework.mevius.x.board.net.models.MBoardOval;
import framework.mevius.x.board.net.models.MBoardPicture;
import framework.mevius.x.board.net.models.MBoardPointList;
import framework.mevius.x.board.net.models.MBoardRect;
import framework.mevius.x.board.net.models.MBoardScreen;
import framework.mevius.x.board.net.models.MBoardStroke;
import framework.mevius.x.board.net.models.MBoardText;
import framework.mevius.x.board.net.models.MBoardTriangle;

public interface IMBoardDataReceiverListener {

	public void receivePageChange(String creatorId, int page);

	public void receiveLine(MBoardLine line);

	public void receiveRect(MBoardRect rect);

	public void receiveOval(MBoardOval oval);

	public void receiveTriangle(MBoardTriangle triangle);

	/**
	 * The point list comes as a separate argument alongside the stroke model.
	 */
	public void receiveStroke(MBoardStroke stroke, MBoardPointList points);

	public void receiveText(MBoardText text);

	public void receiveScreenChange(String screenTag);

	public void receiveAddPicture(MBoardPicture picture);

	public void receiveRotatePicture(MBoardPicture picture);

	public void receiveClear(String creatorId, boolean hasPages);

	/**
	 * Both arguments are plain strings, as with the page and clear callbacks.
	 */
	public void receiveRemoveScreen(String creatorId, String nextFocusScreen);

	public void receiveAddScreen(MBoardScreen screen, boolean focus);

	public void receiveRemoveAllScreen();
}
