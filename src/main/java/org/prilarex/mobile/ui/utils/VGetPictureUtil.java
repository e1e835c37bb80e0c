/*
 * Runs a picture-getting flow: it takes a photo with the camera activity or picks one from the
 * gallery, then optionally crops it, writes a downsampled JPEG copy and builds a fixed-width
 * thumbnail. The caller starts the flow with getPicture and later forwards each activity result to
 * handleActivityResult, passing the same VParams both times, because the camera and crop files are
 * read back from it. Results are handled by request code. Camera and gallery results go through
 * handleFile. That method either launches the cropper, whose result comes back as a third request
 * code, or runs zoomIn and then thumbnail. The outcome reaches the caller only through the
 * listener callbacks.
 */
package org.prilarex.mobile.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.prilarex.mobile.ui.IVSurface;
import org.prilarex.mobile.ui.activity.VCropperActivity;
import org.prilarex.mobile.ui.activity.ZCameraActivity;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

public class VGetPictureUtil {
	/**
	 * Request codes passed to startActivityForResult and matched again in handleActivityResult to
	 * tell the three steps apart.
	 */
	public static final int CODE_TAKE_PICTURE = 1;
	public static final int CODE_PICK_PICTURE = 2;
	public static final int CODE_CROP_PICTURE = 3;

	public static final VParamKey<Boolean> CAMERA = new VParamKey<Boolean>(true);
	public static final VParamKey<Boolean> CROP = new VParamKey<Boolean>(true);
	public static final VParamKey<Boolean> THUMBNAIL = new VParamKey<Boolean>(true);
	public static final VParamKey<Boolean> CROP_KEEP_ASPECT_RATIO = new VParamKey<Boolean>(false);
	public static final VParamKey<Boolean> ZOOM_IN = new VParamKey<Boolean>(true);

	/**
	 * When CAMERA is true this file is handed to the camera activity and read back as the photo
	 * once the result arrives.
	 */
	public static final VParamKey<File> CAMERA_FILE = new VParamKey<File>(null);
	public static final VParamKey<Integer> CROP_WIDTH = new VParamKey<Integer>(0);
	public static final VParamKey<Integer> CROP_HEIGHT = new VParamKey<Integer>(0);
	public static final VParamKey<File> CROP_FILE = new VParamKey<File>(null);
	public static final VParamKey<Integer> THUMBNAIL_WIDTH = new VParamKey<Integer>(0);
	public static final VParamKey<Integer> ZOOM_IN_WIDTH = new VParamKey<Integer>(0);
	public static final VParamKey<File> ZOOM_IN_FILE = new VParamKey<File>(null);
	public static final VParamKey<Integer> ZOOM_IN_QUALITY = new VParamKey<Integer>(8);

	/**
	 * Records, in the caller's params, the source file most recently passed to handleFile.
	 */
	private static final VParamKey<File> HANDLED_FILE = new VParamKey<File>(null);

	public interface IVGetPictureListener {
		void onGetSucceed(Bitmap bitmap);

		void onGetFailed(String msg);

		void onGetCanceled(int code);
	}

	/**
	 * Only launches the activity. The picture arrives later through handleActivityResult.
	 */
	public static void getPicture(IVSurface surface, VParams data) {
		if (data.get(CAMERA)) {
			startCameraActivity(surface, data.get(CAMERA_FILE));
		} else {
			startPickPictureActivity(surface);
		}
	}

	/**
	 * When cropping is on, processing stops here and resumes when the crop result arrives;
	 * otherwise the thumbnail step runs only if zoomIn returned true.
	 */
	private static void handleFile(IVSurface surface, VParams data, IVGetPictureListener listener, File file) {
		data.set(HANDLED_FILE, file);
		if (data.get(CROP)) {
			File cropFile = data.get(CROP_FILE);
			boolean keepAspectRatio = data.get(CROP_KEEP_ASPECT_RATIO);
			int width = data.get(CROP_WIDTH);
			int height = data.get(CROP_HEIGHT);
			startCropActivity(surface, file, cropFile, keepAspectRatio, width, height);
		} else {
			if (zoomIn(data, listener, file)) {
				if (thumbnail(data, listener, file)) {
				}
			}
		}
	}

	/**
	 * Decodes the image at a reduced sample size and writes it as JPEG to ZOOM_IN_FILE. It returns
	 * false after reporting onGetFailed, so callers skip the thumbnail step. When ZOOM_IN is off
	 * it returns true without writing anything.
	 */
	public static boolean zoomIn(VParams data, IVGetPictureListener listener, File file) {
		if (data.get(ZOOM_IN)) {
			try {
				File zoomFile = data.get(ZOOM_IN_FILE);
				if (!zoomFile.exists()) {
					if (!zoomFile.createNewFile()) {
						listener.onGetFailed("生成缩放图片失败");
						return false;
					}
				}
				FileOutputStream fos = new FileOutputStream(zoomFile);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// With inJustDecodeBounds set, only the image dimensions are read into options and
				// no pixels are allocated.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), options);
				int width = options.outWidth;
				int baseWidth = data.get(ZOOM_IN_WIDTH);
				// The sample size is the truncated width ratio; for example, a 3000-pixel-wide
				// source with ZOOM_IN_WIDTH 800 gives 3.75, which becomes 3.
				int inScale = (int) ((float) width / (float) baseWidth);
				Bitmap bitmap = zoomInBitmap(inScale, file);
				if (bitmap == null) {
					fos.close();
					listener.onGetFailed("生成缩放图片失败");
					return false;
				}
				// ZOOM_IN_QUALITY is used as the JPEG compression quality.
				bitmap.compress(Bitmap.CompressFormat.JPEG, data.get(ZOOM_IN_QUALITY), fos);
				bitmap.recycle();
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				listener.onGetFailed("写入缩放图片失败");
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the thumbnail from the given source file, not from the zoomed copy. Every path
	 * through this method calls the listener exactly once.
	 */
	public static boolean thumbnail(VParams data, IVGetPictureListener listener, File file) {
		if (data.get(THUMBNAIL)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			int width = options.outWidth;
			int baseWidth = data.get(THUMBNAIL_WIDTH);
			int inScale = (int) ((float) width / (float) baseWidth);
			Bitmap tmpBitmap = zoomInBitmap(inScale, file);
			if (tmpBitmap == null) {
				listener.onGetFailed("生成缩略图失败");
				return false;
			}
			// Keeps the aspect ratio; for example, with THUMBNAIL_WIDTH 200 and a 750x1000 sampled
			// bitmap, the height is 200/750*1000 = 266.67, truncated to 266.
			int scaleHeight = (int) ((float) data.get(THUMBNAIL_WIDTH) / (float) tmpBitmap.getWidth() * (float) tmpBitmap.getHeight());
			Bitmap bitmap = Bitmap.createScaledBitmap(tmpBitmap, data.get(THUMBNAIL_WIDTH), scaleHeight, false);
			tmpBitmap.recycle();
			listener.onGetSucceed(bitmap);
		} else {
			// With thumbnails off, success is still reported, but with a null bitmap, so listeners
			// must accept null.
			listener.onGetSucceed(null);
		}
		return true;
	}

	/**
	 * Unknown request codes fall through every branch without a callback, so this method can
	 * receive results for other requests.
	 */
	public static void handleActivityResult(IVSurface surface, VParams data, IVGetPictureListener listener, int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == CODE_TAKE_PICTURE) {
				File file = data.get(CAMERA_FILE);
				handleFile(surface, data, listener, file);
			} else if (requestCode == CODE_PICK_PICTURE) {
				// Resolves the gallery content URI to a filesystem path through the MediaStore
				// DATA column, because the later steps read the image as a File.
				Uri selectedImage = intent.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = surface.getContext().getContentResolver()
						.query(selectedImage, filePathColumn, null, null, null);
				if (cursor == null) {
					listener.onGetFailed("相册选择失败");
					return;
				}
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				if (Build.VERSION.SDK_INT < 14) {
					cursor.close();
				}
				if (picturePath == null) {
					listener.onGetFailed("相册选择失败");
					return;
				}
				File file = new File(picturePath);
				handleFile(surface, data, listener, file);
			} else if (requestCode == CODE_CROP_PICTURE) {
				// After cropping, the cropped output file is processed instead of the original
				// picture.
				File file = data.get(CROP_FILE);
				if (zoomIn(data, listener, file)) {
					if (thumbnail(data, listener, file)) {
					}
				}
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (requestCode == CODE_TAKE_PICTURE || requestCode == CODE_PICK_PICTURE || requestCode == CODE_CROP_PICTURE) {
				listener.onGetCanceled(requestCode);
			}
		} else {
			// Any result code other than OK or CANCELED is reported as a failure for the matching
			// step.
			if (requestCode == CODE_TAKE_PICTURE) {
				listener.onGetFailed("拍照失败");
			} else if (requestCode == CODE_PICK_PICTURE) {
				listener.onGetFailed("相册选择失败");
			} else if (requestCode == CODE_CROP_PICTURE) {
				listener.onGetFailed("裁剪图片失败");
			}
		}
	}

	/**
	 * BitmapFactory treats a sample size of 1 or less as full size, so a source narrower than the
	 * target width is decoded at full resolution.
	 */
	private static Bitmap zoomInBitmap(int inSampleSize, File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	private static void startCameraActivity(IVSurface surface, File file) {
		// The target file travels to the camera activity under its SAVE_FILE key.
		Intent intent = surface.createIntent(ZCameraActivity.class, ZCameraActivity.SAVE_FILE, file);
		surface.startActivityForResult(intent, CODE_TAKE_PICTURE);
	}

	private static void startPickPictureActivity(IVSurface surface) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		surface.startActivityForResult(intent, CODE_PICK_PICTURE);
	}

	private static void startCropActivity(IVSurface surface, File inputFile, File outputFile, boolean keepAspectRatio, int width, int height) {
		System.out.println("start crop");
		VParams params = surface.createTransmitData();
		params.set(VCropperActivity.KEY_INPUT_FILE, inputFile);
		params.set(VCropperActivity.KEY_OUTPUT_FILE, outputFile);
		params.set(VCropperActivity.KEY_KEEP_ASPECT_RATIO, keepAspectRatio);
		// The crop width and height are passed as the cropper's aspect X and Y values.
		params.set(VCropperActivity.KEY_ASPECT_X, width);
		params.set(VCropperActivity.KEY_ASPECT_Y, height);
		Intent intent = surface.createIntent(VCropperActivity.class, params);
		surface.startActivityForResult(intent, CODE_CROP_PICTURE);
	}
}
