/*
 * Message panel for a WTestTeacherRoomActivity, which is passed in under KEY_TEACHER_ROOM and owns
 * the message list. VAdapter calls back into this class through IVAdapterDelegate for the row
 * count and for new MessageItem rows. Each row reads the host's list by position. The send button
 * trims the typed text and hands non-empty text to the host's sendMessage. updateMessageList
 * invalidates the adapter so rows are rebuilt from the host's current list.
 */
package com.wt.tutor.ui.actualize.activities;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.wt.tutor.R;
import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.mobile.CircularImage;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParamKey;

public class WTestMessageActivity extends AVVirtualActivity implements IVAdapterDelegate
{
	
	public final static String TAG = "WTestMessageActivity";
	public final static VParamKey<WTestTeacherRoomActivity> KEY_TEACHER_ROOM 
									= new VParamKey<WTestTeacherRoomActivity>(null);
	
	private EditText mEdSend;
	private Button mBtnSend;
	private LinearLayout mLaySend;
	
	/**
	 * Shared by every row: each successful head request overwrites it just before building that
	 * row's image path.
	 */
	private String mStudentHead = "";
	
	private ListView mListView;
	
	private WTestTeacherRoomActivity mInfoActivity;
	
	@Override
	protected void onLoadedView(){
		
		mEdSend = (EditText) this.findViewById(R.id.ed_send);
		mBtnSend = (Button) this.findViewById(R.id.btn_send);
		mLaySend = (LinearLayout) this.findViewById(R.id.lay_send);
		
		// onLoadingView must already have called setContentView, or these lookups find nothing.
		mListView = (ListView) this.findViewById(R.id.list_message);
		
		VAdapter adapter = new VAdapter(this, mListView);
		mListView.setAdapter(adapter);
		
		onClickListener();
	}
	
	private void onClickListener() {
		// Focus only restyles the send button, enabled look on focus and normal look otherwise;
		// sending is not blocked either way.
		mEdSend.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			@TargetApi(16)
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					mLaySend.setFocusable(true);
					mBtnSend.setBackgroundResource(R.drawable.btn_send_enable);
					mBtnSend.setTextColor(getResources().getColor(R.color.white));
				}else{
					mLaySend.setFocusable(false);
					mBtnSend.setBackgroundResource(R.drawable.btn_send_normal);
					mBtnSend.setTextColor(getResources().getColor(R.color.send));
				}
			}
		});
		
		mBtnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String message = mEdSend.getText().toString().trim();
				
				// Whitespace-only input is trimmed to empty and ignored, and the field is not
				// cleared then.
				if (!"".equals(message)) {
					mEdSend.getText().clear();
					mInfoActivity.sendMessage(message);
				}
			}
		});
	}
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		
		setContentView(R.layout.room_message);
		
		mInfoActivity = this.getTransmitData(KEY_TEACHER_ROOM);
		Log.d("WUsersListActivity", "mInfoActivity = " + mInfoActivity);
	}
	
	private class MessageItem extends AVAdapterItem
	{
		private Bitmap LOAD_BITMAP;
		private Bitmap NO_LOAD_BITMAP;
		
		private CircularImage mImgHead;
		private TextView mTxtName;
		private TextView mTxtMessage;
		/**
		 * Incremented on every bind so that a head request finishing after the row was rebound can
		 * see it is stale.
		 */
		private int mHeadRequest;
		
		@Override
		public void onCreate() {
			super.onCreate();
			
			setContentView(R.layout.room_message_item);
			
			mImgHead = (CircularImage) findViewById(R.id.img_head);
			mTxtName = (TextView) findViewById(R.id.txt_name);
			mTxtMessage = (TextView) findViewById(R.id.txt_message);
		}
		
		
		@Override
		public void update(final int position) {
			// Example: a row bound to position 3 gets counter 1 and starts a request; it is
			// rebound to position 8 and gets counter 2; the first reply then sees 1 != 2 and is
			// dropped.
			mHeadRequest++;
			
			mTxtName.setText(mInfoActivity.getMessageList().get(position).getSenderName());
			mTxtMessage.setText(mInfoActivity.getMessageList().get(position).getContent());
			
			// Both placeholders are decoded from the same drawable, once per row, and kept for
			// later binds.
			if (LOAD_BITMAP == null) {
				LOAD_BITMAP = BitmapFactory.decodeResource(getResources(), R.drawable.img_personal_head);
			}
			if (NO_LOAD_BITMAP == null) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getResources(), R.drawable.img_personal_head);
			}
			
			// Rows without a student id get the default head at once and make no network request.
			if (mInfoActivity.getMessageList().get(position).hasStudentId()) {
				getStudentHead(position, mInfoActivity.getMessageList().get(position).getStudentId());
			}else{
				mImgHead.setImageBitmap(NO_LOAD_BITMAP);
				Log.d(TAG, "is_teacher = " + "老师说的话");
			}
			
		}


		private void getStudentHead(final int position, long studentID) {
			final int request = mHeadRequest;
			// The placeholder is shown until the reply arrives, and it stays there if the request
			// fails.
			mImgHead.setImageBitmap(LOAD_BITMAP);
			WGlobal.getStudentReqManager().getStudentHead("h", studentID, new AVMobileTaskListener(mInfoActivity) {

				@Override
				public void taskStarted() {
					
				}

				@Override
				protected void taskSucceed(VReqResultContext context) {
					if (request != mHeadRequest) {
						return;
					}
					mStudentHead = context.getStringArg(0);
					String imagePath = WNetworkConfig.PHOTO_STUDENT_HEAD + mStudentHead;
					
					Log.d(TAG, "imagePath = " + imagePath);
					Log.d(TAG, "hasStudentId = " + mInfoActivity.getMessageList().get(position).getStudentId());
					Log.d(TAG, "is_teacher = " + "学生说话");
					
					// When the isTeacher flag is present and true the default head is shown; when
					// it is false or missing the student's image is loaded from PHOTO_STUDENT_HEAD
					// plus the returned file name.
					if (mInfoActivity.getMessageList().get(position).hasIsTeacher()) {
						if (mInfoActivity.getMessageList().get(position).getIsTeacher()) {
							Log.d(TAG, "放默认头像");
							mImgHead.setImageBitmap(NO_LOAD_BITMAP);
						}else{
							Log.d(TAG, "放学生头像");
							BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
				         	// The two bitmaps are passed as placeholders while the image loads.
				         	bitmapUtils.display(mImgHead, imagePath,
				         			LOAD_BITMAP, NO_LOAD_BITMAP);
						}
						
					}else{
						Log.d(TAG, "放学生头像");
						BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
			         	bitmapUtils.display(mImgHead, imagePath,
			         			LOAD_BITMAP, NO_LOAD_BITMAP);
					}
					
					
				}

				@Override
				protected void taskFailed(int error, String msg, VReqResultContext context) {
					
				}
				
			});
		}
		
	}

	@Override
	public AVAdapterItem createAdapterItem(View adapterView, int arg1,
			int arg2) {
		return new MessageItem();
	}

	@Override
	public int getAdapterItemCount(View adapterView) {
		// The row count comes straight from the host, so the host must be set before the list is
		// drawn.
		return mInfoActivity.getMessageListCount();
	}

	public void updateMessageList() {
		// Before onLoadedView has run there is no list view, and the call does nothing.
		if (mListView != null) {
			((BaseAdapter)mListView.getAdapter()).notifyDataSetInvalidated();
		}
	}
	
}
