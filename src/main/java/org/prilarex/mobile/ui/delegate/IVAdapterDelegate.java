package org.prilarex.mobile.ui.delegate;

import android.view.View;

import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.IVSurface;

/**
 * IVAdapter的委托
 */
public interface IVAdapterDelegate {

	/**
	 * 创建AVAdapterItem
	 * 
	 * @param adapterView
	 * @param position
	 * @param type
	 * @return
	 */
	public AVAdapterItem createAdapterItem(View adapterView, int position, int type);

	/**
	 * 获取列表的项数
	 * 
	 * @param adapterView
	 * @return
	 */
	public int getAdapterItemCount(View adapterView);

	/**
	 * 获取当前的界面
	 * 
	 * @return
	 */
	public IVSurface getSurface();
}
