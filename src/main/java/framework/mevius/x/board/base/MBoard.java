package framework.mevius.x.board.base;

import android.graphics.Bitmap;

import java.util.LinkedList;

import org.prilarex.utils.base.VListMap;

public class MBoard implements IMBoard
{	
	private LinkedList<IMBoardScreenObserver> mScreenObserverList = new LinkedList<IMBoardScreenObserver>();
	private LinkedList<IMBoardPageObserver> mPageObserverList = new LinkedList<IMBoardPageObserver>();
	private LinkedList<IMBoardPathObserver> mPathObserverList = new LinkedList<IMBoardPathObserver>();
	private LinkedList<IMBoardPictureObserver> mPictureObserverList = new LinkedList<IMBoardPictureObserver>();
	private LinkedList<IMBoardReloadObserver> mReloadObserverList = new LinkedList<IMBoardReloadObserver>();
	
	private VListMap<String, MBoardScreen> mScreenMap = new VListMap<String, MBoardScreen>();
	private String mCurScreenTag = "Home";
	
	public MBoard()
	{
		mScreenMap.put("Home", new MBoardScreen("Home", "首页", 0));
	}
	
	/**
	 * 添加数据变化观察者
	 * @param observer	：观察者
	 */
	@Override
	public void addScreenObserver(IMBoardScreenObserver observer)
	{
		mScreenObserverList.addLast(observer);
	}
	
	/**
	 * 删除数据变化观察者
	 * @param observer	：观察者
	 */
	@Override
	public void removeScreenObserver(IMBoardScreenObserver observer)
	{
		mScreenObserverList.remove(observer);
	}
	
	/**
	 * 添加数据变化观察者
	 * @param observer	：观察者
	 */
	@Override
	public void addPageObserver(IMBoardPageObserver observer)
	{
		mPageObserverList.addLast(observer);
	}
	
	/**
	 * 删除数据变化观察者
	 * @param observer	：观察者
	 */
	@Override
	public void removePageObserver(IMBoardPageObserver observer)
	{
		mPageObserverList.remove(observer);
	}
	
	/**
	 * 添加数据变化观察者
	 * @param observer	：观察者
	 */
	@Override
	public void addPathObserver(IMBoardPathObserver observer)
	{
		mPathObserverList.addLast(observer);
	}
	
	/**
	 * 删除数据变化观察者
	 * @param observer	：观察者
	 */
	@Override
	public void removePathObserver(IMBoardPathObserver observer)
	{
		mPathObserverList.remove(observer);
	}
	
	/**
	 * 添加数据变化观察者
	 * @param observer	：观察者
	 */
	@Override
	public void addPictureObserver(IMBoardPictureObserver observer)
	{
		mPictureObserverList.addLast(observer);
	}
	
	/**
	 * 删除数据变化观察者
	 * @param observer	：观察者
	 */
	@Override
	public void removePictureObserver(IMBoardPictureObserver observer)
	{
		mPictureObserverList.remove(observer);
	}
	
	/**
	 * 添加数据变化观察者
	 * @param observer	：观察者
	 */
	@Override
	public void addReloadObserver(IMBoardReloadObserver observer)
	{
		mReloadObserverList.addLast(observer);
	}
	
	/**
	 * 删除数据变化观察者
	 * @param observer	：观察者
	 */
	@Override
	public void removeReloadObserver(IMBoardReloadObserver observer)
	{
		mReloadObserverList.remove(observer);
	}
	
	
	/**
	 * @return		当前屏幕标签
	 */
	@Override
	public String getCurScreenTag()
	{
		return mCurScreenTag;
	}
	
	/**
	 * @return		当前屏幕
	 */
	@Override
	public MBoardScreen getCurScreen()
	{
		return mScreenMap.get(mCurScreenTag);
	}
	
	/**
	 * 获取屏幕序号
	 * @param screenTag		：屏幕标签
	 * @return				：屏幕序号
	 */
	@Override
	public int getScreenIndex(String screenTag)
	{
		return mScreenMap.indexOf(screenTag);
	}
	
	/**
	 * 获取屏幕标签
	 * @param index			：屏幕序号
	 * @return				：屏幕标签
	 */
	@Override
	public String getScreenTag(int index)
	{
		return mScreenMap.getKey(index);
	}
	
	/**
	 * @return				屏幕数量
	 */
	@Override
	public int getScreenCount()
	{
		return mScreenMap.count();
	}
	
	/**
	 * 添加屏幕
	 * @param screenTag		：屏幕标签
	 * @param title			：屏幕标题
	 * @param jump			：添加屏幕后是否立即切换到该屏幕
	 */
	@Override
	public void addScreen(IMBoardScreenObserver exclude, String screenTag, String title, int page, boolean jump)
	{
		mScreenMap.put(screenTag, new MBoardScreen(screenTag, title, page));
		
		// 添加的屏幕为当前屏幕
		if(jump)
		{
			String oldScreenTag = mCurScreenTag;
			
			// 释放原屏幕的图片资源
			MBoardScreen oldScreen = mScreenMap.get(oldScreenTag);
			if(oldScreen != null)
				oldScreen.releasePictures();
			
			mCurScreenTag = screenTag;
			
			// 通知观察对象添加屏幕并切换屏幕
			for(IMBoardScreenObserver observer : mScreenObserverList)
			{
				if(observer != exclude)
					observer.boardAddScreenAndJump(this, screenTag, title, page, oldScreenTag);
			}
			
			// 通知观察对象重新加载图片
			for(IMBoardReloadObserver observer : mReloadObserverList)
				observer.reloadPictures(this, mCurScreenTag, getCurScreen().getPictureElementMap());
		}
		else
		{
			// 通知观察对象添加屏幕但不换屏幕
			for(IMBoardScreenObserver observer : mScreenObserverList)
			{
				if(observer != exclude)
					observer.boardAddScreen(this, screenTag, title, page);
			}
		}
	}
	
	/**
	 * 设置当前屏幕
	 * @param exclude		：排除的观察对象
	 * @param screenTag		：屏幕标签
	 */
	@Override
	public void setScreen(IMBoardScreenObserver exclude, String screenTag)
	{
		if(!screenTag.equals(mCurScreenTag) && mScreenMap.has(screenTag))
		{
			String oldScreenTag = mCurScreenTag;
			
			// 释放原屏幕的图片资源
			MBoardScreen oldScreen = mScreenMap.get(oldScreenTag);
			if(oldScreen != null)
				oldScreen.releasePictures();
			
			mCurScreenTag = screenTag;
			
			// 通知观察对象屏幕发生切换
			for(IMBoardScreenObserver observer : mScreenObserverList)
			{
				if(observer != exclude)
					observer.boardScreenChange(this, screenTag, oldScreenTag);
			}
			
			// 通知观察对象重新加载图片
			for(IMBoardReloadObserver observer : mReloadObserverList)
				observer.reloadPictures(this, mCurScreenTag, getCurScreen().getPictureElementMap());
		}
	}
	
	/**
	 * 移除所有屏幕
	 * @param exclude		：排除的观察对象
	 */
	@Override
	public void removeAllScreen(IMBoardScreenObserver exclude)
	{
		// 首页为默认页面，不移除
		MBoardScreen home = mScreenMap.get("Home");
		mScreenMap.clear();
		mScreenMap.put(home.getTag(), home);
		
		String oldScreenTag = mCurScreenTag;
		mCurScreenTag = home.getTag();
		
		// 通知观察对象移除所有屏幕
		for(IMBoardScreenObserver observer : mScreenObserverList)
		{
			if(observer != exclude)
				observer.boardRemoveAllScreen(this);
		}
		
		// 通知观察对象重新加载图片
		if(!mCurScreenTag.equals(oldScreenTag))
		{
			for(IMBoardReloadObserver observer : mReloadObserverList)
				observer.reloadPictures(this, mCurScreenTag, getCurScreen().getPictureElementMap());
		}
	}
	
	/**
	 * 移除屏幕
	 * @param exclude				：排除的观察对象
	 * @param screenTag				：屏幕标签
	 * @param jumpScreenTag			：切换到此屏幕，若为null则切到移除屏幕的前一个屏幕
	 */
	@Override
	public void removeScreen(IMBoardScreenObserver exclude, String screenTag, String jumpScreenTag)
	{
		// 首页为默认页面，不移除
		if(screenTag.equals("Home"))
			return;
		
		// 释放要移除屏幕的图片资源
		MBoardScreen removeScreen = mScreenMap.get(screenTag);
		if(removeScreen != null)
			removeScreen.releasePictures();
		else
			return;
		
		String oldScreenTag = mCurScreenTag;
		if(jumpScreenTag == null)
			mCurScreenTag = getScreenTag(getScreenIndex(screenTag)-1);
		else
			mCurScreenTag = jumpScreenTag;
		
		// 通知观察对象移除屏幕
		for(IMBoardScreenObserver observer : mScreenObserverList)
		{
			if(observer != exclude)
				observer.boardRemoveScreen(this, screenTag, mCurScreenTag, oldScreenTag);
		}
		
		// 通知观察对象重新加载图片
		if(!mCurScreenTag.equals(oldScreenTag))
		{
			for(IMBoardReloadObserver observer : mReloadObserverList)
				observer.reloadPictures(this, mCurScreenTag, getCurScreen().getPictureElementMap());
		}
		
		mScreenMap.remove(screenTag);
	}
	
	/**
	 * 设置页码
	 * @param exclude		：排除的观察对象
	 * @param screenTag		：屏幕标签
	 * @param page			：页码
	 */
	@Override
	public void setPage(IMBoardPageObserver exclude, String screenTag, int page)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
		{
			if(screen.getPage() == page)
				return;
			
			screen.setPage(page);
		}
		
		// 通知观察对象页码发生切换
		for(IMBoardPageObserver observer : mPageObserverList)
		{
			if(observer != exclude)
				observer.boardPageChange(this, screenTag, page);
		}
	}
	
	/**
	 * 清空屏幕
	 * @param exclude		：排除的观察对象
	 * @param screenTag		：屏幕标签
	 * @param clearPictures	：清空屏幕时是否删除所有图片，true时将删除所有图片，false时仅删除已加载或加载过的图片
	 */
	@Override
	public void clear(IMBoardPageObserver exclude, String screenTag, boolean clearPictures)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
			screen.clear(clearPictures);
		
		// 通知观察对象清空屏幕
		for(IMBoardPageObserver observer : mPageObserverList)
		{
			if(observer != exclude)
				observer.boardClear(this, screenTag, clearPictures);
		}
	}
	
	/**
	 * 添加笔锋点
	 * @param exclude		：排除的观察对象
	 * @param tag			：笔锋标签，UI层参考使用。同一条笔锋按下、移动、抬起的标签应相同，不同笔锋的标签间应不同
	 * @param screenTag		：屏幕标签
	 * @param page			：页码
	 * @param color			：画笔颜色
	 * @param strokeWidth	：画笔宽度
	 * @param xScale		：笔锋X坐标（比例）
	 * @param yScale		：笔锋Y坐标（比例）
	 */
	@Override
	public void addStrokeDown(IMBoardPathObserver exclude, String screenTag, String tag, int page, int color, float strokeWidth, float xScale, float yScale)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
			screen.addStrokeDown(tag, page, color, strokeWidth, xScale, yScale);
		
		// 通知路径观察者路径有变更
		for(IMBoardPathObserver observer : mPathObserverList)
		{
			if(observer != exclude)
				observer.boardAddStrokeDown(this, screenTag, tag, page, color, strokeWidth, xScale, yScale);
		}
	}
	
	/**
	 * 添加笔锋点
	 * @param exclude		：排除的观察对象
	 * @param tag			：笔锋标签，UI层参考使用。同一条笔锋按下、移动、抬起的标签应相同，不同笔锋的标签间应不同
	 * @param screenTag		：屏幕标签
	 * @param page			：页码
	 * @param color			：画笔颜色
	 * @param strokeWidth	：画笔宽度
	 * @param xScale		：笔锋X坐标（比例）
	 * @param yScale		：笔锋Y坐标（比例）
	 */
	@Override
	public void addStrokeMove(IMBoardPathObserver exclude, String screenTag, String tag, int page, int color, float strokeWidth, float xScale, float yScale)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
			screen.addStrokeMove(tag, page, color, strokeWidth, xScale, yScale);
		
		// 通知路径观察者路径有变更
		for(IMBoardPathObserver observer : mPathObserverList)
		{
			if(observer != exclude)
				observer.boardAddStrokeMove(this, screenTag, tag, page, color, strokeWidth, xScale, yScale);
		}
	}
	
	/**
	 * 添加笔锋点
	 * @param exclude		：排除的观察对象
	 * @param tag			：笔锋标签，UI层参考使用。同一条笔锋按下、移动、抬起的标签应相同，不同笔锋的标签间应不同
	 * @param screenTag		：屏幕标签
	 * @param page			：页码
	 * @param color			：画笔颜色
	 * @param strokeWidth	：画笔宽度
	 * @param xScale		：笔锋X坐标（比例）
	 * @param yScale		：笔锋Y坐标（比例）
	 */
	@Override
	public void addStrokeUp(IMBoardPathObserver exclude, String screenTag, String tag, int page, int color, float strokeWidth, float xScale, float yScale)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
			screen.addStrokeUp(tag, page, color, strokeWidth, xScale, yScale);
		
		// 通知路径观察者路径有变更
		for(IMBoardPathObserver observer : mPathObserverList)
		{
			if(observer != exclude)
				observer.boardAddStrokeUp(this, screenTag, tag, page, color, strokeWidth, xScale, yScale);
		}
	}
	
	/**
	 * 添加矩形
	 * @param exclude		：排除的观察对象
	 * @param screenTag		：屏幕标签
	 * @param page			：页码
	 * @param color			：画笔颜色
	 * @param strokeWidth	：画笔宽度
	 * @param xScale1		：左上角X坐标（比例）
	 * @param yScale1		：左上角Y坐标（比例）
	 * @param xScale2		：右下角X坐标（比例）
	 * @param yScale2		：右下角Y坐标（比例）
	 */
	@Override
	public void addRect(IMBoardPathObserver exclude, String screenTag, int page, int color, float strokeWidth, float xScale1, float yScale1, float xScale2, float yScale2)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
			screen.addRect(page, color, strokeWidth, xScale1, yScale1, xScale2, yScale2);
		
		// 通知路径观察者路径有变更
		for(IMBoardPathObserver observer : mPathObserverList)
		{
			if(observer != exclude)
				observer.boardAddRect(this, screenTag, page, color, strokeWidth, xScale1, yScale1, xScale2, yScale2);
		}
	}
	
	/**
	 * 添加椭圆
	 * @param exclude		：排除的观察对象
	 * @param screenTag		：屏幕标签
	 * @param page			：页码
	 * @param color			：画笔颜色
	 * @param strokeWidth	：画笔宽度
	 * @param xScale1		：左上角X坐标（比例）
	 * @param yScale1		：左上角Y坐标（比例）
	 * @param xScale2		：右下角X坐标（比例）
	 * @param yScale2		：右下角Y坐标（比例）
	 */
	@Override
	public void addOval(IMBoardPathObserver exclude, String screenTag, int page, int color, float strokeWidth, float xScale1, float yScale1, float xScale2, float yScale2)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
			screen.addOval(page, color, strokeWidth, xScale1, yScale1, xScale2, yScale2);
		
		// 通知路径观察者路径有变更
		for(IMBoardPathObserver observer : mPathObserverList)
		{
			if(observer != exclude)
				observer.boardAddOval(this, screenTag, page, color, strokeWidth, xScale1, yScale1, xScale2, yScale2);
		}
	}
	
	/**
	 * 添加三角形
	 * @param exclude		：排除的观察对象
	 * @param screenTag		：屏幕标签
	 * @param page			：页码
	 * @param color			：画笔颜色
	 * @param strokeWidth	：画笔宽度
	 * @param xScale1		：顶点1X坐标（比例）
	 * @param yScale1		：顶点1Y坐标（比例）
	 * @param xScale2		：顶点2X坐标（比例）
	 * @param yScale2		：顶点2Y坐标（比例）
	 * @param xScale3		：顶点3X坐标（比例）
	 * @param yScale3		：顶点3Y坐标（比例）
	 */
	@Override
	public void addTriangle(IMBoardPathObserver exclude, String screenTag, int page, int color, float strokeWidth, float xScale1, float yScale1, float xScale2, float yScale2, float xScale3, float yScale3)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
			screen.addTriangle(page, color, strokeWidth, xScale1, yScale1, xScale2, yScale2, xScale3, yScale3);
		
		// 通知路径观察者路径有变更
		for(IMBoardPathObserver observer : mPathObserverList)
		{
			if(observer != exclude)
				observer.boardAddTriangle(this, screenTag, page, color, strokeWidth, xScale1, yScale1, xScale2, yScale2, xScale3, yScale3);
		}
	}
	
	/**
	 * 添加直线
	 * @param exclude		：排除的观察对象
	 * @param screenTag		：屏幕标签
	 * @param page			：页码
	 * @param color			：画笔颜色
	 * @param strokeWidth	：画笔宽度
	 * @param xScale1		：线段起点X坐标（比例）
	 * @param yScale1		：线段起点Y坐标（比例）
	 * @param xScale2		：线段终点X坐标（比例）
	 * @param yScale2		：线段终点Y坐标（比例）
	 */
	@Override
	public void addLine(IMBoardPathObserver exclude, String screenTag, int page, int color, float strokeWidth, float xScale1, float yScale1, float xScale2, float yScale2)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
			screen.addLine(page, color, strokeWidth, xScale1, yScale1, xScale2, yScale2);
		
		// 通知路径观察者路径有变更
		for(IMBoardPathObserver observer : mPathObserverList)
		{
			if(observer != exclude)
				observer.boardAddLine(this, screenTag, page, color, strokeWidth, xScale1, yScale1, xScale2, yScale2);
		}
	}
	
	/**
	 * 添加文本
	 * @param exclude		：排除的观察对象
	 * @param screenTag		：屏幕标签
	 * @param page			：页码
	 * @param color			：画笔颜色
	 * @param textSize		：文字尺寸
	 * @param text			：文字字符串
	 * @param xScale1		：左上角X坐标（比例）
	 * @param yScale1		：左上角Y坐标（比例）
	 * @param xScale2		：右下角X坐标（比例）
	 * @param yScale2		：右下角Y坐标（比例）
	 */
	@Override
	public void addText(IMBoardPathObserver exclude, String screenTag, int page, int color, float textSize, String text, float xScale1, float yScale1, float xScale2, float yScale2)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
			screen.addText(page, color, textSize, text, xScale1, yScale1, xScale2, yScale2);
		
		// 通知路径观察者路径有变更
		for(IMBoardPathObserver observer : mPathObserverList)
		{
			if(observer != exclude)
				observer.boardAddText(this, screenTag, page, color, textSize, text, xScale1, yScale1, xScale2, yScale2);
		}
	}
	
	/**
	 * 添加图片
	 * @param exclude		：排除的观察对象
	 * @param screenTag		：屏幕标签
	 * @param tag			：图片标签
	 * @param bitmapTag		：图片资源字符串
	 * @param page			：页码
	 * @param angle			：角度
	 * @param hXScale		：横向起点X坐标（比例）
	 * @param hYScale		：横向起点Y坐标（比例）
	 * @param vXScale		：纵向起点X坐标（比例）
	 * @param vYScale		：纵向起点Y坐标（比例）
	 */
	@Override
	public void addPicture(IMBoardPictureObserver exclude, String screenTag, String tag, String bitmapTag, int page, int angle, float hXScale, float hYScale, float vXScale, float vYScale)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
			screen.addPicture(tag, bitmapTag, page, angle, hXScale, hYScale, vXScale, vYScale);
		
		// 通知图片观察者图片有变更
		for(IMBoardPictureObserver observer : mPictureObserverList)
		{
			if(observer != exclude)
				observer.boardAddPicture(this, screenTag, tag, bitmapTag, page, angle, hXScale, hYScale, vXScale, vYScale);
		}
	}
	
	/**
	 * 加载图片时
	 * @param exclude		：排除的观察对象
	 * @param screenTag		：屏幕标签
	 * @param tag			：图片标签
	 * @param loadingBitmap	：加载中的图片资源
	 */
	@Override
	public void loadingPicture(IMBoardPictureObserver exclude, String screenTag, String tag, Bitmap loadingBitmap)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
			screen.loadingPicture(tag, loadingBitmap);
		
		// 通知图片观察者图片加载中
		for(IMBoardPictureObserver observer : mPictureObserverList)
		{
			if(observer != exclude)
				observer.boardLoadingPicture(this, screenTag, tag, loadingBitmap);
		}
	}
	
	/**
	 * 图片加载成功
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 * @param tag				：图片标签
	 * @param loadSucceedBitmap	：加载成功后的图片资源
	 */
	@Override
	public void loadPictureSucceed(IMBoardPictureObserver exclude, String screenTag, String tag, Bitmap loadSucceedBitmap)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
			screen.loadPictureSucceed(tag, loadSucceedBitmap);
		
		// 通知图片观察者图片加载结束
		for(IMBoardPictureObserver observer : mPictureObserverList)
		{
			if(observer != exclude)
				observer.boardLoadPictureSucceed(this, screenTag, tag, loadSucceedBitmap);
		}
	}
	
	/**
	 * 图片加载失败
	 * @param exclude			：排除的观察对象
	 * @param screenTag			：屏幕标签
	 * @param tag				：图片标签
	 * @param loadFailedBitmap	：加载失败后的图片资源
	 */
	@Override
	public void loadPictureFailed(IMBoardPictureObserver exclude, String screenTag, String tag, Bitmap loadFailedBitmap)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
			screen.loadPictureFailed(tag, loadFailedBitmap);
		
		// 通知图片观察者图片加载失败
		for(IMBoardPictureObserver observer : mPictureObserverList)
		{
			if(observer != exclude)
				observer.boardLoadPictureFailed(this, screenTag, tag, loadFailedBitmap);
		}
	}
	
	/**
	 * 旋转图片
	 * @param exclude		：排除的观察对象
	 * @param screenTag		：屏幕标签
	 * @param tag			：图片标签
	 * @param angle			：旋转角度
	 */
	@Override
	public void rotatePicture(IMBoardPictureObserver exclude, String screenTag, String tag, int angle)
	{
		MBoardScreen screen = mScreenMap.get(screenTag);
		if(screen != null)
			screen.rotatePicture(tag, angle);
		
		// 通知图片观察者图片旋转
		for(IMBoardPictureObserver observer : mPictureObserverList)
		{
			if(observer != exclude)
				observer.boardRotatePicture(this, screenTag, tag, angle);
		}
	}
	
	/**
	 * @param screenTag		：屏幕标签
	 * @param tag			：图片标签
	 * @return				：图片是否允许加载
	 */
	@Override
	public boolean allowLoadPicture(String screenTag, String tag)
	{
		if(screenTag.equals(mCurScreenTag))
		{
			MBoardScreen screen = mScreenMap.get(screenTag);
			if(screen != null)
				return screen.allowLoadPicture(tag);
		}
		
		return false;
	}
}
