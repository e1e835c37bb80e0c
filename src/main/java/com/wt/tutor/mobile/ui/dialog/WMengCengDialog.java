/*
 * Shows a full overlay layout that dismisses itself when tapped. Before closing, it records a
 * false flag in the default shared preferences.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;

@VLayoutTag(R.layout.mengceng)
public class WMengCengDialog extends WBaseDialog implements IVClickDelegate
{		
	@VViewTag(R.id.layout_mengceng)
	private LinearLayout mLayoutMengCeng;
	
	@Override 
	protected void onLoadedView()
	{
		super.onLoadedView();
	}

	@Override
	public void onClick(View v) 
	{
		if (v == mLayoutMengCeng)
		{
			// Stores false under the key named by R.string.isShowMc. commit() writes it
			// synchronously, before the dialog closes.
			PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(getString(R.string.isShowMc), false).commit();
			close();
		}
	}
}
