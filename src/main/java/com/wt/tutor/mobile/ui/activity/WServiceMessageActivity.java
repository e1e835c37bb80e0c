/*
 * Displays a chat message list and a send box whose data lives in a WServiceRoomActivity passed in
 * under KEY_SERVICE_ROOM. The room is read in onLoadingView, so it is set before the adapter
 * callbacks ask it for the item count and for each row's content. Sending trims the input, ignores
 * blank text, clears the box and hands the text to the room. updateMessageList invalidates the
 * list adapter so that rows are rebuilt from the room's current messages.
 */
package com.wt.tutor.mobile.ui.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.AWBaseVirtualActivity;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.message_list)
public class WServiceMessageActivity extends AWBaseVirtualActivity implements IVAdapterDelegate,IVClickDelegate{
	
	
	 
	public static final VParamKey<WServiceRoomActivity> KEY_SERVICE_ROOM = new VParamKey<WServiceRoomActivity>(null);
	
	@VViewTag(R.id.list_message)
	private ListView mListView;
	@VViewTag(R.id.edit_chatting)
	private EditText mEditText;
	@VViewTag(R.id.btn_send)
	private Button mBtnSend;
	
	private WServiceRoomActivity mInfoActivity;
	
	@Override
	protected void onLoadingView() {
		mInfoActivity=getTransmitData(KEY_SERVICE_ROOM);
	}

	@Override
	public AVAdapterItem createAdapterItem(View parent, int index, int type) {
		return new MessageItem();
	}

	@Override
	public int getAdapterItemCount(View parent) {
		return mInfoActivity.getMessageListCount();
	}

	@VLayoutTag(R.layout.message_item)
	private class MessageItem extends AVAdapterItem{
		
		@VViewTag(R.id.txt_name)
		private TextView mTxtName;
		@VViewTag(R.id.txt_content)
		private TextView mTxtContent;

		@Override
		public void update(int index) {
			// Rows index directly into the room's list, so index must stay below
			// getMessageListCount.
			mTxtName.setText(mInfoActivity.getMessageList().get(index).getSenderName());
			mTxtContent.setText(mInfoActivity.getMessageList().get(index).getContent());
		}
		
	}

	@Override
	public void onClick(View v) {
		if (v==mBtnSend) {
			
			String txt=mEditText.getText().toString().trim();
			// For example, "  hi " becomes "hi" and is sent, while input of only spaces trims to
			// empty and leaves the box untouched.
			if (!"".equals(txt)) {
				mEditText.getText().clear();
				mInfoActivity.sendMessage(txt);
			}
		}
	}
	
	public void updateMessageList(){
		// Skips calls that arrive before the views are bound. The cast assumes the list's adapter
		// is a BaseAdapter.
		if (mListView!=null) {
			((BaseAdapter) mListView.getAdapter()).notifyDataSetInvalidated();
		}
	}
	
}
