package org.webrtc.apprtc.signal;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
