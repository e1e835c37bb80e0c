/*
 * Displays chat messages and sends new ones, with the message data held by a WTeacherRoomActivity
 * passed in under KEY_TEACHER_ROOM. The list's row count and row texts are read from that activity
 * on each adapter call, and sending also goes through it. updateMessageList is the hook for
 * refreshing the list once that activity's messages change.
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

/**
 * @class WMessageActivity
 * @package com.wt.tutor.mobile.ui.activity
 * 消息列表
 */
@VLayoutTag(R.layout.message_list)
public class WMessageActivity extends AWBaseVirtualActivity implements IVAdapterDelegate, IVClickDelegate {

    public static final VParamKey<WTeacherRoomActivity> KEY_TEACHER_ROOM = new VParamKey<WTeacherRoomActivity>(null);

    @VViewTag(R.id.list_message)
    private ListView mListView;

    @VViewTag(R.id.edit_chatting)
    private EditText mEditText;

    @VViewTag(R.id.btn_send)
    private Button mBtnSend;

    private WTeacherRoomActivity mInfoActivity;

    @Override
    protected void onLoadedView() {
        super.onLoadedView();
    }

    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        // Read during onLoadingView so the room is set before the adapter asks for the item count.
        mInfoActivity = getTransmitData(KEY_TEACHER_ROOM);
    }

    @Override
    public AVAdapterItem createAdapterItem(View currentView, int position, int currentResourceId) {
        return new MessageItem();
    }

    @Override
    public int getAdapterItemCount(View view) {
        return mInfoActivity.getMessageListCount();
    }

    @VLayoutTag(R.layout.message_item)
    private class MessageItem extends AVAdapterItem {

        @VViewTag(R.id.txt_name)
        private TextView mTxtName;

        @VViewTag(R.id.txt_content)
        private TextView mTxtContent;

        @Override
        public void update(int position) {
            // Each row shows the sender name and content of the message at the same position in
            // the room's list.
            mTxtName.setText(mInfoActivity.getMessageList().get(position).getSenderName());
            mTxtContent.setText(mInfoActivity.getMessageList().get(position).getContent());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSend) {
            // Text that is empty after trimming, such as only spaces, is not sent; otherwise the
            // field is cleared before sendMessage is called.
            String txt = mEditText.getText().toString().trim();
            if (!"".equals(txt)) {
                mEditText.getText().clear();
                mInfoActivity.sendMessage(txt);
            }
        }
    }

    public void updateMessageList() {
        // Guards calls made before the list view is bound; notifyDataSetInvalidated makes the list
        // rebuild its rows from the room's current data.
        if (mListView != null) {
            ((BaseAdapter) mListView.getAdapter()).notifyDataSetInvalidated();
        }
    }
}
