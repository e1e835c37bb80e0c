/*
 * Callback for rotation in an MPicturesView, given the view's tag and page.
 */
package framework.mevius.x.board.view;

public interface IMPicturesViewListener {
	void picturesViewRotate(MPicturesView boardView, String tag, int page);
}
