package framework.mevius.x.board.base;

import framework.mevius.x.board.elements.IMPictureElement;

import org.prilarex.utils.base.VListMap;

public interface IMBoardReloadObserver
{
	/**
	 * 观察对象需加载所有图片，并启动加载进度
	 * @param issuer				：发出通知的画板
	 * @param screenTag				：屏幕标签
	 * @param pictureElementMap		：观察对象需要重新加载的图片项数据
	 */
	void reloadPictures(IMBoard issuer, String screenTag, VListMap<String, IMPictureElement> pictureElementMap);
}
