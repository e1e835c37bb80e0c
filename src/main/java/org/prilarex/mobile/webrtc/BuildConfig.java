package org.prilarex.mobile.webrtc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
