/*
 * Abstract order detail screen where subclasses supply the id, time and state, plus the delete
 * action. IS_HAVE_PAY is read before the views exist and decides whether the delete button is
 * hidden.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;

import org.prilarex.utils.base.VParamKey;

public abstract class AWOrderDetailActivity extends WBaseActivity {
	private TextView mTxtId;
	private TextView mTxtTime;
	private TextView mTxtState;
	private Button mBtnDelete;
	private boolean mIsPayOrder = true;
	//需要判断是已结算还是未结算的订单详情
	public static final VParamKey<Boolean> IS_HAVE_PAY = new VParamKey<>(null);
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.order_detail);
		// This overwrites the default of true. The Boolean is unboxed, so callers must always
		// transmit IS_HAVE_PAY; a null would throw here.
		mIsPayOrder = getTransmitData(IS_HAVE_PAY);
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, getString(R.string.title_detail), true);
		mTxtId = (TextView) findViewById(R.id.txt_id);
		mTxtTime = (TextView) findViewById(R.id.txt_time);
		mTxtState = (TextView) findViewById(R.id.txt_state);
		mBtnDelete = (Button) findViewById(R.id.btn_delete);
		if(mIsPayOrder){
			//是已支付订单详情的话，删除按钮隐藏
			mBtnDelete.setVisibility(View.GONE);
		}
		// The order number shown is the id times three, zero-padded to five digits and prefixed
		// with W. For example, 42 gives 126, then "00126", then "W00126". An id of 40000 gives
		// 120000, which stays unpadded as "W120000".
		String id = Long.toString(getOrderId()*3);
		//获取单号
		if (id.length()<5) {
			// The length is captured before the loop because each pass makes id longer.
			int length = id.length();
			for (int i = 0; i < 5 - length; i++) {
				id = "0" + id;
			}
		}
		id = "W"+ id;
		mTxtId.setText(id);
		mTxtTime.setText(getOrderTime());
		mTxtState.setText(getOrderState());
		mBtnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBtnDeleteClick();
			}
		});
	}

	protected abstract void onBtnDeleteClick();

	protected abstract long getOrderId();

	protected abstract String getOrderTime();

	protected abstract String getOrderState();
}
