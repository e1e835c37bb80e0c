package com.org.webrtc;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
