/*
 * Runs the profile-editing screen, with fields for nickname, real name, region, grade and avatar,
 * and leaves data access and saving to subclasses through abstract hooks. onLoadedView finds the
 * views, prepares the avatar files, fills the fields from the getters, wires clicks and subscribes
 * to region notifications. An avatar comes either from the camera (request 101, then a crop
 * request 102) or from an album pick with cropping (request 100). The status field records which
 * source was used last. On completion, status decides whether mCameraFile or mTempFile goes to
 * onBtnCompleteClick with the trimmed field texts.
 */
package com.pd.answer.ui.display.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pd.answer.R;
import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.pd.answer.core.PDUserZoneInfo;
import com.pd.answer.wiget.MCustomImage;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.prilarex.utils.notification.IVNotificationListener;

public abstract class APDModifyUserInfoActivity extends PDBaseActivity
{
	public static final String TAG = "AWModifyUserInfoActivity";
	
	private MCustomImage mImgHead;
	private EditText mEdtNickName;
	private EditText mEdtTrueName;
	private TextView mTxtZone, mTxtGrade;
	private RelativeLayout mLayAddress, mLayGrade;
	private Button mBtnComplete;
	private PDUserZoneInfo userInfo;
	
	/**
	 * Starts as the default head file. Each album pick replaces it with a new timestamped file,
	 * and it returns to the default file when the picked image can't be decoded.
	 */
	private File mTempFile;//作为文件缓存文
	private String mPath ; // 图片路径
	/**
	 * Fixed once in onLoadedView. It is the output file for both the camera and the later crop, so
	 * the cropped bitmap overwrites the raw shot.
	 */
	private File mCameraFile;
	
	
	private Bitmap LOAD_BITMAP;
	private Bitmap NO_LOAD_BITMAP;


	/**
	 * Passed as outputX/outputY on every camera, album and crop intent.
	 */
	private int cropX = 170;
	private int cropY = 200;


	/**
	 * 0 until an avatar source is chosen. Any value other than USE_CAMERA_FILE makes the complete
	 * button send mTempFile.
	 */
	private int status = 0;
	private int USE_CAMERA_FILE = 1;
	private int USE_TEMP_FILE = 2;

	/**
	 * Only filled by a ZONE_DONE notification that also carries a grade. ZONE_CANCELED writes them
	 * back to the zone label even when they are still null.
	 */
	private String mStrProvince;
	private String mStrCity;

	@Override
	protected void onLoadingView() 
	{
		setContentView(R.layout.user_edit);
		
		// Calls onAppStart on the Umeng PushAgent for this screen's context.
		PushAgent mPushAgent = PushAgent.getInstance(getContext());
		mPushAgent.onAppStart();
	}

	@Override
	protected void onLoadedView() 
	{
		
		PDTitleLayoutController.initTitle(this,getString(R.string.txt_edit_title),true);
		mImgHead = (MCustomImage) findViewById(R.id.img_head);
		mEdtNickName = (EditText) findViewById(R.id.et_nickname);
		mEdtTrueName = (EditText)findViewById(R.id.et_true_name);
		mLayAddress = (RelativeLayout)findViewById(R.id.lay_address);
		mLayGrade = (RelativeLayout) findViewById(R.id.lay_grade);
		mBtnComplete = (Button)findViewById(R.id.btn_complete);
		mTxtZone = (TextView)findViewById(R.id.txt_zone);
		mTxtGrade = (TextView)findViewById(R.id.txt_grade);
		mTempFile = new File(getDefHeadFile());
		
		// The directory is created if missing so that mCameraFile has an existing parent folder
		// for the camera to write into.
		mPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DCIM/Camera";
		File filepath = new File(mPath);
		if (!filepath.exists())
		{
			filepath.mkdirs();
		}
		// The name comes from getPhotoFileName, so it is stamped with the time this screen loaded,
		// not the time of the shot.
		mCameraFile = new File(filepath,getPhotoFileName());
		loadInfo();
		onClickListener();
		
		bindNotifyListener();
	}
	
	private void bindNotifyListener() 
	{
		addListener(PDNotifyTag.ZONE_DONE, new IVNotificationListener() 
		{
			@Override
			public void onNotify(String key, Object data)
			{
				userInfo = (PDUserZoneInfo) data;
				// The province-only text is overwritten just below when a city is also present,
				// giving "province/city".
				if (userInfo.hasProvince()) 
				{
					mTxtZone.setText(userInfo.getProvince());
				}
				//地址
				if(userInfo.hasCity())
				{
					mTxtZone.setText(userInfo.getProvince() + "/" +userInfo.getCity());
				}
				//年级
				if(userInfo.hasGrade())
				{
					String[] gradeArray = getResources().getStringArray(R.array.grade_item);
					// The notified grade is used here as a zero-based index. The stored grade in
					// loadInfo is one-based, and completion sends getGrade()+1. For example,
					// notified grade 2 shows gradeArray[2] and submits 3.
					mTxtGrade.setText(gradeArray[userInfo.getGrade()]);
					if (userInfo.hasProvince()) 
					{
						mStrProvince = userInfo.getProvince();
					}
					if (userInfo.hasCity()) 
					{
						mStrCity =userInfo.getCity();
					}
				}
				
			}
		});
		
		addListener(PDNotifyTag.ZONE_CANCELED, new IVNotificationListener() 
		{
			@Override
			public void onNotify(String key, Object data)
			{
				 // If mStrProvince and mStrCity were never set, Java string concatenation yields
				 // "null/null". onResume catches that text.
				 mTxtZone.setText(mStrProvince +"/"+ mStrCity);
			}
		});
	}

    @Override
	protected void onResume() 
	{
		super.onResume();
		// "null/null" is the label text when both parts were null, from loadInfo or a cancel. It
		// is replaced with the subclass's province and city.
		if(mTxtZone.getText().toString().trim().equals("null/null"))
		{
			String nickName = getStudentProvince();
			String userName = getStudentCity();
			mTxtZone.setText(nickName + "/" +userName);
		}
	}
		
	//加载信息
	private void loadInfo() 
	{
		String nickName = getStudentNickName();
		String userName = getStudentName();
		String province = getStudentProvince();
		String city = getStudentCity();
		mEdtNickName.setText(nickName);
		mEdtTrueName.setText(userName);
		mTxtZone.setText(province + "/" +city);
		
		
		String[] gradeArray = getResources().getStringArray(R.array.grade_item);
		int position = getStudentGrade();
		// getStudentGrade is one-based. Grade 1 shows gradeArray[0], and a grade of 0 would index
		// -1.
		mTxtGrade.setText(gradeArray[position-1]);
		
		//加载默认的头像图片
		if (LOAD_BITMAP == null) 
		{
			// Both placeholders are decoded from the same resource, once, and are handed to
			// BitmapUtils.display with the URL.
			LOAD_BITMAP = BitmapFactory.decodeResource(getResources(), R.mipmap.img_personal_head);
		}
		if (NO_LOAD_BITMAP == null) 
		{
			NO_LOAD_BITMAP = BitmapFactory.decodeResource(getResources(), R.mipmap.img_personal_head);
		}
		if(hasStudentHead())
		{
			String imagePath;
			// A value starting with "http" is used as a full URL. Anything else is treated as
			// relative and appended to PHOTO_STUDENT_HEAD.
			if(getStudentHead().startsWith("http"))
			{
				imagePath = getStudentHead();
			}else{
				imagePath = PDNetworkConfigs.PHOTO_STUDENT_HEAD + getStudentHead();
			}
			BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
			bitmapUtils.display(mImgHead, imagePath, LOAD_BITMAP, NO_LOAD_BITMAP);
		}		
		
	}
	//初始化点击事件
	private void onClickListener() 
	{
		mImgHead.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				onEditImgHeadClick();
			}
		});
		mLayAddress.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				onLayAddressClick();
				
			}
		});
		mLayGrade.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				onLayGradeClick();				
			}
		});
		
		
		mBtnComplete.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				String path = Environment.getExternalStorageDirectory().getPath() + "/Mobile/Cache/img";
				File mFile = new File(path, "def_head.jpg");
				// 把默认头像图片写入缓存文件
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_editor_head);
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(mFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (out != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				}
				

				// With no ZONE_DONE data yet, the subclass's one-based grade is sent. Otherwise
				// the notified zero-based grade is shifted by one, so both branches pass a
				// one-based grade.
				if (status == USE_CAMERA_FILE) {
					if (userInfo == null) {
						onBtnCompleteClick(mCameraFile,mEdtNickName.getText().toString().trim(),
								mEdtTrueName.getText().toString().trim(),
								mTxtZone.getText().toString().trim(),getStudentGrade());
					} else {
						onBtnCompleteClick(mCameraFile,mEdtNickName.getText().toString().trim(),
								mEdtTrueName.getText().toString().trim(),
								mTxtZone.getText().toString().trim(),(userInfo.getGrade()+1));
					}
				} else {
					if (userInfo == null) {
						onBtnCompleteClick(mTempFile,mEdtNickName.getText().toString().trim(),
								mEdtTrueName.getText().toString().trim(),
								mTxtZone.getText().toString().trim(),getStudentGrade());
					} else {
						onBtnCompleteClick(mTempFile,mEdtNickName.getText().toString().trim(),
								mEdtTrueName.getText().toString().trim(),
								mTxtZone.getText().toString().trim(),(userInfo.getGrade()+1));
					}
				}
				
			}
		});
		
	}
	//修改头像
	private AlertDialog dialog;
	private void onEditImgHeadClick() 
	{
        // The chooser dialog is built once and reused. Item 0 is the camera and item 1 is the
        // album.
        if (dialog == null)
        {
        	dialog = new AlertDialog.Builder(this)
    		.setItems(new String[]{getString(R.string.txt_modify_user_camera),getString(R.string.txt_modify_user_album)}, new DialogInterface.OnClickListener()
    		{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					if(which == 0)
					{
						status = USE_CAMERA_FILE;
						Intent cameraintent =  new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// 指定照相机拍照后文件存放的位置
						cameraintent.putExtra("aspectX", 1);
						cameraintent.putExtra("aspectY", 1);
						cameraintent.putExtra("outputX", cropX);// 输出图片的高宽
						cameraintent.putExtra("outputY", cropY);
						// The camera writes its full image to mCameraFile. onActivityResult then
						// reads that file back for request 101.
						cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(mCameraFile));
						
						startActivityForResult(cameraintent,101);
					}else
					{
						status = USE_TEMP_FILE;
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
						// A fresh timestamped file per pick. The crop result is written here, and
						// request 100 decodes it.
						mTempFile = new File(getCacheImagePath() + "/" +getPhotoFileName());
						intent.putExtra("crop", "true");// 开启剪裁
						// 裁剪的宽高的比例为1:1
						intent.putExtra("aspectX", 1);
						intent.putExtra("aspectY", 1);
						// 裁剪后输出图片的尺寸大小
						intent.putExtra("outputX", cropX);
						intent.putExtra("outputY", cropY);
						intent.putExtra("output",Uri.fromFile(mTempFile));
						startActivityForResult(intent, 100);
					}
					
				}
			}).create();
        }
		
		if (!dialog.isShowing())
		{
			dialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// resultCode is not checked. A cancelled pick or shot is recognised only by the file
		// failing to decode.
		if (requestCode == 100)
		{
			Bitmap bmp = BitmapFactory.decodeFile(mTempFile.getAbsolutePath());
			if(bmp == null) 
			{
				showToast(getString(R.string.txt_modify_user_choose_photo));
				mTempFile = new File(getDefHeadFile());
			}else
			{
				mImgHead.setImageBitmap(bmp);
			}
		}else if(requestCode == 101)
		{
			Bitmap bmp = BitmapFactory.decodeFile(mCameraFile.getAbsolutePath());
			if (bmp != null) 
			{
				startPhotoZoom(Uri.fromFile(mCameraFile));
			} else
			{
				showToast(getString(R.string.txt_modify_user_choose_picture));
				// After a failed shot, mCameraFile points at the default head file. That file is
				// sent to cropping, and the later 102 result is written into it.
				mCameraFile = new File(getDefHeadFile());
				startPhotoZoom(Uri.fromFile(mCameraFile));
			}			
		} else if (requestCode == 102) 
		{
			// The crop asks for return-data, so the result arrives as a bitmap extra in data, not
			// only as a file.
			if (data != null)
			{
				sentPicToNext(data);
			}
		}
	}

	// 调取剪切界面
	private void startPhotoZoom(Uri uri) 
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 开启剪裁
		intent.putExtra("crop", "true");
		// 裁剪的宽高的比例为1:1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", cropX);
		intent.putExtra("outputY", cropY);
		intent.putExtra("return-data", true);
		// 关闭人脸识别
		intent.putExtra("noFaceDetection", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
		startActivityForResult(intent, 102);
	}

	// 结果返回显示
	private void sentPicToNext(Intent picdata) 
	{
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			// The bitmap is read from the "data" extra. Without it the user gets a toast and
			// nothing is written.
			Bitmap photo = (Bitmap) bundle.getParcelable("data");
			if (photo == null) {
				showToast(getString(R.string.txt_modify_user_no_picture));
				return;
			} else {
				mImgHead.setImageBitmap(photo);
			}
			// The returned bitmap is saved as a JPEG at quality 100 over mCameraFile, the file
			// that completion sends when status is USE_CAMERA_FILE.
			File compresPhotoFile = mCameraFile;
			FileOutputStream foutBack = null;
			try {
				foutBack = new FileOutputStream(compresPhotoFile);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, foutBack);
				foutBack.flush();
			} catch (IOException e) {
				e.getStackTrace();
			} finally {
				try {
					if (null != foutBack) {
						foutBack.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private String getPhotoFileName()
	{
		Date date = new Date(System.currentTimeMillis());
		// Formats as the literal IMG, an underscore, the date, another underscore and the time to
		// the second, then adds ".jpg". Two calls within the same second give the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	//获取昵称
	protected abstract String getStudentNickName();

	protected abstract String getStudentName();

	protected abstract int getStudentGrade();

	protected abstract String getStudentCity();
	
	protected abstract String getStudentProvince();
	
	/**
	 * address is the zone label text, normally "province/city". grade is one-based, and
	 * headImageFile is chosen by status.
	 */
	protected abstract void onBtnCompleteClick(File headImageFile,String nickName,String trueName, String address, int grade);

	protected abstract void onLayAddressClick();
	
	protected abstract void onLayGradeClick();

	protected abstract String getStudentHead();

	protected abstract boolean hasStudentHead();
	
	protected abstract String getCacheImagePath();
	
	/**
	 * Path used for mTempFile at load time and whenever a picked or shot image can't be decoded.
	 */
	protected abstract String getDefHeadFile();

}
