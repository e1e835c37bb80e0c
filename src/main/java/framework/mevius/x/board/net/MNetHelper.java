/*
 * Bridges a local whiteboard and remote peers in both directions. Drawing, page, screen and
 * picture events reported by the bound board are turned into model objects, wrapped in a numbered
 * request and serialized to JSON. Each request is handed to the peer-message listener and also
 * passed to the sync request manager under the room tag, and all of this sending work is queued on
 * a private run loop. Freehand strokes are buffered point by point in shared sending state and
 * flushed in chunks by a self-rescheduling action until the stroke ends. Incoming data arrives
 * through the receive methods, which copy the values out and replay them on the board on the
 * activity's UI thread, dropping them if no board is bound.
 */
package framework.mevius.x.board.net;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import framework.mevius.x.board.base.IMBoard;
import framework.mevius.x.board.base.IMBoardPageObserver;
import framework.mevius.x.board.base.IMBoardPathObserver;
import framework.mevius.x.board.base.IMBoardPictureObserver;
import framework.mevius.x.board.base.IMBoardScreenObserver;
import framework.mevius.x.board.net.models.MBoardLine;
import framework.mevius.x.board.net.models.MBoardOval;
import framework.mevius.x.board.net.models.MBoardPicture;
import framework.mevius.x.board.net.models.MBoardPoint;
import framework.mevius.x.board.net.models.MBoardPointList;
import framework.mevius.x.board.net.models.MBoardRect;
import framework.mevius.x.board.net.models.MBoardScreen;
import framework.mevius.x.board.net.models.MBoardStroke;
import framework.mevius.x.board.net.models.MBoardText;
import framework.mevius.x.board.net.models.MBoardTriangle;
import framework.mevius.x.board.net.protocol.MBoardSyncReqManager;

import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VReqData;
import org.prilarex.model.VArgsBuilder;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;
import org.prilarex.utils.threading.VRunLoop;

/**
 * 帮助发送数据，接收的相关的东西
 */
public class MNetHelper implements IMBoardPathObserver, IMBoardPageObserver, IMBoardScreenObserver, IMBoardPictureObserver, IMBoardDataReceiverListener {

    /**
     * Tag used for the debug log of each finished stroke's point list.
     */
    public static String TAG = "MNetHelper";

    /**
     * Delay passed to mSendLoop.addAction between flushes of the buffered stroke points; the same
     * value is used for the first flush after a stroke starts and for every later one.
     */
    private static final int SEND_STROKE_INTERVAL = 20;     // 发送pathpoint的间隔时间

    /**
     * Used only to post incoming updates onto the UI thread through runOnUiThread.
     */
    private Activity mActivity;

    /**
     * Set by bindBoard and cleared by unbindBoard; the receive methods check it for null on the UI
     * thread before replaying anything.
     */
    private IMBoard mBoard;
    /**
     * Receives every outgoing JSON request string for delivery to peers.
     */
    private IMSendSCPMessageListener mSendSCPMessageListener;
    /**
     * Room identifier passed as the first argument to every mReqManager sync call.
     */
    private String mRoomTag;

    /**
     * Header of the stroke currently being sent; created on stroke down, replaced after each chunk
     * flush and set to null on stroke up. Like mSendingPointList, it is only read and written
     * inside actions run by mSendLoop.
     */
    private MBoardStroke mSendingStroke;

    /**
     * Points buffered since the last flush; replaced by an empty list after each flush and null
     * between strokes.
     */
    private MBoardPointList mSendingPointList;  // 在笔划未完成时，接受点数据

    // super board message sync
    private MBoardSyncReqManager mReqManager;

    /**
     * Started in the constructor; every outgoing event is queued on it instead of being sent on
     * the caller's thread.
     */
    private VRunLoop mSendLoop;

    /**
     * Periodic flush of buffered stroke points; scheduled on stroke down, reschedules itself on
     * every run and is removed on stroke up.
     */
    private Runnable mSendAction;

    /**
     * The send loop starts here, but mSendAction is only built, not scheduled; nothing is sent
     * until a board event arrives.
     */
    public MNetHelper(String roomTag, Activity dispatchActivity, IMSendSCPMessageListener sendMessageListener, MBoardSyncReqManager reqManager) {
        mRoomTag = roomTag;
        mActivity = dispatchActivity;
        mSendSCPMessageListener = sendMessageListener;
        mReqManager = reqManager;
        mSendLoop = new VRunLoop();
        mSendLoop.start();

        // Each run sends the points gathered since the last run as one request, so a long stroke
        // goes out as several chunks. For example, a down plus three moves before the first run
        // yields one request of four points; five more moves before the next run yield a request
        // of five type-1 points under a fresh stroke header with the same tags, page, color and
        // width.
        mSendAction = new Runnable() {
            @Override
            public void run() {
                // An empty or null list sends nothing, so idle intervals during a stroke cost only
                // a reschedule.
                if (mSendingPointList != null && mSendingPointList.getCount()>0) {
                    // Request type 1 carries the stroke header followed by its point list; the
                    // same JSON string goes to the peers and to syncPath.
                    VReqData reqData = VCommUtil.createReqData(1, new VArgsBuilder().add(mSendingStroke).add(mSendingPointList));
                    String reqStr = VJSONSerializeFactory.getInstance().serialize(reqData);
                    mSendSCPMessageListener.sendDataToPeers(reqStr);
                    mReqManager.syncPath(mRoomTag, mSendingStroke.getScreenTag(), reqStr,null);

                    // 重建path stroke，因为可能包括如下操作 new, move, move, add, move, move... up
                    MBoardStroke oldStroke = mSendingStroke;
                    // The next chunk gets a new header copied field by field from the old one, so
                    // receivers see every chunk under the same screen tag and tag.
                    mSendingStroke = new MBoardStroke();
                    mSendingStroke.setScreenTag(oldStroke.getScreenTag());
                    mSendingStroke.setTag(oldStroke.getTag());
                    mSendingStroke.setPage(oldStroke.getPage());
                    mSendingStroke.setColor(oldStroke.getColor());
                    mSendingStroke.setStrokeWidth(oldStroke.getStrokeWidth());

                    // Starting from an empty list keeps a point from being sent twice.
                    mSendingPointList=new MBoardPointList();
                }

                // Rescheduled unconditionally, so the flush keeps repeating until boardAddStrokeUp
                // removes it.
                mSendLoop.addAction(mSendAction, SEND_STROKE_INTERVAL);
            }
        };

    }

    /**
     * Attaches this helper to the board as screen, page, picture and path observer.
     */
    public void bindBoard(IMBoard board) {
        // A second bind without an unbind in between throws; after unbindBoard a new board may be
        // bound.
        if (mBoard != null) {
            throw new RuntimeException("只能绑定一次board");
        }

        mBoard = board;
        mBoard.addScreenObserver(this);
        mBoard.addPageObserver(this);
        mBoard.addPictureObserver(this);
        mBoard.addPathObserver(this);
    }

    /**
     * Detaches all four observers; calling it with no board bound does nothing.
     */
    public void unbindBoard() {
        if (mBoard != null) {
            mBoard.removeScreenObserver(this);
            mBoard.removePageObserver(this);
            mBoard.removePictureObserver(this);
            mBoard.removePathObserver(this);

            // Clearing the board makes pending UI-thread replays from the receive methods skip
            // their work.
            mBoard = null;
        }
    }

    /**
     * Starts a new outgoing stroke on the send loop and schedules its first chunk flush.
     */
    @Override
    public void boardAddStrokeDown(IMBoard board, final String screenTag, final String tag, final int page, final int color, final float strokeWidth, final float xScale, final float yScale) {
        // 此处放在loop中执行，因为有可能在此之前有其他点添加到loop的action中去了
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                // Any unflushed state from an earlier stroke is overwritten here.
                mSendingStroke = new MBoardStroke();
                mSendingStroke.setScreenTag(screenTag);
                mSendingStroke.setTag(tag);
                mSendingStroke.setPage(page);
                mSendingStroke.setColor(color);
                mSendingStroke.setStrokeWidth(strokeWidth);
                mSendingPointList = new MBoardPointList();

                // Type 0 marks the down point; receiveStroke maps it back to addStrokeDown.
                MBoardPoint point = new MBoardPoint();
                point.setType(0);
                point.setScaleX(xScale);
                point.setScaleY(yScale);
                mSendingPointList.add(point);
                // The flush is scheduled from inside the loop action, after the header and list
                // exist, so mSendAction never sees them half built.
                mSendLoop.addAction(mSendAction, SEND_STROKE_INTERVAL);
            }
        });

    }

    @Override
    public void boardAddStrokeMove(IMBoard board, final String screenTag, final String tag, final int page, final int color, final float strokeWidth, final float xScale, final float yScale) {
        /**
         * 因为boardAddStrokeDown直接放到sendLoop运行，而board的down等是直接执行的，可能当前正在有move或者up的action
         * 而如果直接再去addaction会出错。mSendingStroke 可能还没准备好
         */
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                // 跟随笔画的pathpoint移动
                MBoardPoint point = new MBoardPoint();
                point.setType(1);
                point.setScaleX(xScale);
                point.setScaleY(yScale);
                // Type 1 marks a move point, appended to the list the next flush will send. It
                // relies on the down action having already run and created the list.
                mSendingPointList.add(point);
            }
        });
    }

    /**
     * Ends the outgoing stroke by sending whatever points remain together with the up point.
     */
    @Override
    public void boardAddStrokeUp(IMBoard board, final String screenTag, final String tag, final int page, final int color, final float strokeWidth, final float xScale, final float yScale) {
        mSendLoop.removeAction(mSendAction);//直接取消定时执行的action，改为直接执行，保证在空闲时运行

        // Queued after any pending move actions, so the up point lands after them in the final
        // chunk.
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                MBoardPoint point = new MBoardPoint();
                point.setType(2);
                point.setScaleX(xScale);
                point.setScaleY(yScale);
                // Type 2 marks the up point; receiveStroke maps it to addStrokeUp.
                mSendingPointList.add(point);

                Log.d(TAG, "mSendingPointList = " + mSendingPointList);
                // Sends the final chunk even when it holds only the up point, so receivers always
                // get the end of the stroke.
                VReqData reqData = VCommUtil.createReqData(1, new VArgsBuilder().add(mSendingStroke).add(mSendingPointList));
                String reqStr = VJSONSerializeFactory.getInstance().serialize(reqData);
                mSendSCPMessageListener.sendDataToPeers(reqStr);
                mReqManager.syncPath(mRoomTag, mSendingStroke.getScreenTag(), reqStr,null);
                // Clearing both fields leaves no stroke in progress; move and up actions need a
                // later down action to have run before them.
                mSendingStroke = null;
                mSendingPointList = null;
            }
        });
    }

    /**
     * Shapes are sent whole in a single request rather than buffered; each shape method builds its
     * model on the send loop and uses its own request type number.
     */
    @Override
    public void boardAddRect(IMBoard board, final String screenTag, final int page, final int color, final float strokeWidth, final float xScale1, final float yScale1, final float xScale2, final float yScale2) {
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                MBoardRect rect = new MBoardRect();
                rect.setScreenTag(screenTag);
                rect.setPage(page);
                rect.setColor(color);
                rect.setStrokeWidth(strokeWidth);
                rect.setScaleX1(xScale1);
                rect.setScaleY1(yScale1);
                rect.setScaleX2(xScale2);
                rect.setScaleY2(yScale2);
                // Request type 2 carries only the rectangle.
                VReqData reqData = VCommUtil.createReqData(2, new VArgsBuilder().add(rect));
                String reqStr = VJSONSerializeFactory.getInstance().serialize(reqData);
                mSendSCPMessageListener.sendDataToPeers(reqStr);
                // syncPath gets the same serialized string that went to the peers, so both routes
                // carry identical content.
                mReqManager.syncPath(mRoomTag, screenTag, reqStr,null);
            }
        });
    }

    /**
     * Same flow as boardAddRect, using request type 3 with an oval model.
     */
    @Override
    public void boardAddOval(IMBoard board, final String screenTag, final int page, final int color, final float strokeWidth, final float xScale1, final float yScale1, final float xScale2, final float yScale2) {
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {

                MBoardOval oval = new MBoardOval();
                oval.setScreenTag(screenTag);
                oval.setPage(page);
                oval.setColor(color);
                oval.setStrokeWidth(strokeWidth);
                oval.setScaleX1(xScale1);
                oval.setScaleY1(yScale1);
                oval.setScaleX2(xScale2);
                oval.setScaleY2(yScale2);
                VReqData reqData = VCommUtil.createReqData(3, new VArgsBuilder().add(oval));
                String reqStr = VJSONSerializeFactory.getInstance().serialize(reqData);
                mSendSCPMessageListener.sendDataToPeers(reqStr);
                mReqManager.syncPath(mRoomTag, screenTag, reqStr,null);
            }
        });
    }

    /**
     * Same flow as boardAddRect, with a third corner point and request type 4.
     */
    @Override
    public void boardAddTriangle(IMBoard board, final String screenTag, final int page, final int color, final float strokeWidth, final float xScale1, final float yScale1, final float xScale2, final float yScale2, final float xScale3, final float yScale3) {
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                MBoardTriangle triangle = new MBoardTriangle();
                triangle.setScreenTag(screenTag);
                triangle.setPage(page);
                triangle.setColor(color);
                triangle.setStrokeWidth(strokeWidth);
                triangle.setScaleX1(xScale1);
                triangle.setScaleY1(yScale1);
                triangle.setScaleX2(xScale2);
                triangle.setScaleY2(yScale2);
                triangle.setScaleX3(xScale3);
                triangle.setScaleY3(yScale3);
                VReqData reqData = VCommUtil.createReqData(4, new VArgsBuilder().add(triangle));
                String reqStr = VJSONSerializeFactory.getInstance().serialize(reqData);
                mSendSCPMessageListener.sendDataToPeers(reqStr);
                mReqManager.syncPath(mRoomTag, screenTag, reqStr,null);
            }
        });
    }

    /**
     * Same flow as boardAddRect, using request type 5 with a line model.
     */
    @Override
    public void boardAddLine(IMBoard board, final String screenTag, final int page, final int color, final float strokeWidth, final float xScale1, final float yScale1, final float xScale2, final float yScale2) {
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                MBoardLine line = new MBoardLine();
                line.setScreenTag(screenTag);
                line.setPage(page);
                line.setColor(color);
                line.setStrokeWidth(strokeWidth);
                line.setScaleX1(xScale1);
                line.setScaleY1(yScale1);
                line.setScaleX2(xScale2);
                line.setScaleY2(yScale2);
                VReqData reqData = VCommUtil.createReqData(5, new VArgsBuilder().add(line));
                String reqStr = VJSONSerializeFactory.getInstance().serialize(reqData);
                mSendSCPMessageListener.sendDataToPeers(reqStr);
                mReqManager.syncPath(mRoomTag, screenTag, reqStr,null);
            }
        });
    }

    /**
     * Sends text with its size and content in place of a stroke width, as request type 6.
     */
    @Override
    public void boardAddText(IMBoard board, final String screenTag, final int page, final int color, final float textSize, final String content, final float xScale1, final float yScale1, final float xScale2, final float yScale2) {
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                MBoardText text = new MBoardText();
                text.setScreenTag(screenTag);
                text.setPage(page);
                text.setColor(color);
                text.setTextSize(textSize);
                text.setText(content);
                text.setScaleX1(xScale1);
                text.setScaleY1(yScale1);
                text.setScaleX2(xScale2);
                text.setScaleY2(yScale2);
                VReqData reqData = VCommUtil.createReqData(6, new VArgsBuilder().add(text));
                String reqStr = VJSONSerializeFactory.getInstance().serialize(reqData);
                mSendSCPMessageListener.sendDataToPeers(reqStr);
                mReqManager.syncPath(mRoomTag, screenTag, reqStr,null);
            }
        });
    }

    /**
     * Request type 7 carries the screen tag then the page; unlike the drawing events, the sync
     * manager gets the structured values rather than the JSON string.
     */
    @Override
    public void boardPageChange(IMBoard board, final String screenTag, final int page) {
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                VReqData reqData = VCommUtil.createReqData(7, new VArgsBuilder().add(screenTag).add(page));
                mSendSCPMessageListener.sendDataToPeers(VJSONSerializeFactory.getInstance().serialize(reqData));
                mReqManager.syncPageChange(mRoomTag, screenTag, page,null);
            }
        });
    }

    /**
     * Request type 8 carries the screen tag and whether pictures are cleared too; the flag is
     * forwarded unchanged to syncClear.
     */
    @Override
    public void boardClear(IMBoard board, final String screenTag, final boolean isIncludePictures) {
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                VReqData reqData = VCommUtil.createReqData(8, new VArgsBuilder().add(screenTag).add(isIncludePictures));
                mSendSCPMessageListener.sendDataToPeers(VJSONSerializeFactory.getInstance().serialize(reqData));
                mReqManager.syncClear(mRoomTag, screenTag, isIncludePictures,null);
            }
        });
    }

    /**
     * Request type 11 carries the screen model and a false flag, the same type
     * boardAddScreenAndJump sends with true; receiveAddScreen passes that flag to addScreen as
     * isSetScreen.
     */
    @Override
    public void boardAddScreen(IMBoard board, final String screenTag, final String title, final int page) {
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                MBoardScreen screen = new MBoardScreen();
                screen.setTag(screenTag);
                screen.setTitle(title);
                screen.setPage(page);
                VReqData reqData = VCommUtil.createReqData(11, new VArgsBuilder().add(screen).add(false));
                mSendSCPMessageListener.sendDataToPeers(VJSONSerializeFactory.getInstance().serialize(reqData));
                mReqManager.syncAddScreen(mRoomTag, screen, false, null);
            }
        });
    }

    /**
     * Identical to boardAddScreen except for the true flag sent to peers and to syncAddScreen.
     */
    @Override
    public void boardAddScreenAndJump(IMBoard board, final String screenTag, final String title, final int page, final String oldPageTag) {
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                MBoardScreen screen = new MBoardScreen();
                screen.setTag(screenTag);
                screen.setTitle(title);
                screen.setPage(page);
                VReqData reqData = VCommUtil.createReqData(11, new VArgsBuilder().add(screen).add(true));
                mSendSCPMessageListener.sendDataToPeers(VJSONSerializeFactory.getInstance().serialize(reqData));
                mReqManager.syncAddScreen(mRoomTag, screen, true, null);
            }
        });
    }

    /**
     * Only the new screen tag is sent, as request type 12.
     */
    @Override
    public void boardScreenChange(IMBoard board, final String newScreenTag, String oldScreenTag) {
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                VReqData reqData = VCommUtil.createReqData(12, new VArgsBuilder().add(newScreenTag));
                mSendSCPMessageListener.sendDataToPeers(VJSONSerializeFactory.getInstance().serialize(reqData));
                mReqManager.syncSetScreen(mRoomTag, newScreenTag,null);
            }
        });
    }

    /**
     * Request type 13 is built with no arguments.
     */
    @Override
    public void boardRemoveAllScreen(IMBoard board) {
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                VReqData reqData = VCommUtil.createReqData(13, null);
                mSendSCPMessageListener.sendDataToPeers(VJSONSerializeFactory.getInstance().serialize(reqData));
                mReqManager.syncRemoveAllScreen(mRoomTag,null);
            }
        });
    }

    /**
     * Request type 14 carries the tag of the removed screen, then the tag of the screen to show.
     */
    @Override
    public void boardRemoveScreen(IMBoard board, final String removePageTag, final String setPageTage, String setPageTitle) {
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                VReqData reqData = VCommUtil.createReqData(14, new VArgsBuilder().add(removePageTag).add(setPageTage));
                mSendSCPMessageListener.sendDataToPeers(VJSONSerializeFactory.getInstance().serialize(reqData));
                mReqManager.syncRemoveScreen(mRoomTag, removePageTag, setPageTage,null);
            }
        });

    }

    /**
     * Sends the full picture placement, including url, angle and both scale pairs, as request type
     * 9 and through syncAddPhoto.
     */
    @Override
    public void boardAddPicture(IMBoard board, final String screenTag, final String tag, final String url, final int page, final int angle, final float hScaleX, final float hScaleY, final float vScaleX, final float vScaleY) {
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                MBoardPicture picture = new MBoardPicture();
                picture.setScreenTag(screenTag);
                picture.setTag(tag);
                picture.setUrl(url);
                picture.setPage(page);
                picture.setAngle(angle);
                picture.setHScaleX(hScaleX);
                picture.setHScaleY(hScaleY);
                picture.setVScaleX(vScaleX);
                picture.setVScaleY(vScaleY);
                VReqData reqData = VCommUtil.createReqData(9, new VArgsBuilder().add(picture));
                mSendSCPMessageListener.sendDataToPeers(VJSONSerializeFactory.getInstance().serialize(reqData));
                mReqManager.syncAddPhoto(mRoomTag, picture,null);
            }
        });
    }

    /**
     * Picture loading progress stays local; none of the three load callbacks sends anything.
     */
    @Override
    public void boardLoadingPicture(IMBoard board, String screenTag, String tag, Bitmap loadingBitmap) {
        // 不同步
    }

    @Override
    public void boardLoadPictureSucceed(IMBoard board, String screenTag, String tag, Bitmap loadSucceedBitmap) {
        // 不同步
    }

    @Override
    public void boardLoadPictureFailed(IMBoard board, String screenTag, String tag, Bitmap loadFailedBitmap) {
        // 不同步
    }

    /**
     * Request type 10 carries a picture model with only screen tag, tag and angle set, which
     * receiveRotatePicture reads back.
     */
    @Override
    public void boardRotatePicture(IMBoard board, final String screenTag, final String tag, final int angle) {
        mSendLoop.addAction(new Runnable() {
            @Override
            public void run() {
                MBoardPicture picture = new MBoardPicture();
                picture.setScreenTag(screenTag);
                picture.setTag(tag);
                picture.setAngle(angle);
                VReqData reqData = VCommUtil.createReqData(10, new VArgsBuilder().add(picture));
                mSendSCPMessageListener.sendDataToPeers(VJSONSerializeFactory.getInstance().serialize(reqData));
                mReqManager.syncRotatePhoto(mRoomTag, picture,null);
            }
        });
    }

    /**
     * Replays a received stroke chunk on the board point by point.
     */
    @Override
    public void receiveStroke(MBoardStroke stroke, final MBoardPointList pointList) {
        // Header values are read on the calling thread and captured as finals; the point list
        // itself is captured by reference and iterated later on the UI thread.
        final String screenTag = stroke.getScreenTag();
        final String tag = stroke.getTag();
        final int page = stroke.getPage();
        final int color = stroke.getColor();
        final float strokeWidth = stroke.getStrokeWidth();
        // Board calls are posted to the UI thread; every receive method follows this pattern.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the board was unbound before the post runs, the whole update is dropped.
                if (mBoard != null) {
                    for (MBoardPoint p : pointList) {
                        int type = p.getType();
                        float xScale = p.getScaleX();
                        float yScale = p.getScaleY();

                        // The point type selects the board call: 0 down, 1 move, 2 up; any other
                        // value is skipped. A middle chunk with only type-1 points continues a
                        // stroke begun by an earlier chunk's down point.
                        if (type == 0) {
                            mBoard.addStrokeDown(MNetHelper.this, screenTag, tag, page, color, strokeWidth, xScale, yScale);
                        } else if (type == 1) {
                            mBoard.addStrokeMove(MNetHelper.this, screenTag, tag, page, color, strokeWidth, xScale, yScale);
                        } else if (type == 2) {
                            mBoard.addStrokeUp(MNetHelper.this, screenTag, tag, page, color, strokeWidth, xScale, yScale);
                        }
                    }
                }
            }
        });
    }

    /**
     * Unpacks a received rectangle and adds it to the board on the UI thread.
     */
    @Override
    public void receiveRect(MBoardRect rect) {
        final String screenTag = rect.getScreenTag();
        final int page = rect.getPage();
        final int color = rect.getColor();
        final float strokeWidth = rect.getStrokeWidth();
        final float xScale1 = rect.getScaleX1();
        final float yScale1 = rect.getScaleY1();
        final float xScale2 = rect.getScaleX2();
        final float yScale2 = rect.getScaleY2();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoard != null) {
                    mBoard.addRect(MNetHelper.this, screenTag, page, color, strokeWidth, xScale1, yScale1, xScale2, yScale2);
                }
            }
        });
    }

    /**
     * Same as receiveRect, for an oval.
     */
    @Override
    public void receiveOval(MBoardOval oval) {
        final String screenTag = oval.getScreenTag();
        final int page = oval.getPage();
        final int color = oval.getColor();
        final float strokeWidth = oval.getStrokeWidth();
        final float xScale1 = oval.getScaleX1();
        final float yScale1 = oval.getScaleY1();
        final float xScale2 = oval.getScaleX2();
        final float yScale2 = oval.getScaleY2();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoard != null) {
                    mBoard.addOval(MNetHelper.this, screenTag, page, color, strokeWidth, xScale1, yScale1, xScale2, yScale2);
                }
            }
        });
    }

    /**
     * Same as receiveRect, with a third corner for a triangle.
     */
    @Override
    public void receiveTriangle(MBoardTriangle triangle) {
        final String screenTag = triangle.getScreenTag();
        final int page = triangle.getPage();
        final int color = triangle.getColor();
        final float strokeWidth = triangle.getStrokeWidth();
        final float xScale1 = triangle.getScaleX1();
        final float yScale1 = triangle.getScaleY1();
        final float xScale2 = triangle.getScaleX2();
        final float yScale2 = triangle.getScaleY2();
        final float xScale3 = triangle.getScaleX3();
        final float yScale3 = triangle.getScaleY3();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoard != null) {
                    mBoard.addTriangle(MNetHelper.this, screenTag, page, color, strokeWidth, xScale1, yScale1, xScale2, yScale2, xScale3, yScale3);
                }
            }
        });
    }

    /**
     * Same as receiveRect, for a line.
     */
    @Override
    public void receiveLine(MBoardLine line) {
        final String screenTag = line.getScreenTag();
        final int page = line.getPage();
        final int color = line.getColor();
        final float strokeWidth = line.getStrokeWidth();
        final float xScale1 = line.getScaleX1();
        final float yScale1 = line.getScaleY1();
        final float xScale2 = line.getScaleX2();
        final float yScale2 = line.getScaleY2();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoard != null) {
                    mBoard.addLine(MNetHelper.this, screenTag, page, color, strokeWidth, xScale1, yScale1, xScale2, yScale2);
                }
            }
        });
    }

    /**
     * Same as receiveRect, with text size and content instead of stroke width.
     */
    @Override
    public void receiveText(MBoardText text) {
        final String screenTag = text.getScreenTag();
        final int page = text.getPage();
        final int color = text.getColor();
        final float textSize = text.getTextSize();
        final float xScale1 = text.getScaleX1();
        final float yScale1 = text.getScaleY1();
        final float xScale2 = text.getScaleX2();
        final float yScale2 = text.getScaleY2();

        final String content = text.getText();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoard != null) {
                    mBoard.addText(MNetHelper.this, screenTag, page, color, textSize, content, xScale1, yScale1, xScale2, yScale2);
                }
            }
        });

    }

    @Override
    public void receiveAddPicture(MBoardPicture picture) {
        final String screenTag = picture.getScreenTag();
        final String tag = picture.getTag();
        final int page = picture.getPage();
        // A picture without an angle is placed at angle 0.
        final int angle = picture.hasAngle() ? picture.getAngle() : 0;
        final float hScaleX = picture.getHScaleX();
        final float hScaleY = picture.getHScaleY();
        final float vScaleX = picture.getVScaleX();
        final float vScaleY = picture.getVScaleY();
        final String url = picture.getUrl();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoard != null) {
                    mBoard.addPicture(MNetHelper.this, screenTag, tag, url, page, angle, hScaleX, hScaleY, vScaleX, vScaleY);
                }
            }
        });

    }

    /**
     * Only screen tag, tag and angle are read, matching what boardRotatePicture sends.
     */
    @Override
    public void receiveRotatePicture(MBoardPicture rotatePicture) {
        final String screenTag = rotatePicture.getScreenTag();
        final String tag = rotatePicture.getTag();
        final int angle = rotatePicture.getAngle();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoard != null) {
                    mBoard.rotatePicture(MNetHelper.this, screenTag, tag, angle);
                }
            }
        });
    }

    /**
     * Applies a received page change through setPage.
     */
    @Override
    public void receivePageChange(final String screenTag, final int page) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoard != null) {
                    mBoard.setPage(MNetHelper.this, screenTag, page);
                }
            }
        });
    }

    /**
     * Clears the named screen, including pictures only when the flag says so.
     */
    @Override
    public void receiveClear(final String screenTag, final boolean isIncludePictures) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoard != null) {
                    mBoard.clear(MNetHelper.this, screenTag, isIncludePictures);
                }
            }
        });
    }

    /**
     * isSetScreen is the flag sent with request type 11, true when the sender used
     * boardAddScreenAndJump.
     */
    @Override
    public void receiveAddScreen(MBoardScreen pageData, final boolean isSetScreen) {
        final String screenTag = pageData.getTag();
        final String title = pageData.getTitle();
        final int page = pageData.getPage();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoard != null) {
                    mBoard.addScreen(MNetHelper.this, screenTag, title, page, isSetScreen);
                }
            }
        });
    }

    /**
     * Switches the board to the received screen tag.
     */
    @Override
    public void receiveScreenChange(final String newScreenTag) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoard != null) {
                    mBoard.setScreen(MNetHelper.this, newScreenTag);
                }
            }
        });
    }

    /**
     * Removes every screen on the board.
     */
    @Override
    public void receiveRemoveAllScreen() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoard != null) {
                    mBoard.removeAllScreen(MNetHelper.this);
                }
            }
        });
    }

    /**
     * Removes one screen and switches the board to setScreenTag.
     */
    @Override
    public void receiveRemoveScreen(final String removePageTag, final String setScreenTag) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBoard != null) {
                    mBoard.removeScreen(MNetHelper.this, removePageTag, setScreenTag);
                }
            }
        });
    }
}
