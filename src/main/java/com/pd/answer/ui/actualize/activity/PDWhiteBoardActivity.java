/*
 * Shows a shared classroom whiteboard. The user can pick a camera or gallery picture, upload its
 * scaled copy, register it as a student question, and then place it on the board by its server
 * URL. Write permission lives in the global read-only flag in PDGlobal: every drawing and paging
 * button checks it, and class notifications flip it. Pictures the board asks for, whether newly
 * added or reloaded, are downloaded on fresh threads and posted to mHandler, which passes them to
 * the board. onLoadedView must run before any button or result callback, because it binds the
 * board and creates the uploader; onBtnCameraClick sets the file fields and mConfigs that
 * getPicture and onActivityResult then read.
 */
package com.pd.answer.ui.actualize.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pd.answer.R;
import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.ui.actualize.dialogs.PDFtpUpdateProgressDialog;
import com.pd.answer.ui.display.activity.APDWhiteBoardActivity;
import com.pd.answer.utils.FileUploadUtil;
import com.pd.answer.utils.PDErrorMessageUtils;
import com.pd.answer.core.PDNotifyTag;

import framework.mevius.x.board.base.IMBoard;
import framework.mevius.x.board.base.IMBoardPictureObserver;
import framework.mevius.x.board.base.IMBoardReloadObserver;
import framework.mevius.x.board.base.MBoard;
import framework.mevius.x.board.elements.IMPictureElement;
import framework.mevius.x.board.view.MBoardView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VGetPictureUtil;
import org.prilarex.utils.VTimeUtil;
import org.prilarex.utils.VUUIDUtil;
import org.prilarex.utils.base.VListMap;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.notification.IVNotificationListener;

public class PDWhiteBoardActivity extends APDWhiteBoardActivity implements
        IMBoardPictureObserver, IMBoardReloadObserver {

    /**
     * Keys for data handed in by the launching screen; the constructor arguments are the defaults:
     * no board, classroom 0, writable view.
     */
    public final static VParamKey<MBoard> KEY_BROAD_DATA = new VParamKey<MBoard>(null);
    public final static VParamKey<Long> KEY_CLASSROOM_ID = new VParamKey<Long>(0L);
    public static final VParamKey<Boolean> VIEW_READ_ONLY = new VParamKey<Boolean>(false);

    /**
     * Board model received from the caller; this activity registers itself as its picture and
     * reload observer.
     */
    private MBoard mMBoard;
    /**
     * Created on each camera click and kept, because onActivityResult must pass the same settings
     * to handleActivityResult.
     */
    private VParams mConfigs;
    private FileUploadUtil mFileUploadUtil;

    private long mClassRoomId;
    /**
     * mImageFile is where the camera writes the capture; mImageZoomFile is the same path with
     * "-zoom" appended, where the picker writes the scaled copy that gets uploaded.
     */
    private File mImageZoomFile, mImageFile;
    private String mImagePath;
    /**
     * Remote path in the form "date/uuid.jpg" returned by saveFile, sent to the server as the
     * question picture.
     */
    private String imgTagBig = "";
    private MBoardView mBoardView;
    private boolean mViewReadOnly = true;
    private String TAG = PDWhiteBoardActivity.class.getSimpleName();
    /**
     * Message codes; mHandler only acts on LOAD_BITMAP.
     */
    private final static int SHOW_PROGRESS = 0;
    private final static int DOWN_OVER = 1;
    public final static int LOAD_BITMAP = 2;
    /**
     * Percentage of the current upload, updated from upload callbacks and only logged here.
     */
    private int progress;
    /**
     * The upload listener compares currentStep with these texts to tell success, progress and
     * failure apart.
     */
    public static final String FTP_UPLOAD_SUCCESS = "ftp文件上传成功";
    public static final String FTP_UPLOAD_FAIL = "ftp文件上传失败";
    public static final String FTP_UPLOAD_LOADING = "ftp文件正在上传";
    private Bitmap bitmaps;

    // Hands bitmaps downloaded on worker threads over to the board
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_BITMAP:
                    Bundle bundle = msg.getData();
                    // The bundle carries the screen and element tags that locate the picture; obj
                    // is the downloaded bitmap, which is null when returnBitmap could not fetch or
                    // decode it.
                    mMBoard.loadPictureSucceed(null, bundle.getString("screenTag"),bundle.getString("tag"), (Bitmap) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onLoadingView() {
        super.onLoadingView();
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();
        mBoardView = (MBoardView) findViewById(R.id.surface);
        mMBoard = getTransmitData(KEY_BROAD_DATA);
        mMBoard.addPictureObserver(this);
        mMBoard.addReloadObserver(this);
        mClassRoomId = getTransmitData(KEY_CLASSROOM_ID);
        mViewReadOnly = getTransmitData(VIEW_READ_ONLY);
        mBoardView.bindBoard(mMBoard);
        // The starting lock state comes from the global flag, which is shared with other screens
        // and outlives this activity.
        mBoardView.setPathViewReadonly(PDGlobal.getReadOnlyStatus());

        // Starting the class unlocks drawing both on this view and in the global flag.
        addListener(PDNotifyTag.START_CLASS,
                new IVNotificationListener() {
                    @Override
                    public void onNotify(String tag, Object data) {
                        mBoardView.setPathViewReadonly(false);
                        PDGlobal.setReadOnlyStatus(false);
                    }
                });
        // A caller that opens the board writable clears the global lock; otherwise the global
        // state is kept, and a warning is shown only if it is locked.
        if (!mViewReadOnly) {
            PDGlobal.setReadOnlyStatus(false);
        } else {
            if (PDGlobal.getReadOnlyStatus()) {
                showToast("没有操作白板的权限,请举手");
            }
        }
        // Re-syncs the view after the global flag may have just been cleared, e.g. VIEW_READ_ONLY
        // false sets the flag false and this unlocks the path view.
        if (!PDGlobal.getReadOnlyStatus()) {
            mBoardView.setPathViewReadonly(false);
        }

        // Ending tutoring locks the board but leaves the screen open; ending the classroom,
        // handled below, also closes it.
        addListener(PDNotifyTag.FINISH_TUTOR,
                new IVNotificationListener() {
                    @Override
                    public void onNotify(String tag, Object data) {
                        mBoardView.setPathViewReadonly(true);
                        PDGlobal.setReadOnlyStatus(true);
                        Log.d("PDTeacherClassRoomActivity", "大白板关闭");
                    }
                });
        addListener(PDNotifyTag.FINISH_CLASS_ROOM,
                new IVNotificationListener() {
                    @Override
                    public void onNotify(String tag, Object data) {
                        mBoardView.setPathViewReadonly(true);
                        PDGlobal.setReadOnlyStatus(true);
                        Log.d("PDTeacherClassRoomActivity", "大白板关闭");
                        finish();
                    }
                });

        // Must exist before any picture result arrives, since saveFile uploads through it.
        mFileUploadUtil = new FileUploadUtil();
    }

    @Override
    protected void onBtnCameraClick() {
        if (PDGlobal.getReadOnlyStatus()) {
            showToast("没有操作白板的权限");
        } else {
            mImagePath = getPhotoFileName();
            mImageFile = new File(Environment.getExternalStorageDirectory()
                    + "/ed09", mImagePath);
            File cacheFile = new File(
                    Environment.getExternalStorageDirectory() + "/ed09");
            // Appends "-zoom" after the ".jpg" of the photo name, so the scaled copy sits beside
            // the capture in the same folder.
            mImageZoomFile = new File(mImageFile + "-zoom");
            if (!createFolder(cacheFile)) {
                showToast("创建文件夹失败");
            } else {
                mConfigs = new VParams();
                AlertDialog dialog = new AlertDialog.Builder(PDWhiteBoardActivity.this)
                        .setItems(new String[] { "拍照", "相册" },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,int which) {
                                        switch (which) {
                                            case 0:
                                                mConfigs.set(VGetPictureUtil.CAMERA, true);
                                                getPicture(mConfigs);
                                                dialog.dismiss();
                                                break;
                                            case 1:
                                                mConfigs.set(VGetPictureUtil.CAMERA, false);
                                                getPicture(mConfigs);
                                                dialog.dismiss();
                                                break;
                                            default:
                                                break;
                                    }
                                }
                            }).create();
                dialog.show();
            }
        }
    }

    @Override
    protected void onBtnUpClick() {
        // Paging is gated by the same global lock as drawing.
        if (PDGlobal.getReadOnlyStatus()) {
            showToast("没有操作白板的权限");
        } else {
            mBoardView.pageUp();
        }
    }

    @Override
    protected void onBtnDownClick() {
        if (PDGlobal.getReadOnlyStatus()) {
            showToast("没有操作白板的权限");
        } else {
            mBoardView.pageDown();
        }
    }

    @Override
    protected void onBtnPenRedClick() {
        if (PDGlobal.getReadOnlyStatus()) {
            showToast("没有操作白板的权限");
        } else {
            // The chosen colour's button is disabled so it marks the current pen; shapes, text and
            // strokes all switch together.
            mBtnPenBlack.setEnabled(true);
            mBtnPenBlue.setEnabled(true);
            mBtnPenRed.setEnabled(false);
            mBoardView.setShapeColor(Color.RED);
            mBoardView.setTextColor(Color.RED);
            mBoardView.setPathStrokeColor(Color.RED);
        }
    }

    @Override
    protected void onBtnPenBlueClick() {
        if (PDGlobal.getReadOnlyStatus()) {
            showToast("没有操作白板的权限");
        } else {
            mBtnPenBlack.setEnabled(true);
            mBtnPenBlue.setEnabled(false);
            mBtnPenRed.setEnabled(true);
            mBoardView.setShapeColor(Color.BLUE);
            mBoardView.setTextColor(Color.BLUE);
            mBoardView.setPathStrokeColor(Color.BLUE);
        }
    }

    @Override
    protected void onBtnPenBlackClick() {
        if (PDGlobal.getReadOnlyStatus()) {
            showToast("没有操作白板的权限");
        } else {
            mBtnPenBlack.setEnabled(false);
            mBtnPenBlue.setEnabled(true);
            mBtnPenRed.setEnabled(true);
            mBoardView.setShapeColor(Color.BLACK);
            mBoardView.setTextColor(Color.BLACK);
            mBoardView.setPathStrokeColor(Color.BLACK);
        }
    }

    /**
     * The quoted 'IMG' is a literal prefix, and the time has one-second resolution, so two calls
     * within the same second give the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Returns true when the folder already exists; mkdir creates only the last level, so the
     * storage root must already be there.
     */
    private boolean createFolder(File file) {
        return file.exists() || file.mkdir();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets up the picker: capture into mImageFile, no cropping, a JPEG copy at quality 60 and 800
     * px wide into mImageZoomFile, and a thumbnail at 75% of the board view width. For example, a
     * 1200 px view gives a 900 px thumbnail; before layout the width is 0.
     */
    public void getPicture(VParams configs) {
        configs.set(VGetPictureUtil.CAMERA_FILE, mImageFile);
        configs.set(VGetPictureUtil.CROP, false);
        configs.set(VGetPictureUtil.CROP_WIDTH, -1);
        configs.set(VGetPictureUtil.CROP_HEIGHT, -1);
        configs.set(VGetPictureUtil.ZOOM_IN, true);
        configs.set(VGetPictureUtil.ZOOM_IN_QUALITY, 60);
        configs.set(VGetPictureUtil.ZOOM_IN_FILE, mImageZoomFile);
        configs.set(VGetPictureUtil.ZOOM_IN_WIDTH, 800);
        configs.set(VGetPictureUtil.THUMBNAIL, true);
        int width = (int) (mBoardView.getWidth() * 0.75f);
        configs.set(VGetPictureUtil.THUMBNAIL_WIDTH, width);
        VGetPictureUtil.getPicture(this, configs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final PDFtpUpdateProgressDialog dialog = new PDFtpUpdateProgressDialog();
        // The picker decodes the result using the same mConfigs that was set up when the source
        // was chosen.
        VGetPictureUtil.handleActivityResult(this, mConfigs,
                new VGetPictureUtil.IVGetPictureListener() {
                    @Override
                    public void onGetSucceed(final Bitmap bitmap) {
                        if (bitmap != null) {
                            bitmaps = bitmap;
                            // The upload and the follow-up request run on a worker thread so that
                            // network I/O stays off the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                     // Uploads the scaled "-zoom" copy written by the picker, not
                                     // the full capture.
                                     File fileBig = new File( mImageFile + "-zoom");
                                    try {
                                        // The remote folder becomes PDXAnswer/broad/<today>, and
                                        // the returned "date/name" path is what the question
                                        // request sends.
                                        imgTagBig = saveFile(fileBig, new String[]{"PDXAnswer", "broad"}, ".jpg", true,dialog);
                                        // Success is read from a static flag on FileUploadUtil
                                        // after uploadSingleFile returns; only on success is the
                                        // question registered.
                                        if (! FileUploadUtil.isUploadSuc) {
                                            showToast("上传图片失败，请重新上传");
                                        } else {
                                            addStudengQusetion(bitmap);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        } else {
                            showToast("辅导已结束，不能上传图片");
                        }
                    }

                    @Override
                    public void onGetFailed(String message) {
                        Log.d(TAG, "sssssssssss=" + message);
                        showToast("拍照失败");
                    }

                    @Override
                    public void onGetCanceled(int resultCode) {
                    }
                }, requestCode, resultCode, data);
    }

    /**
     * Names the remote file with a UUID plus the extension. When addDate is set it adds today's
     * yyyy-MM-dd as the last folder, e.g. {"PDXAnswer","broad"} becomes
     * {"PDXAnswer","broad","<today>"}. Returns "date/name"; without addDate, date stays empty, so
     * the result is "/name".
     */
    public String saveFile(File localFile, String[] dirs, String fileExtension, boolean addDate,final PDFtpUpdateProgressDialog dialog) throws IOException {
        String date = "";
        String fileNameResult = VUUIDUtil.getUUIDFileName(fileExtension);
        if (addDate) {
            date = VTimeUtil.getTimeText("yyyy-MM-dd");
            String[] $dirs = new String[dirs.length + 1];
            System.arraycopy(dirs, 0, $dirs, 0, dirs.length);
            $dirs[dirs.length] = date;
            mFileUploadUtil.uploadSingleFile(localFile, $dirs, fileNameResult, new FileUploadUtil.UploadProgressListener() {
                @Override
                public void onUploadProgress(String currentStep,long uploadSize, File file) {
                    Log.d(TAG,currentStep);
                    if (currentStep.equals(FTP_UPLOAD_SUCCESS)) {
                        Log.d(TAG,"-----shanchuan--successful");
                    } else if (currentStep.equals(FTP_UPLOAD_LOADING)) {
                        long fize = file.length();//获取文件的大小
                        // Worked example: 512000 of 1024000 bytes gives 0.5, so progress is 50.
                        float num = (float) uploadSize / (float) fize;//uploadSize已经上传的字节数；num表示上传的比例
                        int result = (int) (num * 100);
                        progress =result;
                       Log.d(TAG,"-----shangchuan---"+progress+"%");
                    } else if (currentStep.equals(FTP_UPLOAD_FAIL)) {
                    }
                }
            });
        } else {
            // Same listener as above, but the upload goes into the given folders unchanged.
            mFileUploadUtil.uploadSingleFile(localFile, dirs, fileNameResult,new FileUploadUtil.UploadProgressListener() {
                        @Override
                        public void onUploadProgress(String currentStep,long uploadSize, File file) {
                            Log.d(TAG,currentStep);
                            if (currentStep.equals(FTP_UPLOAD_SUCCESS)) {
                                Log.d(TAG,"-----shanchuan--successful");
                            } else if (currentStep.equals(FTP_UPLOAD_LOADING)) {
                                long fize = file.length();//获取文件的大小
                                float num = (float) uploadSize / (float) fize;//uploadSize已经上传的字节数；num表示上传的比例
                                int result = (int) (num * 100);
                                progress =result;
                                Log.d(TAG,"-----shangchuan---"+progress+"%");
                            } else if (currentStep.equals(FTP_UPLOAD_FAIL)) {
                            }
                        }
                    });
        }
        Log.d(TAG, date + "/" + fileNameResult);
        return date + "/" + fileNameResult;
    }

    /**
     * Registers the uploaded picture as a question for this student and classroom. On success it
     * places the picture on the board, removes the local files and tells other screens that a
     * question was added.
     */
    private void addStudengQusetion(final Bitmap bitmap) {
        Log.d(TAG, "imgTagBig="+imgTagBig);
        PDGlobal.getStudentReqManager().addStudentQuestion("h",PDGlobal.getSelfStudent().getId(), mClassRoomId, imgTagBig,
                        new AVMobileTaskListener(PDWhiteBoardActivity.this) {
                            @Override
                            protected void taskSucceed(
                                    VReqResultContext resultContext) {
                                // The server's first result argument is a path that is appended to
                                // the question picture base URL.
                                String filePath = resultContext.getStringArg(0);
                                Log.d(TAG, "filepath=" + filePath);
                                // The scales are the bitmap size over the board view size, e.g. a
                                // 600x400 bitmap on a 1200x800 view gives 0.5 and 0.5.
                                float widthScale = (float) bitmap.getWidth() / (float) (mBoardView.getWidth());
                                float heightScale = (float) bitmap.getHeight() / (float) (mBoardView.getHeight());
                                String url = PDNetworkConfigs.PHOTO_QUESTION_PICTURE + filePath;
                                Log.d(TAG,"url="+url);
                                // Adds the picture to the current screen under a fresh short UUID
                                // tag, at page 0 and angle 0.
                                mMBoard.addPicture(null, mMBoard.getCurScreenTag(),
                                        VUUIDUtil.getShort(), url, 0, 0, widthScale,heightScale, 1.0f, 1.0f);
                                // Both the capture and its scaled copy are deleted once the board
                                // holds the remote URL.
                                mImageFile.delete();
                                mImageZoomFile.delete();
                                Log.d(TAG,"onActivityResult() : mClassRoomId = "+ mClassRoomId);
                                notifyListener(PDNotifyTag.ADD_QUESTION, null);
                            }

                            @Override
                            protected void taskFailed(int errorCode,
                                                      String errorMsg, VReqResultContext resultContext) {
                                // Network and server errors go to the shared error helper, which
                                // is given this activity.
                                PDErrorMessageUtils.errorToCheckedNetwork(errorCode,errorMsg,PDWhiteBoardActivity.this);
                            }

                            @Override
                            public void taskStarted() {

                            }
                        });
    }
    /**
     * The board asks for a picture by URL. The download runs on a new thread, and the result is
     * posted to mHandler as LOAD_BITMAP with the tags that identify the element.
     */
    @Override
    public void boardAddPicture(IMBoard board, final String screenTag,
                                final String tag,final String url, int page, int angle, final float hXScale,
                                final float hYScale, float vXScale, final float vYScale) {
        Log.d(TAG, "boardAddPicture="+url);
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = LOAD_BITMAP;
                Bundle bundle = new Bundle();
                bundle.putString("screenTag", screenTag);
                bundle.putString("tag", tag);
                msg.setData(bundle);
                msg.obj = returnBitmap(url);
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public void boardLoadPictureFailed(IMBoard board, String screenTag, String tag,Bitmap loadFailedBitmap) {
        // These picture-state callbacks forward straight to the view, so it redraws the
        // placeholder, the loaded image or the rotation.
        mBoardView.boardLoadPictureFailed(board,screenTag,tag, loadFailedBitmap);

    }

    @Override
    public void boardLoadingPicture(IMBoard board, String screenTag, String tag, Bitmap loadingBitmap) {
        mBoardView.boardLoadingPicture(board,screenTag,tag,loadingBitmap);
    }

    @Override
    public void boardLoadPictureSucceed(IMBoard board, String screenTag, String tag, Bitmap loadSucceedBitmap) {
        mBoardView.boardLoadPictureSucceed(board,screenTag,tag,loadSucceedBitmap);
    }

    @Override
    public void boardRotatePicture(IMBoard board, String screenTag, String tag, int rotate) {
        mBoardView.boardRotatePicture(board, screenTag, tag, rotate);
    }

    /**
     * Starts one download thread per picture element of the screen; an empty map starts none.
     */
    @Override
    public void reloadPictures(IMBoard board, final String screenTag, final VListMap<String, IMPictureElement> pictureElementMap) {
        if (pictureElementMap.count() > 0) {
            for (int i = 0; i < pictureElementMap.count(); i++) {
                // Held in a final local so each thread gets its own element rather than the loop
                // variable.
                final IMPictureElement element = pictureElementMap.get(i);
                new Thread() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = LOAD_BITMAP;
                        Bundle bundle = new Bundle();
                        bundle.putString("screenTag", screenTag);
                        bundle.putString("tag", element.getTag());
                        msg.setData(bundle);
                        msg.obj = returnBitmap(element.getUrl());
                        mHandler.sendMessage(msg);
                    }
                }.start();
            }
        }
    }

    /**
     * Returns null if the URL is malformed, the connection or read throws IOException, or the
     * stream does not decode as an image.
     */
    private Bitmap returnBitmap(String url) {
        URL fileUrl = null;
        Bitmap bitmap = null;

        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (fileUrl == null) {
            return bitmap;
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Sampling by 2 in each direction cuts the pixel count to a quarter, e.g. 1600x1200
            // decodes to 800x600.
            opts.inSampleSize = 2;//图片高和宽为原来的1/2
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
