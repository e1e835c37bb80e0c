/*
 * Lists messages in a ListView and lets the user clear all of them, or delete one after confirming
 * in a dialog. The activity is itself the adapter delegate: VAdapter asks it for the row count and
 * for new MessageItem rows. Each row reads its title, content and time by position through the
 * abstract getters. Subclasses own the data through getRecordList and carry out the deletions.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.model.WRecordList;
import com.wt.tutor.ui.actualize.dialogs.WBaseDialog;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.base.VParams;

public abstract class AWMessageCenterActivity extends WBaseActivity implements IVAdapterDelegate {

	public static final String TAG = "AWMessageCenterActivity";
	protected ListView mListView;
	private Button mBtnClear;
	private ImageView mBack;
	private TextView mTitle;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.message_center);
		// Views and listeners are all set up while loading, so onLoadedView has nothing left to
		// do.
		initView();
		initEvent();
	}

	@Override
	protected void onLoadedView() {
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.title_img);
		mBack.setImageResource(R.drawable.title_back);
		mTitle = (TextView) findViewById(R.id.title_txt);
		mTitle.setText(R.string.message_center);
		mBtnClear = (Button) findViewById(R.id.title_btn);

		mListView = (ListView) findViewById(R.id.message_list);
		// The adapter is given this activity, which is how it reaches createAdapterItem and
		// getAdapterItemCount.
		VAdapter adapter = new VAdapter(this, mListView);
		mListView.setAdapter(adapter);
	}

	private void initEvent() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 清空消息
		mBtnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteAll();
			}
		});

		// 删除消息
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				WBaseDialog.IOnCloseListener listener = new WBaseDialog.IOnCloseListener() {
					@Override
					public void onClose() {
						deleteItem(position);
					}
				};
				// The dialog is configured only through params: the delete title and question, the
				// close listener, and the cancel and confirm button labels.
				VParams params = createTransmitData(WBaseDialog.KEY_INFO, new String[] { "删除", "是否删除此条消息？" })
						.set(WBaseDialog.KEY_LISTENER, listener)
						.set(WBaseDialog.KEY_BUTTONS, new String[] { "取消", "确定" });
				WBaseDialog dialog = new WBaseDialog();
				dialog.setCancelable(false);
				showDialog(dialog, params);
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
	}

	protected abstract void deleteAll();

	protected abstract void deleteItem(int position);

	protected abstract WRecordList getRecordList();

	protected abstract String getMessageTitle(int position);

	protected abstract String getMessageContent(int position);

	protected abstract String getMessageTime(int position);

	private class MessageItem extends AVAdapterItem {
		private TextView mTxtNum;
		private TextView mTxtTitle;
		private TextView mTxtContent;
		private TextView mTxtTime;

		@Override
		public void onCreate() {
			setContentView(R.layout.message_item);
			mTxtNum = (TextView) findViewById(R.id.item_num);
			mTxtTitle = (TextView) findViewById(R.id.item_title);
			mTxtContent = (TextView) findViewById(R.id.item_content);
			mTxtTime = (TextView) findViewById(R.id.item_time);
		}

		@Override
		public void update(int position) {
			super.update(position);
			// The number comes from getPosition() after super.update, so if it returns 3 the row
			// shows "3、".
			mTxtNum.setText(getPosition() + "、");
			mTxtTitle.setText(getMessageTitle(position));
			mTxtContent.setText(getMessageContent(position));
			mTxtTime.setText(getMessageTime(position));
		}
	}

	@Override
	public AVAdapterItem createAdapterItem(View view, int arg1, int arg2) {
		// The view and both int arguments are ignored, and every call returns a fresh MessageItem.
		return new MessageItem();
	}

	@Override
	public int getAdapterItemCount(View view) {
		// A null record list yields zero rows instead of an exception. getRecordList is called
		// twice, so both calls must return the same list.
		return getRecordList() == null ? 0 : getRecordList().getCount();
	}
}
