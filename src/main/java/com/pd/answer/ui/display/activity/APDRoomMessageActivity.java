/*
 * A classroom chat screen that shows a message list with a send box, leaving message data and
 * sending to subclasses through the abstract accessors. The list adapter calls back into
 * createAdapterItem and getAdapterItemCount, and each row's update fills in the sender name and
 * text, then either shows the default head image or fetches a student head by id. The views looked
 * up in onLoadedView come from the layout set in onLoadingView, and mInfoActivity, read from the
 * transmitted data, supplies the message list used for that id lookup. Subclasses call
 * updateMessageList after their data changes so the list redraws.
 */
package com.pd.answer.ui.display.activity;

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
import com.pd.answer.R;
import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.ui.actualize.activity.PDTeacherClassRoomActivity;
import com.pd.answer.wiget.MCustomImage;
import com.umeng.analytics.MobclickAgent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.AVVirtualActivity;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParamKey;

/**
 * 消息
 */
public abstract class APDRoomMessageActivity extends AVVirtualActivity implements
		IVAdapterDelegate {
	private EditText mEdSend;
	private Button mBtnSend;
	private LinearLayout mLaySend;
	private ListView mListView;
	/**
	 * Shared by every row, so each successful head fetch overwrites the value left by the last
	 * one.
	 */
	private String mStudentHead = "";

	/**
	 * Key for the teacher classroom activity passed in, whose message list is indexed by the same
	 * position as the abstract accessors, so the two must line up row for row.
	 */
	public final static VParamKey<PDTeacherClassRoomActivity> KEY_TEACHER_ROOM = new VParamKey<PDTeacherClassRoomActivity>(
			null);
 
	public PDTeacherClassRoomActivity mInfoActivity;
	public static final String TAG = "APDRoomMessageActivity";

	protected abstract boolean hasStudentId(int position);

	protected abstract boolean hasIsTeacher(int position);

	protected abstract boolean getIsTeacher(int position);

	protected abstract void onBtnSendClick(String message);

	protected abstract String getSenderName(int position);

	protected abstract int getMessageListCount();

	protected abstract String getMessageContent(int position);

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.room_message);
		mInfoActivity = getTransmitData(KEY_TEACHER_ROOM);
	}

	@Override
	protected void onLoadedView() {
		MobclickAgent.onEvent(getContext(), "lay_message");
		mEdSend = (EditText) findViewById(R.id.ed_send);
		mBtnSend = (Button) findViewById(R.id.btn_send);
		mLaySend = (LinearLayout) findViewById(R.id.lay_send);
		mListView = (ListView) findViewById(R.id.list_message);
		VAdapter adpter = new VAdapter(this, mListView);
		mListView.setAdapter(adpter);
		onClickListener();
	}

	private void onClickListener() {
		mEdSend.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				// True when the edit box gains focus, which switches the button to its enabled
				// look; losing focus restores the normal look.
				if (b) {
					mLaySend.setFocusable(true);

					mBtnSend.setBackgroundResource(R.mipmap.btn_send_enable);
					mBtnSend.setTextColor(getResources().getColor(
							R.color.white));
				} else {
					mLaySend.setFocusable(false);
					mBtnSend.setBackgroundResource(R.mipmap.btn_send_normal);
					mBtnSend.setTextColor(getResources()
							.getColor(R.color.send));
				}
			}
		});

		mBtnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Trimming means input of only spaces sends nothing and stays in the box.
				String mSend = mEdSend.getText().toString().trim();
				if (!mSend.isEmpty()) {
					// The box is cleared before the subclass gets the text, so the text handed on
					// is already a detached copy.
					mEdSend.getText().clear();
					onBtnSendClick(mSend);
				}
			}
		});
	}

	private class PDMessageItem extends AVAdapterItem {
		private MCustomImage mImgHead;
		private TextView mTxtName;
		private TextView mTxtMessage;
		private Bitmap LOAD_BITMAP;
		private Bitmap NO_LOAD_BITMAP;
		/**
		 * Bumped on every update, and each fetch keeps the value it started with, so late replies
		 * for a recycled row are dropped. Example: position 3 binds with request 1, then the row
		 * is rebound to position 9 with request 2, and the reply for 3 carries 1, which does not
		 * equal 2.
		 */
		private int mHeadRequest;

		@Override
		public void onCreate() {
			setContentView(R.layout.room_message_item);
			mImgHead = (MCustomImage) findViewById(R.id.img_head);
			mTxtName = (TextView) findViewById(R.id.txt_name);
			mTxtMessage = (TextView) findViewById(R.id.txt_message);
		}

		@Override
		public void update(int position) {
			mHeadRequest++;
			mTxtName.setText(getSenderName(position));
			mTxtMessage.setText(getMessageContent(position));
			// Both placeholders are decoded once per row item, on first update, from the same
			// resource.
			if (LOAD_BITMAP == null) {
				LOAD_BITMAP = BitmapFactory.decodeResource(getResources(),
						R.mipmap.img_personal_head);
			}
			if (NO_LOAD_BITMAP == null) {
				NO_LOAD_BITMAP = BitmapFactory.decodeResource(getResources(),
						R.mipmap.img_personal_head);
			}
			// No student id, or a teacher flag that is present and true, gives the default head; a
			// student id whose flag is missing or false starts a fetch.
			if (hasStudentId(position)) {
				if (hasIsTeacher(position)) {
					if (getIsTeacher(position)) {
						mImgHead.setImageBitmap(NO_LOAD_BITMAP);
					}else {
						getStudentHead(position);
					}
				} else {
					getStudentHead(position);
				}
			} else {
				mImgHead.setImageBitmap(NO_LOAD_BITMAP);
				Log.d(TAG, "is_teacher = 老师说的话");
			}

		}
		
		protected void getStudentHead(int position){
            final int request = mHeadRequest;
            // The loading image is shown at once, so a recycled row never keeps the previous
            // sender's head while waiting.
            mImgHead.setImageBitmap(LOAD_BITMAP);
            PDGlobal.getStudentReqManager().getStudentHead("h", mInfoActivity.getMessageList().get(position).getStudentId(), new AVMobileTaskListener(mInfoActivity) {
		                @Override
		                protected void taskSucceed(VReqResultContext reqResultContext) {
		                    if (request != mHeadRequest) {
		                        return;
		                    }
		                    mStudentHead = reqResultContext.getStringArg(0);
		                    String p = mStudentHead;
		                    // Paths that begin with "http" are used as given; any other path is
		                    // appended to PHOTO_STUDENT_HEAD, so "a.jpg" becomes
		                    // PHOTO_STUDENT_HEAD + "a.jpg".
		                    if (!mStudentHead.startsWith("http")) {
		                        p = PDNetworkConfigs.PHOTO_STUDENT_HEAD + mStudentHead;
		                    }
		                    BitmapUtils bitmapUtils = BitmapUtils.create(getContext());
		                    bitmapUtils.display(mImgHead, p, LOAD_BITMAP, NO_LOAD_BITMAP);
		                    Log.d(TAG, "mStudentHead taskSucceed = "+mStudentHead);
		                }
	
		                @Override
		                protected void taskFailed(int i, String s, VReqResultContext reqResultContext) {
		                	// The failure image is set only if the row still shows this request,
		                	// but the failure is logged either way.
		                	if (request == mHeadRequest) {
		                		mImgHead.setImageBitmap(NO_LOAD_BITMAP);
		                	}
		                	Log.d(TAG, "mStudentHead fail : i = "+i+" s : " +s);
		                }
	
		                @Override
		                public void taskStarted() {
		                	Log.d(TAG, "mStudentHead start  " );
		                }
		            });
		            Log.d(TAG, "头像" + PDNetworkConfigs.PHOTO_STUDENT_HEAD+ mStudentHead);
			}
	}

	@Override
	public AVAdapterItem createAdapterItem(View adapterView, int position, int viewType) {
		// A new item is made for each call, and the position and view type do not change what is
		// built.
		return new PDMessageItem();
	}

	@Override
	public int getAdapterItemCount(View v) {
		return getMessageListCount();
	}

	public void updateMessageList() {
		if (mListView != null) {
			// Posting runs the invalidation on the list's own thread, and before onLoadedView has
			// set mListView the call does nothing.
			mListView.post(new Runnable() {
				@Override
				public void run() {
					((BaseAdapter) mListView.getAdapter())
							.notifyDataSetInvalidated();
				}

			});
		}
	}

}
