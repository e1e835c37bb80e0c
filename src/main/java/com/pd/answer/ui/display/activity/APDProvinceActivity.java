/*
 * Shows a list of provinces read from a string array resource and passes the tapped position,
 * along with a type value supplied by the caller, to a subclass. onLoadingView inflates the layout
 * and finds the list view. onLoadedView then reads the type and the array and attaches an adapter
 * that asks this activity for the item count and the rows. The array is read before the adapter is
 * created, so the count is available to it.
 */
package com.pd.answer.ui.display.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.umeng.message.PushAgent;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.base.VParamKey;

public abstract class APDProvinceActivity extends PDBaseActivity implements IVAdapterDelegate {
	private ListView mListProvince;
	protected String[] mAryProvince;
	/**
	 * The caller passes the type value under this key; it is handed unchanged to
	 * onListViewItemClick on every tap.
	 */
	public static final VParamKey<Integer> KEY_TYPE = new VParamKey<>(0);
	private int mKeyType;
	
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.province);
		PushAgent.getInstance(getContext()).onAppStart();
		mListProvince = (ListView) findViewById(R.id.list_province);  // 取出省市列表
	}

	@Override
	protected void onLoadedView() {
		PDTitleLayoutController.initTitle(this, getString(R.string.title_province), true);
		mKeyType = getTransmitData(KEY_TYPE);
		mAryProvince = getResources().getStringArray(R.array.province_item);  // 取出省市
		VAdapter adapter = new VAdapter(this, mListProvince);  // 创建数据适配器
		mListProvince.setAdapter(adapter);
		mListProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				onListViewItemClick(position, mKeyType); // 选择城市返回
			}
		});
	}

	@Override
	public AVAdapterItem createAdapterItem(View convertView, int viewType,
			int position) {
		// Every row uses the same ProvinceItem type, whatever the view type or position.
		return new ProvinceItem();
	}

	@Override
	public int getAdapterItemCount(View listView) {
		// The row count is the number of array entries, so row i shows mAryProvince[i].
		return mAryProvince.length;
	}
	
	/**
	 * Subclasses decide what a tap does; position indexes mAryProvince.
	 */
	protected abstract void onListViewItemClick(int position, int keyType);
	
	class ProvinceItem extends AVAdapterItem {
		private TextView mTxtProvince;

		@Override
		public void onCreate() {
			setContentView(R.layout.student_info_item);
			mTxtProvince = (TextView) findViewById(R.id.txt_student_info);
		}

		@Override
		public void update(int index) {
			mTxtProvince.setText(mAryProvince[index]);
		}
		
	}
}
