package framework.mevius.x.board.base;

public interface IMBoardScreenObserver
{
	/**
	 * @param screenTag			：屏幕标签
	 * @param title				：屏幕标题
	 * @param page				：页码
	 * @param issuer			：发出通知的画板
	 */
	void boardAddScreen(IMBoard issuer, String screenTag, String title, int page);
	
	/**
	 * @param screenTag			：屏幕标签
	 * @param title				：屏幕标题
	 * @param page				：页码
	 * @param oldScreenTag		：原屏幕标签
	 * @param issuer			：发出通知的画板
	 */
	void boardAddScreenAndJump(IMBoard issuer, String screenTag, String title, int page, String oldScreenTag);
	
	/**
	 * @param screenTag				：屏幕标签
	 * @param curScreenTag			：当前屏幕标签
	 * @param oldScreenTag			：原屏幕标签
	 * @param issuer				：发出通知的画板
	 */
	void boardRemoveScreen(IMBoard issuer, String screenTag, String curScreenTag, String oldScreenTag);
	
	/**
	 * @param issuer				：发出通知的画板
	 */
	void boardRemoveAllScreen(IMBoard issuer);
	
	/**
	 * @param screenTag			：屏幕标签
	 * @param oldScreenTag		：原屏幕标签
	 * @param issuer			：发出通知的画板
	 */
	void boardScreenChange(IMBoard issuer, String screenTag, String oldScreenTag);
}
