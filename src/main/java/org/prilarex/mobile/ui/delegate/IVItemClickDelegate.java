package org.prilarex.mobile.ui.delegate;

import android.view.View;

/**
 * 条目OnClick委托
 */
public interface IVItemClickDelegate {

	/**
	 * OnClick
	 * 
	 * @param position
	 * @param view
	 */
	public void onItemClick(int position, View view);
}
