/*
 * Holds four scale values for a picture, an x and y pair for H and another pair for V, as returned
 * by MBoardView.measurePictureScale. Values are stored exactly as given, with no range check.
 */
package framework.mevius.x.board.view;

public class MPictureScale
{
	private float mHXScale;
	
	private float mHYScale;
	
	private float mVXScale;
	
	private float mVYScale;
	
	/**
	 * Arguments are taken in the order H x, H y, V x, V y, matching the getters.
	 */
	public MPictureScale(float hXScalePercent, float hYScalePercent, float vXScalePercent, float vYScalePercent)
	{
		mHXScale = hXScalePercent;
		mHYScale = hYScalePercent;
		mVXScale = vXScalePercent;
		mVYScale = vYScalePercent;
	}
	
	public float getHXScale()
	{
		return mHXScale;
	}
	
	public void setHXScale(float hXScale)
	{
		mHXScale = hXScale;
	}
	
	public float getHYScale()
	{
		return mHYScale;
	}
	
	public void setHYScale(float hYScale)
	{
		mHYScale = hYScale;
	}
	
	public float getVXScale()
	{
		return mVXScale;
	}
	
	public void setVXScale(float vXScale)
	{
		mVXScale = vXScale;
	}
	
	public float getVYScale()
	{
		return mVYScale;
	}
	
	public void setVYScale(float vYScale)
	{
		mVYScale = vYScale;
	}
}
