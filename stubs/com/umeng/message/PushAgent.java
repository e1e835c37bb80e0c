// Stand-in for the Umeng push SDK (a push service that can't be had here): it takes the app's calls and pushes nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent sInstance;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent();
		}
		return sInstance;
	}

	/** The app says it has started; no push service is told. */
	public void onAppStart() {
	}

	/** The app turns push on; there is no push service to register with. */
	public void enable() {
	}
}
