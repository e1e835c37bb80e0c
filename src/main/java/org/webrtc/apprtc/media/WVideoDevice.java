/*
 * Finds usable cameras by testing every combination of two indices, two facings and four
 * orientations (16 candidates). A candidate counts as present when VideoCapturer.create returns a
 * capturer for its name string. That name, built in the constructor, is the only key used to open
 * a capturer, so both getCapturer and isExist depend on its exact format. getDeviceList probes
 * once, then returns the same static list on every later call.
 */
package org.webrtc.apprtc.media;

import java.util.ArrayList;

import org.webrtc.VideoCapturer;

public class WVideoDevice {
  public static final int DEVICE_INDEX_0 = 0;
  public static final int DEVICE_INDEX_1 = 1;
  public static final int[] DEVICE_INDEX_ARRAY = {DEVICE_INDEX_0, DEVICE_INDEX_1};

  public static final String DEVICE_FACING_FRONT = "front";
  public static final String DEVICE_FACING_BACK = "back";
  public static final String[] DEVICE_FACING_ARRAY = {DEVICE_FACING_FRONT, DEVICE_FACING_BACK};

  public static final int DEVICE_ORIENTATION_0 = 0;
  public static final int DEVICE_ORIENTATION_90 = 90;
  public static final int DEVICE_ORIENTATION_180 = 180;
  public static final int DEVICE_ORIENTATION_270 = 270;
  public static final int[] DEVICE_ORIENTATION_ARRAY = {DEVICE_ORIENTATION_0, DEVICE_ORIENTATION_90, DEVICE_ORIENTATION_180, DEVICE_ORIENTATION_270};

  /**
   * Built on the first getDeviceList call and never rebuilt. Because an empty list is still
   * non-null, finding no cameras does not trigger a second probe.
   */
  private static ArrayList<WVideoDevice> DEVICE_LIST;

  private int mIndex;
  private String mFacing;
  private int mOrientation;
  private String mName;

  public WVideoDevice(int index, String facing, int orientation){
    this.mIndex = index;
    this.mFacing = facing;
    this.mOrientation = orientation;
    // For example, index 1, facing "back" and orientation 90 give "Camera 1, Facing back,
    // Orientation 90".
    this.mName = "Camera " + mIndex+ ", Facing " + mFacing + ", Orientation " + mOrientation;
  }

  public String getFacing(){
    return mFacing;
  }

  public int getIndex(){
    return mIndex;
  }

  public int getOrientation(){
    return mOrientation;
  }

  public String getName(){
    return mName;
  }

  /**
   * Creates a new capturer on every call, separate from the one opened and closed by isExist.
   */
  public VideoCapturer getCapturer(){
    return VideoCapturer.create(mName);
  }

  public boolean isExist(){
    // The capturer is opened only to test the name and is disposed immediately, so the probe does
    // not keep it open.
    VideoCapturer videoCapturer = VideoCapturer.create(mName);

    boolean bExist = false;

    if(videoCapturer != null){
      videoCapturer.dispose();
      bExist = true;
    }

    return bExist;
  }

  public static ArrayList<WVideoDevice> getDeviceList(){
    if(DEVICE_LIST == null){
      DEVICE_LIST = new ArrayList<WVideoDevice>();

      // The nesting sets the list order: index first, then facing, then orientation.
      for(int i : DEVICE_INDEX_ARRAY){
        for(String f: DEVICE_FACING_ARRAY){
          for(int o : DEVICE_ORIENTATION_ARRAY){
            WVideoDevice videoDevice = new WVideoDevice(i, f, o);
            if(videoDevice.isExist()){
              DEVICE_LIST.add(videoDevice);
            }
          }
        }
      }
    }

    return DEVICE_LIST;
  }
}
