/*
 * Lists the grade names from the grade_item string array. When one is tapped, it stores the row
 * index as the grade on a WUserZoneInfo, broadcasts that object under ZONE_DONE and finishes to
 * the screen chosen by the KEY_TYPE it was opened with. The caller may pass an existing
 * WUserZoneInfo under KEY_GRADE; if none is passed, a new one is created on tap.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pd.answer.ui.actualize.activity.PDApplyOneActivity;
import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.core.WUserZoneInfo;
import com.wt.tutor.ui.actualize.activities.WModifyUserInfoActivity;
import com.wt.tutor.ui.actualize.activities.WRegisterSecondActivity;
import com.wt.tutor.core.WNotifyTag;
import com.wt.tutor.core.WEnterProvinceType;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.adapter.VAdapter;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.utils.base.VParamKey;

public abstract class AWGradeActivity extends WBaseActivity implements IVAdapterDelegate{
	/**
	 * Defaults to null, in which case the click handler creates a fresh WUserZoneInfo.
	 */
	public static final VParamKey<WUserZoneInfo> KEY_GRADE = new VParamKey<WUserZoneInfo>(null);
	/**
	 * Defaults to 0. REGISTER and MODIFY choose their own return screens, and any other value
	 * returns to PDApplyOneActivity.
	 */
	public static final VParamKey<Integer> KEY_TYPE = new VParamKey<Integer>(0);	
	protected String[] mGradeArray ;
	private ListView mListGrade;
	private int mKeyType;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.grade);
		mGradeArray=getResources().getStringArray(R.array.grade_item);
		System.out.println(mGradeArray.length);
		mListGrade=(ListView) findViewById(R.id.list_grade);
	}

	@Override
	protected void onLoadedView() {
		
		WTitleLayoutController.initTitle(this, getString(R.string.title_grade), true);
		mKeyType=getTransmitData(KEY_TYPE);
		mListGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				WUserZoneInfo mInfo = getTransmitData(KEY_GRADE);
				
				if (mInfo != null) {
					// The grade is stored as a row index, for example 2 for the third row, so the
					// order of grade_item defines what each number means.
					mInfo.setGrade(position);
				} else {
					mInfo = new WUserZoneInfo();
					mInfo.setGrade(position);
				}
				
				notifyListener(WNotifyTag.ZONE_DONE, mInfo);
				
				if (mKeyType == WEnterProvinceType.REGISTER) {
					finishTo(WRegisterSecondActivity.class);
				} else if (mKeyType == WEnterProvinceType.MODIFY) {
					finishTo(WModifyUserInfoActivity.class);
				} else {
					finishTo(PDApplyOneActivity.class);
				}
			}
		});
		// The adapter asks this delegate for the row count and for row items.
		VAdapter adapter = new VAdapter(this, mListGrade);
		mListGrade.setAdapter(adapter);
	}
	@Override
	public AVAdapterItem createAdapterItem(View view, int viewType, int itemType) {
		return new GradeItem();
	}

	@Override
	public int getAdapterItemCount(View view) {
		// One row per entry in the grade array.
		return mGradeArray.length;
	}
	/**
	 * Reuses the province row layout; mTxtProvince shows the grade name.
	 */
	class GradeItem extends AVAdapterItem
	{	
		private TextView mTxtProvince;
		
		@Override
		public void onCreate()
		{	
			setContentView(R.layout.province_item);
			mTxtProvince=(TextView) findViewById(R.id.txt_province);
					}

		@Override
		public void update(int position)
		{	
			mTxtProvince.setText(mGradeArray[position]);
			
		}
	}
}
