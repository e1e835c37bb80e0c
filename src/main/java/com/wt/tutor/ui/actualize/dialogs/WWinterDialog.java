/*
 * Shows a two-button dialog with a checkbox, titled from the title_winter string. The caller must
 * pass a Context under KEY_ACTIVITY, because onLoadedView uses it to open the default shared
 * preferences. Each tick or untick of the checkbox is written at once to the "isChecked"
 * preference. The sign button posts START_PERSONAL through the app's notification manager and then
 * closes the dialog; the cancel button only closes it.
 */
package com.wt.tutor.ui.actualize.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WNotifyTag;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;

public class WWinterDialog extends AVDialog {
    /**
     * 用于读取偏好设置的上下文
     */
    public static final VParamKey<Context> KEY_ACTIVITY = new VParamKey<Context>(null);
    private TextView mTxtTitle;
    private CheckBox mCekBox;
    private Button mBtnCancel;
    private Button mBtnSign;
    private Context mContext;
    private SharedPreferences.Editor editor;

    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        setContentView(R.layout.winter_dialog);
    }

    @Override
    protected void onLoadedView() {
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mBtnCancel = (Button) findViewById(R.id.btn_one);
        mBtnSign = (Button) findViewById(R.id.btn_two);
        mCekBox = (CheckBox) findViewById(R.id.cek_dialog);

        mCekBox.setButtonDrawable(R.drawable.cb_dialog);
        mTxtTitle.setText(getResources().getString(R.string.title_winter));

        // A Context has to be transmitted under this key for getDefaultSharedPreferences to open
        // the preferences.
        mContext = getTransmitData(KEY_ACTIVITY);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // One editor is made here and reused by every checkbox change.
        editor = preferences.edit();

        // Listeners are attached only after every view field is assigned, since each listener
        // reads those fields.
        onClick();

    }

    private void onClick() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mBtnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notification is sent before close(), so it goes out while the dialog is
                // still open.
                getTopActivity().getApp().getNotificationManager().notifyListener(WNotifyTag.START_PERSONAL, null);

                close();
            }
        });
        mCekBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor.putBoolean("isChecked", isChecked);
                // commit writes synchronously, so the stored state holds even if the dialog closes
                // right away.
                editor.commit();
            }
        });
    }
}
