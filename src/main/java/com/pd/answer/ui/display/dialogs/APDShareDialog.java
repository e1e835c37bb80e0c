/*
 * Shows a share dialog whose four share buttons call abstract hooks that subclasses implement, and
 * which closes either when its backdrop layout is tapped or when the app's notification manager
 * sends the close-share tag. Both closing paths first store a false "isShow" flag in the default
 * shared preferences and only then close. The view lookups in onLoadedView depend on the layout
 * set in onLoadingView.
 */
package com.pd.answer.ui.display.dialogs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pd.answer.R;
import com.pd.answer.core.PDNotifyTag;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class APDShareDialog extends AVDialog {

    private Button mBtnWx;
    private Button mBtnFriend;
    private Button mBtnQQ;
    private Button mBtnZone;

    private RelativeLayout mLay;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.share_dialog);
    }

    @Override
    protected void onLoadedView() {

        mBtnWx = (Button) findViewById(R.id.btn_wx);
        mBtnFriend = (Button) findViewById(R.id.btn_friend);
        mBtnQQ = (Button) findViewById(R.id.btn_qq);
        mBtnZone = (Button) findViewById(R.id.btn_zone);

        mLay = (RelativeLayout) findViewById(R.id.lay_share);

        // The listener is added each time the view loads; it saves the flag before closing, so the
        // stored value is written even when another part of the app dismisses the dialog.
        getParentActivity().getApp().getNotificationManager().addListener(
                null, PDNotifyTag.CLOSE_SHARE_DIALOG, new IVNotificationListener() {
            @Override
            public void onNotify(String key, Object data) {
                commitDialog();
                close();
            }
        });

        // Click listeners are wired only after all five views are looked up, because onBtnClick
        // dereferences every field.
        onBtnClick();
    }

    private void onBtnClick() {

        mBtnWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtnWxClick();
            }
        });

        mBtnFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtnFriendClick();
            }
        });

        mBtnQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtnQQClick();
            }
        });

        mBtnZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtnZoneClick();
            }
        });

        // Tapping the surrounding layout dismisses the dialog the same way the close notification
        // does.
        mLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitDialog();
                close();
            }
        });
    }

    /**
     * commit() writes synchronously, so the false "isShow" value is stored before close() runs.
     */
    private void commitDialog(){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isShow",false);
        editor.commit();
    }

    /**
     * Called on each tap of its button; the dialog stays open unless the subclass closes it.
     */
    protected abstract void onBtnWxClick();

    protected abstract void onBtnFriendClick();

    protected abstract void onBtnQQClick();

    protected abstract void onBtnZoneClick();

}
