package org.prilarex.mobile.ui.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

public class ZCameraUtils {
	public static final String TAG = "ZCameraUtils";
	
	/**
	 * get the android hardware camera instance
	 * @return Camera
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open(); // attempt to get a Camera instance
		} catch (Exception e) {
			// Camera is not available (in use or does not exist)
		}
		return c; // returns null if camera is unavailable
	}

	/**
	 * Check if this device has a camera
	 * @return boolean
	 */
	public static boolean checkCameraHardware(Context context) {
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			Log.i(TAG, "You can use the camera");
			return true;
		} else {
			Log.i(TAG, "You can not use the camera");
			return false;
		}
	}

	/**
	 * Check if this device's camera supports autofocus
	 * @return boolean
	 */
	public static boolean checkCameraAutoFocus(Context context) {
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
			Log.i(TAG, "You can use the cameraFocus");
			return true;
		} else {
			Log.i(TAG, "You can not use the cameraFocus");
			return false;
		}
	}
	
	/**
	 * Check if this device has an accelerometer
	 * @return boolean
	 */
	public static boolean checkSensorAccelerometer(Context context) {
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)) {
			Log.i(TAG, "You can use the Accelerometer");
			return true;
		} else {
			Log.i(TAG, "You can not use the Accelerometer");
			return false;
		}
	}

	/**
	 * Returns the SDK version of the android device
	 * 
	 */
	public static int getSysVersion() {
		return  Integer.parseInt(Build.VERSION.SDK);
		
	}
}
