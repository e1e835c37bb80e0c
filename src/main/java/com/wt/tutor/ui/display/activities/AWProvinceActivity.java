/*
 * Shows province names from a string array resource as a list, one row per entry, and hands each
 * row click to a subclass together with a type taken from the activity's transmitted data.
 * onLoadingView must run before onLoadedView, which uses the list it finds. The adapter asks this
 * activity for row count and rows, so mProvinceArray must be loaded first.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.base.VParamKey;

/**
 * 省份界面显示类
 * 
 */
public abstract class AWProvinceActivity extends WBaseActivity implements
		IVAdapterDelegate {

	public static final VParamKey<Integer> KEY_TYPE = new VParamKey<Integer>(0);

	private ListView mListProvince;

	private int mKeyType;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.province);
		mListProvince = (ListView) findViewById(R.id.list_province);
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, getString(R.string.title_province), true);
		mProvinceArray = getResources().getStringArray(R.array.province_item);
		System.out.println(mProvinceArray.length);
		VAdapter adapter = new VAdapter(this, mListProvince);
		mListProvince.setAdapter(adapter);

		// Stored once here so the click listener passes the same type on every click.
		mKeyType = getTransmitData(KEY_TYPE);

		mListProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				onListViewItemClick(position, mKeyType);
			}
		});
	}

	@Override
	public AVAdapterItem createAdapterItem(View adapter, int position,
			int index) {
		return new ProvinceItem();
	}

	@Override
	public int getAdapterItemCount(View adapter) {
		// The array is null until onLoadedView fills it, so the count is only valid after that.
		return mProvinceArray.length;
	}

	protected String[] mProvinceArray;

	class ProvinceItem extends AVAdapterItem {

		private TextView mTxtProvince;

		@Override
		public void onCreate() {

			setContentView(R.layout.province_item);
			mTxtProvince = (TextView) findViewById(R.id.txt_province);

		}

		@Override
		public void update(int position) {

			// The position is the array index, so position 0 shows the array's first province.
			mTxtProvince.setText(mProvinceArray[position]);
		}

	}

	public abstract void onListViewItemClick(int position, int type);
}
