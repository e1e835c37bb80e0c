/*
 * Shows the cities of one province as a list and hands the chosen city on to the grade picker. The
 * province is chosen by the position carried in the incoming zone info. onLoadingView must run
 * before the adapter callbacks, because it fills the province-to-array table and resolves
 * mCityArray, which getAdapterItemCount and CityItem read. A tap writes the city into the shared
 * zone info, broadcasts "zone_done" and opens WGradeActivity. The back button and the back key
 * both broadcast "zone_canceled" with null data and close the screen.
 */
package com.wt.tutor.mobile.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.UMengActivity;
import com.wt.tutor.mobile.core.WUserZoneInfo;

import java.util.ArrayList;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVItemClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * 城市选择
 */
@VLayoutTag(value = R.layout.city)
public class WCityActivity extends UMengActivity implements IVAdapterDelegate,
		IVClickDelegate {

	// 数据传递
	// 选中的地区
	public final static VParamKey<WUserZoneInfo> KEY_POSITION = new VParamKey<WUserZoneInfo>(
			null);
	// 判断选择模式
	public final static VParamKey<Integer> KEY_TYPE = new VParamKey<Integer>(0);
	// 标题
	@VViewTag(R.id.txt_title)
	private TextView mTextViewTitle;
	@VViewTag(value = R.id.layout_title_back, clickable = true)
	private View mViewBack;
	@VViewTag(R.id.list_city)
	private ListView mListCity;

	// 地区选择的数据
	private WUserZoneInfo mInfo;

	// 接收上个页面选中的省份的位置
	private int mPosition;
	private String[] mCityArray;
	/**
	 * String-array resource ids indexed by province position, so the order in init() is the
	 * mapping from a position to its city list.
	 */
	private ArrayList<Integer> mArrayList;
	private int mKeyType;

	@Override
	protected void onLoadingView() {
		// The table must be filled before the lookup below; init() adds 34 entries, so valid
		// positions are 0 to 33.
		mArrayList = new ArrayList<Integer>();
		// 数据源的初始化
		init();
		// 判断进入哪种模式
		mKeyType = getTransmitData(KEY_TYPE).intValue();
		// 获取选中的地区
		mInfo = getTransmitData(KEY_POSITION);
		// 获取传递过来的地区索引值
		mPosition = mInfo.getProvincePosition();
		// For example, position 0 resolves to the beijin array and position 8 to the shanghai
		// array; a position outside 0 to 33 makes get() throw.
		int arrayId = mArrayList.get(mPosition);
		// 获取到选中省份的城市
		mCityArray = this.getResources().getStringArray(arrayId);
	}

	@Override
	protected void onLoadedView() {
		mTextViewTitle.setText("请选择省份");
		mViewBack.setVisibility(View.VISIBLE);
	}

	@Override
	public AVAdapterItem createAdapterItem(View convertView, int position,
			int layoutId) {
		return new CityItem();
	}

	@Override
	public int getAdapterItemCount(View convertView) {
		// One row per city, so each row position is a valid index into mCityArray.
		return this.mCityArray.length;
	}

	@Override
	public void onClick(View view) {
		if (view == mViewBack) {
			notifyListener("zone_canceled", null);
			this.finish();
		}
	}

	@VLayoutTag(value = R.layout.province_item)
	class CityItem extends AVAdapterItem implements IVItemClickDelegate {

		@VViewTag(R.id.txt_province)
		private TextView mTextViewCity;

		@Override
		public void update(int position) {
			mTextViewCity.setText(mCityArray[position]);
		}

		@Override
		public void onItemClick(int position, View convertView) {
			// Listeners of "zone_done" receive the same mInfo object with its city now set.
			mInfo.setCity(mCityArray[position]);
			// 点击一条数据返回选中的地区，并跳转到年级选择
			notifyListener("zone_done", mInfo);
			VParams vParams;
			// Both branches differ only in the mode passed on: 0 when this screen was opened in
			// mode 0, and 1 for any other mode.
			if (mKeyType == 0) {
				vParams = createTransmitData(WGradeActivity.KEY_GRADE, mInfo)
						.set(WGradeActivity.KEY_TYPE, 0);
			} else {
				vParams = createTransmitData(WGradeActivity.KEY_GRADE, mInfo)
						.set(WGradeActivity.KEY_TYPE, 1);
			}
			// This screen stays open here, unlike the two cancel paths, which call finish().
			startActivity(createIntent(WGradeActivity.class, vParams));
		}
	}

	/**
	 * Entries are appended in a fixed order; inserting or reordering one shifts every later
	 * position and shows the wrong province's cities.
	 */
	private void init() {

		mArrayList.add(R.array.beijin_city_item);

		mArrayList.add(R.array.tianjin_city_item);

		mArrayList.add(R.array.heibei_province_item);

		mArrayList.add(R.array.shanxi1_province_item);

		mArrayList.add(R.array.neimenggu_province_item);

		mArrayList.add(R.array.liaoning_province_item);

		mArrayList.add(R.array.jilin_province_item);

		mArrayList.add(R.array.heilongjiang_province_item);

		mArrayList.add(R.array.shanghai_city_item);

		mArrayList.add(R.array.jiangsu_province_item);

		mArrayList.add(R.array.zhejiang_province_item);

		mArrayList.add(R.array.anhui_province_item);

		mArrayList.add(R.array.fujian_province_item);

		mArrayList.add(R.array.jiangxi_province_item);

		mArrayList.add(R.array.shandong_province_item);

		mArrayList.add(R.array.henan_province_item);

		mArrayList.add(R.array.hubei_province_item);

		mArrayList.add(R.array.hunan_province_item);

		mArrayList.add(R.array.guangdong_province_item);

		mArrayList.add(R.array.guangxi_province_item);

		mArrayList.add(R.array.hainan_province_item);

		mArrayList.add(R.array.chongqing_city_item);

		mArrayList.add(R.array.sichuan_province_item);

		mArrayList.add(R.array.guizhou_province_item);

		mArrayList.add(R.array.yunnan_province_item);

		mArrayList.add(R.array.xizang_province_item);

		mArrayList.add(R.array.shanxi2_province_item);

		mArrayList.add(R.array.gansu_province_item);

		mArrayList.add(R.array.qinghai_province_item);

		mArrayList.add(R.array.linxia_province_item);

		mArrayList.add(R.array.xinjiang_province_item);

		mArrayList.add(R.array.hongkong_city_item);

		mArrayList.add(R.array.aomen_city_item);

		mArrayList.add(R.array.taiwan_city_item);

	}

	@Override
	protected boolean onBackKeyClick() {
		notifyListener("zone_canceled", null);
		WCityActivity.this.finish();
		return true;
	}

}
