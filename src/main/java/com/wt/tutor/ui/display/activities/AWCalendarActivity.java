/*
 * Shows a month grid of sign-in records together with counters for missed days, signed days and
 * total sign time. The sign list and a success flag arrive as transmitted parameters.
 * onLoadingView binds the views, then onLoadedView reads today's date, builds an AWCalendarAdapter
 * for the grid and fills the counters. The left and right buttons shift a month offset and replace
 * the adapter, so the grid and title show the new month.
 */
package com.wt.tutor.ui.display.activities;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.model.WSignDataList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.utils.base.VParamKey;

public class AWCalendarActivity extends AVActivity {

    private AWCalendarAdapter mAWCalendarAdapter = null;

    private GridView mGridView = null;

    private TextView mTopText = null;

    private ImageButton mBtnRunLeft;

    private ImageButton mBtnRunRight;

    /**
     * mYear_c, mMonth_c and mDay_c hold today's date with a 1-based month; initDate sets them once
     * and every adapter gets them unchanged.
     */
    private int mYear_c = 0;

    private int mMonth_c = 0;

    private int mDay_c = 0;

    private TextView mMissSignDay;

    private TextView mSignDay;

    private TextView mSignTime;

    public static final String TAG = "CalendarActivity";

    private int mMissDay = 0;

    /**
     * Offset in months from the current month; each arrow click changes it by one before a new
     * adapter is built from it.
     */
    private int mJumpMonth = 0;

    /**
     * Static, so it is shared by every instance; no shown code changes it from 0.
     */
    private static int mJumpYear = 0;

    private String mCurrentDate = "";

    private WSignDataList mSignDataList;

    private boolean mIsSignSuccess;

    /**
     * Keys the launching screen uses to pass the sign list and the success flag.
     */
    public final static VParamKey<WSignDataList> SIGN_DATE_LIST = new VParamKey<WSignDataList>(null);

    public final static VParamKey<Boolean> SIGN_SUCCESS = new VParamKey<Boolean>(false);

    @Override
    protected void onLoadingView() {
        super.onLoadingView();

        setContentView(R.layout.calendar);
        WTitleLayoutController.initTitle(this, getString(R.string.txt_sign), true);
        mBtnRunLeft = (ImageButton)findViewById(R.id.btn_run_left);
        mBtnRunRight = (ImageButton)findViewById(R.id.btn_run_right);
        mTopText = (TextView)findViewById(R.id.tv_month);
        mSignDay = (TextView)findViewById(R.id.sign_day);
        mMissSignDay = (TextView)findViewById(R.id.miss_sign_day);
        mSignTime = (TextView)findViewById(R.id.sign_time);
    }

    @Override
    protected void onLoadedView() {
        super.onLoadedView();

        //获取当前日期
        initDate();
        // initDate must run first because the adapter takes the date fields and mSignDataList that
        // it sets.
        mAWCalendarAdapter = new AWCalendarAdapter(this, getResources(), mJumpMonth, mJumpYear, mYear_c, mMonth_c, mDay_c, mSignDataList);
        addGridView();
        mGridView.setAdapter(mAWCalendarAdapter);
        addTextToTopTextView(mTopText);
        mMissSignDay.setText("" + mMissDay);
        mSignDay.setText("" + mSignDataList.getCount());
        // Each sign record counts as 15 minutes, so 4 records show "60分钟".
        mSignTime.setText(mSignDataList.getCount() * 15 + "分钟");
        if (mIsSignSuccess) {
            showToast(getResources().getString(R.string.sign_success));
        }
        initOnClickListener();
    }

    public void addTextToTopTextView(TextView view) {
        StringBuffer textDate = new StringBuffer();
        // The title is read from the adapter's shown year and month, so callers set the adapter
        // for the target month before calling this.
        textDate.append(mAWCalendarAdapter.getShowYear()).append("年").append(mAWCalendarAdapter.getShowMonth()).append("月").append("\t");
        view.setText(textDate);
        view.setTextColor(getResources().getColor(R.color.calendar_color));
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void initDate() {
        // The list must be supplied, since getCount is called on it here and in onLoadedView
        // without a null check.
        mSignDataList = getTransmitData(SIGN_DATE_LIST);
        mIsSignSuccess = getTransmitData(SIGN_SUCCESS);

        Date date = new Date();
        // The pattern has no zero padding, so splitting on "-" gives the year, a month from 1 to
        // 12 and the day as plain numbers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        mCurrentDate = sdf.format(date);  //当期日期
        mYear_c = Integer.parseInt(mCurrentDate.split("-")[0]);
        mMonth_c = Integer.parseInt(mCurrentDate.split("-")[1]);
        mDay_c = Integer.parseInt(mCurrentDate.split("-")[2]);

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        Log.d(TAG, " day = " + day);
        // In January or February the missed count is day - count + 1, so day 10 with 4 records
        // gives 7, and January 31 gives 0. In other months it is 29 - count.
        if (month == 1 || month == 2) {
            if (month == 1 && day == 31) {
                mMissDay = 0;
            } else {
                mMissDay = (day - mSignDataList.getCount() + 1);
            }
        } else {
            mMissDay = (29 - mSignDataList.getCount());
        }
        Log.d(TAG, "mMissDay = " + mMissDay + " signDay = " + mSignDataList.getCount());
    }

    private void initOnClickListener() {
        mBtnRunLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addGridView();
                // The adapter is rebuilt after the offset changes, so the grid and the title both
                // move back one month.
                mJumpMonth--;
                mAWCalendarAdapter = new AWCalendarAdapter(AWCalendarActivity.this, getResources(), mJumpMonth, mJumpYear, mYear_c, mMonth_c, mDay_c,mSignDataList);
                mGridView.setAdapter(mAWCalendarAdapter);
                addTextToTopTextView(mTopText);
            }
        });

        mBtnRunRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGridView();
                mJumpMonth++;
                mAWCalendarAdapter = new AWCalendarAdapter(AWCalendarActivity.this, getResources(), mJumpMonth, mJumpYear, mYear_c, mMonth_c, mDay_c,mSignDataList);
                mGridView.setAdapter(mAWCalendarAdapter);
                addTextToTopTextView(mTopText);
            }
        });
    }

    /**
     * Only looks up the existing grid view again; nothing new is created.
     */
    private void addGridView() {
        mGridView = (GridView)findViewById(R.id.gridview);
    }
}
