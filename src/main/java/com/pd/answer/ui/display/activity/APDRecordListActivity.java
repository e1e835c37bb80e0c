/*
 * Shows a list of records and renders each one as a row of name, date and duration. The records
 * come from the subclass through getRecordList. The layout, push start-up, title and list view are
 * set up in onLoadingView. The list's VAdapter is given this activity, which implements the
 * adapter delegate methods below, so the count and the rows both come from the same record list.
 */
package com.pd.answer.ui.display.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.pd.answer.model.PDRecord;
import com.pd.answer.model.PDRecordList;
import com.umeng.message.PushAgent;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.VTimeUtil;

public abstract class APDRecordListActivity extends PDBaseActivity implements IVAdapterDelegate {

  public static final String TAG = "APDRecordListActivity";

  protected ListView mListView;

  @Override
  protected void onLoadingView() {
    setContentView(R.layout.record);
    PushAgent.getInstance(getContext()).onAppStart();
    PDTitleLayoutController.initTitle(this, getString(R.string.title_record), true);
    mListView = (ListView) findViewById(R.id.list_record);
    VAdapter adapter = new VAdapter(this, mListView);
    mListView.setAdapter(adapter);
  }

  @Override
  protected void onLoadedView() {

  }

  @Override
  public AVAdapterItem createAdapterItem(View parentView, int type, int tag) {
    // Every row uses the same item class, so the type and tag arguments are ignored.
    return new RecordItem();
  }

  @Override
  public int getAdapterItemCount(View list) {
    // A null list counts as zero rows, so the adapter shows an empty list instead of failing
    // before the subclass has data.
    return getRecordList() == null ? 0 : getRecordList().getCount();
  }

  protected abstract PDRecordList getRecordList();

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
    public void update(int i) {
      super.update(i);
      // This relies on getRecordList being non-null and on i being below getAdapterItemCount,
      // which the count guard above keeps true.
      PDRecord record = getRecordList().get(i);
      mTxtName.setText(record.getTeacher().getName());
      String time = VTimeUtil.getTimeText(record.getTime(), "yy-MM-dd");
      mTxtTime.setText(time);
      // The billing number is split as seconds. For example, 125 gives minute 2 and second 5,
      // shown as "2" + minute text + "5" + second text. An input of 45 gives minute 0, so only
      // "45" + second text is shown.
      int second = record.getBillingNum();
      int minute = second / 60;
      second = second % 60;
      if (minute > 0) {
        mTxtCost.setText(String.valueOf(minute) + APDRecordListActivity.this.getString(R.string.minute) + second
            + APDRecordListActivity.this.getString(R.string.second));
      } else {
        mTxtCost.setText(String.valueOf(second) + APDRecordListActivity.this.getString(R.string.second));
      }
    }
  }
}
