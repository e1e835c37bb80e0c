/*
 * Shows the cities of one province in a list and hands the chosen row to a subclass. onLoadingView
 * reads the zone info and key type passed by the caller and, through init, fills the list of city
 * array resource ids; onLoadedView then takes the array at the province position and gives it to a
 * VAdapter, which asks this class for row count and row views. Leaving by the title button or the
 * back key sends ZONE_CANCELED and finishes the activity.
 */
package com.pd.answer.ui.display.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.pd.answer.core.PDUserZoneInfo;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.base.VParamKey;

public abstract class APDCityActivity extends PDBaseActivity implements
		IVAdapterDelegate {

	/**
	 * Defaults to null, so a caller must pass zone info: onLoadingView calls getProvincePosition
	 * on it directly.
	 */
	public static final VParamKey<PDUserZoneInfo> KEY_POSITION = new VParamKey<PDUserZoneInfo>(
			null);

	public static final VParamKey<Integer> KEY_TYPE = new VParamKey<Integer>(0);

	private ListView mListCity;
	private ImageButton mBtnBCityBack;
	protected String[] mAryCity;
	/**
	 * Resource ids of the city string arrays, indexed by province position and filled once by
	 * init.
	 */
	private ArrayList<Integer> mAryList;
	private int mKeyType;
	private int mPosition;
	protected PDUserZoneInfo mInfo;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.city);
		mAryList = new ArrayList<Integer>();
		mKeyType = getTransmitData(KEY_TYPE);
		mInfo = getTransmitData(APDCityActivity.KEY_POSITION);
		mPosition = mInfo.getProvincePosition();
		PushAgent.getInstance(getContext()).onAppStart();
		// init must run here, before onLoadedView indexes mAryList.
		init();
	}

	@Override
	protected void onLoadedView() {
		PDTitleLayoutController.initTitle(this, getString(R.string.title_city),
				false);
		mListCity = (ListView) findViewById(R.id.list_city);
		mBtnBCityBack = (ImageButton) findViewById(R.id.btn_title);

		// mPosition must fall within the 34 ids added by init; position 0 gives the first array
		// added. mAryCity is set before the adapter is created, since getAdapterItemCount reads
		// its length.
		int arrayId = mAryList.get(mPosition);
		mAryCity = getResources().getStringArray(arrayId);

		VAdapter mVAdapter = new VAdapter(this, mListCity);
		mListCity.setAdapter(mVAdapter);
		onBtnClick();
	}

	private void onBtnClick() {
		mBtnBCityBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				notifyListener(PDNotifyTag.ZONE_CANCELED, null);
				finish();
			}
		});

		mListCity.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row index is an index into mAryCity and is passed along with the key type
				// from KEY_TYPE, which defaults to 0.
				onListViewItemClick(position, mKeyType);
			}
		});
	}

	protected abstract void onListViewItemClick(int position, int x);

	@Override
	public AVAdapterItem createAdapterItem(View container, int index,
			int viewType) {
		// Every row uses the same item type; update fills it from mAryCity at its index.
		CityItem mCityItem = new CityItem();
		return mCityItem;
	}

	class CityItem extends AVAdapterItem {
		private TextView mTxtCity;

		@Override
		public void onCreate() {
			setContentView(R.layout.student_info_item);
			mTxtCity = (TextView) findViewById(R.id.txt_student_info);
		}

		@Override
		public void update(int index) {
			mTxtCity.setText(mAryCity[index]);
		}
	}

	@Override
	public int getAdapterItemCount(View container) {
		return mAryCity.length;
	}

	/**
	 * The order of these additions fixes which city array each province position shows.
	 */
	private void init() { // 添加各省市城市列表的资源Id
		mAryList.add(R.array.beijin_city_item);
		mAryList.add(R.array.tianjin_city_item);
		mAryList.add(R.array.heibei_province_item);
		mAryList.add(R.array.shanxi1_province_item);
		mAryList.add(R.array.neimenggu_province_item);
		mAryList.add(R.array.liaoning_province_item);
		mAryList.add(R.array.jilin_province_item);
		mAryList.add(R.array.heilongjiang_province_item);
		mAryList.add(R.array.shanghai_city_item);
		mAryList.add(R.array.jiangsu_province_item);
		mAryList.add(R.array.zhejiang_province_item);
		mAryList.add(R.array.anhui_province_item);
		mAryList.add(R.array.fujian_province_item);
		mAryList.add(R.array.jiangxi_province_item);
		mAryList.add(R.array.shandong_province_item);
		mAryList.add(R.array.henan_province_item);
		mAryList.add(R.array.hubei_province_item);
		mAryList.add(R.array.hunan_province_item);
		mAryList.add(R.array.guangdong_province_item);
		mAryList.add(R.array.guangxi_province_item);
		mAryList.add(R.array.hainan_province_item);
		mAryList.add(R.array.chongqing_city_item);
		mAryList.add(R.array.sichuan_province_item);
		mAryList.add(R.array.guizhou_province_item);
		mAryList.add(R.array.yunnan_province_item);
		mAryList.add(R.array.xizang_province_item);
		mAryList.add(R.array.shanxi2_province_item);
		mAryList.add(R.array.gansu_province_item);
		mAryList.add(R.array.qinghai_province_item);
		mAryList.add(R.array.linxia_province_item);
		mAryList.add(R.array.xinjiang_province_item);
		mAryList.add(R.array.hongkong_city_item);
		mAryList.add(R.array.aomen_city_item);
		mAryList.add(R.array.taiwan_city_item);

	}

	@Override
	protected boolean onBackKeyClick() {
		// Back sends the same cancel notification as the title button, and returning true marks
		// the key as handled.
		notifyListener(PDNotifyTag.ZONE_CANCELED, null);
		finish();
		return true;
	}
}
