/*
 * Combines a picture layer, a stroke layer and a page label into one view that shows whichever
 * screen a bound IMBoard reports as current. Board events carrying the displayed screen tag are
 * passed on to the two layers, and strokes and rotations made on the layers are sent back to the
 * board with this view as the source. Page moves are only requested from the board here; the
 * layers and the label change when boardPageChange comes back. mCurScreenTag decides which
 * incoming events apply, and it is reset from the board on bind, on screen jumps and changes, and
 * on some screen removals.
 */
package framework.mevius.x.board.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import framework.mevius.x.board.base.IMBoard;
import framework.mevius.x.board.base.IMBoardPageObserver;
import framework.mevius.x.board.base.IMBoardPathObserver;
import framework.mevius.x.board.base.IMBoardPictureObserver;
import framework.mevius.x.board.base.IMBoardScreenObserver;
import framework.mevius.x.board.base.MBoardScreen;

import org.prilarex.mobile.ui.utils.VDisplayUtil;

/**
 * 电子白板视图
 *
 */
public class MBoardView extends RelativeLayout implements IMBoardScreenObserver, IMBoardPageObserver, IMBoardPathObserver, IMBoardPictureObserver, IMPathViewListener, IMPicturesViewListener
{
	/** 底部显示的页数的TextView */
	private TextView mTextPage;
	/** 显示图片的视图 */
	private MPicturesView mPictureGroupView;
	/** 电子笔迹的视图 */
	private MPathView mPathView;
	/** 电子白板 */
	private IMBoard mBoard;
	/** 当前的屏幕Tag */
	private String mCurScreenTag;
	/** 分割数量 */
	private int mSplitCount;
	/** 总页数 */
	private int mPageCount;
	/** 当前页数 */
	private int mCurPage;
	
	public MBoardView(Context context)
	{
		super(context);
		init();
	}
	
	public MBoardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	public MBoardView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Children are added in stacking order, so the picture layer sits under the path layer and the
	 * page label is on top of both. Because the path layer is above the pictures, it draws over
	 * them and is offered touches before them.
	 */
	private void init()
	{
		mPictureGroupView = new MPicturesView(getContext());
		mPictureGroupView.setListener(this);
		addView(mPictureGroupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPathView = new MPathView(getContext());
		mPathView.setListener(this);
		addView(mPathView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mTextPage = new TextView(getContext());
		mTextPage.setTextColor(0xffbfbfbf);
		mTextPage.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams pageLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pageLayoutParams.bottomMargin = VDisplayUtil.dip2px(getContext(), 10);
		pageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(mTextPage, pageLayoutParams);
		// mCurPage is still 0 at this point, so the label first reads page 1.
		updatePage();
		// The split count is set before the page count because setPageCount checks against
		// mSplitCount.
		setSplitCount(3);
		// -1 means unlimited pages, and it skips the comparison with the split count.
		setPageCount(-1);
		setPathStrokeWidth(1.5f);
		setPathStrokeColor(0xff0000ff);
		setShapeStrokeWidth(1.5f);
		setShapeColor(0xff0000ff);
		setTextSize(40.0f);
		setTextColor(0xff0000ff);
	}
	
	/**
	 * 设置内容总共分割的列数。
	 * 
	 * @param splitCount
	 *            内容分割数量
	 */
	public void setSplitCount(int splitCount)
	{
		// Zero or negative counts throw before either layer is changed. Both layers then get the
		// same count, so pictures and strokes use the same column split.
		if ( splitCount <= 0 )
			throw new RuntimeException("分割数量必须大于0");
		mSplitCount = splitCount;
		mPictureGroupView.setSplitCount(mSplitCount);
		mPathView.setSplitCount(mSplitCount);
	}
	
	/**
	 * 设置内容的页数。
	 * 
	 * @param pageCount
	 *            内容的页数，正值表示在最后一页禁止访问下一页，-1表示可以无限制下一页
	 */
	public void setPageCount(int pageCount)
	{
		// Accepts -1, or any count of at least 1 that is not below the current split count. For
		// example, with a split of 3, a count of 2 throws and a count of 3 passes. A later
		// setSplitCount does not recheck the page count.
		if ( pageCount != -1 && ( pageCount <= 0 || pageCount < mSplitCount ) )
			throw new RuntimeException("总页数必须大于0并且大于分割数量");
		mPageCount = pageCount;
	}
	
	/**
	 * 绑定一个电子白板。只能绑定一次电子白板。重复调用会抛出异常。
	 * 
	 * @param board
	 *            要绑定的白板对象
	 */
	public void bindBoard(IMBoard board)
	{
		// A second bind throws, even with the same board, until unbindBoard has cleared mBoard.
		if ( mBoard != null )
			throw new RuntimeException("只能绑定一次board");
		mBoard = board;
		mBoard.addScreenObserver(this);
		mBoard.addPageObserver(this);
		mBoard.addPictureObserver(this);
		mBoard.addPathObserver(this);
		// Loads the board's current screen right away, so existing content shows without waiting
		// for a screen event.
		updateScreen(board, board.getCurScreenTag());
	}
	
	/**
	 * 解绑电子白板。
	 */
	public void unbindBoard()
	{
		// Does nothing if no board is bound. Clearing the tag means a later bind takes the screen
		// from the new board.
		if ( mBoard != null )
		{
			mBoard.removeScreenObserver(this);
			mBoard.removePageObserver(this);
			mBoard.removePictureObserver(this);
			mBoard.removePathObserver(this);
			mBoard = null;
			mCurScreenTag = null;
		}
	}
	
	/**
	 * 设置线条的宽度。
	 * 
	 * @param width
	 *            线条的宽度
	 */
	public void setPathStrokeWidth(float width)
	{
		mPathView.setStrokeWidth(width);
	}
	
	/**
	 * 设置线条的颜色。
	 * 
	 * @param color
	 *            线条的颜色
	 */
	public void setPathStrokeColor(int color)
	{
		mPathView.setStrokeColor(color);
	}
	
	public void setShapeStrokeWidth(float width)
	{}
	
	public void setShapeColor(int color)
	{}
	
	public void setTextSize(float width)
	{}
	
	public void setTextColor(int color)
	{}
	
	/**
	 * 上一页
	 */
	public void pageUp()
	{
		// The request goes through setPage's bounds check. mCurPage itself changes only when the
		// board calls boardPageChange.
		if ( mBoard != null )
			setPage(mCurPage - 1);
	}
	
	/**
	 * 下一页
	 */
	public void pageDown()
	{
		if ( mBoard != null )
			setPage(mCurPage + 1);
	}
	
	/**
	 * 清除当前屏幕上的所有笔迹图形和贴图
	 */
	public void clearAll()
	{
		// Passes null as the source, unlike the stroke callbacks, which pass this view. The last
		// argument true also clears pictures, which boardClear handles.
		if ( mBoard != null )
			mBoard.clear(null, mCurScreenTag, true);
	}
	
	/**
	 * 只清除当前屏幕的笔迹图形，不清除贴图
	 */
	public void clearPath()
	{
		if ( mBoard != null )
			mBoard.clear(null, mCurScreenTag, false);
	}
	
	/**
	 * 更新底部页数显示
	 */
	private void updatePage()
	{
		// mCurPage starts at zero and is shown plus one, so page 0 displays as page 1.
		mTextPage.setText("- 第" + ( mCurPage + 1 ) + "页 -");
	}
	
	/**
	 * 设置当前页数
	 * 
	 * @param page
	 *            目标页数
	 */
	private void setPage(int page)
	{
		// Moving forward is allowed if pages are unlimited or the target is at most mPageCount -
		// 1. For example, with 5 pages and mCurPage 4, a target of 5 is refused. Moving back is
		// allowed while the target is 0 or more, so pageUp on page 0 does nothing. A target equal
		// to the current page falls into the else branch and is refused.
		boolean permitModify;
		if ( mCurPage < page )
		{
			permitModify = mPageCount == -1 || page <= mPageCount - 1;
		}
		else
		{
			permitModify = mCurPage > page && page >= 0;
		}
		if ( permitModify )
			mBoard.setPage(null, mCurScreenTag, page);
	}
	
	/**
	 * 获取当前页数
	 * 
	 * @return 当前页数
	 */
	public int getPage()
	{
		return mCurPage;
	}
	
	/**
	 * 逆时针旋转当前屏幕上的最顶端的图片
	 */
	public void leftRotateTopPicture()
	{
		mPictureGroupView.leftRotateTop();
	}
	
	/**
	 * 顺时针旋转当前屏幕上的最顶端的图片
	 */
	public void rightRotateTopPicture()
	{
		mPictureGroupView.rightRotateTop();
	}
	
	/**
	 * 测量最佳的图片显示大小。给定原有图对象的大小，计算读取不同方向的显示百分比。
	 * 
	 * @param originalWidth
	 *            原有图的宽度
	 * @param originalHeight
	 *            原有图的高度
	 * @return 不同方向的显示比例
	 */
	public MPictureScale measurePictureScale(int originalWidth, int originalHeight)
	{
		return mPictureGroupView.measureScale(originalWidth, originalHeight);
	}
	
	/**
	 * 设置笔触图形视图只读，不能编辑
	 * 
	 * @param readonly
	 *            true表示只读，false表示可读写
	 */
	public void setPathViewReadonly(boolean readonly)
	{
		mPathView.setReadonly(readonly);
	}
	
	/**
	 * 笔触图形是否只读
	 * 
	 * @return true表示只读，false表示可读写
	 */
	public boolean isPathViewReadonly()
	{
		return mPathView.isReadonly();
	}
	
	/**
	 * 更新本地白板视图的当前屏幕
	 * 
	 * @param board
	 *            新的白板对象
	 * @param screenTag
	 *            新的屏幕Tag
	 */
	private void updateScreen(IMBoard board, String screenTag)
	{
		// Both layers are restored from board.getCurScreen(); screenTag is only stored. The page
		// also comes from the screen, so the label matches its saved page.
		MBoardScreen screen = board.getCurScreen();
		mPictureGroupView.restore(screen);
		mPathView.restore(screen);
		mCurScreenTag = screenTag;
		mCurPage = screen.getPage();
		updatePage();
	}
	
	/**
	 * Adding a screen without jumping to it leaves the displayed screen as it is, so nothing is
	 * redrawn.
	 */
	@Override
	public void boardAddScreen(IMBoard board, String screenTag, String screenTitle, int initPage)
	{}
	
	@Override
	public void boardAddScreenAndJump(IMBoard board, String newScreenTag, String newScreenTitle, int initPage, String oldScreenTag)
	{
		updateScreen(board, newScreenTag);
	}
	
	@Override
	public void boardScreenChange(IMBoard board, String screenTag, String oldScreenTag)
	{
		updateScreen(board, screenTag);
	}
	
	@Override
	public void boardRemoveAllScreen(IMBoard board)
	{
		// Reloading is skipped when the displayed tag is "Home". Otherwise the tag is read back
		// from the board instead of from the event.
		if ( !mCurScreenTag.equals("Home") )
		{
			MBoardScreen screen = board.getCurScreen();
			mPictureGroupView.restore(screen);
			mPathView.restore(screen);
			mCurScreenTag = board.getCurScreenTag();
			mCurPage = screen.getPage();
			updatePage();
		}
	}
	
	@Override
	public void boardRemoveScreen(IMBoard board, String removeScreenTag, String newScreenTag, String oldScreenTag)
	{
		// Reloads only when the board's new current screen differs from the one displayed.
		if ( !mCurScreenTag.equals(newScreenTag) )
		{
			MBoardScreen screen = board.getCurScreen();
			mPictureGroupView.restore(screen);
			mPathView.restore(screen);
			mCurScreenTag = newScreenTag;
			mCurPage = screen.getPage();
			updatePage();
		}
	}
	
	@Override
	public void boardPageChange(IMBoard board, String screenTag, int newPage)
	{
		// Pages of other screens are ignored. Both layers get the same page, so strokes and
		// pictures stay on the same page.
		if ( screenTag.equals(mCurScreenTag) )
		{
			mCurPage = newPage;
			mPictureGroupView.setPage(mCurPage);
			mPathView.setPage(mCurPage);
			updatePage();
		}
	}
	
	@Override
	public void boardClear(IMBoard board, String screenTag, boolean clearPicture)
	{
		// Strokes are always cleared. A full clear also empties the pictures and returns the whole
		// view to page 0.
		if ( screenTag.equals(mCurScreenTag) )
		{
			mPathView.clear();
			if ( clearPicture )
			{
				mCurPage = 0;
				mPictureGroupView.clear();
				mPictureGroupView.setPage(mCurPage);
				mPathView.setPage(mCurPage);
				updatePage();
			}
		}
	}
	
	@Override
	public void boardAddStrokeDown(IMBoard board, String screenTag, String tag, int page, int color, float strokeWidth, float xPercentOfPageWidth, float yPercentOfPageHeight)
	{
		// Board stroke points are replayed on the path layer in fractions of the page size, tagged
		// so down, move and up join into one stroke.
		if ( screenTag.equals(mCurScreenTag) )
			mPathView.drawStrokeDown(tag, page, color, strokeWidth, xPercentOfPageWidth, yPercentOfPageHeight, true);
	}
	
	@Override
	public void boardAddStrokeMove(IMBoard board, String screenTag, String tag, int page, int color, float strokeWidth, float xPercentOfPageWidth, float yPercentOfPageHeight)
	{
		if ( screenTag.equals(mCurScreenTag) )
			mPathView.drawStrokeMove(tag, page, color, strokeWidth, xPercentOfPageWidth, yPercentOfPageHeight, true);
	}
	
	@Override
	public void boardAddStrokeUp(IMBoard board, String screenTag, String tag, int page, int color, float strokeWidth, float xPercentOfPageWidth, float yPercentOfPageHeight)
	{
		if ( screenTag.equals(mCurScreenTag) )
			mPathView.drawStrokeUp(tag, page, color, strokeWidth, xPercentOfPageWidth, yPercentOfPageHeight, true);
	}
	
	/**
	 * Shapes arrive as corner points given as fractions of the page width and height, and are
	 * drawn directly on the path layer.
	 */
	@Override
	public void boardAddRect(IMBoard board, String screenTag, int page, int color, float strokeWidth, float xPercentOfPageWidth1, float yPercentOfPageHeight1, float xPercentOfPageWidth2, float yPercentOfPageHeight2)
	{
		if ( screenTag.equals(mCurScreenTag) )
			mPathView.drawRect(page, color, strokeWidth, xPercentOfPageWidth1, yPercentOfPageHeight1, xPercentOfPageWidth2, yPercentOfPageHeight2);
	}
	
	@Override
	public void boardAddOval(IMBoard board, String screenTag, int page, int color, float strokeWidth, float xPercentOfPageWidth1, float yPercentOfPageHeight1, float xPercentOfPageWidth2, float yPercentOfPageHeight2)
	{
		if ( screenTag.equals(mCurScreenTag) )
			mPathView.drawOval(page, color, strokeWidth, xPercentOfPageWidth1, yPercentOfPageHeight1, xPercentOfPageWidth2, yPercentOfPageHeight2);
	}
	
	@Override
	public void boardAddTriangle(IMBoard board, String screenTag, int page, int color, float strokeWidth, float xPercentOfPageWidth1, float yPercentOfPageHeight1, float xPercentOfPageWidth2, float yPercentOfPageHeight2, float xPercentOfPageWidth3, float yPercentOfPageHeight3)
	{
		if ( screenTag.equals(mCurScreenTag) )
			mPathView.drawTriangle(page, color, strokeWidth, xPercentOfPageWidth1, yPercentOfPageHeight1, xPercentOfPageWidth2, yPercentOfPageHeight2, xPercentOfPageWidth3, yPercentOfPageHeight3);
	}
	
	@Override
	public void boardAddLine(IMBoard board, String screenTag, int page, int color, float strokeWidth, float xPercentOfPageWidth1, float yPercentOfPageHeight1, float xPercentOfPageWidth2, float yPercentOfPageHeight2)
	{
		if ( screenTag.equals(mCurScreenTag) )
			mPathView.drawLine(page, color, strokeWidth, xPercentOfPageWidth1, yPercentOfPageHeight1, xPercentOfPageWidth2, yPercentOfPageHeight2);
	}
	
	@Override
	public void boardAddText(IMBoard board, String screenTag, int page, int color, float textSize, String content, float xPercentOfPageWidth1, float yPercentOfPageHeight1, float xPercentOfPageWidth2, float yPercentOfPageHeight2)
	{
		if ( screenTag.equals(mCurScreenTag) )
			mPathView.drawText(page, color, textSize, content, xPercentOfPageWidth1, yPercentOfPageHeight1, xPercentOfPageWidth2, yPercentOfPageHeight2);
	}
	
	@Override
	public void boardAddPicture(IMBoard board, String screenTag, String tag, String url, int page, int angle, float HXPercentOfSplitWidth, float HYPercentOfSplitHeight, float VXPercentOfSplitWidth, float VYPercentOfSplitHeight)
	{
		// The url is not passed on. The picture layer gets only the tag and placement, and the
		// bitmap arrives later through the loading, succeeded and failed callbacks keyed by the
		// same tag.
		if ( screenTag.equals(mCurScreenTag) )
			mPictureGroupView.addPicture(tag, page, angle, HXPercentOfSplitWidth, HYPercentOfSplitHeight, VXPercentOfSplitWidth, VYPercentOfSplitHeight);
	}
	
	@Override
	public void boardLoadingPicture(IMBoard board, String screenTag, String tag, Bitmap loadingBitmap)
	{
		if ( screenTag.equals(mCurScreenTag) )
			mPictureGroupView.loadingPicture(tag, loadingBitmap);
	}
	
	@Override
	public void boardLoadPictureSucceed(IMBoard board, String screenTag, String tag, Bitmap loadSucceedBitmap)
	{
		if ( screenTag.equals(mCurScreenTag) )
			mPictureGroupView.loadPictureSucceed(tag, loadSucceedBitmap);
	}
	
	@Override
	public void boardLoadPictureFailed(IMBoard board, String screenTag, String tag, Bitmap failedBitmap)
	{
		if ( screenTag.equals(mCurScreenTag) )
			mPictureGroupView.loadPictureFailed(tag, failedBitmap);
	}
	
	@Override
	public void boardRotatePicture(IMBoard board, String screenTag, String tag, int angle)
	{
		if ( screenTag.equals(mCurScreenTag) )
			mPictureGroupView.rotatePicture(tag, angle);
	}
	
	@Override
	public void pathViewStrokeDown(MPathView pathView, String tag, int page, int color, float strokeWidth, float xPercentOfPageWidth, float yPercentOfPageHeight)
	{
		// Local stroke steps are dropped while no board is bound. Otherwise they are sent with
		// this view as the source and the displayed screen tag.
		if ( mBoard != null )
			mBoard.addStrokeDown(this, mCurScreenTag, tag, page, color, strokeWidth, xPercentOfPageWidth, yPercentOfPageHeight);
	}
	
	@Override
	public void pathViewStrokeMove(MPathView pathView, String tag, int page, int color, float strokeWidth, float xPercentOfPageWidth, float yPercentOfPageHeight)
	{
		if ( mBoard != null )
			mBoard.addStrokeMove(this, mCurScreenTag, tag, page, color, strokeWidth, xPercentOfPageWidth, yPercentOfPageHeight);
	}
	
	@Override
	public void pathViewStrokeUp(MPathView pathView, String tag, int page, int color, float strokeWidth, float xPercentOfPageWidth, float yPercentOfPageHeight)
	{
		if ( mBoard != null )
			mBoard.addStrokeUp(this, mCurScreenTag, tag, page, color, strokeWidth, xPercentOfPageWidth, yPercentOfPageHeight);
	}
	
	@Override
	public void picturesViewRotate(MPicturesView pictureGroupView, String tag, int angle)
	{
		// A local rotation becomes a board request for the displayed screen, with this view as the
		// source.
		if ( mBoard != null )
			mBoard.rotatePicture(this, mCurScreenTag, tag, angle);
	}
}
