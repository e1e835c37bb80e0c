package framework.mevius.x.board.base;

import android.graphics.Bitmap;

public interface IMBoardPictureObserver
{
	/**
	 * @param issuer		：发出通知的画板
	 * @param screenTag		：屏幕标签
	 * @param tag			：图片标签
	 * @param bitmapTag		：图片资源字符串
	 * @param page			：页码
	 * @param angle			：旋转角度
	 * @param hXScale		：横向起点X坐标（比例）
	 * @param hYScale		：横向起点Y坐标（比例）
	 * @param vXScale		：纵向起点X坐标（比例）
	 * @param vYScale		：纵向起点Y坐标（比例）
	 */
	void boardAddPicture(IMBoard issuer, String screenTag, String tag, String bitmapTag, int page, int angle, float hXScale, float hYScale, float vXScale, float vYScale);
	
	/**
	 * @param issuer			：发出通知的画板
	 * @param screenTag			：屏幕标签
	 * @param tag				：图片标签
	 * @param loadingBitmap		：加载中的图片资源
	 */
	void boardLoadingPicture(IMBoard issuer, String screenTag, String tag, Bitmap loadingBitmap);
	
	/**
	 * @param issuer			：发出通知的画板
	 * @param screenTag			：屏幕标签
	 * @param tag				：图片标签
	 * @param loadSucceedBitmap	：加载成功后的图片资源
	 */
	void boardLoadPictureSucceed(IMBoard issuer, String screenTag, String tag, Bitmap loadSucceedBitmap);
	
	/**
	 * @param issuer			：发出通知的画板
	 * @param screenTag			：屏幕标签
	 * @param tag				：图片标签
	 * @param loadFailedBitmap	：加载失败后的图片资源
	 */
	void boardLoadPictureFailed(IMBoard issuer, String screenTag, String tag, Bitmap loadFailedBitmap);
	
	/**
	 * @param issuer		：发出通知的画板
	 * @param screenTag		：屏幕标签
	 * @param tag			：图片标签
	 * @param angle			：图片旋转角度
	 */
	void boardRotatePicture(IMBoard issuer, String screenTag, String tag, int angle);
}
