/*
 * Lets the user crop an image file and save the result. onCreate reads the input and output files
 * from transmit data and decodes the input downsampled to roughly the screen size. It then builds
 * a vertical layout with a CropImageView above a row of save and cancel buttons. Save shows a wait
 * dialog and writes the cropped bitmap as JPEG on a background thread, then posts back to the UI
 * thread to dismiss the dialog and finish with RESULT_OK, or with RESULT_CANCELED on an
 * IOException. Cancel finishes at once with RESULT_CANCELED.
 */
package org.prilarex.mobile.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.utils.VDisplayUtil;
import org.prilarex.utils.base.VParamKey;

public class VCropperActivity extends AVActivity
{
    /**
     * Keys for transmit data passed to this activity; onCreate reads the input and output files
     * with the first two.
     */
    public static final VParamKey<File> KEY_INPUT_FILE = new VParamKey<File>(null);
    public static final VParamKey<File> KEY_OUTPUT_FILE = new VParamKey<File>(null);
    public static final VParamKey<Boolean> KEY_KEEP_ASPECT_RATIO = new VParamKey<Boolean>(false);
    public static final VParamKey<Integer> KEY_ASPECT_X = new VParamKey<Integer>(0);
    public static final VParamKey<Integer> KEY_ASPECT_Y = new VParamKey<Integer>(0);
    
    private File mInputFile;
    private File mOutputFile;
    
    /**
     * Touched only on the UI thread: the click handler and the runnables posted through
     * runOnUIThread each cancel it and reset it to null.
     */
    private ProgressDialog mWaitDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mInputFile = getTransmitData(KEY_INPUT_FILE);
        mOutputFile = getTransmitData(KEY_OUTPUT_FILE);        
        
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        
        // 设置图片
        final CropImageView imageView = new CropImageView(this);
        int screenWidth = VDisplayUtil.getWidth(this);
        int screenHeight = VDisplayUtil.getHeight(this);
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass only reads the image bounds into outWidth and outHeight without allocating
        // pixels, so the size can be checked before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mInputFile.getPath(), options);
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // Scales by the longer side: a landscape image is compared with the screen width,
        // otherwise its height with the screen height. For a 4000x3000 file on a 1080-wide screen,
        // inSampleSize = 4000 / 1080 = 3, which the decoder rounds down to the power of two 2,
        // giving a 2000x1500 bitmap. An image no larger than the screen keeps the default
        // inSampleSize and decodes at full size.
        if (options.outWidth > options.outHeight)
        {
            if (options.outWidth > screenWidth)
                o2.inSampleSize = options.outWidth / screenWidth;
        }
        else
        {
            if (options.outHeight > screenHeight)
                o2.inSampleSize = options.outHeight / screenHeight;
        }

        imageView.setImageBitmap(BitmapFactory.decodeFile(mInputFile.getPath(), o2));
        // Height 0 with weight 1 lets the image take all the vertical space left after the button
        // row.
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        
        LinearLayout btnLayout = new LinearLayout(this);
        Button btnSave = new Button(this);
        btnSave.setText("保存");
        btnSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {                
                // Dismisses any dialog left from an earlier tap before showing a new one, so the
                // field never loses track of a visible dialog.
                if (null != mWaitDialog)
                {
                    mWaitDialog.cancel();
                    mWaitDialog = null;
                }
                mWaitDialog = ProgressDialog.show(VCropperActivity.this, "", "请稍候", true);
                // File creation, cropping and compression run off the UI thread; every UI change
                // goes back through runOnUIThread.
                new Thread()
                {
                    @Override
                    public void run()                    
                    {
                        try
                        {
                            if (!mOutputFile.exists())
                            {
                                if (mOutputFile.createNewFile())
                                {
                                }
                                else
                                {
                                    runOnUIThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            if (null != mWaitDialog)
                                            {
                                                mWaitDialog.cancel();
                                                mWaitDialog = null;
                                            }
                                            setResult(RESULT_CANCELED);
                                            finish();
                                        }
                                    });
                                }
                            }
                            FileOutputStream fos = new FileOutputStream(mOutputFile);
                            Bitmap bitmap = imageView.getCroppedImage();
                            // Quality 100 is the highest JPEG quality; the bitmap is recycled
                            // right after compressing because nothing else uses it.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            bitmap.recycle();
                            fos.flush();
                            fos.close();
                            
                            // Dismissing the dialog and finishing must happen on the UI thread, so
                            // the result is delivered through a posted runnable.
                            runOnUIThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (null != mWaitDialog)
                                    {
                                        mWaitDialog.cancel();
                                        mWaitDialog = null;
                                    }
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }
                        catch(IOException e)
                        {
                            // Any IOException from creating, opening, writing or closing the
                            // output file lands here and ends the activity with RESULT_CANCELED.
                            e.printStackTrace();
                            runOnUIThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (null != mWaitDialog)
                                    {
                                        mWaitDialog.cancel();
                                        mWaitDialog = null;
                                    }
                                    setResult(RESULT_CANCELED);
                                    finish();
                                }
                            });
                        }
                    }
                }
                .start();
            }
        });
        Button btnCancel = new Button(this);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // Leaves the output file untouched.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Width 0 and weight 1 on both buttons split the row evenly between them.
        btnLayout.addView(btnSave, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        btnLayout.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        
        layout.addView(btnLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }  
}
