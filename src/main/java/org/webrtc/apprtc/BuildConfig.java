package org.webrtc.apprtc;

/** This class is the global BuildConfig class. */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
