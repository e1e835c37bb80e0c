/*
 * Shows the pay prompt layout and dismisses it when its background is tapped, first storing false
 * under the preference key named by R.string.isCard in the default shared preferences.
 */
package com.pd.answer.ui.actualize.dialogs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.pd.answer.R;

import org.prilarex.mobile.ui.AVDialog;

public class PDPayPromptDialog extends AVDialog {

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.pay_prompt_dialog);
        initView();
    }

    private void initView() {
        View layPayBg = findViewById(R.id.lay_pay_bg);
        layPayBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(getContext().getString(R.string.isCard), false);
                // commit writes synchronously, so the flag is saved before close() runs.
                editor.commit();
                close();
            }
        });
    }
}
