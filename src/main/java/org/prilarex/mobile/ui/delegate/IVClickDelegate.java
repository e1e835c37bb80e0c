package org.prilarex.mobile.ui.delegate;

import android.view.View;

/**
 * OnClick委托
 */
public interface IVClickDelegate {

	/**
	 * OnClick
	 * 
	 * @param view
	 */
	public void onClick(View view);
}
