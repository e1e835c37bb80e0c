/*
 * Fills a 42-cell month grid of six weeks by seven days, for a month shifted from a given date.
 * The constructor works out the shown year and month, the weekday of day 1 and the month length
 * once. getView maps each cell position to a day number, highlights today only when the shown
 * month is the given month, and marks days found in the sign-in list.
 */
package com.wt.tutor.ui.display.activities;

import java.util.Calendar;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.model.WSignData;
import com.wt.tutor.model.WSignDataList;

/**
 * 签到日历适配器：显示当前月偏移jumpMonth后的月份，已签到的日期带标记
 */
public class AWCalendarAdapter extends BaseAdapter {
	private static final int CELL_COUNT = 42;

	private Context mContext;
	private Resources mResources;
	private WSignDataList mSignDataList;
	private int mShowYear;
	private int mShowMonth;
	private int mFirstDayIndex;
	private int mDaysOfMonth;
	private boolean mIsCurrentMonth;
	private int mCurrentDay;

	public AWCalendarAdapter(Context context, Resources resources, int jumpMonth, int jumpYear,
			int year_c, int month_c, int day_c, WSignDataList signDataList) {
		mContext = context;
		mResources = resources;
		mSignDataList = signDataList;
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// The month is 1-based here and 0-based in Calendar, and add rolls over the year: month 11
		// with jumpMonth 3 gives February of the next year.
		calendar.set(year_c + jumpYear, month_c - 1, 1);
		calendar.add(Calendar.MONTH, jumpMonth);
		mShowYear = calendar.get(Calendar.YEAR);
		mShowMonth = calendar.get(Calendar.MONTH) + 1;
		// Column of day 1 with Sunday as column 0; a month that starts on Wednesday gives 4 - 1 =
		// 3.
		mFirstDayIndex = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		mDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Today is highlighted only when the shifted month is the month of the given date.
		mIsCurrentMonth = mShowYear == year_c && mShowMonth == month_c;
		mCurrentDay = day_c;
	}

	public String getShowYear() {
		return String.valueOf(mShowYear);
	}

	public String getShowMonth() {
		return String.valueOf(mShowMonth);
	}

	@Override
	public int getCount() {
		return CELL_COUNT;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.calendar_item, parent, false);
		}
		TextView txtDay = (TextView) convertView.findViewById(R.id.tvtext);
		TextView txtSign = (TextView) convertView.findViewById(R.id.tv_sign_top);
		// With a first-day index of 3, positions 0-2 give days -2 to 0 and stay blank, and
		// position 3 is day 1.
		int day = position - mFirstDayIndex + 1;
		boolean inMonth = day >= 1 && day <= mDaysOfMonth;
		txtDay.setText(inMonth ? String.valueOf(day) : "");
		if (inMonth && mIsCurrentMonth && day == mCurrentDay) {
			convertView.setBackgroundResource(R.drawable.current_day_bgc);
		} else {
			// Cell views are recycled, so both branches set the background and sign mark
			// explicitly.
			convertView.setBackgroundColor(mResources.getColor(android.R.color.transparent));
		}
		boolean signed = inMonth && isSigned(day);
		txtSign.setText(signed ? mResources.getString(R.string.btn_personal_have_sign) : "");
		txtSign.setVisibility(signed ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private boolean isSigned(int day) {
		if (mSignDataList == null) {
			return false;
		}
		// Scans the whole list for each cell.
		for (WSignData data : mSignDataList) {
			if (data.getYear() == mShowYear && data.getMonth() == mShowMonth && data.getDay() == day) {
				return true;
			}
		}
		return false;
	}
}
