/*
 * Backs a screen for editing a student's profile (nickname, real name, region, grade and head
 * photo); subclasses supply the stored values, handle the region and grade taps, and perform the
 * save. onLoadedView binds the views, fills them from the abstract getters, wires the click
 * handlers and subscribes to zone notifications that rewrite the region and grade text. Tapping
 * the head opens a camera-or-album chooser, and onActivityResult routes each request code: camera
 * shots go through a separate crop step, while album picks are cropped when selected. The complete
 * button picks the camera or album file according to status and hands it, with the form values, to
 * onBtnCompleteClick.
 */
package com.wt.tutor.ui.display.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.wt.tutor.R;
import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.core.WUserZoneInfo;
import com.wt.tutor.mobile.CircularImage;
import com.wt.tutor.core.WNotifyTag;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.prilarex.utils.notification.IVNotificationListener;

public abstract class AWModifyUserInfoActivity extends WBaseActivity {

    public static final String TAG = "AWModifyUserInfoActivity";
    // 圆形 图片取整部分
    private CircularImage mImgHead;
    private TextView mTxtZone;
    // 年级 tv
    private TextView mTxtGrade;

    // 修改输入栏 编辑搜索框
    private EditText mEdtNickName, mEdtTrueName;


    // 行政区域布局
    private RelativeLayout mLayAddress;
    // 年级布局
    private RelativeLayout mLayGrade;

    // 弹出框
    private AlertDialog dialog;

    // 完成布局
    private Button mBtnComplete;

    private String mProvinceStr, mCityStr;

    /**
     * Stays null until the first ZONE_DONE notification; the complete button uses this to choose
     * between the stored grade and the notified one.
     */
    WUserZoneInfo userInfo;

    /**
     * Starts as the subclass's default head file. Picking from the album replaces it with a
     * timestamped cache path, and it is reset to the default when that file cannot be decoded, so
     * saving without a new photo sends the default file.
     */
    private File mTempFile;
    /**
     * Target for the full camera shot and also for the crop output; it is reset to the default
     * head file when the shot cannot be decoded.
     */
    private File mCameraFile;

    // 头像框宽度
    private int crop = 200;

    //  图片默认图
    private Bitmap LOAD_BITMAP, NO_LOAD_BITMAP;

    /**
     * Stays 0 until the chooser is used; any value other than USE_CAMERA_FILE makes the complete
     * button send mTempFile.
     */
    private int status = 0;

    private int USE_CAMERA_FILE = 1;
    private int USE_TEMP_FILE = 2;



    @Override
    protected void onLoadingView() {
        setContentView(R.layout.user_edit);

    }

    @Override
    protected void onLoadedView() {

        // 头部标题
        WTitleLayoutController.initTitle(this, getString(R.string.txt_edit_title), true);

        // 加载 UI
        mImgHead = (CircularImage) findViewById(R.id.img_head);
        mEdtNickName = (EditText) findViewById(R.id.et_nickname);
        mEdtTrueName = (EditText) findViewById(R.id.et_true_name);
        mLayAddress = (RelativeLayout) findViewById(R.id.lay_address);
        mLayGrade = (RelativeLayout) findViewById(R.id.lay_grade);
        mBtnComplete = (Button) findViewById(R.id.btn_complete);
        mTxtZone = (TextView) findViewById(R.id.txt_zone);
        mTxtGrade = (TextView) findViewById(R.id.txt_grade);

        // 文件
        mTempFile = new File(getDefHeadFile());
        // The name is fixed here at load time, and its timestamp has one-second resolution.
        mCameraFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera", getPhotoFileName());


        // 加载数据
        loadInfo();

        // 监听
        onClickListener();

        // 绑定通知
        bindNotifyListener();

    }

    private void bindNotifyListener() {

        // 绑定通知
        addListener(WNotifyTag.ZONE_DONE, new IVNotificationListener() {
            @Override
            public void onNotify(String key, Object value) {
                // The notification value must be a WUserZoneInfo, or this cast throws.
                userInfo = (WUserZoneInfo) value;
                // 获取省市
                if (userInfo.hasProvince()) {
                    mTxtZone.setText(userInfo.getProvince());
                }

                if (userInfo.hasCity()) {
                    // When a city is present this overwrites the province-only text set just
                    // above.
                    mTxtZone.setText(userInfo.getProvince() + "/" + userInfo.getCity());
                }

                // 获取年级
                if (userInfo.hasGrade()) {
                    String[] gradeArray = getResources().getStringArray(R.array.grade_item);
                    // Here the grade is used directly as a 0-based index, while loadInfo subtracts
                    // 1 from the stored grade and the complete button adds 1 to this one. For
                    // example, a notified grade of 2 shows gradeArray[2] and is saved as 3.
                    mTxtGrade.setText(gradeArray[userInfo.getGrade()]);

                    // Province and city are remembered only when the notification also carries a
                    // grade.
                    if (userInfo.hasProvince()) {
                        mProvinceStr = userInfo.getProvince();
                    }
                    if (userInfo.hasCity()) {
                        mCityStr = userInfo.getCity();
                    }

                }
            }
        });

        // 绑定通知
        addListener(WNotifyTag.ZONE_CANCELED, new IVNotificationListener() {
            @Override
            public void onNotify(String key, Object value) {
                // If neither field has been remembered, concatenation yields "null/null", which
                // onResume then replaces with the stored values.
                mTxtZone.setText(mProvinceStr + "/" + mCityStr);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // 点击行政区域后获取数值
        String province, city;
        // home 获得的值
        if (mTxtZone.getText().toString().trim().equals("null/null")) {

            province = getStudentProvince();
            city = getStudentCity();

            mTxtZone.setText(province + "/" + city);

        }

    }

    /**
     * Fills the form from the subclass getters and starts the head photo load; it runs once, from
     * onLoadedView.
     */
    private void loadInfo() {
        // 设置数值

        String nickName = getStudentNickName();
        String userName = getStudentName();
        String province = getStudentProvince();
        String city = getStudentCity();

        mEdtNickName.setText(nickName);
        mEdtTrueName.setText(userName);
        mTxtZone.setText(province + "/" + city);

        String[] gradeArray = getResources().getStringArray(R.array.grade_item);
        int position = getStudentGrade();
        Log.d(TAG, "position = " + position);
        // The stored grade is 1-based: a stored grade of 1 shows gradeArray[0], and a stored 0
        // would index -1.
        mTxtGrade.setText(gradeArray[position - 1]);

        // Both placeholders decode the same drawable; the null checks keep each decode to once per
        // instance.
        if(LOAD_BITMAP == null) {
            LOAD_BITMAP = BitmapFactory.decodeResource(getResources(), R.drawable.img_personal_head);
        }
        if(NO_LOAD_BITMAP == null) {
            NO_LOAD_BITMAP = BitmapFactory.decodeResource(getResources(), R.drawable.img_personal_head);
        }

        // Without a stored head, the view keeps whatever image the layout gives it.
        if (hasStudentHead()) {
            String imagePath = WNetworkConfig.PHOTO_STUDENT_HEAD + getStudentHead();
            Log.d(TAG, "imagePath = " + imagePath);

            // xUtils shows LOAD_BITMAP while loading and NO_LOAD_BITMAP if the load fails.
            BitmapUtils.create(getContext()).display(mImgHead,imagePath,LOAD_BITMAP,NO_LOAD_BITMAP);
        }

    }

    private void onClickListener() {

        // 获取头像
        mImgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditImgHeadClick();
            }
        });

        // 获取地址
        mLayAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLayAddressClick();
            }
        });

        mLayGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLayGradeClick();
            }
        });

        mBtnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the save, the bundled editor head image is written as def_head.jpg under
                // Mobile/Cache/img on external storage at JPEG quality 100; if the file cannot be
                // opened, the trace is printed and the write is skipped.
                String path = Environment.getExternalStorageDirectory().getPath() + "/Mobile/Cache/img";
                File mFile = new File(path, "def_head.jpg");
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_editor_head);

                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(mFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                Log.d(TAG, "path = " + path);
                Log.d(TAG, "out = " + out);

                if (out != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG,100,out);
                }

                // The file depends only on the last chooser choice, not on whether that capture
                // succeeded, since failures swap the field itself to the default file.
                if (status == USE_CAMERA_FILE) {
                    // The grade comes from the stored 1-based value unless a zone notification
                    // arrived, in which case the 0-based notified grade is shifted by one.
                    if (userInfo == null) {
                        onBtnCompleteClick(mCameraFile, mEdtNickName.getText().toString().trim(),
                                mEdtTrueName.getText().toString().trim(), mTxtZone.getText().toString().trim(),
                                getStudentGrade());
                    } else {
                        onBtnCompleteClick(mCameraFile, mEdtNickName.getText().toString().trim(),
                                mEdtTrueName.getText().toString().trim(), mTxtZone.getText().toString().trim(),
                                userInfo.getGrade() + 1);
                    }
                } else {
                    if (userInfo == null) {
                        onBtnCompleteClick(mTempFile, mEdtNickName.getText().toString().trim(),
                                mEdtTrueName.getText().toString().trim(), mTxtZone.getText().toString().trim(),
                                getStudentGrade());
                    } else {
                        onBtnCompleteClick(mTempFile, mEdtNickName.getText().toString().trim(),
                                mEdtTrueName.getText().toString().trim(), mTxtZone.getText().toString().trim(),
                                userInfo.getGrade() + 1);
                    }
                }
            }
        });

    }

    private void onEditImgHeadClick() {
        // The chooser is built once and reused; the isShowing check below keeps a second tap from
        // showing it twice.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).setItems(new String[]{getString(R.string.txt_modify_user_camera), getString(R.string.txt_modify_user_album)}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        // 相机头像修改
                        status = USE_CAMERA_FILE;
                        // status is set before launching, so a later save uses the camera file
                        // even if the user backs out of the camera.
                        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraintent.putExtra("aspectX", 1);
                        cameraintent.putExtra("aspectY", 1);
                        cameraintent.putExtra("outputX", crop);
                        cameraintent.putExtra("outputY", crop);
                        // EXTRA_OUTPUT makes the camera write the full image to mCameraFile
                        // instead of returning a thumbnail.
                        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                        Log.d(TAG, "123564");
                        startActivityForResult(cameraintent, 0B01100101);
                    } else {
                        // 相册头像修改
                        status = USE_TEMP_FILE;
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // Each album pick gets a fresh timestamped file in the subclass cache
                        // directory, and the crop extras ask the picker to save a crop-by-crop
                        // square there.
                        mTempFile = new File(getCacheImagePath() + "/" + getPhotoFileName());
                        intent.putExtra("crop", "true");
                        // aspectX	aspectY	 是宽高的比例
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        // outputX outputY 是裁剪图片宽高
                        intent.putExtra("outputX", crop);
                        intent.putExtra("outputY", crop);
                        intent.putExtra("output", Uri.fromFile(mTempFile));
                        startActivityForResult(intent, 0B01100100);
                    }
                }
            }).create();

        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; success is judged only by whether the expected file decodes
        // to a bitmap.
        if (requestCode == 0B01100100) {

            Bitmap bmp = BitmapFactory.decodeFile(mTempFile.getAbsolutePath());

            if (bmp == null) {
                showToast(getString(R.string.txt_modify_user_choose_photo));
                mTempFile = new File(getDefHeadFile());
            } else {
                mImgHead.setImageBitmap(bmp);
            }

        } else if (requestCode == 0B01100101) {
            Log.d(TAG, "相机 ：111 ");

            // If the shot cannot be decoded, mCameraFile switches to the default head file, and
            // that file is sent to the crop step instead.
            Bitmap bmp = BitmapFactory.decodeFile(mCameraFile.getAbsolutePath());

            if (bmp != null) {
                Log.d(TAG, "相机 ：222 ");
                startPhotoZoom(Uri.fromFile(mCameraFile));
            } else {
                showToast(getString(R.string.txt_modify_user_choose_picture));
                Log.d(TAG, "相机 ：333 ");
                mCameraFile = new File(getDefHeadFile());
                startPhotoZoom(Uri.fromFile(mCameraFile));
            }
        } else if (requestCode == 0B01100110) {

            // A cancelled crop can return null data, so nothing is shown in that case.
            if (data != null) {

                sentPicToNext(data);

            }
        }
    }

    private void startPhotoZoom(Uri uri) {
        // Uses the generic crop action with 1:1 aspect and crop-sized output; return-data puts the
        // bitmap in the "data" extra read by sentPicToNext, and the output also goes to
        // mCameraFile.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX	aspectY	 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", crop);
        intent.putExtra("outputY", crop);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("output", Uri.fromFile(mCameraFile));
        startActivityForResult(intent, 0B01100110);

    }

    /**
     * Shows the cropped bitmap from the result extras; the JPEG it compresses goes to an in-memory
     * stream that is closed in the finally block.
     */
    private void sentPicToNext(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");

            if (photo == null) {
                showToast(getString(R.string.txt_modify_user_no_picture));
            } else {
                mImgHead.setImageBitmap(photo);
            }
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            } catch (Exception e) {
                e.getStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, so names look like IMG_ followed by yyyyMMdd_HHmmss
        // and .jpg; two calls within the same second give the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";

    }

    /**
     * Receives the chosen photo file, the trimmed nickname and real name, the zone text exactly as
     * displayed (usually "province/city") and a 1-based grade.
     */
    protected abstract void onBtnCompleteClick(File file, String nickName, String trueName, String address, int grade);

    protected abstract boolean hasStudentHead();

    protected abstract String getStudentHead();

    protected abstract String getStudentName();

    protected abstract String getStudentNickName();

    protected abstract String getStudentProvince();

    protected abstract String getStudentCity();

    protected abstract int getStudentGrade();

    /**
     * Path used as the initial album file and as the fallback whenever a picked or captured image
     * cannot be decoded.
     */
    protected abstract String getDefHeadFile();

    /**
     * Directory joined with "/" and a timestamped name to form the album crop output path.
     */
    protected abstract String getCacheImagePath();

    /**
     * Called on each tap of the grade row; the shown code never changes the grade itself.
     */
    protected abstract void onLayGradeClick();

    protected abstract void onLayAddressClick();

}
