/*
 * Shows a share dialog whose four buttons pass their clicks to abstract hooks that subclasses
 * implement. A tap on the layout itself, or a CLOSE_SHARE_DIALOG notification from the app's
 * notification manager, stores a false "isShow" flag in default shared preferences and then closes
 * the dialog. Views are looked up only after the layout is set, and listeners are attached once
 * those views exist.
 */
package com.wt.tutor.ui.display.dialogs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.wt.tutor.R;
import com.wt.tutor.core.WNotifyTag;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.notification.IVNotificationListener;

public abstract class AWShareDialog extends AVDialog {
	
	private RelativeLayout mLay;
	private Button mBtnWx;
	private Button mBtnQQ;
	private Button mBtnFriend;
	private Button mBtnZone;
	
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
		
		// The listener is registered with this dialog as its owner, so the notification closes the
		// dialog the same way a tap on the layout does.
		getParentActivity().getApp().getNotificationManager().addListener(this, WNotifyTag.CLOSE_SHARE_DIALOG,
				new IVNotificationListener() {
			
			@Override
			public void onNotify(String name, Object data) {
				Log.d("22222", "close");
				commitDialog();
				close();
			}
		});
		
		// This must run after the findViewById calls, because it dereferences the fields they
		// fill.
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
		
		// A tap on the root layout, rather than on a button, dismisses the dialog.
		mLay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commitDialog();
				close();
			}
		});
	}
	
	/**
	 * The flag is written with a synchronous commit, so any read of "isShow" after this call
	 * already sees false.
	 */
	private void commitDialog() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isShow", false);
		editor.commit();
	}
	
	/**
	 * The dialog stays open after these hooks run unless the subclass closes it.
	 */
	protected abstract void onBtnWxClick();
	
	protected abstract void onBtnFriendClick();
	
	protected abstract void onBtnQQClick();
	
	protected abstract void onBtnZoneClick();

}
