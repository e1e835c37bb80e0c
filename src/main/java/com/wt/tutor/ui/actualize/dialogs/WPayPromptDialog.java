/*
 * Payment prompt that closes on a tap on its background layout. Before closing it writes false to
 * default shared preferences, under the key named by the isCard string resource.
 */
package com.wt.tutor.ui.actualize.dialogs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.AVDialog;

/**
 * 支付提示对话框
 */
public class WPayPromptDialog extends AVDialog {

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.pay_prompt_dialog);
        findViewById(R.id.lay_pay_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(getContext().getString(R.string.isCard), false);
                // commit writes synchronously, so the flag is stored before close runs.
                editor.commit();
                close();
            }
        });
    }
}
