/*
 * Lists the cities of one province and passes the chosen one on to the grade screen. The province
 * position comes from the transmitted WUserZoneInfo and picks a string-array resource from a table
 * filled in init, whose order must match the province positions. The list is filled by a VAdapter
 * built with this activity as its delegate, and the delegate methods supply the item count and
 * CityItem rows. Picking a city stores it in the zone info, notifies ZONE_DONE and opens
 * WGradeActivity. The back button or back key notifies ZONE_CANCELED and finishes.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.core.WUserZoneInfo;
import com.wt.tutor.ui.actualize.activities.WGradeActivity;
import com.wt.tutor.core.WNotifyTag;
import com.wt.tutor.core.WEnterProvinceType;

import java.util.ArrayList;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

public abstract class AWCityActivity extends WBaseActivity implements IVAdapterDelegate {
    /**
     * The zone info with the chosen province position; the city is written into it and it is
     * forwarded on.
     */
    public final static VParamKey<WUserZoneInfo> KEY_POSITION = new VParamKey<WUserZoneInfo>(null);

    /**
     * Entry type passed in by the caller and forwarded to WGradeActivity.
     */
    public final static VParamKey<Integer> KEY_TYPE = new VParamKey<Integer>(0);

    private ImageButton mBtnBCityBack;

    /**
     * Resource ids of the city arrays, indexed by province position.
     */
    private ArrayList<Integer> mArrayList;

    private WUserZoneInfo mInfo;

    private int mPosition;

    /**
     * City names of the selected province. The rows, the item count and the click handler all
     * index into it by list position.
     */
    protected String[] mCityArray;

    private ListView mListCity;

    private int mKeyType;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.city);
        mArrayList = new ArrayList<Integer>();
        // The table must be filled before get(mPosition); a position outside 0 to 33 throws
        // IndexOutOfBoundsException.
        init();

        mKeyType = getTransmitData(KEY_TYPE);
        mInfo = this.getTransmitData(KEY_POSITION);
        // The zone info must be supplied, since it is dereferenced here.
        mPosition = mInfo.getProvincePosition();// 得到省份的position

        //动态修改list的资源文件
        int arrayList = mArrayList.get(mPosition);
        mCityArray = getResources().getStringArray(arrayList);

        mListCity = (ListView)findViewById(R.id.list_city);

        mBtnBCityBack = (ImageButton)findViewById(R.id.btn_title);
        mBtnBCityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyListener(WNotifyTag.ZONE_CANCELED, null);
                finish();
            }
        });
    }

    /**
     * There are 34 entries, and the index of each add is the province position it serves, so
     * inserting or reordering an entry shifts every later province.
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
    protected void onLoadedView() {
        WTitleLayoutController.initTitle(this, getString(R.string.title_city), false);
        mListCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same mInfo object is changed in place, so both the ZONE_DONE listener and
                // the grade screen see the chosen city.
                mInfo.setCity(mCityArray[position]);
                notifyListener(WNotifyTag.ZONE_DONE, mInfo);
                VParams data;
                // The grade screen gets the zone info and an entry type: the REGISTER constant in
                // this branch, and mKeyType otherwise.
                if (mKeyType == WEnterProvinceType.REGISTER) {
                    data = createTransmitData(WGradeActivity.KEY_GRADE, mInfo).set(WGradeActivity.KEY_TYPE,
                            WEnterProvinceType.REGISTER);
                } else {
                    data = createTransmitData(WGradeActivity.KEY_GRADE, mInfo).set(WGradeActivity.KEY_TYPE,
                            mKeyType);
                }
                // This activity is not finished here, so it stays beneath the grade screen.
                startActivity(createIntent(WGradeActivity.class, data));
            }
        });

        // The adapter is built with this activity as its delegate, so getAdapterItemCount and
        // createAdapterItem below supply its count and rows.
        VAdapter adapter = new VAdapter(this, mListCity);
        mListCity.setAdapter(adapter);
    }

    @Override
    public AVAdapterItem createAdapterItem(View view, int position, int type) {
        return new CityItem();
    }

    /**
     * One row view, showing one city name.
     */
    class CityItem extends AVAdapterItem {
        private TextView mTxtCity;

        @Override
        public void onCreate() {
            setContentView(R.layout.province_item);
            mTxtCity = (TextView)findViewById(R.id.txt_province);
        }

        @Override
        public void update(final int position) {
            // The position indexes mCityArray directly, so the item count must equal
            // mCityArray.length, which getAdapterItemCount returns.
            mTxtCity.setText(mCityArray[position]);
        }
    }

    @Override
    public int getAdapterItemCount(View view) {
        return mCityArray.length;
    }

    @Override
    protected boolean onBackKeyClick() {
        notifyListener(WNotifyTag.ZONE_CANCELED, null);
        finish();
        return true;
    }
}
