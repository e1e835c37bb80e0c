/*
 * Shows a list of call records handed over by the screen that opened this activity. The list is
 * read from transmitted data during view loading, and the title is set once views are loaded. As
 * adapter delegate, the activity reports the row count and creates a RecordItem for each row. Each
 * RecordItem fills the teacher name, date, amount and unit from the record at its index.
 */
package com.wt.tutor.mobile.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.UMengActivity;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.model.WRecord;
import com.wt.tutor.model.WRecordList;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.VTimeUtil;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.record)
public class WRecordListActivity extends UMengActivity implements IVAdapterDelegate {

	public static final VParamKey<WRecordList> KEY_RECORD_LIST = new VParamKey<WRecordList>(null);

	@VViewTag(R.id.list_record)
	private ListView mListView;

	private WRecordList mWRecordList;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();

		// getAdapterItemCount and RecordItem.update dereference mWRecordList without a null check,
		// so it has to be assigned here.
		mWRecordList = getTransmitData(KEY_RECORD_LIST);
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, "呼叫记录", true);
	}

	@Override
	public AVAdapterItem createAdapterItem(View listview, int viewType, int itemIndex) {
		return new RecordItem();
	}

	@Override
	public int getAdapterItemCount(View listview) {
		return mWRecordList.getCount();
	}

	@VLayoutTag(R.layout.record_item)
	private class RecordItem extends AVAdapterItem {

		@VViewTag(R.id.txt_teacher_name)
		private TextView mTextViewName;
		@VViewTag(R.id.txt_date)
		private TextView mTextViewDate;
		@VViewTag(R.id.txt_money)
		private TextView mTextViewMoney;
		@VViewTag(R.id.txt_type)
		private TextView mTextViewType;

		@Override
		public void update(int index) {
			super.update(index);
			WRecord record = mWRecordList.get(index);
			mTextViewName.setText(record.getTeacher().getName());
			// Record time is formatted with a two-digit year, day last.
			String date = VTimeUtil.getTimeText(record.getTime(), "yy-MM-dd");
			mTextViewDate.setText(date);
			int money = record.getBillingNum();

			// Billing type 0 shows the raw count with a coin unit; any other type treats the count
			// as seconds.
			if (record.getBillingType() == 0) {
				mTextViewMoney.setText(String.valueOf(money));
				mTextViewType.setText("个币");
			} else {
				// For example, 125 seconds gives m=2 and s=5, so "2分5" is shown; 45 seconds gives
				// m=0, so just "45".
				int m = money / 60;
				int s = money % 60;
				if (m > 0) {					
					mTextViewMoney.setText(m + "分" + s);
				} else {
					mTextViewMoney.setText(String.valueOf(s));
				}
				mTextViewType.setText("秒");
			}

		}
	}

}
