package framework.mevius.x.board.base;

import android.graphics.Bitmap;

public interface IMBoard
{
	void addScreenObserver(IMBoardScreenObserver observer);
	void removeScreenObserver(IMBoardScreenObserver observer);
	
	void addPageObserver(IMBoardPageObserver observer);
	void removePageObserver(IMBoardPageObserver observer);
	
	void addPathObserver(IMBoardPathObserver observer);
	void removePathObserver(IMBoardPathObserver observer);
	
	void addPictureObserver(IMBoardPictureObserver observer);
	void removePictureObserver(IMBoardPictureObserver observer);
	
	void addReloadObserver(IMBoardReloadObserver observer);
	void removeReloadObserver(IMBoardReloadObserver observer);
	
	/**
	 * @return		当前屏幕标签
	 */
	String getCurScreenTag();
	
	/**
	 * @return		当前屏幕
	 */
	MBoardScreen getCurScreen();
	
	/**
	 * 获取屏幕序号
	 * @param screenTag		：屏幕标签
	 * @return				：屏幕序号
	 */
	int getScreenIndex(String screenTag);
	
	/**
	 * 获取屏幕标签
	 * @param index			：屏幕序号
	 * @return				：屏幕标签
	 */
	String getScreenTag(int index);
	
	/**
	 * @return				屏幕数量
	 */
	int getScreenCount();
	
	/**
	 * 添加屏幕
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 * @param title				：屏幕标题
	 * @param page				：页码
	 * @param jump				：添加屏幕后是否立即切换到该屏幕
	 */
	void addScreen(IMBoardScreenObserver exclude, String screenTag, String title, int page, boolean jump);
	
	/**
	 * 设置当前屏幕，如果该屏幕不存在则什么也不做
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 */
	void setScreen(IMBoardScreenObserver exclude, String screenTag);
	
	/**
	 * 移除所有屏幕（不是清空屏幕，而是删除屏幕）
	 * @param exclude			：排除的观察对象
	 */
	void removeAllScreen(IMBoardScreenObserver exclude);
	
	/**
	 * 移除屏幕（不是清空屏幕，而是删除屏幕）
	 * @param exclude				：排除的观察对象
	 * @param screenTag				：屏幕标签
	 * @param jumpScreenTag			：切换到那个屏幕
	 */
	void removeScreen(IMBoardScreenObserver exclude, String screenTag, String jumpScreenTag);
	
	/**
	 * 设置屏幕页码
	 * @param exclude				：排除的观察对象
	 * @param screenTag				：屏幕标签
	 * @param page					：页码
	 */
	void setPage(IMBoardPageObserver exclude, String screenTag, int page);
	
	/**
	 * 清空屏幕
	 * @param exclude				：排除的观察对象
	 * @param screenTag				：屏幕标签
	 * @param clearPictures			：清空屏幕时是否删除所有图片，true时将删除所有图片，false时仅删除已加载或加载过的图片
	 */
	void clear(IMBoardPageObserver exclude, String screenTag, boolean clearPictures);
	
	/**
	 * 添加笔锋点
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 * @param tag				：笔锋标签，UI层参考使用。同一条笔锋按下、移动、抬起的标签应相同，不同笔锋的标签间应不同
	 * @param page				：页码
	 * @param color				：画笔颜色
	 * @param strokeWidth		：画笔宽度
	 * @param xScale			：笔锋X坐标（比例）
	 * @param yScale			：笔锋Y坐标（比例）
	 */
	void addStrokeDown(IMBoardPathObserver exclude, String screenTag, String tag, int page, int color, float strokeWidth, float xScale, float yScale);
	void addStrokeMove(IMBoardPathObserver exclude, String screenTag, String tag, int page, int color, float strokeWidth, float xScale, float yScale);
	void addStrokeUp(IMBoardPathObserver exclude, String screenTag, String tag, int page, int color, float strokeWidth, float xScale, float yScale);
	
	/**
	 * 添加矩形
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 * @param page				：页码
	 * @param color				：画笔颜色
	 * @param strokeWidth		：画笔宽度
	 * @param xScale1			：左上角X坐标（比例）
	 * @param yScale1			：左上角Y坐标（比例）
	 * @param xScale2			：右下角X坐标（比例）
	 * @param yScale2			：右下角Y坐标（比例）
	 */
	void addRect(IMBoardPathObserver exclude, String screenTag, int page, int color, float strokeWidth, float xScale1, float yScale1, float xScale2, float yScale2);
	
	/**
	 * 添加椭圆
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 * @param page				：页码
	 * @param color				：画笔颜色
	 * @param strokeWidth		：画笔宽度
	 * @param xScale1			：左上角X坐标（比例）
	 * @param yScale1			：左上角Y坐标（比例）
	 * @param xScale2			：右下角X坐标（比例）
	 * @param yScale2			：右下角Y坐标（比例）
	 */
	void addOval(IMBoardPathObserver exclude, String screenTag, int page, int color, float strokeWidth, float xScale1, float yScale1, float xScale2, float yScale2);
	
	/**
	 * 添加三角形
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 * @param page				：页码
	 * @param color				：画笔颜色
	 * @param strokeWidth		：画笔宽度
	 * @param xScale1			：顶点1X坐标（比例）
	 * @param yScale1			：顶点1Y坐标（比例）
	 * @param xScale2			：顶点2X坐标（比例）
	 * @param yScale2			：顶点2Y坐标（比例）
	 * @param xScale3			：顶点3X坐标（比例）
	 * @param yScale3			：顶点3Y坐标（比例）
	 */
	void addTriangle(IMBoardPathObserver exclude, String screenTag, int page, int color, float strokeWidth, float xScale1, float yScale1, float xScale2, float yScale2, float xScale3, float yScale3);
	
	/**
	 * 添加直线
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 * @param page				：页码
	 * @param color				：画笔颜色
	 * @param strokeWidth		：画笔宽度
	 * @param xScale1			：线段起点X坐标（比例）
	 * @param yScale1			：线段起点Y坐标（比例）
	 * @param xScale2			：线段终点X坐标（比例）
	 * @param yScale2			：线段终点Y坐标（比例）
	 */
	void addLine(IMBoardPathObserver exclude, String screenTag, int page, int color, float strokeWidth, float xScale1, float yScale1, float xScale2, float yScale2);
	
	/**
	 * 添加文本
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 * @param page				：页码
	 * @param color				：画笔颜色
	 * @param textSize			：文字尺寸
	 * @param text				：文字字符串
	 * @param xScale1			：左上角X坐标（比例）
	 * @param yScale1			：左上角Y坐标（比例）
	 * @param xScale2			：右下角X坐标（比例）
	 * @param yScale2			：右下角Y坐标（比例）
	 */
	void addText(IMBoardPathObserver exclude, String screenTag, int page, int color, float textSize, String text, float xScale1, float yScale1, float xScale2, float yScale2);
	
	/**
	 * 添加图片
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 * @param tag				：图片标签
	 * @param bitmapTag			：图片资源字符串
	 * @param page				：页码
	 * @param angle				：旋转角度
	 * @param hXScale			：横向起点X坐标（比例）
	 * @param hYScale			：横向起点Y坐标（比例）
	 * @param vXScale			：纵向起点X坐标（比例）
	 * @param vYScale			：纵向起点Y坐标（比例）
	 */
	void addPicture(IMBoardPictureObserver exclude, String screenTag, String tag, String bitmapTag, int page, int angle, float hXScale, float hYScale, float vXScale, float vYScale);
	
	/**
	 * 加载图片时
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 * @param tag				：图片标签
	 * @param loadingBitmap		：加载中的图片资源
	 */
	void loadingPicture(IMBoardPictureObserver exclude, String screenTag, String tag, Bitmap loadingBitmap);
	
	/**
	 * 图片加载成功
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 * @param tag				：图片标签
	 * @param loadSucceedBitmap	：加载成功后的图片资源
	 */
	void loadPictureSucceed(IMBoardPictureObserver exclude, String screenTag, String tag, Bitmap loadSucceedBitmap);
	
	/**
	 * 图片加载失败
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 * @param tag				：图片标签
	 * @param loadFailedBitmap	：加载失败后的图片资源
	 */
	void loadPictureFailed(IMBoardPictureObserver exclude, String screenTag, String tag, Bitmap loadFailedBitmap);
	
	/**
	 * 旋转图片
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 * @param tag				：图片标签
	 * @param angle				：旋转角度
	 */
	void rotatePicture(IMBoardPictureObserver exclude, String screenTag, String tag, int angle);
	
	/**
	 * @param screenTag			：屏幕标签
	 * @param tag				：图片标签
	 * @return					：图片是否允许加载
	 */
	boolean allowLoadPicture(String screenTag, String tag);
}
