package framework.mevius.x.board.base;

public interface IMBoardPathObserver
{
	/**
	 * 添加笔锋点
	 * @param issuer	发出通知的画板
	 * @param screenTag	屏幕标签
	 * @param tag		笔锋标签，UI层参考使用。同一条笔锋按下、移动、抬起的标签应相同，不同笔锋的标签间应不同
	 * @param page		页码
	 * @param color		画笔颜色
	 * @param strokeWidth	画笔宽度
	 * @param xScale	笔锋X坐标（比例）
	 * @param yScale	笔锋Y坐标（比例）
	 */
	void boardAddStrokeDown(IMBoard issuer, String screenTag, String tag, int page, int color, float strokeWidth, float xScale, float yScale);
	void boardAddStrokeMove(IMBoard issuer, String screenTag, String tag, int page, int color, float strokeWidth, float xScale, float yScale);
	void boardAddStrokeUp(IMBoard issuer, String screenTag, String tag, int page, int color, float strokeWidth, float xScale, float yScale);
	
	/**
	 * @param issuer		：发出通知的画板
	 * @param screenTag		：屏幕标签
	 * @param page			：页码
	 * @param color			：画笔颜色
	 * @param strokeWidth	：画笔宽度
	 * @param xScale1		：左上角X坐标（比例）
	 * @param yScale1		：左上角Y坐标（比例）
	 * @param xScale2		：右下角X坐标（比例）
	 * @param yScale2		：右下角Y坐标（比例）
	 */
	void boardAddRect(IMBoard issuer, String screenTag, int page, int color, float strokeWidth, float xScale1, float yScale1, float xScale2, float yScale2);
	
	/**
	 * @param issuer		：发出通知的画板
	 * @param screenTag		：屏幕标签
	 * @param page			：页码
	 * @param color			：画笔颜色
	 * @param strokeWidth	：画笔宽度
	 * @param xScale1		：左上角X坐标（比例）
	 * @param yScale1		：左上角Y坐标（比例）
	 * @param xScale2		：右下角X坐标（比例）
	 * @param yScale2		：右下角Y坐标（比例）
	 */
	void boardAddOval(IMBoard issuer, String screenTag, int page, int color, float strokeWidth, float xScale1, float yScale1, float xScale2, float yScale2);
	
	/**
	 * @param issuer		：发出通知的画板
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
	void boardAddTriangle(IMBoard issuer, String screenTag, int page, int color, float strokeWidth, float xScale1, float yScale1, float xScale2, float yScale2, float xScale3, float yScale3);
	
	/**
	 * @param issuer		：发出通知的画板
	 * @param screenTag		：屏幕标签
	 * @param page			：页码
	 * @param color			：画笔颜色
	 * @param strokeWidth	：画笔宽度
	 * @param xScale1		：线段起点X坐标（比例）
	 * @param yScale1		：线段起点Y坐标（比例）
	 * @param xScale2		：线段终点X坐标（比例）
	 * @param yScale2		：线段终点Y坐标（比例）
	 */
	void boardAddLine(IMBoard issuer, String screenTag, int page, int color, float strokeWidth, float xScale1, float yScale1, float xScale2, float yScale2);
	
	/**
	 * @param issuer		：发出通知的画板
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
	void boardAddText(IMBoard issuer, String screenTag, int page, int color, float textSize, String text, float xScale1, float yScale1, float xScale2, float yScale2);
}
