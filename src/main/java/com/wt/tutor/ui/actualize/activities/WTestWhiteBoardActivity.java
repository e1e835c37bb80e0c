/*
 * Hosts a tutoring whiteboard screen: it receives a board data manager, teacher ID, classroom ID
 * and room type as transmitted data, binds the manager to the board view, and wires toolbar
 * buttons for paging, pen color, leaving and adding a picture. The data manager is the shared
 * state that every button listener reads and writes. Page turns go through the manager, and the
 * label shows its page divided by four plus one; the handler's page-count callback refreshes the
 * same label. A photo from the camera or album is compressed to a zoom file and uploaded as a
 * student question. It is then sent to the board as a WPhoto with its page and size scales, and
 * the temporary files are deleted. A first-run guide image stays visible until tapped, which
 * stores a false flag in default shared preferences.
 */
package com.wt.tutor.ui.actualize.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.wt.tutor.R;
import com.wt.tutor.core.IWShowPageCountListener;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WBoardDataManager;
import com.wt.tutor.core.WBoardView;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.core.WTouchableBoardHandler;
import com.wt.tutor.model.WPhoto;
import com.wt.tutor.utillites.WErrorMessageUtils;
import com.wt.tutor.utillites.WPictureFitXYUtils;
import com.wt.tutor.core.WNotifyTag;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VGetPictureUtil;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.notification.IVNotificationListener;

/**
 * Implements the page-count listener so the board handler can call showCount to refresh the page
 * label.
 */
public class WTestWhiteBoardActivity extends WBaseActivity implements IWShowPageCountListener {
    /**
     * Keys that onLoadedView passes to getTransmitData to fetch the manager, teacher ID, classroom
     * ID and room type.
     */
    public static final VParamKey<WBoardDataManager> KEY_BROAD_DATA_MANAGER = new VParamKey<WBoardDataManager>(null);
    public static final VParamKey<Long> KEY_TEACHER_ID = new VParamKey<>(0l);
    public static final VParamKey<Long> KEY_CLASSROOM_ID=new VParamKey<>(0l);
    public static final VParamKey<Integer> KEY_TYPE=new VParamKey<>(1);
    public static final String TAG="WTestWhiteBoardActivity";
    /**
     * Target file for the full photo, named from the current time inside a cache subfolder;
     * mImageZoomFile is the same path with -zoom appended and receives the compressed copy that is
     * uploaded.
     */
    private File mImageFile;
    private File mImageZoomFile;
    /**
     * Picture options built fresh on each camera click; kept in a field because onActivityResult
     * hands the same object to the result handler.
     */
    private VParams mConfigs;
    private ImageButton mBtnCamera;
    private ImageButton mBtnBack;
    private ImageButton mBtnUp;
    private ImageButton mBtnDown;
    // 蓝色按钮
    private ImageButton mBtnBlue;
    // 黑色按钮
    private ImageButton mBtnBlack;
    // 红色按钮
    private ImageButton mBtnRed;
    private TextView mTxtPageCount;
    // 白板数据处理器
    private WBoardDataManager mBoardDataManager;
    /**
     * Handler returned by binding the manager to the board view; it supplies the display width and
     * height used for scaling and is stopped in finish.
     */
    private WTouchableBoardHandler mBoardHandler;
    // 图片路径
    private String mImagePath;

    // 白板控件
    private WBoardView mSurfaceView;
    private ImageView mImgGuidePhoto;
    /**
     * True until the guide image has been dismissed once; read from default shared preferences
     * under the is_photo string key, with true when the key is absent.
     */
    private boolean mIsFirst;
    // 当前老师ID
    private long mTeacherId;
    //当前课室ID
    private long mClassRoomId;
    private int mRoomType;

    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        setContentView(R.layout.whiteboard);
        PushAgent mPushAgent = PushAgent.getInstance(getContext());
        mPushAgent.onAppStart();
    }

    @Override
    protected void onLoadedView() {

        mBtnCamera = (ImageButton) findViewById(R.id.btn_camera);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mBtnUp = (ImageButton) findViewById(R.id.btn_up);
        mBtnDown = (ImageButton) findViewById(R.id.btn_down);
        mBtnBlue = (ImageButton) findViewById(R.id.btn_blue);
        mBtnRed = (ImageButton) findViewById(R.id.btn_red);
        mBtnBlack = (ImageButton) findViewById(R.id.btn_black);
        mTxtPageCount = (TextView) findViewById(R.id.txt_page);
        mSurfaceView = (WBoardView) findViewById(R.id.surface);
        mImgGuidePhoto = (ImageView) findViewById(R.id.img_guide_photo);
        // The guide picture is decoded from resources and rescaled before it is shown.
        Bitmap mBitmapTop= BitmapFactory.decodeResource(getResources(), R.drawable.guide_board);
        Bitmap newBitmapTop=new WPictureFitXYUtils().scaleImg(getContext(),mBitmapTop,false);
        mImgGuidePhoto.setImageBitmap(newBitmapTop);
        SharedPreferences mReadSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        mIsFirst = mReadSharedPreferences.getBoolean(getContext().getString(R.string.is_photo), true);
        if (mIsFirst) {
            mImgGuidePhoto.setVisibility(View.VISIBLE);
        } else {
            mImgGuidePhoto.setVisibility(View.GONE);
        }
        // Keeps the screen on while the board is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 获得数据
        mBoardDataManager = getTransmitData(KEY_BROAD_DATA_MANAGER);

        mTeacherId = getTransmitData(KEY_TEACHER_ID);

        //获取并设置课室ID
        mClassRoomId=getTransmitData(KEY_CLASSROOM_ID);
        Log.d(TAG, "onLoadedView() : mClassRoomId = " + mClassRoomId);

        //获取录课类型
        mRoomType=getTransmitData(KEY_TYPE);

        // Binding needs the manager read above; a null manager here would throw before any
        // listener is set. The cast assumes the bound handler is a touchable one.
        mBoardHandler = (WTouchableBoardHandler) mBoardDataManager.bindBigBroadHandler(mSurfaceView);

        // 根据控制条件显示当前页
        mTxtPageCount.setText("第" + String.valueOf(mBoardDataManager.getPage() / 4 + 1) + "页");

        // Before the tutoring check, only the button matching the manager's current color gets a
        // listener; if the color is red, just the red button responds. When the manager reports
        // tutoring, onClickListener then sets listeners on all three.
        if (mBoardDataManager.getSelfColor() == Color.RED) {
            mBtnRed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBoardDataManager.setSelfColor(Color.RED);
                    mBtnBlack.setEnabled(true);
                    mBtnBlue.setEnabled(true);
                    mBtnRed.setEnabled(false);
                }
            });
        } else if (mBoardDataManager.getSelfColor() == Color.BLACK) {
            mBtnBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBoardDataManager.setSelfColor(Color.BLACK);
                    mBtnBlack.setEnabled(false);
                    mBtnBlue.setEnabled(true);
                    mBtnRed.setEnabled(true);
                }
            });
        } else {
            mBtnBlue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBoardDataManager.setSelfColor(Color.BLUE);
                    mBtnBlack.setEnabled(true);
                    mBtnBlue.setEnabled(false);
                    mBtnRed.setEnabled(true);
                }
            });
        }
        mBoardHandler.setShowCountListener(this);

        // A START_CLASS notification carries a new manager; it replaces the field and rewires the
        // buttons so the permission check and page calls use the new one.
        addListener(WNotifyTag.START_CLASS, new IVNotificationListener() {
            @Override
            public void onNotify(String s, Object o) {
                mBoardDataManager = (WBoardDataManager) o;
                onClickListener();
            }
        });
        // Wires the buttons with the manager received at start; the same call runs again on each
        // START_CLASS.
        onClickListener();
    }
    @Override
    public void finish() {
        super.finish();
        if(mBoardHandler!=null){
            mBoardHandler.stop();
        }
    }

    /**
     * The back and guide buttons always get listeners. The remaining buttons get listeners only
     * when the manager reports tutoring; otherwise a toast says the user has no permission to
     * operate the board, and those buttons keep whatever listeners they already had.
     */
    private void onClickListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImgGuidePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        if (!mBoardDataManager.isInTutor()) {
            showToast("您当前没有权限操作白板");
        } else {
            mBtnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBtnCameraClick();
                }
            });
            mBtnUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // minusPage returns false at the first page and the label stays as it is; on
                    // success the label shows page / 4 + 1, so raw pages 0 to 3 read as page 1 and
                    // page 4 reads as page 2.
                    if (!mBoardDataManager.minusPage()) {
                        showToast("当前已是第一页");
                    } else {

                        mTxtPageCount.setText("第" + String.valueOf(mBoardDataManager.getPage() / 4 + 1) + "页");
                    }
                }
            });
            mBtnDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // addPage returns false at the last page, which shows an already-last-page
                    // toast; otherwise the label is recomputed with the same page / 4 + 1 rule.
                    if (!mBoardDataManager.addPage()) {
                        showToast("当前已是最后一页");
                    } else {

                        mTxtPageCount.setText("第" + String.valueOf(mBoardDataManager.getPage() / 4 + 1) + "页");
                    }
                }
            });
            // Each color button sets the pen color and disables only itself, so the active color
            // cannot be chosen again while the other two stay enabled.
            mBtnRed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBoardDataManager.setSelfColor(Color.RED);
                    mBtnBlack.setEnabled(true);
                    mBtnBlue.setEnabled(true);
                    mBtnRed.setEnabled(false);
                }
            });
            mBtnBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBoardDataManager.setSelfColor(Color.BLACK);

                    mBtnBlack.setEnabled(false);
                    mBtnBlue.setEnabled(true);
                    mBtnRed.setEnabled(true);
                }
            });
            mBtnBlue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mBoardDataManager.setSelfColor(Color.BLUE);
                    mBtnBlack.setEnabled(true);
                    mBtnBlue.setEnabled(false);
                    mBtnRed.setEnabled(true);
                }
            });
            mImgGuidePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commit();
                }
            });
        }
    }

    /**
     * Marks the guide as seen under the is_photo key and hides it; because the flag is committed,
     * the next onLoadedView reads false and starts with the guide gone.
     */
    private void commit() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putBoolean(getContext().getString(R.string.is_photo), false);
        editor.commit();
        mImgGuidePhoto.setVisibility(View.GONE);
    }

    /**
     * 拍照按钮点击之后的选择方法
     */
    protected void onBtnCameraClick() {
        // A timestamped name is generated on each click, and the zoom file path is the full image
        // path with -zoom appended.
        mImagePath = getPhotoFileName();
        // 图片存储路径
        mImageFile = new File(getCacheDir() + "/ed09", mImagePath);
        // 文件夹创建
        File folderFile = new File(getCacheDir() + "/ed09");
        // 压缩图片路径
        mImageZoomFile = new File(mImageFile + "-zoom");
        // The chooser dialog opens only when the cache subfolder exists or could be made;
        // otherwise a toast reports that the folder could not be created.
        boolean folderResult = createFolder(folderFile);
        if (!folderResult) {
            showToast("创建文件夹失败");
        } else {
            mConfigs = new VParams();

            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setItems(new String[]{"拍照", "相册"},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Item 0 (take photo) sets CAMERA to true and item 1 (album)
                                    // sets it to false; both then go through getPicture with the
                                    // same options object.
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
                                    }

                                }
                            }).create();
            alertDialog.show();

        }

    }

    /**
     * Fills the options that onActivityResult reads back: camera output to mImageFile, no crop,
     * compression to 800 wide at quality 60 into mImageZoomFile, and a thumbnail sized from the
     * board's display width, then starts the picker.
     */
    public void getPicture(VParams configs) {
        configs.set(VGetPictureUtil.CAMERA_FILE, mImageFile);
        configs.set(VGetPictureUtil.CROP, false);
        configs.set(VGetPictureUtil.CROP_WIDTH, -1);
        configs.set(VGetPictureUtil.CROP_HEIGHT, -1);
        configs.set(VGetPictureUtil.ZOOM_IN, true);
        configs.set(VGetPictureUtil.ZOOM_IN_QUALITY, 60);// 压缩质量为60%
        configs.set(VGetPictureUtil.ZOOM_IN_FILE, mImageZoomFile);
        configs.set(VGetPictureUtil.ZOOM_IN_WIDTH, 800);
        configs.set(VGetPictureUtil.THUMBNAIL, true);
        // The thumbnail is three quarters of the display width, so a width of 1200 gives 900; the
        // cast drops any fraction.
        int width = (int) (0.75f * mBoardHandler.getDisWidth());
        configs.set(VGetPictureUtil.THUMBNAIL_WIDTH, width);
        VGetPictureUtil.getPicture(this, configs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is routed through VGetPictureUtil together with mConfigs, the options that
        // getPicture filled in.
        super.onActivityResult(requestCode, resultCode, data);

        VGetPictureUtil.handleActivityResult(this, mConfigs, new VGetPictureUtil.IVGetPictureListener() {

            @Override
            public void onGetSucceed(final Bitmap bitmap) {
                // 上传图片
                if (mBoardDataManager.isInTutor()) {
                    // Tutoring is checked again when the picture returns; if it has ended, a toast
                    // says pictures can no longer be uploaded, and a null bitmap uploads nothing.
                    if (null != bitmap) {
                        // The uploaded file is the compressed -zoom copy, tied to the current
                        // student and this classroom.
                        WGlobal.getStudentReqManager().addStudentQuestion("h", WGlobal.getStudent().getId(), mClassRoomId, mImageFile + "-zoom",
                                new AVMobileTaskListener(WTestWhiteBoardActivity.this) {
                                    @Override
                                    protected void taskSucceed(VReqResultContext result) {
                                        // The first string argument of the result is taken as the
                                        // stored file name, and the photo records it with the
                                        // current page.
                                        String fileName = result.getStringArg(0);
                                        WPhoto mPhoto = new WPhoto();
                                        mPhoto.setPage(mBoardDataManager.getPage());
                                        mPhoto.setFileName(fileName);
                                        // The scales give the bitmap's width and height relative
                                        // to the board's display width and height.
                                        float mWidthScale = bitmap.getWidth() / mBoardHandler.getDisWidth();
                                        float mHeightScale = bitmap.getHeight() / mBoardHandler.getDisHeight();
                                        mPhoto.setWidthScale(mWidthScale);
                                        mPhoto.setHeightScale(mHeightScale);
                                        mPhoto.setPage(mBoardDataManager.getPage());
                                        // After the photo is sent, both temporary files are
                                        // deleted and ADD_QUESTION is broadcast with no payload.
                                        mBoardDataManager.sendPhoto(mPhoto, bitmap);
                                        mImageFile.delete();
                                        mImageZoomFile.delete();
                                        Log.d("", "onActivityResult() : mClassRoomId = " + mClassRoomId);
                                        notifyListener(WNotifyTag.ADD_QUESTION, null);
                                    }

                                    @Override
                                    protected void taskFailed(int errCode, String errMsg, VReqResultContext result) {
                                        // Upload failures go to the shared error helper, with this
                                        // activity as the context.
                                        WErrorMessageUtils.errorToCheckedNetwork(errCode, errMsg, WTestWhiteBoardActivity.this);
                                    }

                                    @Override
                                    public void taskStarted() {

                                    }
                                });
                    }
                } else {
                    showToast("辅导已结束，不能上传图片");
                }
            }

            @Override
            public void onGetFailed(String errMsg) {
                // Any picker failure shows a generic photo-failed toast; onGetCanceled does
                // nothing.
                showToast("拍照失败");
            }

            @Override
            public void onGetCanceled(int tag) {
            }
        }, requestCode, resultCode, data);
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG stays literal, so names follow IMG_yyyyMMdd_HHmmss.jpg to the second, and
        // two clicks in the same second produce the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Returns true if the folder already exists, otherwise the result of mkdir, which creates only
     * the last path level and returns false if the cache directory itself is missing.
     */
    private boolean createFolder(File folderFile) {
        boolean folderResult;
        if (folderFile.exists()) {
            folderResult = true;
        } else {
            folderResult = folderFile.mkdir();
        }
        return folderResult;
    }

    @Override
    public void showCount(int mPageCount) {
        mTxtPageCount.setText("第" + String.valueOf(mPageCount / 4 + 1) + "页");
    }
}
