/*
 * Runs a swipeable guide: horizontal flings on the guide layout change the page shown by a
 * ViewFlipper. A start button records that the guide has been seen and opens the entry activity.
 * Touches on the layout are fed to a GestureDetector whose only active callback is onFling. mIndex
 * tracks the shown page between 0 and 2. mIsRunning, cleared by a delayed Runnable, blocks any new
 * fling until clickDuration milliseconds after a page change.
 */
package com.wt.tutor.mobile.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.ed.peiducanvas.wxapi.WXEntryActivity;
import com.wt.tutor.R;
import com.wt.tutor.mobile.core.WBaseActivity;
import com.wt.tutor.mobile.core.WGlobal;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

/**
 * @class WGuideActivity
 * @package com.wt.tutor.mobile.ui.activity
 * 欢迎页
 */

@VLayoutTag(R.layout.guide)
public class WGuideActivity extends WBaseActivity implements IVClickDelegate {

    @VViewTag(value = R.id.layout_guide, clickable = true)
    private LinearLayout mLin;

    @VViewTag(R.id.btn_start)
    private Button mButtonStart;

    /**
     * Slide animations loaded in onLoadedView; the left pair goes with showNext and the right pair
     * with showPrevious.
     */
    Animation leftInAnimation;
    Animation leftOutAnimation;
    Animation rightInAnimation;
    Animation rightOutAnimation;

    private Handler mHandler;
    private Runnable mRunnable;
    private ViewFlipper mViewFlipper;
    private GestureDetector mGesture;

    /**
     * Page position, moved by one per accepted fling and kept between 0 and 2 by the checks in
     * onFling.
     */
    private int mIndex = 0;
    /**
     * Set when a fling is accepted and cleared by mRunnable, so flings arriving during a
     * transition are ignored.
     */
    private boolean mIsRunning = false;
    /**
     * Delay in milliseconds before mRunnable clears mIsRunning after a page change.
     */
    private int clickDuration = 300;

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void onLoadedView() {
        mViewFlipper = (ViewFlipper) findViewById(com.wt.tutor.mobile.R.id.view_flipper);
        leftInAnimation = AnimationUtils.loadAnimation(this, com.wt.tutor.mobile.R.anim.left_in);
        leftOutAnimation = AnimationUtils.loadAnimation(this, com.wt.tutor.mobile.R.anim.left_out);
        rightInAnimation = AnimationUtils.loadAnimation(this, com.wt.tutor.mobile.R.anim.right_in);
        rightOutAnimation = AnimationUtils.loadAnimation(this, com.wt.tutor.mobile.R.anim.right_out);
        mHandler = new Handler();
        mRunnable = new Runnable() {
            public void run() {
                mIsRunning = false;
            }
        };
        mGesture = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

            public boolean onDown(MotionEvent e) {
                return false;
            }

            public void onShowPress(MotionEvent e) {

            }

            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            public void onLongPress(MotionEvent e) {

            }

            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!mIsRunning) {
                mIsRunning = true;
                // A leftward fling of more than 120 pixels moves forward unless already on index
                // 2; from x=400 to x=200 the difference is 200, so page 0 becomes page 1.
                if ((e1.getX() - e2.getX()) > 120 && mIndex != 2) {
                    mViewFlipper.setInAnimation(leftInAnimation);
                    mViewFlipper.setOutAnimation(leftOutAnimation);
                    mViewFlipper.showNext();
                    mIndex++;
                    mHandler.postDelayed(mRunnable, clickDuration);
                    return true;
                } else if ((e1.getX() - e2.getX()) < -120 && mIndex != 0) {
                    mViewFlipper.setInAnimation(rightInAnimation);
                    mViewFlipper.setOutAnimation(rightOutAnimation);
                    mViewFlipper.showPrevious();
                    mIndex--;
                    mHandler.postDelayed(mRunnable, clickDuration);
                    return true;
                } else {
                    // No page changed, so the lock is released at once instead of waiting for the
                    // Runnable.
                    mIsRunning = false;
                }
            }
                return false;
            }
        });
        mLin.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                mGesture.onTouchEvent(event);
                // Returning false leaves the event to the layout's own handling after the detector
                // has seen it.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == mButtonStart) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            // commit writes synchronously, so the flag is stored before the next activity starts.
            sp.edit().putBoolean(getString(R.string.is_guide), false).commit();
            // App type 0, 1 or 2 selects one of three WXEntryActivity classes from different
            // packages.
            if (WGlobal.getAppType(getContext()) == 0) {
                startActivity(createIntent(WXEntryActivity.class));
            } else if (WGlobal.getAppType(getContext()) == 1) {
                startActivity(createIntent(com.wt.tutor.wxapi.WXEntryActivity.class));
            } else if (WGlobal.getAppType(getContext()) == 2) {
                startActivity(createIntent(com.wt.peidu.wxapi.WXEntryActivity.class));
            }
        }
    }
}
