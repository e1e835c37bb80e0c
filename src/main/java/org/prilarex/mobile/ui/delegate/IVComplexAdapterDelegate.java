package org.prilarex.mobile.ui.delegate;

import android.view.View;

/**
 * 复杂的IVAdapter的委托
 */
public interface IVComplexAdapterDelegate extends IVAdapterDelegate {

	/**
	 * 获取列表项类型数量
	 * 
	 * @param adapterView
	 * @return
	 */
	public int getAdapterItemTypeCount(View adapterView);

	/**
	 * 获取列表指定项的类型
	 * 
	 * @param adapterView
	 * @param position
	 * @return
	 */
	public int getAdapterItemType(View adapterView, int position);
}
