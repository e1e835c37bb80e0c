/*
 * Exposes the device model and OS release strings from android.os.Build as static fields, read
 * once when the class loads.
 */
package com.wt.tutor.utillites;

import android.os.Build;

/**
 * 设备信息
 */
public class WDeviceUtil {
	public static String DEVICE_MODEL = Build.MODEL;
	public static String DEVICE_RELEASE = Build.VERSION.RELEASE;
}
