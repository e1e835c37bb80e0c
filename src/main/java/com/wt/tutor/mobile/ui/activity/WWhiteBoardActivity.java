/*
 * Runs a whiteboard screen that draws through a board manager passed in by the caller, lets the
 * user change pages and pen colour, and uploads a photo from the camera or gallery onto the
 * current page. onLoadedView must run first: it fills the manager and binds the handler that every
 * click path and the result callback use. A photo flows from onBtnCameraClick (temp files and
 * source choice) to getPicture (capture options) to onActivityResult, which uploads the compressed
 * file and then hands the photo to the manager.
 */
package com.wt.tutor.mobile.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.IWShowPageCountListener;
import com.wt.tutor.mobile.core.UMengActivity;
import com.wt.tutor.mobile.core.WBoardDataManager;
import com.wt.tutor.mobile.core.WBoardView;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WTouchableBoardHandler;
import com.wt.tutor.mobile.utillites.WErrorMessageUtils;
import com.wt.tutor.model.WPhoto;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VGetPictureUtil;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

@VLayoutTag(R.layout.whitebroad)
public class WWhiteBoardActivity extends UMengActivity implements
		IVClickDelegate, IWShowPageCountListener {

	/**
	 * Required: onLoadedView dereferences the manager without a null check, and this key defaults
	 * to null.
	 */
	public static final VParamKey<WBoardDataManager> KEY_BROAD_DATA_MANAGER = new VParamKey<WBoardDataManager>(null);
	public static final VParamKey<Long> KEY_TEACHER_ID = new VParamKey<Long>(0L);
	public static final VParamKey<Long> KEY_CLASSROOM_ID = new VParamKey<Long>(0L);
	public static final VParamKey<Integer> KEY_TYPE = new VParamKey<Integer>(1);

	private static String TAG = "WWhiteBoardActivity";
	@VViewTag(R.id.surface)
	private WBoardView mSurfaceView;
	@VViewTag(R.id.btn_up)
	private ImageButton mBtnUp;
	@VViewTag(R.id.txt_page_count)
	private TextView mTextPageCount;
	@VViewTag(R.id.btn_down)
	private ImageButton mBtnDown;
	@VViewTag(R.id.btn_black)
	private ImageButton mButtonBlack;
	@VViewTag(R.id.btn_blue)
	private ImageButton mButtonBlue;
	@VViewTag(R.id.btn_red)
	private ImageButton mButtonRed;
	@VViewTag(R.id.btn_back)
	private ImageButton mButtonBack;
	@VViewTag(R.id.btn_camera)
	private ImageButton mButtonCamera;

	private WBoardDataManager mManager;
	private long mTeacherId;
	private long mClassRoomId;
	private int mRoomType;
	/**
	 * Created on each camera click and read again in onActivityResult, so the result is decoded
	 * with the options of the most recent source choice.
	 */
	private VParams mConfigs;

	/** 图片文件名 */
	private String mImagePath;
	/** 拍照得到的图片文件 */
	private File mImageFile;
	/** 拍照得到的图片文件压缩后 */
	private File mImageZoomFile;
	
	private WTouchableBoardHandler mBroadHandler;

	@Override
	protected void onLoadedView() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 

		mManager = getTransmitData(KEY_BROAD_DATA_MANAGER);
		mTeacherId = getTransmitData(KEY_TEACHER_ID);
		mClassRoomId = getTransmitData(KEY_CLASSROOM_ID);
		Log.d(TAG, "onLoadedView() : mClassRoomId = " + mClassRoomId);
		mRoomType = getTransmitData(KEY_TYPE);
		// The cast to the touchable type is needed because getPicture, the upload and the
		// page-count callback use its display size and listener.
		mBroadHandler = (WTouchableBoardHandler) mManager.bindBigBroadHandler(mSurfaceView);
		// The page label is the manager page divided by 4, plus one: pages 0 to 3 show 1, and page
		// 5 shows 2 (5 / 4 + 1).
		mTextPageCount
				.setText(String.valueOf((mManager.getPage() / 4 + 1)));
		
		
		// Syncs the colour buttons through onClick, and any colour other than red or black falls
		// back to blue. Because onClick checks isInTutor first, outside tutoring this shows the
		// no-permission toast and leaves all three buttons enabled.
		if (mManager.getSelfColor() == Color.RED){
			onClick(mButtonRed);
		}
		else if (mManager.getSelfColor() == Color.BLACK){
			onClick(mButtonBlack);
		}
		else{
			onClick(mButtonBlue);
		}
		
		mBroadHandler.setShowCountListener(this);

	}

	@Override
	public void finish() {
		// The null check covers finish being called before onLoadedView assigned the handler.
		super.finish();
		if (mBroadHandler != null)
			mBroadHandler.stop();
	}

	@Override
	public void onClick(View v) {
		// Back is handled before the permission check, so leaving works even outside tutoring.
		if (v == mButtonBack) {
			finish();
		} else {
			if (!mManager.isInTutor()) {
				showToast("您当前没有权限操作白板");
			} else {
				if (v == mButtonCamera) {
					onBtnCameraClick();
				} else if (v == mBtnUp) {
					// minusPage and addPage return false at the first or last page, and in that
					// case the label is left as it is.
					if(!mManager.minusPage()){
						showToast("当前已是第一页");
					}else{
						mTextPageCount.setText(String.valueOf((mManager
								.getPage() / 4 + 1)));
					}
				} else if (v == mBtnDown) {
					if(!mManager.addPage()){
						showToast("当前已是最后一页");
					}else{
						mTextPageCount.setText(String.valueOf((mManager
								.getPage() / 4 + 1)));
					}
				} else if (v == mButtonBlack) {
					// The chosen colour's button is disabled and the other two are enabled, so the
					// disabled button marks the current pen colour.
					mManager.setSelfColor(Color.BLACK);
					mButtonBlack.setEnabled(false);
					mButtonBlue.setEnabled(true);
					mButtonRed.setEnabled(true);
				} else if (v == mButtonBlue) {
					mManager.setSelfColor(Color.BLUE);
					mButtonBlack.setEnabled(true);
					mButtonBlue.setEnabled(false);
					mButtonRed.setEnabled(true);
				} else if (v == mButtonRed) {
					mManager.setSelfColor(Color.RED);
					mButtonBlack.setEnabled(true);
					mButtonBlue.setEnabled(true);
					mButtonRed.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Camera按钮
	 */
	protected void onBtnCameraClick() {
		// The photo path is the cache directory plus /ed09 plus a timestamp name, and the
		// compressed copy uses the same path with "-zoom" appended. Both paths are fixed here,
		// before the source is chosen.
		mImagePath = getPhotoFileName();
		mImageFile = new File(getCacheDir() + "/ed09", mImagePath);
		File parentFile = new File(getCacheDir() + "/ed09");
		mImageZoomFile = new File(mImageFile + "-zoom");
		if (!createFolder(parentFile)) {
			showToast("创建文件夹失败");
		} else {
			mConfigs = new VParams();
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setItems(new String[] { "拍照", "相册" },
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Item 0 captures with the camera and item 1 picks from the
									// gallery; the CAMERA flag is the only difference between
									// them.
									switch (which) {
									case 0:
										mConfigs.set(
												VGetPictureUtil.CAMERA, true);
										getPicture(mConfigs);
										dialog.dismiss();
										break;
									case 1:
										mConfigs.set(
												VGetPictureUtil.CAMERA, false);
										getPicture(mConfigs);
										dialog.dismiss();
										break;
									}
								}
							}).create();
			dialog.show();
		}
	}

	public void getPicture(VParams params) {
		// The options turn off cropping, write a compressed copy at quality 60 and width 800 to
		// the -zoom file, and request a thumbnail at three quarters of the board width, e.g. 1080
		// px gives 810.
		params.set(VGetPictureUtil.CAMERA_FILE, mImageFile);
		params.set(VGetPictureUtil.CROP, false);
		params.set(VGetPictureUtil.CROP_WIDTH, -1);
		params.set(VGetPictureUtil.CROP_HEIGHT, -1);
		params.set(VGetPictureUtil.ZOOM_IN, true);
		params.set(VGetPictureUtil.ZOOM_IN_QUALITY, 60);
		params.set(VGetPictureUtil.ZOOM_IN_FILE, mImageZoomFile);
		params.set(VGetPictureUtil.ZOOM_IN_WIDTH, 800);

		params.set(VGetPictureUtil.THUMBNAIL, true);
		int width = (int) (mBroadHandler.getDisWidth() * 0.75f);
		params.set(VGetPictureUtil.THUMBNAIL_WIDTH, width);
		VGetPictureUtil.getPicture(this, params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Decodes the result with the options stored by the last camera click; the listener
		// receives the bitmap, and the code here uploads it.
		VGetPictureUtil.handleActivityResult(this, mConfigs,
				new VGetPictureUtil.IVGetPictureListener() {
					@Override
					public void onGetSucceed(final Bitmap bitmap) {
						{
							// Tutoring is checked again because it may have ended while the user
							// was taking or choosing the picture.
							if (mManager.isInTutor()) {
								if (bitmap != null) {
									// Uploads the compressed file by path; mImageFile + "-zoom" is
									// the same path as mImageZoomFile.
									WGlobal.getReqManager()
											.addStudentQuestion(
													"h",
													WGlobal.getStudent()
															.getId(),
													mClassRoomId,
													mImageFile + "-zoom",
													new AVMobileTaskListener(
															WWhiteBoardActivity.this) {

														@Override
														protected void taskSucceed(
																VReqResultContext context) {

															String fileName = context
																	.getStringArg(0);
															WPhoto picView = new WPhoto();
															picView.setPage(mManager
																	.getPage());
															picView.setFileName(fileName);
															// Each scale is the bitmap size over the board
															// display size, e.g. an 810 px wide bitmap on a 1080
															// px board gives 0.75.
															float widthScale = (float) bitmap
																	.getWidth()
																	/ (float) mBroadHandler
																			.getDisWidth();
															float heightScale = (float) bitmap
																	.getHeight()
																	/ (float) mBroadHandler
																			.getDisHeight();
															picView.setWidthScale(widthScale);
															picView.setHeightScale(heightScale);
															picView.setPage(mManager
																	.getPage());
															mManager.sendPhoto(
																	picView,
																	bitmap);
															// The temp files are removed only after the manager
															// has taken the photo; if the upload fails, they
															// stay in the cache.
															mImageFile.delete();
															mImageZoomFile
																	.delete();
															Log.d(TAG,
																	"onActivityResult() : mClassRoomId = "
																			+ mClassRoomId);
															notifyListener(
																	"add_question",
																	null);
														}

														@Override
														protected void taskFailed(
																int errcode,
																String errmsg,
																VReqResultContext context) {
															WErrorMessageUtils
																	.errorToCheckedNetwork(
																			errcode,
																			errmsg,
																			WWhiteBoardActivity.this);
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
					}

					@Override
					public void onGetFailed(String errorMessage) {
						showToast("拍照失败");

					}

					@Override
					public void onGetCanceled(int code) {
					}
				}, requestCode, resultCode, data);
	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	private boolean createFolder(File folder) {
		// mkdir creates only the last directory level, which is enough here because the cache
		// directory itself already exists.
		return folder.exists() ? true : folder.mkdir();
	}

	@Override
	public void showCount(int count) {
		mTextPageCount
		.setText(String.valueOf((count / 4 + 1)));
		
	}
	
	

}
