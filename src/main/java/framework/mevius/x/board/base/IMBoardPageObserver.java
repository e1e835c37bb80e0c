package framework.mevius.x.board.base;

public interface IMBoardPageObserver
{
	/**
	 * @param issuer		：发出通知的画板
	 * @param screenTag		：屏幕标签
	 * @param page			：页码
	 */
	void boardPageChange(IMBoard issuer, String screenTag, int page);
	
	/**
	 * @param issuer		：发出通知的画板
	 * @param screenTag		：屏幕标签
	 * @param clearPictures	：清空屏幕时是否删除所有图片，true时将删除所有图片，false时仅删除已加载或加载过的图片
	 */
	void boardClear(IMBoard issuer, String screenTag, boolean clearPictures);
}
