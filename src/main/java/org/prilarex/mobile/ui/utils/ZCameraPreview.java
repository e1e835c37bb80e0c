/*
 * Surface view that opens a camera when its surface is created and shows the preview on that
 * surface. It stops and releases the camera when the surface is destroyed. Focus and capture calls
 * do nothing while no camera is held.
 */
package org.prilarex.mobile.ui.utils;

import java.io.IOException;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览：打开相机预览，对焦和拍照
 */
public class ZCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private Camera mCamera;
	private Camera.AutoFocusCallback mAutoFocusCallback;
	private Camera.PictureCallback mPictureCallback;

	public ZCameraPreview(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setAutoFocusCallback(Camera.AutoFocusCallback callback) {
		mAutoFocusCallback = callback;
	}

	public void setPictureCallback(Camera.PictureCallback callback) {
		mPictureCallback = callback;
	}

	public void autoFocus(float x, float y) {
		if (mCamera != null) {
			mCamera.autoFocus(mAutoFocusCallback);
		}
	}

	public void takePic() {
		if (mCamera != null) {
			mCamera.takePicture(null, null, mPictureCallback);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mCamera = ZCameraUtils.getCameraInstance();
		if (mCamera != null) {
			try {
				// A failed preview setup is only printed, and the camera stays held until the
				// surface is destroyed.
				mCamera.setPreviewDisplay(holder);
				mCamera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			// Cleared so that later focus or capture calls find no camera.
			mCamera = null;
		}
	}
}
