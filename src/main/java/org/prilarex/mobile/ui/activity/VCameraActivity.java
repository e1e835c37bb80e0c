/*
 * Full-screen photo capture that builds its layout in code: a preview surface filling the screen
 * and a shutter button at the right edge. The camera is opened when the preview surface is created
 * and released when it is destroyed, so mCamera is only non-null between those two callbacks.
 * Tapping the preview runs autofocus and reapplies the camera settings. The button, the camera key
 * or the search key calls takePic, whose callback writes the JPEG bytes to the file passed in
 * under SAVE_FILE, sets RESULT_OK or RESULT_CANCELED and finishes. The sensor callbacks hold no
 * logic.
 */
package org.prilarex.mobile.ui.activity;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.utils.base.VParamKey;

/**
 * 需要配置系统权限：CAMERA
 *
 */
public class VCameraActivity extends AVActivity implements SensorEventListener
{
    private static final String TAG = "CameraActivity";
    
    /**
     * Key for the destination file; if the caller supplies none, mCameraFile stays null and the
     * write in onPictureTaken throws, which ends the screen with RESULT_CANCELED.
     */
    public static final VParamKey<File> SAVE_FILE = new VParamKey<File>(null);
    
    private float mLastX;
    private float mLastY;
    private float mLastZ;

    private SurfaceView mSurfaceView;    
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    private File mCameraFile;
    /**
     * Set by takePic and never cleared here, so each instance takes at most one picture before
     * finish().
     */
    private boolean mTakingPic;

    private Button mBtnSave;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    @Override
    protected void onLoadingView()
    {
        // Stored for pictureCallback, which writes the captured image to this file.
        mCameraFile = getTransmitData(SAVE_FILE);
    }
    
    @Override
    protected void onLoadedView()
    {
        super.onLoadedView();
        setupViews(); 
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private void setupViews()
    {
        RelativeLayout layout = new RelativeLayout(this);
        mSurfaceView = new SurfaceView(this);
        // The preview is added first and the button second, so the button draws on top of the
        // preview.
        layout.addView(mSurfaceView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        
        mBtnSave = new Button(this);
        mBtnSave.setText("拍照");

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(mBtnSave, layoutParams);
        setContentView(layout);

        //获取SurfaceView的控制句柄
        mSurfaceHolder = mSurfaceView.getHolder();
        //设置该控制句柄的回调接口
        mSurfaceHolder.addCallback(surfaceCallback);
        //设置FOCUS聚焦监听
        mSurfaceView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // On a successful focus, initCamera reapplies JPEG output and continuous focus and
                // restarts preview. The cancelAutoFocus call then lets continuous focusing resume.
                mCamera.autoFocus(new Camera.AutoFocusCallback() {                    
                    @Override
                    public void onAutoFocus(boolean success, Camera camera)
                    {
                        if (success)
                        {
                            initCamera();
                            camera.cancelAutoFocus();
                        }
                    }
                });                
            }
        });
        //设置拍照监听
        mBtnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                takePic();
            }
        });              
    }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Hardware camera and search keys act as the shutter; returning true consumes the key so
        // the default handling does not run.
        if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_SEARCH)
        {
            takePic();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 拍照
     */
    private void takePic()
    {
        // Ignores the press while the camera is closed or after a capture has started, so repeated
        // taps cannot queue a second takePicture.
        if (mCamera == null || mTakingPic)
        {
            return;
        }
        mTakingPic = true;
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        mCamera.takePicture(null, null, pictureCallback);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (mCamera != null)
        {
        }        
    }
    
    //拍照监听回调接口
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback()
    {
        @Override
        public void onPictureTaken(byte[] data, Camera camera)
        {
            try
            {
                // Writes the whole byte array to the path, replacing any existing content. Any
                // exception, including a null file, leads to RESULT_CANCELED, and finish() runs in
                // both cases.
                FileOutputStream fos = new FileOutputStream(mCameraFile.getPath());                
                fos.write(data);
                fos.close();                
                setResult(RESULT_OK);
            } catch (Exception e)
            {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    };

    
    //初始化Camera相机
    private void initCamera()
    {
        // Reads the current parameters and changes only the picture format and focus mode, so
        // other settings are kept.
        Camera.Parameters params = mCamera.getParameters();
        params.setPictureFormat(PixelFormat.JPEG);
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);//1连续对焦
        mCamera.setParameters(params);
        mCamera.startPreview();//开始预览
        mCamera.cancelAutoFocus();//2如果要实现连续的自动对焦，这一句必须加上
    }

    //相机相机回调接口类
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback()
    {
        //打开照相机，将所有信息显示到手机屏幕
        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            if (null == mCamera)
            {
                // Guarded by the null check, so a repeated surfaceCreated does not open the camera
                // twice.
                mCamera = Camera.open();
                try
                {
                    mCamera.setPreviewDisplay(mSurfaceHolder);
                    initCamera();
                    mCamera.startPreview();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format,
                int width, int height) {
            Log.i(TAG, "====surfaceChanged");
            // Every size or format change of the surface starts a new autofocus with the same
            // success handling as a tap on the preview.
            mCamera.autoFocus(new Camera.AutoFocusCallback() {                
                @Override
                public void onAutoFocus(boolean success, Camera camera)
                {
                    if (success)
                    {
                        initCamera();
                        camera.cancelAutoFocus();                          
                    }                    
                }
            });
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            Log.i(TAG, "====surfaceDestroyed");
            // Stops and releases the camera so other apps can use it. Setting mCamera to null
            // makes the next surfaceCreated open it again and makes takePic ignore presses
            // meanwhile.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    };
}
