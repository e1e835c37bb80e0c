/*
 * Shows a full-screen camera screen and saves one captured picture to a File passed in by the
 * caller. The caller's File is read from the transmitted data, and init builds a preview, a
 * focus-cursor overlay and a capture button, registering this activity as the preview's focus and
 * picture callback. A touch-down or a shake shows the cursor at the view centre and starts auto
 * focus, whose result is reported to onAutoFocus. The button calls takePic, and onPictureTaken
 * writes the bytes, sets the result and finishes.
 */
package org.prilarex.mobile.ui.activity;

import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.utils.ZAccelerometer;
import org.prilarex.mobile.ui.utils.ZCameraCursor;
import org.prilarex.mobile.ui.utils.ZCameraPreview;
import org.prilarex.mobile.ui.utils.ZCameraUtils;
import org.prilarex.utils.base.VParamKey;

/**
 * 自定义相机
 * 需要配置系统权限：CAMERA
 * 需要配置Activity：org.prilarex.mobile.ui.activity.ZCameraActivity
 *
 */
public class ZCameraActivity extends AVActivity implements Camera.AutoFocusCallback, Camera.PictureCallback, View.OnClickListener
{
    public static final String TAG = "ZCameraActivity";
    
    /**
     * Key under which the caller passes the File that receives the picture bytes.
     */
    public static final VParamKey<File> SAVE_FILE = new VParamKey<File>(null);
    
    private ZCameraPreview mPreview;
    private ZCameraCursor mCursor;
    
    private Button mTrkBtn;
    
    private File mCameraFile;
    
    /**
     * True from ACTION_DOWN until ACTION_UP.
     */
    private boolean mHasTouchDown;
    /**
     * Stays null unless init creates it, so onDestroy checks before releasing.
     */
    private ZAccelerometer mAccelerometer;
    @Override
    protected void onLoadingView()
    {
        mCameraFile = getTransmitData(SAVE_FILE);
    }
    
    @Override
    protected void onLoadedView()
    {
        super.onLoadedView();
        init();
    }
    
    @Override
    protected void onDestroy()
    {
        // Releases the sensor listener before the activity is torn down.
        if (mAccelerometer != null)
        {
            mAccelerometer.release();
        }
        super.onDestroy();
    }
    
    private void init()
    {
        mCameraFile = getTransmitData(SAVE_FILE);
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        
        // The preview is added before the cursor, so the cursor is drawn on top of it in the
        // layout.
        mPreview = new ZCameraPreview(this);
        mCursor = new ZCameraCursor(this);
        
        mPreview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCursor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        layout.addView(mPreview);
        layout.addView(mCursor);
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTrkBtn = new Button(this);
        mTrkBtn.setText("拍照");
        mTrkBtn.setLayoutParams(layoutParams);
        layout.addView(mTrkBtn);
        
        // Both callbacks must be set before takePic or autoFocus can report back to this activity.
        mPreview.setAutoFocusCallback(this);
        mPreview.setPictureCallback(this);
        
        mTrkBtn.setOnClickListener(this);
        

        if (!ZCameraUtils.checkCameraAutoFocus(this) || !ZCameraUtils.checkCameraAutoFocus(this)
                || ZCameraUtils.checkSensorAccelerometer(this))
        {
            // A shake refocuses at the cursor centre, the same as a touch-down.
            mAccelerometer = new ZAccelerometer(this, new ZAccelerometer.IZSensorShakeListener() {
                
                @Override
                public void onShakeChanged(float speed)
                {
                    // getWidth returns an int, so the halving is integer division before the float
                    // conversion: a width of 1081 gives 540, not 540.5.
                    float x = mCursor.getWidth() / 2;
                    float y = mCursor.getHeight() / 2;
                    showAutoFocusCursor(x, y);
                }
            });
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            Log.i("OnTouch", "ACTION_DOWN");
            mHasTouchDown = true;
            // The touch position is ignored here; focus always starts at the centre of the cursor
            // view.
            float x = mCursor.getWidth() / 2;
            float y = mCursor.getHeight() / 2;
            showAutoFocusCursor(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            Log.i("OnTouch", "ACTION_MOVE");
            moveAutoFocusCursor(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            Log.i("OnTouch", "ACTION_UP");
            mHasTouchDown = false;
        }
        return super.onTouchEvent(event);
    }
   
    /**
     * 在指定的位置显示启动自动对焦光标
     * @param x
     * @param y
     */
    public void showAutoFocusCursor(float x, float y)
    {
        mCursor.showCursor(x, y);
        // The cursor is shown first; the focus result arrives later in onAutoFocus.
        mPreview.autoFocus(x, y);
    }
    
    public void moveAutoFocusCursor(float x, float y)
    {
        
    }
    
    /**
     * 切换自动对焦光标状态
     * @param isSuccess true为合焦，false为未合焦
     */
    public void changeAutoFocusCursor(boolean isSuccess)
    {
        mCursor.showAutoFrcusChanged(isSuccess);
    }
   
    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        Log.i(TAG, "onAutoFocus");
        // Passes the focus result on so the cursor can show whether focus was reached.
        changeAutoFocusCursor(success);
        if (mHasTouchDown)
        {
        }
    }
    
    //拍照监听回调接口
    @Override
    public void onPictureTaken(byte[] data, Camera camera)
    {
        Log.i(TAG, "onPictureTaken");
        try
        {
            // With no File transmitted, mCameraFile is null, and the NullPointerException from
            // getPath lands in the catch below, giving RESULT_CANCELED.
            FileOutputStream fos = new FileOutputStream(mCameraFile.getPath());                
            fos.write(data);
            fos.close();                
            // RESULT_OK is set only after the write and close both complete.
            setResult(RESULT_OK);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }        
        // The activity finishes on both paths, so each capture ends the screen with a result set.
        finish();
    }
    
    @Override
    public void onClick(View v)
    {
        if (v == mTrkBtn)
        {
            // The picture comes back asynchronously through onPictureTaken.
            mPreview.takePic();
        }
    }
}
