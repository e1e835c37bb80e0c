/*
 * Keeps the shared whiteboard state and relays it between local touch input, two board handlers
 * and peers reached through WebRTC. Local strokes are collected as points and sent every 20 ms as
 * partial paths, then once more as a final path on touch end. Page changes and photos are sent to
 * all peers as serialized request data. Incoming requests go through dispatch, which switches on
 * the protocol number to change the page, clear state, rotate photos or pass shapes to the small
 * handler (when asked) and the big handler (when bound). Photo downloads run on a background
 * thread and post their result back through the Handler before touching the photo list.
 */
package com.wt.tutor.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;

import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.model.WBoardData;
import com.wt.tutor.model.WEclipse;
import com.wt.tutor.model.WLine;
import com.wt.tutor.model.WPath;
import com.wt.tutor.model.WPhoto;
import com.wt.tutor.model.WPoint;
import com.wt.tutor.model.WPointList;
import com.wt.tutor.model.WRect;
import com.wt.tutor.model.WTriangle;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;

import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VReqData;
import org.prilarex.mobile.webrtc.WebRTC;
import org.prilarex.model.VArgsBuilder;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;

public class WBoardDataManager {
    /**
     * Delay in milliseconds before the first send of the point list after touch begin, and between
     * later sends.
     */
    private static final int SEND_DURATION = 20;

    private WebRTC mWebRTC;
    private Handler mHandler;

    /**
     * Requests from peers other than protocols 20, 21, 300 and 301, kept so a newly created big
     * board can replay them; protocols 300 and 301 empty it.
     */
    private LinkedList<VReqData> mReqDataList;

    /**
     * Current page; addPage and minusPage keep it within 0 to 8, but receive and protocol 21 set
     * it without a range check.
     */
    private int mPage;

    /**
     * Set by bindSmallBroadHandler and used without a null check by paging, touch, receive and
     * photo code, so it must be bound before any of them run.
     */
    private IWBoardHandler mSmallBroadHandler;
    /**
     * Most paths check for null, but the touch methods and sendPhoto call it directly.
     */
    private IWBoardHandler mBigBroadHandler;
    /**
     * Points of the stroke being drawn; replaced by a fresh list each time a path is sent.
     */
    private WPointList mPointList;	//path

    /**
     * Only written by beginTutor and finishTutor and only read by isInTutor in this class.
     */
    private boolean mInTutor;
    // Photo
    private LinkedList<WPhotoBitmap> mPhotoBitmaps;
    private int mSelfColor;	//path
    /**
     * Rotations (protocol 400) that arrived before their photo finished downloading; searched when
     * a download completes and emptied by protocol 300.
     */
    private ArrayList<WPhoto> mCachePhoto;


    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the point sender and
     * download results run on that thread.
     */
    public WBoardDataManager(WebRTC client) {
        mWebRTC = client;
        mReqDataList = new LinkedList<VReqData>();
        mHandler = new Handler();

        mSelfColor = Color.RED;
        mPage = 0;
        mPointList = new WPointList();
        mPhotoBitmaps = new LinkedList<WPhotoBitmap>();
        mCachePhoto = new ArrayList<WPhoto>();
    }


    // Photo
    public LinkedList<WPhotoBitmap> getPhotoBitmaps() {
        return mPhotoBitmaps;
    }

    public int getPage() {
        return  mPage;
    }

    /**
     * Example: at page 8 this returns false and sends nothing; at page 3 it moves to 4, broadcasts
     * protocol 21 with 4 and repaints.
     */
    public boolean addPage() {
        if (mPage < 8) {
            mPage ++;
            VReqData reqData = VCommUtil.createReqData(21,
                    new VArgsBuilder().add(mPage), null);
            mWebRTC.sendDataToAll(VJSONSerializeFactory.getInstance().serialize(reqData));

            mSmallBroadHandler.paint();
            if (mBigBroadHandler != null) {
                mBigBroadHandler.paint();
            }

            return true;
        }
        return false;
    }
    /**
     * Mirror of addPage: stops at page 0 and otherwise broadcasts the lowered page and repaints.
     */
    public boolean minusPage() {
        if (mPage > 0) {
            mPage --;
            VReqData reqData = VCommUtil.createReqData(21,
                    new VArgsBuilder().add(mPage), null);
            mWebRTC.sendDataToAll(VJSONSerializeFactory.getInstance().serialize(reqData));

            mSmallBroadHandler.paint();
            if (mBigBroadHandler != null) {
                mBigBroadHandler.paint();
            }

            return true;
        }
        return false;
    }

    public int getSelfColor() {
        return mSelfColor;
    }
    public void setSelfColor(int color) {
        mSelfColor = color;
    }

    /**
     * Starts a stroke with its first point and schedules mSendPointListRunnable, which then
     * reschedules itself until onTouchEnd removes it.
     */
    public void onTouchBegin(float x, float y) {
        mBigBroadHandler.onTouchBegin(x, y);
        mSmallBroadHandler.onTouchBegin(x, y);

        WPoint point = new WPoint();
        point.setXValue(x);
        point.setYValue(y);
        mPointList.add(point);

        // start to send point list
        mHandler.postDelayed(mSendPointListRunnable, SEND_DURATION);
    }

    public void onTouchMove(float x, float y, float lx, float ly) {
        mBigBroadHandler.onTouchMove(x, y, lx, ly, true);
        mSmallBroadHandler.onTouchMove(x, y, lx, ly, false);

        WPoint point = new WPoint();
        point.setXValue(x);
        point.setYValue(y);
        mPointList.add(point);
    }

    /**
     * Stops the periodic sender and sends whatever points remain as the closing path.
     */
    public void onTouchEnd(float x, float y) {
        mBigBroadHandler.onTouchEnd(x, y);
        mSmallBroadHandler.onTouchEnd(x, y);

        // Removed before the final send so the runnable cannot send a partial path after the path
        // marked last.
        mHandler.removeCallbacks(mSendPointListRunnable);

        // Usually at least one point is present, because the runnable leaves the last sent point
        // in the list; that point alone still goes out with isLast set.
        if (mPointList.getCount() > 0) {
            WPath path = new WPath();
            path.setColor(mSelfColor);
            path.setPointList(mPointList);
            path.setPage(mPage);
            path.setIsLast(true);
            // 恢复一个新的point list
            mPointList = new WPointList();

            // The path holds the old list and mPointList was swapped above, so later touches
            // cannot change the points being serialized.
            VReqData reqData = VCommUtil.createReqData(1,
                    new VArgsBuilder().add(path), null);
            mWebRTC.sendDataToAll(VJSONSerializeFactory.getInstance().serialize(reqData));
        }
    }

    public void beginTutor() {
        mInTutor = true;
    }

    public void finishTutor() {
        mInTutor = false;
    }

    public boolean isInTutor() {
        return mInTutor;
    }

    /**
     * On first call, creates the touchable handler and a listener that replays every stored
     * request once creation succeeds. toSmall and paint are false so the small board is not drawn
     * twice, then one paint follows. Later calls only move the existing handler onto the new view
     * and keep its state.
     */
    public IWBoardHandler bindBigBroadHandler(WBoardView view) {
        if (mBigBroadHandler == null) {
            mBigBroadHandler = new WTouchableBoardHandler(view, this);

            mBigBroadHandler.setListener(new IWBoardHandlerListener() {
                @Override
                public void onCreateSucceed() {
                    for (VReqData reqData : mReqDataList) {
                        dispatch(reqData, false, false);
                    }
                    mBigBroadHandler.paint();
                }
            });
        } else {
            mBigBroadHandler.reset(view);
        }

        return mBigBroadHandler;
    }

    /**
     * Creates the small handler on first call; later calls reset it onto the new view.
     */
    public IWBoardHandler bindSmallBroadHandler(WBoardView view) {
        if (mSmallBroadHandler == null) {
            mSmallBroadHandler = new WBoardHandler(view, this);
        } else {
            mSmallBroadHandler.reset(view);
        }

        return mSmallBroadHandler;
    }

    /**
     * Dispatches every request from the three sources to both boards without painting each one,
     * then repaints once. Only netData entries are stored for replay.
     */
    public void receive(WBoardData netData, WBoardData fileData, int page, WBoardData boardData) {
        for (VReqData reqData : netData) {
            if (reqData.getProtocol() != 20 &&
                    reqData.getProtocol() != 21 &&
                    reqData.getProtocol() != 300 &&
                reqData.getProtocol() != 301)
                mReqDataList.add(reqData);
            dispatch(reqData, true, false);
        }

        for (VReqData reqData : fileData) {
            dispatch(reqData, true, false);
        }

        for (VReqData reqData : boardData) {
            dispatch(reqData, true, false);
        }
        // Set after all dispatching, so this argument wins over any page change carried inside the
        // data.
        mPage = page;

        mSmallBroadHandler.paint();
        if (mBigBroadHandler != null) {
            mBigBroadHandler.paint();
        }
    }

    /**
     * Single live request: stored for replay when it is a drawing request, then dispatched and
     * painted at once.
     */
    public void receive(VReqData reqData) {
        if (reqData.getProtocol() != 20 &&
                reqData.getProtocol() != 21 &&
                reqData.getProtocol() != 300 &&
            reqData.getProtocol() != 301)
            mReqDataList.add(reqData);
        dispatch(reqData, true, true);
    }

    /**
     * toSmall decides whether the small handler is updated; the big handler is updated whenever
     * bound. paint is passed through to the shape handlers.
     */
    public void dispatch(VReqData reqData, boolean toSmall, boolean paint) {
        switch (reqData.getProtocol()) {
            case 20:
                // Photo
                WPhoto photo = reqData.getArgs().getModel(0, new WPhoto());
                // The photo appears only after the download thread posts its bitmap back.
                new WDownloadThread(photo).start();
                break;
            case 21:
                // Page
                mPage = reqData.getArgs().getInt(0);

                if (toSmall)
                    mSmallBroadHandler.paint();
                if (mBigBroadHandler != null) {
                    mBigBroadHandler.paint();
                    mBigBroadHandler.showPageCount(mPage);
                }
                break;
            case 300:
                // Clear All
                clearAll(toSmall);
                // Rotations for photos not yet downloaded are dropped along with everything else.
                mCachePhoto.clear();
                break;
            case 301:
                // Clear
                mReqDataList.clear();

                // Unlike protocol 300, this keeps photos, cached rotations and the page.
                if (toSmall)
                    mSmallBroadHandler.receiveClear();
                if (mBigBroadHandler != null) {
                    mBigBroadHandler.receiveClear();
                }
                break;
            case 10:
                // Line
                WLine line = reqData.getArgs().getModel(0, new WLine());

                if (toSmall)
                    mSmallBroadHandler.receiveLine(line, paint);
                if (mBigBroadHandler != null) {
                    mBigBroadHandler.receiveLine(line, paint);
                }
                break;
            case 23:
                // Rectangle
                WRect rect = reqData.getArgs().getModel(0, new WRect());

                if (toSmall)
                    mSmallBroadHandler.receiveRect(rect, paint);
                if (mBigBroadHandler != null) {
                    mBigBroadHandler.receiveRect(rect, paint);
                }
                break;
            case 24:
                // Triangle
                WTriangle triangle = reqData.getArgs().getModel(0, new WTriangle());

                if (toSmall)
                    mSmallBroadHandler.receiveTriangle(triangle, paint);
                if (mBigBroadHandler != null) {
                    mBigBroadHandler.receiveTriangle(triangle, paint);
                }
                break;
            case 22:
                // Eclipse
                WEclipse eclipse = reqData.getArgs().getModel(0,
                        new WEclipse());

                if (toSmall)
                    mSmallBroadHandler.receiveEclipse(eclipse, paint);
                if (mBigBroadHandler != null) {
                    mBigBroadHandler.receiveEclipse(eclipse, paint);
                }
                break;
            case 1:
                // Stroke
                WPath path = reqData.getArgs().getModel(0, new WPath());

                if (toSmall)
                    mSmallBroadHandler.receiveStroke(path, paint);
                if (mBigBroadHandler != null) {
                    mBigBroadHandler.receiveStroke(path, paint);
                }
                break;
            case 400:
                // 通过发送端返回的 picture 去判断，是否包含当前 对应 rotationAngle 的图片

                boolean isConInclude = false;
                // Matches by file name and rotates the current bitmap by the difference between
                // the incoming and stored angles. Example: stored 90, incoming 180 gives a
                // rotation of 90.
                WPhoto rotationPhoto = reqData.getArgs().getModel(0, new WPhoto());
                for (WPhotoBitmap photoBitmap : mPhotoBitmaps) {
                    // 是否包含当前的图片，与当前的图片进行比较
                    if (photoBitmap.getPhoto().getFileName().equals(rotationPhoto.getFileName())) {
                        WPhoto tempPhoto = photoBitmap.getPhoto();
                        tempPhoto.setWidthScale(rotationPhoto.getWidthScale());
                        tempPhoto.setHeightScale(rotationPhoto.getHeightScale());
                        Bitmap desBitmap = photoBitmap.getBitmap();
                        Bitmap newBitmap = createNewBitmap(desBitmap, rotationPhoto.getAngle()-photoBitmap.getPhoto().getAngle());
                        photoBitmap.setBitmap(newBitmap);
                        // 回收内存
                        if (!desBitmap.isRecycled()) {
                            // Bitmap.createBitmap can return the source bitmap itself, as with a
                            // zero-degree difference; recycling it then would destroy the bitmap
                            // just stored.
                            if (newBitmap != desBitmap) {
                                desBitmap.recycle();
                            }
                        }
                        // 重新绘制
                        if (toSmall)
                            mSmallBroadHandler.paint();
                        if (mBigBroadHandler != null) {
                            mBigBroadHandler.paint();
                        }
                        // Stored after rotating so the next update's difference is measured from
                        // the current orientation.
                        tempPhoto.setAngle(rotationPhoto.getAngle());
                        isConInclude = true;
                        break;
                    }
                }
                // The photo is not downloaded yet; the download thread applies this cached angle
                // when it finishes.
                if (!isConInclude) {
                    // 如果 没有，就将 rotationPhoto 存放至 mCachePhoto 中
                    mCachePhoto.add(rotationPhoto);
                    System.out.println("mCachePhoto:  不包含rotationPhoto,将不包含rotationPhoto加入list中");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 创建新的图片
     */
    public Bitmap createNewBitmap(Bitmap desBitmap, int rotationAngle) {
        // Rotates about the origin; with filtering on, createBitmap sizes the result to the
        // rotated bounds, so 90 degrees turns a 200x100 bitmap into 100x200.
        Matrix matrix = new Matrix();
        matrix.setRotate(rotationAngle);
        Bitmap newBitmap = Bitmap.createBitmap(desBitmap, 0, 0, desBitmap.getWidth(), desBitmap.getHeight(), matrix, true);
        return newBitmap;
    }

    /**
     * The angle is reset to 0 because the bitmap is treated as unrotated. The photo is added and
     * painted locally before protocol 20 is broadcast so peers download it. Both handlers must be
     * bound.
     */
    public void sendPhoto(WPhoto photo, Bitmap bm) {
        photo.setAngle(0);
        WPhotoBitmap photobm = new WPhotoBitmap(photo, bm);
        mPhotoBitmaps.add(photobm);

        mSmallBroadHandler.paint();
        mBigBroadHandler.paint();

        VReqData reqData = VCommUtil.createReqData(20,
                new VArgsBuilder().add(photo), null);
        mWebRTC.sendDataToAll(VJSONSerializeFactory.getInstance().serialize(reqData));
    }

    /**
     * Bitmaps are recycled before the list is dropped to free their pixel memory; the page goes
     * back to 0 and the big board shows it.
     */
    public void clearAll(boolean toSmall) {
        // 清除画布
        mReqDataList.clear();

        // 清除图片的bitmap
        for (WPhotoBitmap photoBitmap : mPhotoBitmaps) {
            Bitmap bitmap = photoBitmap.getBitmap();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mPhotoBitmaps.clear();
        mPage = 0;
        if (toSmall) {
            mSmallBroadHandler.receiveClearAll();
        }
        if (mBigBroadHandler != null) {
            mBigBroadHandler.receiveClearAll();
            mBigBroadHandler.showPageCount(mPage);
        }
    }

    /**
     * Same bitmap release as clearAll, without touching requests, page or handlers.
     */
    public void clearAllBitmap() {
        // 清除图片的bitmap
        for (WPhotoBitmap photoBitmap : mPhotoBitmaps) {
            Bitmap bitmap = photoBitmap.getBitmap();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mPhotoBitmaps.clear();
    }

    /**
     * Fetches the image from WNetworkConfig.BROAD_ADDRESS plus the file name and decodes it off
     * the Handler's thread. A failed connection or read only prints a stack trace and adds no
     * photo.
     */
    private class WDownloadThread extends Thread {
        private WPhoto mPhoto;

        private WDownloadThread(WPhoto photo) {
            mPhoto = photo;
        }

        @Override
        public void run() {
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(WNetworkConfig.BROAD_ADDRESS + mPhoto.getFileName()).openConnection();
                con.setDoInput(true);
                final Bitmap bm = BitmapFactory.decodeStream(con.getInputStream());

                // Posted so that the list and the handlers are changed on the Handler's thread,
                // not this download thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 从 cachePhoto 中找是否含有对应的 旋转角度
                        WPhoto hasPhoto = null;
                        // The loop does not stop at a match, so the last cached rotation for this
                        // file wins when several arrived.
                        for (WPhoto cp : mCachePhoto) {
                            if (cp.getFileName().equals(mPhoto.getFileName())) {
                                hasPhoto = cp;
                            }
                        }
                        if (hasPhoto != null) {
                            // 创建 bitmap
                            Bitmap desBitmap = bm;
                            // The cached angle is absolute and the downloaded bitmap is unrotated,
                            // so it is rotated by the full angle.
                            Bitmap newBitmap = createNewBitmap(bm, hasPhoto.getAngle());
                            if (newBitmap != desBitmap) {
                                desBitmap.recycle();
                            }
                            // The cached entry becomes the photo's record, so it takes the page
                            // from the downloaded photo.
                            hasPhoto.setPage(mPhoto.getPage());
                            WPhotoBitmap photobm = new WPhotoBitmap(hasPhoto, newBitmap);
                            mPhotoBitmaps.add(photobm);
                            mSmallBroadHandler.receivePhoto();
                            if (mBigBroadHandler != null) {
                                mBigBroadHandler.receivePhoto();
                            }
                        } else {
                            // No rotation arrived early, so the bitmap is stored at angle 0.
                            mPhoto.setAngle(0);
                            WPhotoBitmap photobm = new WPhotoBitmap(mPhoto, bm);
                            mPhotoBitmaps.add(photobm);
                            mSmallBroadHandler.receivePhoto();
                            if (mBigBroadHandler != null) {
                                mBigBroadHandler.receivePhoto();
                            }
                        }
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    // Sends the points collected so far while a stroke is being drawn
    protected Runnable mSendPointListRunnable = new Runnable() {

        @Override
        public void run() {
            // Sends only when there are at least two points, enough for one segment. The last
            // point is carried into the new list, so the next batch starts where this one ended.
            // Example: A, B, C are sent, the list becomes [C], and the next send is C, D, E.
            if (mPointList.getCount() > 1) {
                WPath path = new WPath();
                path.setColor(mSelfColor);
                path.setPointList(mPointList);
                path.setPage(mPage);
                path.setIsLast(false);
                WPoint point = (WPoint) mPointList.get(mPointList.getCount() - 1);
                mPointList = new WPointList();
                mPointList.add(point);

                VReqData reqData = VCommUtil.createReqData(1,
                        new VArgsBuilder().add(path), null);
                mWebRTC.sendDataToAll(VJSONSerializeFactory.getInstance().serialize(reqData));
            }
            // Reschedules itself even when nothing was sent, so it keeps running every 20 ms until
            // onTouchEnd removes it.
            mHandler.postDelayed(this, SEND_DURATION);
        }
    };
}
