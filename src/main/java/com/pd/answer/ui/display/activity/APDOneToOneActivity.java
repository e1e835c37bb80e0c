/*
 * Abstract screen with a single submit button whose click is forwarded to the subclass hook
 * onBtnSubmitClick. Each time the view is loaded, it also logs the "btn_note" analytics event
 * through MobclickAgent.
 */
package com.pd.answer.ui.display.activity;

import android.view.View;
import android.widget.Button;

import com.pd.answer.R;
import com.umeng.analytics.MobclickAgent;

import org.prilarex.mobile.ui.AVVirtualActivity;

public abstract class  APDOneToOneActivity extends AVVirtualActivity {
    private Button mBtnSubmit;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.one_2_one);
    }

    @Override
    protected void onLoadedView() {
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnSubmitClick();
            }
        });
        MobclickAgent.onEvent(getContext(), "btn_note");
    }

    /**
     * Subclasses supply the submit action; it is called from the click listener on the UI thread.
     */
    protected abstract void onBtnSubmitClick();
}
