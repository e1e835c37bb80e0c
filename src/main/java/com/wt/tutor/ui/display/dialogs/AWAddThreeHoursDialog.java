/*
 * Shows a dialog whose only control is a close button. Clicking it first writes false under the
 * is_add_three_hours key in the app's default shared preferences, then closes the dialog.
 */
package com.wt.tutor.ui.display.dialogs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.AVDialog;

public class AWAddThreeHoursDialog extends AVDialog {
	
	private ImageButton mBtnClose;	

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.add_three_dialog);
	}
	
	@Override
	protected void onLoadedView() {
		mBtnClose = (ImageButton) findViewById(R.id.btn_close_dialog);
		
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is stored before close(), so dismissing through this button always
				// leaves it false.
				commit();
				close();
			}
		});
	}
	
	private void commit() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(getString(R.string.is_add_three_hours), false);
		editor.commit();
    }
}
