/*
 * Shows a list of province names loaded from a string array resource and lets the user pick one.
 * Tapping a row builds a WUserZoneInfo holding the chosen name and its index, sends it to
 * listeners as "zone_done", then opens WCityActivity with that info and a type flag. The flag is
 * read from the incoming KEY_TYPE value once the view has loaded. Both the on-screen back view and
 * the hardware back key send "zone_canceled" with no data and close the screen.
 */
package com.wt.tutor.mobile.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.UMengActivity;
import com.wt.tutor.mobile.core.WUserZoneInfo;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

@VLayoutTag(R.layout.province)
public class WProvinceActivity extends UMengActivity implements
		IVAdapterDelegate, IVClickDelegate {
	/**
	 * Key the caller uses to pass the type; a value of 0 is forwarded to WCityActivity as 0, and
	 * any other value is forwarded as 1.
	 */
	public static final VParamKey<Integer> KEY_TYPE = new VParamKey<Integer>(0);
	@VViewTag(value = R.id.layout_title_back, clickable = true)
	private View mViewBack;
	@VViewTag(R.id.txt_title)
	private TextView mTextViewTitle;
	@VViewTag(R.id.list_province)
	private ListView mListProvince;
	private int mKeyType;
	protected String[] mProvinceArray;

	@Override
	protected void onLoadingView() {
		// The item count and every row's text index into this array, so it must be filled before
		// the list asks for rows.
		mProvinceArray = getResources().getStringArray(R.array.province_item);
	}

	@Override
	protected void onLoadedView() {
		mTextViewTitle.setText("请选择省份");
		mViewBack.setVisibility(View.VISIBLE);
		// Read once here and then reused by every later item click.
		mKeyType = getTransmitData(KEY_TYPE);
	}

	@VLayoutTag(R.layout.province_item)
	class ProvinceItem extends AVAdapterItem implements IVItemClickDelegate {
		@VViewTag(R.id.txt_province)
		private TextView txtProvince;

		public void update(int position) {
			txtProvince.setText(mProvinceArray[position]);
		}

		@Override
		public void onItemClick(int position, View view) {
			WUserZoneInfo zoneInfo = new WUserZoneInfo();
			zoneInfo.setProvince(mProvinceArray[position]);
			zoneInfo.setProvincePosition(position);
			// Listeners are notified before the city screen starts, so they get the province even
			// if the city step is later cancelled.
			notifyListener("zone_done", zoneInfo);
			VParams params;
			// Collapses the type to 0 or 1, so for example an incoming 2 reaches WCityActivity as
			// 1.
			if (mKeyType == 0) {
				params = createTransmitData(WCityActivity.KEY_POSITION,
						zoneInfo).set(WCityActivity.KEY_TYPE, 0);
			} else {
				params = createTransmitData(WCityActivity.KEY_POSITION,
						zoneInfo).set(WCityActivity.KEY_TYPE, 1);
			}
			startActivity(createIntent(WCityActivity.class, params));
		}

	}

	@Override
	public AVAdapterItem createAdapterItem(View convertView, int layoutTagId,
			int itemType) {
		return new ProvinceItem();
	}

	@Override
	public int getAdapterItemCount(View wrapspace) {
		return mProvinceArray.length;
	}

	@Override
	public void onClick(View view) {
		// Only the back view is handled here, and any other clicked view is ignored.
		if (view == mViewBack) {
			notifyListener("zone_canceled", null);
			finish();

		}
	}

	@Override
	protected boolean onBackKeyClick() {
		notifyListener("zone_canceled", null);
		finish();
		// Returning true follows the cancel notification and finish, the same steps as the back
		// view.
		return true;
	}
}
