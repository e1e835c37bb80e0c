// Stand-in for the Umeng push SDK's registrar (a push service that can't be had here): it hands out a fixed local device token.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	/** The device token of this machine: fixed and local, since no push service gives one. */
	public static final String LOCAL_DEVICE_TOKEN = "local-device-token";

	private UmengRegistrar() {
	}

	public static String getRegistrationId(Context context) {
		return LOCAL_DEVICE_TOKEN;
	}
}
