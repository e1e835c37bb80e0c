/*
 * Callbacks for a stroke on an MPathView, split into down, move and up events, each carrying the
 * tag, page, color, width and point coordinates.
 */
package framework.mevius.x.board.view;

public interface IMPathViewListener {
	void pathViewStrokeDown(MPathView boardView, String tag, int page,
			int color, float width, float x, float y);

	void pathViewStrokeMove(MPathView boardView, String tag, int page,
			int color, float width, float x, float y);

	void pathViewStrokeUp(MPathView boardView, String tag, int page, int color,
			float width, float x, float y);
}
