/*
 * Message list screen base: the activity is the adapter delegate of a VAdapter, so the row count
 * and each row's text come from abstract hooks that a subclass backs with its own data. A long
 * press opens a delete confirmation dialog, whose close callback passes the pressed position to
 * onItemLongClickListener. getMessageList starts loading. When the data changes, the subclass
 * calls changeListSuccess to redraw the rows.
 */
package com.pd.answer.ui.display.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.pd.answer.ui.actualize.activity.PDMessageSettingActivity;
import com.pd.answer.ui.actualize.dialogs.PDBaseDialog;
import com.pd.answer.utils.PDShowDialogUtils;
import com.umeng.message.PushAgent;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;

public abstract class APDMessageCenterActivity extends PDBaseActivity implements IVAdapterDelegate {

	private Button mBtnSetting;

	private ListView mMessageList;

	private VAdapter mAdapter;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.message_center);
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onLoadedView() {
		PDTitleLayoutController.initTitle(this, getString(R.string.message_center), true);
		mMessageList = (ListView) findViewById(R.id.message_list);
		// This activity is passed as the IVAdapterDelegate, whose createAdapterItem and
		// getAdapterItemCount below supply the rows and their count.
		mAdapter = new VAdapter(this, mMessageList);
		mMessageList.setAdapter(mAdapter);

		mMessageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// position is final so this callback can capture it; for example, a long press on
				// the third row later reports 2.
				PDBaseDialog.IOnCloseListener listener = new PDBaseDialog.IOnCloseListener() {

					@Override
					public void onClose() {
						onItemLongClickListener(position);
					}
				};
				PDShowDialogUtils.showDialog(APDMessageCenterActivity.this, new String[] { "提示", "是否确认删除信息" }, new String[] { "取消", "确定" }, listener);
				// Returning true consumes the long press, so no ordinary item click follows it.
				return true;
			}
		});

		mBtnSetting = (Button) findViewById(R.id.btn_message_setting);

		// Called after the adapter is attached, so the subclass can call changeListSuccess as soon
		// as its data is ready.
		getMessageList();
		onClickListener();
	}

	private void onClickListener() {

		mBtnSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(PDMessageSettingActivity.class);
			}
		});

	}

	/**
	 * Every row uses the same MessageItem type; viewType and index are ignored here.
	 */
	public AVAdapterItem createAdapterItem(View parentView, int viewType, int index) {
		return new MessageItem();
	}

	public int getAdapterItemCount(View parentView) {
		// A count of zero gives an empty list.
		return getMessageListCount();
	}

	private class MessageItem extends AVAdapterItem {

		private TextView mTxtInfo;

		private TextView mTxtDate;

		@Override
		public void onCreate() {
			setContentView(R.layout.message_item);
			mTxtInfo = (TextView) findViewById(R.id.txt_message);
			mTxtDate = (TextView) findViewById(R.id.txt_message_date);
		}

		@Override
		public void update(int position) {
			mTxtInfo.setText(getMessageContent(position));
			mTxtDate.setText(getMessageDate(position));
		}
	}

	protected abstract int getMessageListCount();

	protected abstract void getMessageList();

	protected abstract void onItemLongClickListener(int position);

	protected abstract String getMessageContent(int position);

	protected abstract String getMessageDate(int position);

	/**
	 * Makes the adapter ask for the count and rows again; the subclass calls this after its
	 * message data changes.
	 */
	public void changeListSuccess() {
		mAdapter.notifyDataSetChanged();
	}

}
