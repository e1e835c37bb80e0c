/*
 * Displays a list of records, one row per entry, each showing a teacher name, a "yy-MM-dd" date
 * and a duration split into minutes and seconds. Subclasses supply the data through
 * getRecordList(). The activity acts as the adapter delegate: it reports the row count and creates
 * a RecordItem per row, whose update(row) reads that row's WRecord into its three text views.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.model.WRecord;
import com.wt.tutor.model.WRecordList;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.VTimeUtil;

/**
 * 消费记录；
 */
public abstract class AWRecordListActivity extends WBaseActivity implements IVAdapterDelegate {
    public static final String TAG = "AWRecordListActivity";

    protected ListView mListView;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.record);
        WTitleLayoutController.initTitle(this, getString(R.string.title_record), true);
        mListView = (ListView) findViewById(R.id.list_record);
        // The adapter is built around this activity, which as an IVAdapterDelegate supplies the
        // row count and the row item objects.
        VAdapter adapter = new VAdapter(this, mListView);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onLoadedView() {

    }

    @Override
    public AVAdapterItem createAdapterItem(View adapterView, int layoutType, int row) {
        return new RecordItem();
    }

    @Override
    public int getAdapterItemCount(View adapterView) {
        // A null list yields zero rows, so update(row) is never asked to read from a missing list.
        return getRecordList() == null ? 0 : getRecordList().getCount();
    }

    protected abstract WRecordList getRecordList();

    /**
     * Row view holder: onCreate inflates the row layout and caches its views once, and update(row)
     * refills them for whichever row is shown.
     */
    private class RecordItem extends AVAdapterItem {
        private TextView mTxtName;
        private TextView mTxtCost;
        private TextView mTxtTime;

        @Override
        public void onCreate() {
            setContentView(R.layout.record_item);
            mTxtName = (TextView) findViewById(R.id.txt_teacher_name);
            mTxtCost = (TextView) findViewById(R.id.txt_cost);
            mTxtTime = (TextView) findViewById(R.id.txt_time);
        }

        @Override
        public void update(int row) {
            super.update(row);
            // Row indices stay below getAdapterItemCount, so get(row) reads within the list.
            WRecord record = getRecordList().get(row);
            mTxtName.setText(record.getTeacher().getName());
            //消费时间;
            String time = VTimeUtil.getTimeText(record.getTime(), "yy-MM-dd");
            mTxtTime.setText(time);
            // The billing number is treated as seconds and split for display, for example 135
            // gives minute 2 and second 15.
            int totalTime = record.getBillingNum();
            int minute = totalTime / 60;
            int second = totalTime % 60;
            // Under a minute, for example 45, only the seconds part is shown.
            if (minute > 0) {
                mTxtCost.setText(minute + getString(R.string.minute) + second + getString(R.string.second));
            } else {
                mTxtCost.setText(String.valueOf(second) + getString(R.string.second));
            }
        }
    }
}
